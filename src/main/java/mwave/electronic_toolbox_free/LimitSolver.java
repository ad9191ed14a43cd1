package mwave.electronic_toolbox_free;

public class LimitSolver {
	public double	r1, r2, r3, r4, gain, vout, v1, v2, v3, v4, rf, upper, lower;
	private double	sum;
	private boolean valid;

	/**
	 * vout is -rf times the sum of each input voltage divided by its resistor, clamped to [lower, upper].
	 * Any zero input resistor returns false and changes no outputs.
	 */
	boolean solveVout() {
		// sum of input currents, scaled and clamped to the boundaries
		valid = true;	
			if (r1 != 0 && r2 != 0 && r3 != 0 && r4 != 0) {
				sum = (v1 / r1) + (v2 / r2) + (v3 / r3) + (v4 / r4);
				vout = -sum*rf;

				// enforce boundaries
				if (vout > upper) {vout = upper;}
				if (vout < lower) {vout = lower;}			
				gain = 0;
			} else {valid = false;}
			return valid;
		}
	}
