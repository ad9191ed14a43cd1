/*
 * Evaluates a resistive attenuator pad from its series and shunt resistances and two port
 * impedances, writing insertion loss and both return losses in dB into the public fields. Callers
 * set the inputs, then call computeLosses, or computeDoubledSeries to evaluate with the series
 * resistance doubled, and read the results.
 */
package mwave.electronic_toolbox_free;

public class AttenuatorPadCalc {
	public double seriesResistance; // R1, R3 
	public double shuntResistance;		//R2
	public double insertionLoss;	//in db
	public double port1Impedance;	//Z_0
	public double port2Impedance;	// Z_2
	public double returnLoss1;	//in db
	public double returnLoss2;	//in db
	private boolean shuntZero = false;
	private double transferRatio;
	private double epsilon = 1e-10;
	
	/**
	 * Doubles seriesResistance only while computeLosses runs, then restores the saved value; the
	 * loss fields keep the doubled-series results.
	 */
	void computeDoubledSeries(){
		double tmp = seriesResistance;
		seriesResistance = 2*seriesResistance;
		computeLosses();
		seriesResistance = tmp;
	}
	void computeLosses(){
		shuntZero = false;
		
		// A zero shunt becomes epsilon so 1/shuntResistance stays finite; the field keeps epsilon
		// afterwards, and insertion loss is forced to infinity.
		if(shuntResistance == 0){
			shuntResistance = epsilon;
			insertionLoss = Double.POSITIVE_INFINITY;
			shuntZero = true;
		}
		if(seriesResistance == 0){
			seriesResistance =epsilon;
		}
		double Y2=1/shuntResistance;
		double Y_01 = 1/port1Impedance;
		double Y_02 = 1/port2Impedance;
		if (!shuntZero) {
			// Example: Z0 = Z2 = 50, R2 = 50, R1 near zero: (50·100)/(50·50) = 2, plus 1 is 3, so
			// S_21 = 2/3 and insertion loss ≈ 3.52 dB.
			double S_21 = 2 * Math.sqrt(port1Impedance / port2Impedance)
					/ ((seriesResistance + port1Impedance)
							* (shuntResistance + port2Impedance) / (shuntResistance * port2Impedance) + 1);
			transferRatio = S_21;
			insertionLoss = -20 * Math.log10(S_21);
		}

		double Z_1 = seriesResistance + 1 / (Y_02+Y2);
		double S_11 = (port1Impedance - Z_1)
				/ (port1Impedance + Z_1);
		returnLoss1 = -20 * Math.log10(Math.abs(S_11));

		double Z_2 = 1 / (Y2 + 1
				/ (seriesResistance + 1 / Y_01));
		double S_22 = (port2Impedance - Z_2)
				/ (port2Impedance + Z_2);
		returnLoss2 = -20 * Math.log10(Math.abs(S_22));
	}
}
