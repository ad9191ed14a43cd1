/*
 * Solves a series RLC at one frequency for whichever of C, L, Z or R is unknown. The caller fills
 * the known fields first. Each solver sets its unknown and the quality, then calls fillDerived,
 * which needs inductance, capacitance, resistance, frequency and quality in place. impedance is
 * recomputed only by solveImpedance and solveFromQuality; the other two solvers take it as an
 * input.
 */
package mwave.electronic_toolbox_free;

/**
 * Series R, L and C at one frequency, in SI units: Z = R + jX with X = wL - 1/(wC). Each solve
 * fills the unknown of its mode, then the resonance figures and the series and parallel forms.
 */
public class ImpedanceValues
{
	public double impedance;
	public double resistance;
	public double inductance;
	public double capacitance;
	public double frequency;
	public double quality;
	public double resonanceFreq;
	public double bandwidth;
	public double seriesResistance;
	public double seriesReactance;
	public double parallelResistance;
	public double parallelReactance;

	/** C from Z, R, L and f; of the two roots the capacitive one (X below 0), which is always positive. */
	void solveCapacitance()
	{
		double omega = 2 * Math.PI * frequency;
		// Putting X = -|X| into X = wL - 1/(wC) gives 1/(wC) = wL + |X|, which is solved here for
		// C.
		capacitance = 1 / (omega * (omega * inductance + reactanceSize()));
		quality = Math.sqrt(inductance / capacitance) / resistance;
		fillDerived();
	}

	/** L from Z, R, C and f; the capacitive root while it stays positive, else the inductive one. */
	void solveInductance()
	{
		double omega = 2 * Math.PI * frequency;
		// The capacitive root takes wL = 1/(wC) - |X|. If that leaves L at zero or below, the
		// inductive root wL = 1/(wC) + |X| is taken instead.
		inductance = (1 / (omega * capacitance) - reactanceSize()) / omega;
		if (inductance <= 0) inductance = (1 / (omega * capacitance) + reactanceSize()) / omega;
		quality = Math.sqrt(inductance / capacitance) / resistance;
		fillDerived();
	}

	/** Z from R, L, C and f. */
	void solveImpedance()
	{
		quality = Math.sqrt(inductance / capacitance) / resistance;
		fillDerived();
		impedance = Math.sqrt(resistance * resistance + seriesReactance * seriesReactance);
	}

	/** R from Q, L and C (an infinite Q gives 0), then Z at f. */
	void solveFromQuality()
	{
		resistance = Math.sqrt(inductance / capacitance) / quality;
		fillDerived();
		impedance = Math.sqrt(resistance * resistance + seriesReactance * seriesReactance);
	}

	/** |X| for the given Z and R. */
	private double reactanceSize()
	{
		// A Z below R makes the root NaN, and that NaN then carries into every result computed
		// from it.
		return Math.sqrt(impedance * impedance - resistance * resistance);
	}

	private void fillDerived()
	{
		double omega = 2 * Math.PI * frequency;
		resonanceFreq = 1 / (2 * Math.PI * Math.sqrt(inductance * capacitance));
		// Bandwidth is the resonant frequency divided by Q, so an infinite Q gives a bandwidth of
		// 0.
		bandwidth = resonanceFreq / quality;
		seriesResistance = resistance;
		seriesReactance = omega * inductance - 1 / (omega * capacitance);
		double squared = resistance * resistance + seriesReactance * seriesReactance;
		parallelResistance = squared / resistance;
		// A series reactance of exactly 0 (f at resonance) gives an infinite parallel reactance,
		// and R = 0 gives an infinite parallel resistance.
		parallelReactance = squared / seriesReactance;
	}
}
