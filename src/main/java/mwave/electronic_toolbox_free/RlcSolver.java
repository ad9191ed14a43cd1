package mwave.electronic_toolbox_free;

/**
 * Converts an impedance R + jX at a frequency between its three forms: R and X, the series parts
 * (Cs, Ls, Rs) and the parallel parts (Cp, Lp, Rp). All values are in base units.
 * The field names are the screen's; their roles are:
 * previousGain = R, reactance = X, capacitance = Cs (+inf: no C), inductance = Ls (0: no L),
 * gain = Rs (0: no R), resistance = Cp (0: no C), seriesResistance = Lp (+inf: no L),
 * parallelResistance = Rp (+inf: no R), qFactor = |X| / R.
 */
public class RlcSolver {

	public double frequency, previousGain, reactance, qFactor;
	public double capacitance, inductance, gain;
	public double resistance, seriesResistance, parallelResistance;

	/** From R, X and f to both the series and the parallel parts. */
	void updateAll() {
		toSeries();
		toParallel();
	}

	/** From Cp, Lp, Rp and f to R, X and the series parts. */
	void updateFromResistancesAndQ() {
		double omega = 2.0 * Math.PI * frequency;
		double conductance = 1.0 / parallelResistance;
		double susceptance = omega * resistance - 1.0 / (omega * seriesResistance);
		double admittance2 = conductance * conductance + susceptance * susceptance;
		previousGain = conductance / admittance2;
		reactance = -susceptance / admittance2;
		toSeries();
	}

	/** From Cs, Ls, Rs and f to R, X and the parallel parts. */
	void updateFromCapacitanceAndQ() {
		double omega = 2.0 * Math.PI * frequency;
		previousGain = gain;
		reactance = omega * inductance - 1.0 / (omega * capacitance);
		toParallel();
	}

	private void toSeries() {
		double omega = 2.0 * Math.PI * frequency;
		gain = previousGain;
		inductance = reactance > 0 ? reactance / omega : 0.0;
		capacitance = reactance < 0 ? -1.0 / (omega * reactance) : Double.POSITIVE_INFINITY;
		qFactor = Math.abs(reactance) / previousGain;
	}

	private void toParallel() {
		double omega = 2.0 * Math.PI * frequency;
		double magnitude2 = previousGain * previousGain + reactance * reactance;
		parallelResistance = magnitude2 / previousGain;
		double parallelReactance = magnitude2 / reactance;
		seriesResistance = parallelReactance > 0 ? parallelReactance / omega : Double.POSITIVE_INFINITY;
		resistance = parallelReactance < 0 ? -1.0 / (omega * parallelReactance) : 0.0;
		qFactor = Math.abs(reactance) / previousGain;
	}
}
