package mwave.electronic_toolbox_free;

public class ResonatorCalc
{

	public double resistance;
	public double inductance;
	public double capacitance;
	public double dampedFrequency;
	public double characteristicImpedance;
	public double qualityFactor;
	public double gain;
	public double magnitude;
	public double realPart;
	public double imagPart;
	private double pi = 3.1415926535897932384626D;
	private double conductanceTerm;
	private double reactanceTerm;
	private double capacitiveSusceptance;
	private double inductiveReactance;
	private double omegaSquared;

	public ResonatorCalc() {}

	/**
	 * Returns -1 when 1/(LC) does not exceed R²/L², so callers must check the sign. L=1, C=1, R=0
	 * gives about 0.159.
	 */
	double computeDampedFrequency()
	{
		conductanceTerm = (1D / (capacitance * inductance));
		reactanceTerm = (resistance * resistance / (inductance * inductance));
		if (conductanceTerm > reactanceTerm) dampedFrequency = (Math.sqrt(conductanceTerm -
			reactanceTerm) / (2D * pi));
		else
			dampedFrequency = ((-1.0D));
		// Runs even after the -1 result, which then makes qualityFactor negative.
		computeDerivedRatios();
		return dampedFrequency;
	}

	void computeDerivedRatios()
	{
		// A zero resistance gives an infinite impedance, and qualityFactor becomes 0.
		characteristicImpedance = (Math.sqrt(inductance / capacitance) / resistance);
		qualityFactor = (dampedFrequency / characteristicImpedance);
	}

	/**
	 * gain acts as the frequency here, with 2π·gain as the angular factor.
	 */
	double computeAmplitude()
	{
		capacitiveSusceptance = (2D * pi * capacitance * gain);
		inductiveReactance = (2D * pi * inductance * gain);
		omegaSquared = Math.pow(2D * pi * inductance * gain, 2.0D);
		magnitude = (1D / Math.sqrt(Math.pow(resistance / (resistance * resistance + omegaSquared),
			2.0D) + Math.pow(capacitiveSusceptance - inductiveReactance / (resistance * resistance +
			omegaSquared), 2.0D)));
		conductanceTerm = (resistance / (resistance * resistance + omegaSquared));
		reactanceTerm = (capacitiveSusceptance - inductiveReactance / (resistance * resistance +
			omegaSquared));
		// The shared denominator equals 1 / magnitude².
		imagPart = (conductanceTerm / (conductanceTerm * conductanceTerm + reactanceTerm *
			reactanceTerm));
		realPart = (reactanceTerm / (conductanceTerm * conductanceTerm + reactanceTerm *
			reactanceTerm));
		// Overwrites conductanceTerm and reactanceTerm. After return they no longer hold the
		// values computed above.
		computeDampedFrequency();
		computeDerivedRatios();
		return magnitude;
	}
}
