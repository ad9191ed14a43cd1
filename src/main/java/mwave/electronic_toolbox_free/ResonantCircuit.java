package mwave.electronic_toolbox_free;

/**
 * Public fields serve as both inputs and outputs. Each compute method reads some fields and
 * overwrites others.
 */
public class ResonantCircuit {
	private double pi = Math.PI;
	
	public double frequency;
	public double capacitance;
	public double resistance;
	public double impedance;
	public double realPart;
	public double reactance;
	public double quality;
	public double phase;

	public ResonantCircuit() {

	}

	void computeCapacitance() {
		// Needs impedance above resistance. Equal values give infinite capacitance, and a smaller
		// impedance gives NaN.
		capacitance = 1 / (Math.sqrt(this.impedance*this.impedance-this.resistance*this.resistance) * 2
				* pi * frequency);
		realPart = resistance;
		// For example, C = 1e-6 and f = 1e-3 give -1 / 6.283e-9, which is about -1.59e8.
		reactance = -1 / (pi * 2 * capacitance * frequency);
		// A zero resistance makes Q infinite and the phase -90 degrees.
		quality = Math.abs(reactance / realPart);
		phase = Math.atan(reactance / realPart)*180 /pi; 
	}

	void computeFrequency() {
		frequency = 1 / (Math.sqrt(this.impedance*this.impedance-this.resistance*this.resistance) * 2
				* pi * capacitance);
		realPart = resistance;
		reactance = -1 / (pi * 2 * capacitance * frequency);
		quality = Math.abs(reactance / realPart);
		phase = Math.atan(reactance / realPart)*180 /pi; 
	}
	
	void computeReactance() {
		reactance = -1 / (pi * 2 * capacitance * frequency);
		impedance = Math.sqrt(resistance * resistance + Math.pow(reactance, 2));
		realPart = resistance;
		quality = Math.abs(reactance / realPart);
		phase = Math.atan(reactance / realPart)*180 /pi; 
	}
	
	void computeRealPart() {
		reactance = -1 / (pi * 2 * capacitance * frequency);
		// A zero Q makes the resistance infinite, the phase 0 and the impedance infinite.
		realPart = (quality == 0) ? Double.POSITIVE_INFINITY : reactance*-1/quality;
		phase = Math.atan(reactance / realPart)*180 /pi; 
		resistance = realPart;
		impedance = Math.sqrt(realPart * realPart + Math.pow(reactance, 2));
	}

	/**
	 * Here reactance is an input and phase is an output. Any phase set beforehand is
	 * overwritten.
	 */
	void computePhase() {
		realPart = resistance;
		phase = Math.atan(reactance / realPart)*180 /pi;
		capacitance = -1 / (reactance * 2 * pi * frequency);
		quality = Math.abs(reactance / realPart);
		impedance = Math.sqrt(resistance*resistance + Math.pow(reactance, 2));
	}

	void computeResistance() {
		reactance = -1 / (pi * 2 * capacitance * frequency);
		// A phase of 0 or 180 makes the tangent zero, so the resistance becomes infinite.
		realPart = reactance/Math.tan(pi*phase/180);
		resistance = realPart;
		quality = Math.abs(reactance / realPart); 
		impedance = Math.sqrt(resistance*resistance + Math.pow(reactance, 2));
	}
}
