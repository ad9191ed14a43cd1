package mwave.electronic_toolbox_free;

public class ResonatorCalc
{

	public double resistance;
	public double inductance;
	public double capacitance;
	public double resonantFrequency;
	public double qualityFactor;
	public double bandwidth;
	public double frequency;
	public double impedance;
	public double reactanceIm;
	public double reactanceRe;
	private double pi = Math.PI;
	private double conductanceTerm;
	private double reactanceTerm;
	private double capacitiveSusceptance;
	private double inductiveReactance;
	private double inductiveReactanceSquared;

	public ResonatorCalc() {}

	/**
	 * Returns -1 when 1/(LC) does not exceed R²/L², so callers must check the sign. L=1, C=1, R=0
	 * gives about 0.159.
	 */
	double computeDampedFrequency()
	{
		conductanceTerm = (1D / (capacitance * inductance));
		reactanceTerm = (resistance * resistance / (inductance * inductance));
		if (conductanceTerm > reactanceTerm) resonantFrequency = (Math.sqrt(conductanceTerm -
			reactanceTerm) / (2D * pi));
		else
			resonantFrequency = ((-1.0D));
		// Runs even after the -1 result, which then makes bandwidth negative.
		computeDerivedRatios();
		return resonantFrequency;
	}

	void computeDerivedRatios()
	{
		// A zero resistance gives an infinite Q, and bandwidth becomes 0.
		qualityFactor = (Math.sqrt(inductance / capacitance) / resistance);
		bandwidth = (resonantFrequency / qualityFactor);
	}

	/**
	 * Z of an R-L branch parallel to C at frequency, from its admittance G + jB: Z = (G - jB) / |Y|².
	 */
	double calculate()
	{
		capacitiveSusceptance = (2D * pi * capacitance * frequency);
		inductiveReactance = (2D * pi * inductance * frequency);
		inductiveReactanceSquared = Math.pow(2D * pi * inductance * frequency, 2.0D);
		impedance = (1D / Math.sqrt(Math.pow(resistance / (resistance * resistance + inductiveReactanceSquared),
			2.0D) + Math.pow(capacitiveSusceptance - inductiveReactance / (resistance * resistance +
			inductiveReactanceSquared), 2.0D)));
		conductanceTerm = (resistance / (resistance * resistance + inductiveReactanceSquared));
		reactanceTerm = (capacitiveSusceptance - inductiveReactance / (resistance * resistance +
			inductiveReactanceSquared));
		// The shared denominator equals 1 / impedance².
		reactanceRe = (conductanceTerm / (conductanceTerm * conductanceTerm + reactanceTerm *
			reactanceTerm));
		reactanceIm = (-reactanceTerm / (conductanceTerm * conductanceTerm + reactanceTerm *
			reactanceTerm));
		// Overwrites conductanceTerm and reactanceTerm. After return they no longer hold the
		// values computed above.
		computeDampedFrequency();
		computeDerivedRatios();
		return impedance;
	}
}
