package mwave.electronic_toolbox_free;

/**
 * Public fields serve as both inputs and outputs. Each compute method reads some fields and
 * overwrites others.
 */
public class ResonantCircuit {
	private double pi = Math.PI;
	
	public double inductance;
	public double capacitance;
	public double resistance;
	public double impedance;
	public double realPart;
	public double imaginaryPart;
	public double gain;
	public double phaseDegrees;

	public ResonantCircuit() {

	}

	void computeCapacitance() {
		// Needs impedance above resistance. Equal values give infinite capacitance, and a smaller
		// impedance gives NaN.
		capacitance = 1 / (Math.sqrt(this.impedance*this.impedance-this.resistance*this.resistance) * 2
				* pi * inductance);
		realPart = resistance;
		// For example, C = 1e-6 and L = 1e-3 give -1 / 6.283e-9, which is about -1.59e8.
		imaginaryPart = -1 / (pi * 2 * capacitance * inductance);
		// A zero resistance makes the gain infinite and the phase -90 degrees.
		gain = Math.abs(imaginaryPart / realPart);
		phaseDegrees = Math.atan(imaginaryPart / realPart)*180 /pi; 
	}

	void computeInductance() {
		inductance = 1 / (Math.sqrt(this.impedance*this.impedance-this.resistance*this.resistance) * 2
				* pi * capacitance);
		realPart = resistance;
		imaginaryPart = -1 / (pi * 2 * capacitance * inductance);
		gain = Math.abs(imaginaryPart / realPart);
		phaseDegrees = Math.atan(imaginaryPart / realPart)*180 /pi; 
	}
	
	void computeReactance() {
		imaginaryPart = -1 / (pi * 2 * capacitance * inductance);
		impedance = Math.sqrt(resistance * resistance + Math.pow(imaginaryPart, 2));
		realPart = resistance;
		gain = Math.abs(imaginaryPart / realPart);
		phaseDegrees = Math.atan(imaginaryPart / realPart)*180 /pi; 
	}
	
	void computeRealPart() {
		imaginaryPart = -1 / (pi * 2 * capacitance * inductance);
		// A zero gain makes the resistance infinite, the phase 0 and the impedance infinite.
		realPart = (gain == 0) ? Double.POSITIVE_INFINITY : imaginaryPart*-1/gain;
		phaseDegrees = Math.atan(imaginaryPart / realPart)*180 /pi; 
		resistance = realPart;
		impedance = Math.sqrt(realPart * realPart + Math.pow(imaginaryPart, 2));
	}

	/**
	 * Here imaginaryPart is an input and phaseDegrees is an output. Any phase set beforehand is
	 * overwritten.
	 */
	void computePhase() {
		realPart = resistance;
		phaseDegrees = Math.atan(imaginaryPart / realPart)*180 /pi;
		capacitance = -1 / (imaginaryPart * 2 * pi * inductance);
		gain = Math.abs(imaginaryPart / realPart);
		impedance = Math.sqrt(resistance*resistance + Math.pow(imaginaryPart, 2));
	}

	void computeResistance() {
		imaginaryPart = -1 / (pi * 2 * capacitance * inductance);
		// A phase of 0 or 180 makes the tangent zero, so the resistance becomes infinite.
		realPart = imaginaryPart/Math.tan(pi*phaseDegrees/180);
		resistance = realPart;
		gain = Math.abs(imaginaryPart / realPart); 
		impedance = Math.sqrt(resistance*resistance + Math.pow(imaginaryPart, 2));
	}
}
