package mwave.electronic_toolbox_free;

public class WavelengthCalc
{

	public double wavelength;
	public double phaseVelocity;
	public double permittivity;
	public double halfWavelength;
	public double quarterWavelength;
	public double eighthWavelength;
	public double scale;
	public double inverseScale;
	private double lightSpeed = 299792458D;
	private double derivedFrequency;

	public WavelengthCalc() {}

	void computeFromPermittivity()
	{
		phaseVelocity = lightSpeed / Math.sqrt(permittivity);
		scale = phaseVelocity / wavelength;
		inverseScale = (1D / scale);
		updateFractions();
	}

	/**
	 * Inverts computeFromPermittivity. With phaseVelocity = lightSpeed / 2, derivedFrequency is 2
	 * and permittivity is 4.
	 */
	void computeFromScale()
	{
		phaseVelocity = (scale * wavelength);
		derivedFrequency = (lightSpeed / phaseVelocity);
		inverseScale = (1D / scale);
		permittivity = derivedFrequency * derivedFrequency;
		updateFractions();
	}

	void computeFromFrequency()
	{
		phaseVelocity = (lightSpeed / Math.sqrt(permittivity));
		// Scale is the divisor here. A zero scale gives an infinite wavelength and inverseScale.
		wavelength = phaseVelocity / scale;
		inverseScale = (1D / scale);
		updateFractions();
	}

	void updateFractions()
	{
		halfWavelength = (wavelength / 2D);
		quarterWavelength = (wavelength / 4D);
		eighthWavelength = (wavelength / 8D);
	}
}
