package mwave.electronic_toolbox_free;

public class CircuitSolver {
	public double	r1, r2, r3, r4, v1, v2, vout, gainV1, gainV2, lowerLimit, upperLimit, diffGain;
	private boolean solved;

	boolean solveBounded() {
			solved = true;
			
		vout = ((v2 * (r1 + r3) * r4 / ((r4 + r2) * r1)) - (v1 * r3) / r1);

		// enforce solver boundaries
		if (vout > upperLimit) {
			// The upper bound is checked first, so if lowerLimit exceeds upperLimit the result is
			// lowerLimit.
			vout = upperLimit;
		}
		if (vout < lowerLimit) {
			vout = lowerLimit;
		}

		// calculate slopes
		gainV1 = -r3 / r1;
		gainV2 = +r4 * (r1 + r3) / ((r2 + r4) * r1);

		// detect singularity
		if ((r3 / r1) == (r4 / r2)) {
			// Exact double comparison; nearly equal ratios give diffGain 0.
			if (v2 - v1 == 0) {
				diffGain = (r3 / r1);
			} else {
				diffGain = (vout / (v2 - v1));

			}
		} else {
			diffGain = 0;
		}
		// Always true.
		return solved;
	}

}
