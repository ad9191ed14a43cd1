/*
 * Relates wavelength, frequency and relative permittivity for a wave travelling at lightSpeed /
 * sqrt(permittivity). Each compute method solves one of the three from the other two public
 * fields, sets period, then calls updateFractions last, since it reads the wavelength just set.
 */
package mwave.electronic_toolbox_free;

public class WavelengthCalc
{

	public double wavelength;
	public double phaseVelocity;
	public double permittivity;
	public double halfWavelength;
	public double quarterWavelength;
	public double eighthWavelength;
	public double frequency;
	public double period;
	private double lightSpeed = 299792458D;
	private double refractiveIndex;

	public WavelengthCalc() {}

	void computeFrequency()
	{
		// A permittivity of 4 halves the speed to 149896229; zero gives infinity and a negative
		// value NaN.
		phaseVelocity = lightSpeed / Math.sqrt(permittivity);
		frequency = phaseVelocity / wavelength;
		period = (1D / frequency);
		updateFractions();
	}

	/**
	 * Inverts computeFrequency. With phaseVelocity = lightSpeed / 2, refractiveIndex is 2
	 * and permittivity is 4.
	 */
	void computePermittivity()
	{
		phaseVelocity = (frequency * wavelength);
		refractiveIndex = (lightSpeed / phaseVelocity);
		period = (1D / frequency);
		permittivity = refractiveIndex * refractiveIndex;
		updateFractions();
	}

	void computeWavelength()
	{
		phaseVelocity = (lightSpeed / Math.sqrt(permittivity));
		// Frequency is the divisor here. A zero frequency gives an infinite wavelength and period.
		wavelength = phaseVelocity / frequency;
		period = (1D / frequency);
		updateFractions();
	}

	void updateFractions()
	{
		halfWavelength = (wavelength / 2D);
		quarterWavelength = (wavelength / 4D);
		eighthWavelength = (wavelength / 8D);
	}
}
