/*
 * Solves the ideal LC resonance relation ω²·L·C = 1 for whichever of capacitance, inductance or
 * frequency is missing. It then fills the loss fields from the single resistance value. Each
 * compute method sets omega first and calls updateImpedances before updateQuality, because the
 * quality formula reads parallelResistance. At resonance the reactances cancel, so impedance and
 * both resistances equal resistance.
 */
package mwave.electronic_toolbox_free;

public class LcResonator {
	
	private double pi = Math.PI;
	private double omega;
	public double capacitance, inductance, frequency, resistance;
	public double parallelResistance, seriesReactance, quality, bandwidth;
	public double parallelReactance, seriesResistance, impedance, ndf;
	
	
	double computeCapacitance() {
		omega = 2.0 * pi * frequency;
		capacitance = 1.0 / (omega * omega * inductance);
		updateImpedances();
		updateQuality();
		return capacitance;
	}
	
	double computeFrequency() {
		// Example: L = 1e-6 H and C = 1e-9 F give omega = 1/sqrt(1e-15) ≈ 3.16e7 rad/s, so
		// frequency ≈ 5.03 MHz.
		omega = 1.0 / Math.sqrt (inductance * capacitance);
		frequency = omega / (2.0 * pi);
		updateImpedances();
		updateQuality();
		return frequency;
	}
	
	double computeInductance() {
		omega = 2.0 * pi * frequency;
		inductance = 1.0 / (omega * omega * capacitance);
		updateImpedances();
		updateQuality();
		return inductance;
	}
	
	/**
	 * Callers run updateImpedances first. That turns a negative resistance into +infinity, so only NaN
	 * reaches the else branch.
	 */
	void updateQuality() {
		if (resistance >= 0)
		{
			quality = parallelResistance * Math.sqrt (capacitance / inductance);
			ndf = 1.0 / (2.0 * quality);
			bandwidth = frequency / quality;
		}
		else
		{
			quality = Double.POSITIVE_INFINITY;
			ndf = Double.POSITIVE_INFINITY;
			bandwidth = 0.0;
		}
	}

	void updateImpedances() {
		if (resistance < 0.0) resistance = Double.POSITIVE_INFINITY;
		impedance = resistance;
		seriesResistance = resistance;
		parallelResistance = resistance;
		parallelReactance = Double.POSITIVE_INFINITY;
		seriesReactance = 0.0;
	}
	
	void computeFromQuality() {
		// Inverts Q = R·sqrt(C/L): Q = 10, C = 1e-9 F and L = 1e-6 H give R ≈ 316 Ω.
		// computeFrequency then recomputes quality from this R and returns the same Q.
		resistance = parallelResistance = (quality / Math.sqrt (capacitance / inductance));
		computeFrequency();
		updateImpedances();
		bandwidth = (frequency / quality);
	}
}
