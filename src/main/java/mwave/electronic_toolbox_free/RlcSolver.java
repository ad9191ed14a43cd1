/*
 * Keeps R, X and both component forms of one impedance in step. updateAll starts from R and X,
 * while updateFromParallel and updateFromSeries start from one component set and derive R and X
 * from it. Every path ends in toSeries or toParallel, which also refresh qFactor. frequency must
 * be set before any call.
 */
package mwave.electronic_toolbox_free;

/**
 * Converts an impedance R + jX at a frequency between its three forms: R and X, the series parts
 * (Cs, Ls, Rs) and the parallel parts (Cp, Lp, Rp). All values are in base units.
 * A missing part is held as: Cs +inf, Ls 0, Rs 0, Cp 0, Lp +inf, Rp +inf. qFactor = |X| / R.
 */
public class RlcSolver {

	public double frequency, resistance, reactance, qFactor;
	public double seriesCapacitance, seriesInductance, seriesResistance;
	public double parallelCapacitance, parallelInductance, parallelResistance;

	/** From R, X and f to both the series and the parallel parts. */
	void updateAll() {
		toSeries();
		toParallel();
	}

	/** From Cp, Lp, Rp and f to R, X and the series parts. */
	void updateFromParallel() {
		double omega = 2.0 * Math.PI * frequency;
		double conductance = 1.0 / parallelResistance;
		// The missing-part markers make their terms vanish: Cp = 0 adds no susceptance, 1/(w·inf)
		// is 0, and 1/inf gives zero conductance.
		double susceptance = omega * parallelCapacitance - 1.0 / (omega * parallelInductance);
		double admittance2 = conductance * conductance + susceptance * susceptance;
		resistance = conductance / admittance2;
		// Inverting Y = G + jB gives Z = (G - jB) / (G² + B²), hence the minus sign on the
		// reactance.
		reactance = -susceptance / admittance2;
		toSeries();
	}

	/** From Cs, Ls, Rs and f to R, X and the parallel parts. */
	void updateFromSeries() {
		double omega = 2.0 * Math.PI * frequency;
		resistance = seriesResistance;
		// A missing Cs (+inf) or Ls (0) contributes no reactance here.
		reactance = omega * seriesInductance - 1.0 / (omega * seriesCapacitance);
		toParallel();
	}

	private void toSeries() {
		double omega = 2.0 * Math.PI * frequency;
		seriesResistance = resistance;
		// Only one of Ls and Cs is a real part. X = 0 leaves both at their missing markers.
		seriesInductance = reactance > 0 ? reactance / omega : 0.0;
		seriesCapacitance = reactance < 0 ? -1.0 / (omega * reactance) : Double.POSITIVE_INFINITY;
		qFactor = Math.abs(reactance) / resistance;
	}

	private void toParallel() {
		double omega = 2.0 * Math.PI * frequency;
		double magnitude2 = resistance * resistance + reactance * reactance;
		// R = 0 gives an infinite Rp, the marker for no parallel resistor.
		parallelResistance = magnitude2 / resistance;
		// With X = 0 this is infinite, which the next two lines turn into the missing markers Lp
		// +inf and Cp 0.
		double parallelReactance = magnitude2 / reactance;
		parallelInductance = parallelReactance > 0 ? parallelReactance / omega : Double.POSITIVE_INFINITY;
		parallelCapacitance = parallelReactance < 0 ? -1.0 / (omega * parallelReactance) : 0.0;
		qFactor = Math.abs(reactance) / resistance;
	}
}
