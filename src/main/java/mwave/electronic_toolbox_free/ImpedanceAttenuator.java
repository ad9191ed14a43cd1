package mwave.electronic_toolbox_free;

public class ImpedanceAttenuator {
	public double		loadR, sourceR, r1, r2, r3, piAttDb, tAttDb, piRlInDb, piRlOutDb, tRlInDb, tRlOutDb;
	private double		sqrtRatio, epsilon = 1e-10;
	private boolean		clipped        = false;

	// evaluate losses with doubled r3, then restore it
	void computeBalancedPi() {
		double F;

		// Only r3 is put back; a zero r1 or r2 that computePi swapped for epsilon stays
		// swapped.
		F = r3;
		r3 = r3 * 2;
		computePi();
		r3 = F;
	}

	// evaluate losses with doubled r1 and r2, then restore them
	void computeBalancedT() {
		double D, E;

		D = r1;
		E = r2;
		r1 = D * 2;
		r2 = E * 2;
		computeT();
		r1 = D;
		r2 = E;
	}

	// calculate losses, allow zero r1 or r2 for clipping
	void computePi() {
		// Reset on each call so an earlier clip does not keep piAttDb infinite. The mismatch
		// losses become positive infinity when Rin equals sourceR or Rout equals loadR. Example:
		// sourceR 50, Rin 150 gives a ratio of 0.5, about 6.02 dB.
		clipped = false;

		// check for impossible low values
		if (r1 == 0) {
			// A zero resistance becomes 1e-10, a conductance of 1e10, instead of dividing by zero.
			// The new value is written back into the field.
			r1 = epsilon;
			piAttDb = Double.POSITIVE_INFINITY;
			clipped = true;
		}

		if (r2 == 0) {
			r2 = epsilon;
			piAttDb = Double.POSITIVE_INFINITY;
			clipped = true;
		}

		if (r3 == 0) {
			r3 = epsilon;
		}

		// calculate conductance values
		double Ga = 1 / r1;
		double Gc = 1 / r2;
		double Gs = 1 / sourceR;
		double Gl = 1 / loadR;
		
		// do not calculate piAttDb when clipping (caused by zero r1 or r2)
		if (clipped == false) {
			// r2 parallel to the load
			double pR = (loadR * r2) / (loadR + r2);
			// plus r3, parallel to r1
			double aR = pR + r3;
			aR = (aR * r1) / (aR + r1);

			// matched loss, voltage ratio formula
			sqrtRatio = Math.sqrt(aR / loadR) * (pR / (r3 + pR));
			piAttDb = -20 * Math.log10(sqrtRatio);
		}

		// input resistance seen from the source
		double Rin = 1 / ((1 / (r3 + (1 / (Gc + Gl)))) + Ga);
		// mismatch loss at the source, reflection coefficient formula
		piRlInDb = -20 * Math.log10(Math.abs((sourceR - Rin) / (sourceR + Rin)));

		// output resistance seen from the load
		double Rout = 1 / (Gc + (1 / (r3 + (1 / (Ga + Gs)))));
		// mismatch loss at the load, reflection coefficient formula
		piRlOutDb = -20 * Math.log10(Math.abs((loadR - Rout) / (loadR + Rout)));
	}

	// calculate losses without clipping checks
	void computeT() {
		// r3 parallel to r2 plus load
		double pR = r2 + loadR;
		// Reads pR as r2 + loadR before overwriting it. Example: r3 100, pR 100 gives
		// 50. Zero values are not replaced here, so they yield Infinity or NaN.
		pR = r3 * pR / (r3 + pR);
		double aR = r1 + pR;

		// matched loss, voltage ratio formula
		sqrtRatio = Math.sqrt(aR / loadR) * (loadR / (r2 + loadR)) * (pR / (r1 + pR));
		tAttDb = -20 * Math.log10(sqrtRatio);

		// input resistance seen from the source
		double Rin = r1 + 1 / ((1 / r3) + (1 / (r2 + loadR)));
		// mismatch loss at the source, reflection coefficient formula
		tRlInDb = -20 * Math.log10(Math.abs((sourceR - Rin) / (sourceR + Rin)));

		// output resistance seen from the load
		double Rout = r2 + 1 / ((1 / r3) + (1 / (r1 + sourceR)));
		// mismatch loss at the load, reflection coefficient formula
		tRlOutDb = -20 * Math.log10(Math.abs((loadR - Rout) / (loadR + Rout)));
	}
}
