/*
 * Computes an L-pad, either at the minimum loss or for a requested attenuation raised to what an
 * L-pad can reach. For a balanced pad it halves the series arm. When a series is chosen, it rounds
 * both resistors and asks AttenuatorPadCalc for the losses of the rounded pad. Otherwise the
 * achieved figures keep their earlier values.
 */
package mwave.electronic_toolbox_free;

/**
 * L-pad between Z1 and Z2 (attenuator_L_calc), matched on the Z1 side: r1 is the series arm at
 * Z1, r2 the shunt across Z2. In minimum loss mode (Z1 > Z2) both sides are matched. With an E
 * series code (1 = E6 ... 6 = E192, 0 = none) r1 and r2 are rounded to the series and the
 * insertion and return losses the rounded pad achieves are left in achievedAttDb, rlIn and rlOut.
 */
public class LAttenuatorCalculator {
	/** Stands for an open shunt when the rounded pad is analysed. */
	private static final double OPEN = 1e15;

	public double attDb, z1, z2;
	public boolean minimumLoss;
	public double r1, r2, attDbResult, achievedAttDb, rlIn, rlOut;

	public void computeUnbalanced(int e) {
		compute(false, e);
	}

	public void computeBalanced(int e) {
		compute(true, e);
	}

	private void compute(boolean balanced, int e) {
		if (minimumLoss) {
			// These formulas need z1 > z2; otherwise the roots are of negative numbers and give
			// NaN.
			r1 = Math.sqrt(z1 * (z1 - z2));
			r2 = z2 * Math.sqrt(z1 / (z1 - z2));
			attDbResult = 20 * Math.log10(Math.sqrt(z1 / z2) + Math.sqrt(z1 / z2 - 1));
		} else {
			// Below 10 log10(Zmax / Zmin) one of the two resistors would have to be negative.
			attDbResult = Math.max(attDb, 10 * Math.abs(Math.log10(z1 / z2)));
			// r2 parallel to Z2, so that Z1 sees r1 + p = Z1 and the power gain is 1/K^2
			double p = Math.sqrt(z1 * z2) / Math.pow(10, attDbResult / 20);
			r1 = Math.max(0, z1 - p);
			// When p reaches z2, the max gives 0 and r2 becomes infinite, an open shunt.
			r2 = 1 / Math.max(0, 1 / p - 1 / z2);
		}
		// a balanced pad has half the series arm in each line
		if (balanced)
			r1 = r1 / 2;
		if (e > 0) {
			ESeriesChecker checker = new ESeriesChecker();
			checker.roundToSeries(r1, e);
			r1 = checker.roundedValue;
			checker.roundToSeries(r2, e);
			r2 = checker.roundedValue;
			AttenuatorPadCalc pad = new AttenuatorPadCalc();
			pad.port1Impedance = z1;
			pad.port2Impedance = z2;
			pad.seriesResistance = r1;
			// An open shunt stays infinite through roundToSeries and is capped at OPEN only for
			// the analysis; r2 itself keeps infinity.
			pad.shuntResistance = Math.min(r2, OPEN);
			if (balanced)
				pad.computeDoubledSeries();
			else
				pad.computeLosses();
			achievedAttDb = pad.insertionLoss;
			rlIn = pad.returnLoss1;
			rlOut = pad.returnLoss2;
		}
	}
}
