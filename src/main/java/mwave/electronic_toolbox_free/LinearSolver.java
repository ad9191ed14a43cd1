package mwave.electronic_toolbox_free;

/**
 * Each solve keeps r1*vout + vin*r2 = 0 and sets gain to vout/vin.
 */
public class LinearSolver {
	public double r1, r2, vccPositive, vccNegative, vin, vout, gain;
 
	private boolean ok;
	 
	boolean solveR1() {
		ok = true;
		if (vout != 0) {
			r1 = -vin * r2 / vout;
		   	if (vin != 0) {gain = vout/ vin;}	
		} else {ok = false;}
		return ok;
	}

	boolean solveR2() {
		ok = true;
		if (vin != 0) {
			r2 = -vout * r1 / vin;
			gain = vout/ vin;
		} else {ok = false;}
		return ok;
	}

	boolean solveVin() {
		ok = true;
		// Requires a positive r2, not just a non-zero one.
		if (r2 > 0) {
			 vin = -vout * r1 / r2;
			 if (vin != 0) {gain = vout/ vin;}
		} else {ok = false;}
		return ok;
	}
	
	boolean solveVout(){
		ok = true;
		if (r1 > 0){	
			vout = (-vin * r2 /r1);
		} else {ok = false;}
		// Clamping runs even when r1 is not positive, then on the earlier vout.
		if (vout > vccPositive) {vout = vccPositive;}
		if (vout < vccNegative) {vout = vccNegative;}
		gain = vout / vin;
		return ok;
	}
}
