package mwave.electronic_toolbox_free;

public class TransmissionLineCalc
{

	public double frequency;
	public double inductance;
	public double resistance;
	public double impedance;
	public double reactance;
	public double angleDegrees;
	public double quality;
	private double pi = Math.PI;

	public TransmissionLineCalc() {}

	/**
	 * Reads impedance, resistance and inductance, then writes frequency, reactance, angleDegrees
	 * and quality. Impedance below resistance makes the square root NaN.
	 */
	void solveFrequency()
	{
		frequency = Math.sqrt(impedance * impedance - resistance * resistance) / (2D * pi * inductance);
		reactance = 2D * pi * inductance * frequency;
		// atan keeps the angle between -90 and 90 degrees. A zero resistance with a positive reactance
		// gives 90.
		angleDegrees = Math.atan(reactance / resistance) * 180D / pi;
		quality = reactance / resistance;
	}

	void solveInductance()
	{
		inductance = Math.sqrt(impedance * impedance - resistance * resistance) / (2D * pi * frequency);
		reactance = 2D * pi * inductance * frequency;
		angleDegrees = Math.atan(reactance / resistance) * 180D / pi;
		quality = reactance / resistance;
	}

	void solveImpedance()
	{
		reactance = 2D * pi * inductance * frequency;
		impedance = Math.sqrt(resistance * resistance + Math.pow(reactance, 2.0D));
		angleDegrees = Math.atan(reactance / resistance) * 180D / pi;
		quality = reactance / resistance;
	}

	void solveFromQuality()
	{
		reactance = 2D * pi * inductance * frequency;
		// A zero quality makes resistance infinite, so the angle becomes 0 and the impedance infinite.
		resistance = quality != 0D ? reactance / quality : Double.POSITIVE_INFINITY;
		angleDegrees = Math.atan(reactance / resistance) * 180D / pi;
		impedance = Math.sqrt(resistance * resistance + Math.pow(reactance, 2.0D));
	}

	void solveFromReactance()
	{
		inductance = reactance / (2D * pi * frequency);
		angleDegrees = Math.atan(reactance / resistance) * 180D / pi;
		impedance = Math.sqrt(resistance * resistance + Math.pow(reactance, 2.0D));
		quality = reactance / resistance;
	}

	void solveFromPhase()
	{
		reactance = 2D * pi * inductance * frequency;
		// An angle of 0 makes tan zero, so a positive reactance gives an infinite resistance.
		resistance = reactance / Math.tan(pi * angleDegrees / 180D);
		impedance = Math.sqrt(resistance * resistance + Math.pow(reactance, 2.0D));
		quality = reactance / resistance;
	}
}
