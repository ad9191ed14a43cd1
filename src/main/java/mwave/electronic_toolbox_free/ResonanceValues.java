/*
 * Series LCR at resonance. Each solver sets its unknown and then calls updateDerived, which clamps
 * resistance at 0 and fills Q, damping, bandwidth and the resonant impedance forms.
 * computeFromQuality instead derives R first and then continues through computeFrequency.
 */
package mwave.electronic_toolbox_free;

/**
 * Series LCR circuit at resonance. Each compute method solves one of C, L, f or R from the others
 * (all in base units), then fills the derived fields. A negative resistance means no resistor
 * (the screen stores -1 for a blank field) and is taken as 0.
 */
public class ResonanceValues {

	public double resistance, inductance, capacitance, frequency;
	public double qFactor, ndf, bandwidth, impedance;
	public double seriesResistance, seriesReactance, parallelResistance, parallelReactance;

	void computeCapacitance() {
		double omega = 2.0 * Math.PI * frequency;
		// At resonance w² = 1/(LC); the same relation gives L in computeInductance.
		capacitance = 1.0 / (omega * omega * inductance);
		updateDerived();
	}

	void computeInductance() {
		double omega = 2.0 * Math.PI * frequency;
		inductance = 1.0 / (omega * omega * capacitance);
		updateDerived();
	}

	void computeFrequency() {
		frequency = 1.0 / (2.0 * Math.PI * Math.sqrt(inductance * capacitance));
		updateDerived();
	}

	/** R from Q, L and C (an infinite Q gives R = 0), then the resonance frequency. */
	void computeFromQuality() {
		resistance = Math.sqrt(inductance / capacitance) / qFactor;
		computeFrequency();
	}

	/**
	 * At resonance the reactances of L and C cancel, so the circuit is R alone: Z = Rs = Rp = R,
	 * Xs = 0 and the parallel reactance is infinite.
	 */
	private void updateDerived() {
		if (resistance < 0.0) resistance = 0.0;
		// This runs after the clamp, so R = 0 gives an infinite Q and then a bandwidth of 0.
		qFactor = Math.sqrt(inductance / capacitance) / resistance;
		// This damping factor equals 1/(2Q). For example, Q = 10 gives 0.05.
		ndf = resistance / 2.0 * Math.sqrt(capacitance / inductance);
		bandwidth = frequency / qFactor;
		impedance = seriesResistance = parallelResistance = resistance;
		seriesReactance = 0.0;
		parallelReactance = Double.POSITIVE_INFINITY;
	}
}
