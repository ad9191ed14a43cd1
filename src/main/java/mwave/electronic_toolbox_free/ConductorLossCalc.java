package mwave.electronic_toolbox_free;

public class ConductorLossCalc
{

	public double diameter;
	public double skinDepth;
	public double acArea;
	public double skinFrequency;
	public double fluxDensity;
	public double inductanceL3;
	public double powerDissipation;
	public double current;
	public double voltageDrop;
	public double acResistance;
	public double maxCurrent;
	public double inductanceL1;
	public double fuseCurrent;
	public double preeceConstant;
	public double relativePermeability;
	public double ambientFactor;
	public double admittance;
	public double length;
	public double gauge;
	public double sigma;
	public double density;
	public double frequency;
	public double radius;
	// Ambient temperature in degrees C, kept for the caller; the derating comes in through ambientFactor.
	public double ambientTemp;
	private double pi = 3.1415926535897932384626D;
	private double permeabilityOfVacuum = 4D * pi * 1.E-07D;
	private double copperConductivity = 59600000D;
	private double wireRadius;
	private double crossSection;

	public ConductorLossCalc() {}

	void diameterFromGauge()
	{
		// A gauge of 36 gives 0.000127. Each 39 below that multiplies the result by 92, so
		// 75 gives 0.000127 / 92.
		diameter = Math.pow(92D, (36D - gauge) / 39D) * 0.000127D;
	}

	void calculate()
	{
		// Replaces a zero or negative frequency in the public field, so the square root stays real
		// and finite.
		if (frequency <= 0D) frequency = 0.01D;
		skinDepth = Math.sqrt(1D / (pi * frequency * permeabilityOfVacuum * relativePermeability * sigma));
		wireRadius = diameter / 2D;
		skinFrequency = (1D / (wireRadius * wireRadius * pi * permeabilityOfVacuum * relativePermeability * sigma));
		crossSection = pi * diameter * diameter / 4D;
		acArea = skinDepth * pi * diameter;
		// The skin layer cannot exceed the whole section. This happens once skinDepth is more than
		// diameter / 4.
		if (acArea > crossSection) acArea = crossSection;
		// Must follow the crossSection assignment, which computeCurrentLimits reads.
		computeCurrentLimits();
		// A zero diameter makes acArea zero and acResistance infinite.
		acResistance = length / (acArea * sigma);
		double r1 = diameter * 100D;
		double r = 2D * length * 100D;
		double r2 = r1 / r;
		double r3 = permeabilityOfVacuum * relativePermeability;
		double r4 = Math.sqrt(r2 * r2 + 1D);
		inductanceL3 = (r * (Math.log(r / r1 * (r4 + 1D)) - r4 + relativePermeability / 4D + r2) * 1.E-09D);
		double tt = diameter * 0.31003D / skinDepth;
		double lk = Math.pow(tt, 1.89974D) - Math.pow(tt, -0.099457D);
		double ff = Math.pow(lk * lk * 0.272481D + 1D, 1.0941D);
		powerDissipation = current * current * acResistance;
		voltageDrop = current * acResistance;
		double eta = Math.sqrt(pi * r1 * Math.sqrt(r3 * 2D * frequency / sigma) * 0.00189128D +
			0.873011D);
		inductanceL1 = inductanceL3;
		// Inside wireRadius the value grows with radius, and outside it falls as 1 /
		// radius. Zero, negative, or exactly wireRadius gives 0.
		if (radius > 0D && radius < wireRadius)
		{
			fluxDensity = (r3 * current * radius / (2D * pi * wireRadius * wireRadius));
			return;
		}
		if (radius > wireRadius) fluxDensity = (permeabilityOfVacuum * current / (2D * pi *
			radius));
		else
			fluxDensity = 0D;
	}

	void computeCurrentLimits()
	{
		// A crossSection of 1e-6 gives cmil 1, which selects the 0.85 to 8.5 range.
		double cmil = crossSection * 1000000.D;
		double argument = cmil * cmil;
		double argument2 = argument * cmil;
		// Piecewise polynomial fit; the later ranges override the earlier ones
		maxCurrent = ((-1069D * argument2 + 149.43D * argument + 12.24D * cmil + 0.02937D) * ambientFactor *
			sigma / copperConductivity);
		if (cmil > 0.1D) maxCurrent = (ambientFactor * (-30.826D * argument2 + 33.736D * argument + 12.526D *
			cmil + 0.08437D) * sigma / copperConductivity);
		if (cmil > 0.85D) maxCurrent = (ambientFactor * (argument2 * cmil * -0.03819D + 0.750466D *
			argument2 - 5.3486D * argument + 23.31D * cmil - 0.0909D) * sigma /
			copperConductivity);
		if (cmil > 8.5D) maxCurrent = (ambientFactor * (argument2 * 2.0883E-05D - argument *
			0.01506 + 4.499D * cmil + 44.06D) * sigma / copperConductivity);
		// Grows with diameter to the power 1.5 after multiplying diameter by 39.3700787.
		fuseCurrent = (preeceConstant * Math.pow(diameter * 39.3700787D, 1.5D));
		// Outside the fitted range no values are given
		if (cmil > 400.D || cmil < 0.00501D)
		{
			maxCurrent = 0.D;
			fuseCurrent = 0.D;
		}
	}
}
