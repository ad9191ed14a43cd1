package mwave.electronic_toolbox_free;

public class ImpedanceAttenuator {
	public double		loadR, sourceR, seriesR1, seriesR2, shuntX, piAttDb, tAttDb, piRlInDb, piRlOutDb, tRlInDb, tRlOutDb;
	private double		sqrtRatio, epsilon = 1e-10;
	private boolean		clipped        = false;

	// evaluate losses with doubled shuntX, then restore it
	void computeBalancedPi() {
		double F;

		// Only shuntX is put back; a zero seriesR that computePi swapped for epsilon stays
		// swapped.
		F = shuntX;
		shuntX = shuntX * 2;
		computePi();
		shuntX = F;
	}

	// evaluate losses with doubled seriesR values, then restore them
	void computeBalancedT() {
		double D, E;

		D = seriesR1;
		E = seriesR2;
		seriesR1 = D * 2;
		seriesR2 = E * 2;
		computeT();
		seriesR1 = D;
		seriesR2 = E;
	}

	// calculate losses, allow zero seriesR for clipping
	void computePi() {
		// Reset on each call so an earlier clip does not keep piAttDb infinite. The mismatch
		// losses become positive infinity when Rin equals sourceR or Rout equals loadR. Example:
		// sourceR 50, Rin 150 gives a ratio of 0.5, about 6.02 dB.
		clipped = false;

		// check for impossible low values
		if (seriesR1 == 0) {
			// A zero resistance becomes 1e-10, a conductance of 1e10, instead of dividing by zero.
			// The new value is written back into the field.
			seriesR1 = epsilon;
			piAttDb = Double.POSITIVE_INFINITY;
			clipped = true;
		}

		if (seriesR2 == 0) {
			seriesR2 = epsilon;
			piAttDb = Double.POSITIVE_INFINITY;
			clipped = true;
		}

		if (shuntX == 0) {
			shuntX = epsilon;
		}

		// calculate conductance values
		double Ga = 1 / seriesR1;
		double Gc = 1 / seriesR2;
		double Gs = 1 / sourceR;
		double Gl = 1 / loadR;
		
		// do not calculate A when clipping (caused by zero seriesR values)
		if (clipped == false) {
			// seriesR2 parallel to the load
			double pR = (loadR * seriesR2) / (loadR + seriesR2);
			// plus shuntX, parallel to seriesR1
			double aR = pR + shuntX;
			aR = (aR * seriesR1) / (aR + seriesR1);

			// matched loss, voltage ratio formula
			sqrtRatio = Math.sqrt(aR / loadR) * (pR / (shuntX + pR));
			piAttDb = -20 * Math.log10(sqrtRatio);
		}

		// input resistance seen from the source
		double Rin = 1 / ((1 / (shuntX + (1 / (Gc + Gl)))) + Ga);
		// mismatch loss at the source, reflection coefficient formula
		piRlInDb = -20 * Math.log10(Math.abs((sourceR - Rin) / (sourceR + Rin)));

		// output resistance seen from the load
		double Rout = 1 / (Gc + (1 / (shuntX + (1 / (Ga + Gs)))));
		// mismatch loss at the load, reflection coefficient formula
		piRlOutDb = -20 * Math.log10(Math.abs((loadR - Rout) / (loadR + Rout)));
	}

	// calculate losses without clipping checks
	void computeT() {
		// shuntX parallel to seriesR2 plus load
		double pR = seriesR2 + loadR;
		// Reads pR as seriesR2 + loadR before overwriting it. Example: shuntX 100, pR 100 gives
		// 50. Zero values are not replaced here, so they yield Infinity or NaN.
		pR = shuntX * pR / (shuntX + pR);
		double aR = seriesR1 + pR;

		// matched loss, voltage ratio formula
		sqrtRatio = Math.sqrt(aR / loadR) * (loadR / (seriesR2 + loadR)) * (pR / (seriesR1 + pR));
		tAttDb = -20 * Math.log10(sqrtRatio);

		// input resistance seen from the source
		double Rin = seriesR1 + 1 / ((1 / shuntX) + (1 / (seriesR2 + loadR)));
		// mismatch loss at the source, reflection coefficient formula
		tRlInDb = -20 * Math.log10(Math.abs((sourceR - Rin) / (sourceR + Rin)));

		// output resistance seen from the load
		double Rout = seriesR2 + 1 / ((1 / shuntX) + (1 / (seriesR1 + sourceR)));
		// mismatch loss at the load, reflection coefficient formula
		tRlOutDb = -20 * Math.log10(Math.abs((loadR - Rout) / (loadR + Rout)));
	}
}
