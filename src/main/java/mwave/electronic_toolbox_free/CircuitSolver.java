package mwave.electronic_toolbox_free;

public class CircuitSolver {
	public double	gainA, gainB, coefC, coefD, offsetG, offsetH, resultI, slopeJ, slopeK, lowerLimit, upperLimit, resultL;
	private boolean solved;

	boolean solveBounded() {
			solved = true;
			
		resultI = ((offsetH * (gainA + coefC) * coefD / ((coefD + gainB) * gainA)) - (offsetG * coefC) / gainA);

		// enforce solver boundaries
		if (resultI > upperLimit) {
			// The upper bound is checked first, so if lowerLimit exceeds upperLimit the result is
			// lowerLimit.
			resultI = upperLimit;
		}
		if (resultI < lowerLimit) {
			resultI = lowerLimit;
		}

		// calculate slopes
		slopeJ = -coefC / gainA;
		slopeK = +coefD * (gainA + coefC) / ((gainB + coefD) * gainA);

		// detect singularity
		if ((coefC / gainA) == (coefD / gainB)) {
			// Exact double comparison; nearly equal ratios give resultL 0.
			if (offsetH - offsetG == 0) {
				resultL = (coefC / gainA);
			} else {
				resultL = (resultI / (offsetH - offsetG));

			}
		} else {
			resultL = 0;
		}
		// Always true.
		return solved;
	}

}
