/*
 * Sizes a bridged T attenuator from attenuation and z0. When an E series is given, it rounds the
 * three resistors and analyses the rounded network by even and odd modes to report what it really
 * achieves. Without a series, realAttenuation is the asked value and the return losses keep their
 * earlier values.
 */
package mwave.electronic_toolbox_free;

/**
 * Bridged T attenuator in a Z0 line (bridged_T_attenuator_calc). r1 is each of the two arms
 * (Z0), r2 the bridge (Z0 (K - 1)), r3 the shunt (Z0 / (K - 1)), K = 10^(A/20). With an E series
 * code (1 = E6 ... 6 = E192, 0 = none) they are rounded to the series and the attenuation and
 * return losses of the rounded network between Z0 and Z0 are left in realAttenuation,
 * returnLossIn and returnLossOut.
 */
public class BridgedTCalculator {
	public double attenuation, z0;
	public double r1, r2, r3, realAttenuation, returnLossIn, returnLossOut;

	public void calculateUnbalanced(int e) {
		calculate(1, e);
	}

	/** A balanced network has half of each arm and of the bridge in each line. */
	public void calculateBalanced(int e) {
		calculate(2, e);
	}

	private void calculate(int lines, int e) {
		// For example, A = 6 dB gives K ≈ 1.995, so with z0 = 50 the bridge is ≈ 49.8 and the
		// shunt ≈ 50.2.
		double k = Math.pow(10, attenuation / 20);
		r1 = z0 / lines;
		r2 = z0 * (k - 1) / lines;
		// The shunt is shared by both lines, so unlike the arm and the bridge it is not divided by
		// lines.
		r3 = z0 / (k - 1);
		realAttenuation = attenuation;
		if (e > 0) {
			ESeriesChecker checker = new ESeriesChecker();
			checker.roundToSeries(r1, e);
			r1 = checker.roundedValue;
			checker.roundToSeries(r2, e);
			r2 = checker.roundedValue;
			checker.roundToSeries(r3, e);
			r3 = checker.roundedValue;
			// The network is symmetric: with both ports driven alike no current flows in the
			// bridge (even mode), driven opposite the shunt node stays at 0 V (odd mode). At 0 dB
			// the shunt is open: the even half is open too and reflects fully.
			double arm = r1 * lines, bridge = r2 * lines;
			double even = arm + 2 * r3, odd = arm * bridge / (2 * arm + bridge);
			// gammaEven is written with z0 / even so that an infinite even impedance gives exactly
			// 1 instead of inf/inf, which would be NaN.
			double gammaEven = (1 - z0 / even) / (1 + z0 / even), gammaOdd = (odd - z0) / (odd + z0);
			// S21 is (Γe − Γo)/2 and S11 is (Γe + Γo)/2, so the losses are 20 log10 of 2 over each
			// difference or sum.
			realAttenuation = 20 * Math.log10(2 / Math.abs(gammaEven - gammaOdd));
			returnLossIn = 20 * Math.log10(2 / Math.abs(gammaEven + gammaOdd));
			returnLossOut = returnLossIn;
		}
	}
}
