/*
 * Designs resistive Pi and T attenuators between z1 and z2. ratioSquared fixes the attenuation,
 * never below the minimum loss for the impedance ratio, and returns K squared. pi and t derive the
 * ideal resistors from it, and round snaps them to an E series through one shared ESeriesChecker.
 * network then hands the rounded values to ImpedanceAttenuator to measure what they achieve. Set
 * desiredDb, z1, z2 and minimumLoss before calling one of the four compute methods. The achieved
 * figures are only written when a series is chosen; otherwise they keep their earlier values.
 */
package mwave.electronic_toolbox_free;

/**
 * Pi and T attenuators between Z1 and Z2 (attenuator_calc). The Pi's two shunt legs are
 * piShuntR1 (Z1 side) and piShuntR2 (Z2 side), its series arm is piSeriesR. The T's arms are
 * tSeriesR1 (Z1 side) and tSeriesR2, its shunt tShuntR. With an E series code (1 = E6 ... 6 =
 * E192, 0 = none) every resistor is rounded to the series and the attenuation and return losses
 * the rounded network achieves are left in piAtt ... tRlOut.
 */
public class AttenuatorCalculator {
	/** Stands for an open shunt leg when the rounded network is analysed. */
	private static final double OPEN = 1e15;

	public double desiredDb, z1, z2;
	public boolean minimumLoss;
	public double piShuntR1, piShuntR2, piSeriesR, tSeriesR1, tSeriesR2, tShuntR, resultDb;
	public double piAtt, piRlIn, piRlOut, tAtt, tRlIn, tRlOut;
	private final ESeriesChecker checker = new ESeriesChecker();

	public void computeUnbalancedPi(int e) {
		pi(false, e);
	}

	public void computeBalancedPi(int e) {
		pi(true, e);
	}

	public void computeUnbalancedT(int e) {
		t(false, e);
	}

	public void computeBalancedT(int e) {
		t(true, e);
	}

	/**
	 * Sets resultDb and returns K squared, K = 10^(A/20). A is the minimum loss
	 * 20 log10(sqrt(r) + sqrt(r - 1)), r = Zmax / Zmin, in minimum loss mode or when less is asked.
	 */
	private double ratioSquared() {
		// For example, z1 = 50 and z2 = 75 give r = 1.5 and a minimum of 20 log10(1.2247 + 0.7071)
		// ≈ 5.72 dB. Equal impedances give r = 1 and a 0 dB minimum.
		double r = Math.max(z1, z2) / Math.min(z1, z2);
		double minimumDb = 20 * Math.log10(Math.sqrt(r) + Math.sqrt(r - 1));
		resultDb = minimumLoss || desiredDb < minimumDb ? minimumDb : desiredDb;
		// 10^(A/10) equals K squared because K = 10^(A/20).
		return Math.pow(10, resultDb / 10);
	}

	private void pi(boolean balanced, int e) {
		double k2 = ratioSquared(), series = Math.sqrt(z1 * z2) * (k2 - 1) / (2 * Math.sqrt(k2));
		piShuntR1 = round(piLeg(z1, k2, series), e);
		piShuntR2 = round(piLeg(z2, k2, series), e);
		// a balanced Pi has half the series arm in each line
		piSeriesR = round(balanced ? series / 2 : series, e);
		if (e > 0) {
			// A leg that is open at the minimum loss stays infinite through round, because
			// roundToSeries passes infinity unchanged. Math.min caps it at OPEN so the analysis
			// gets a finite value.
			ImpedanceAttenuator a = network(Math.min(piShuntR1, OPEN), Math.min(piShuntR2, OPEN), piSeriesR);
			if (balanced)
				a.computeBalancedPi();
			else
				a.computePi();
			piAtt = a.piAttDb;
			piRlIn = a.piRlInDb;
			piRlOut = a.piRlOutDb;
		}
	}

	/** 1/R = (K^2 + 1) / (Z (K^2 - 1)) - 1/Rseries; the leg is open at the minimum loss. */
	private static double piLeg(double z, double k2, double series) {
		double g = (k2 + 1) / (z * (k2 - 1)) - 1 / series;
		// A g·z at or below 1e-9 means the leg's conductance is zero or slightly negative. In that
		// case the leg is returned open rather than as a huge or negative resistance.
		return g * z > 1e-9 ? 1 / g : Double.POSITIVE_INFINITY;
	}

	private void t(boolean balanced, int e) {
		double k2 = ratioSquared(), shunt = 2 * Math.sqrt(z1 * z2 * k2) / (k2 - 1);
		// a balanced T has half of each arm in each line
		double lines = balanced ? 2 : 1;
		// At the minimum loss one arm comes out at zero. max(0, …) stops a float error from making
		// it negative. For a balanced T, only the arms are halved; the shunt is shared.
		tSeriesR1 = round(Math.max(0, z1 * (k2 + 1) / (k2 - 1) - shunt) / lines, e);
		tSeriesR2 = round(Math.max(0, z2 * (k2 + 1) / (k2 - 1) - shunt) / lines, e);
		tShuntR = round(shunt, e);
		if (e > 0) {
			ImpedanceAttenuator a = network(tSeriesR1, tSeriesR2, tShuntR);
			if (balanced)
				a.computeBalancedT();
			else
				a.computeT();
			tAtt = a.tAttDb;
			tRlIn = a.tRlInDb;
			tRlOut = a.tRlOutDb;
		}
	}

	private ImpedanceAttenuator network(double r1, double r2, double r3) {
		ImpedanceAttenuator a = new ImpedanceAttenuator();
		a.sourceR = z1;
		a.loadR = z2;
		a.r1 = r1;
		a.r2 = r2;
		a.r3 = r3;
		return a;
	}

	/** The nearest value of series e, or r itself with no series. */
	private double round(double r, int e) {
		// With e at 0 or below, the value is returned unrounded, including an infinite one.
		if (e <= 0)
			return r;
		checker.roundToSeries(r, e);
		return checker.roundedValue;
	}
}
