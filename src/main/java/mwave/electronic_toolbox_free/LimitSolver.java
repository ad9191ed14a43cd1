package mwave.electronic_toolbox_free;

public class LimitSolver {
	public double	weightA, weightB, weightC, weightD, remainder, limit, termH, termI, termJ, termK, scale, upper, lower;
	private double	sum;
	private boolean valid;

	/**
	 * limit is -scale times the sum of each term divided by its weight, clamped to [lower, upper].
	 * Any zero weight returns false and changes no outputs.
	 */
	boolean solveLimit() {
		// weighted sum, scaled and clamped to the boundaries
		valid = true;	
			if (weightA != 0 && weightB != 0 && weightC != 0 && weightD != 0) {
				sum = (termH / weightA) + (termI / weightB) + (termJ / weightC) + (termK / weightD);
				limit = -sum*scale;

				// enforce boundaries
				if (limit > upper) {limit = upper;}
				if (limit < lower) {limit = lower;}			
				remainder = 0;
			} else {valid = false;}
			return valid;
		}
	}
