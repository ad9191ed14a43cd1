package mwave.electronic_toolbox_free;

public class ConductorLossCalc
{

	public double height;
	public double skinDepth;
	public double effectiveArea;
	public double reactance;
	public double magneticEnergy;
	public double inductance;
	public double powerLoss;
	public double peakCurrent;
	public double lossFactor;
	public double wireFactor;
	public double resistance;
	public double inductanceCopy;
	public double thermalResistance;
	public double thermalCoefficient;
	public double arcLength;
	public double wireDiameter;
	public double admittance;
	public double power;
	public double temperature;
	public double length;
	public double density;
	public double frequency;
	public double outerRadius;
	// Ambient temperature in degrees C, kept for the caller; the derating comes in through wireDiameter.
	public double ambientTemp;
	private double pi = 3.1415926535897932384626D;
	private double permeabilityOfVacuum = 4D * pi * 1.E-07D;
	private double copperConductivity = 59600000D;
	private double halfSpan;
	private double crossSection;

	public ConductorLossCalc() {}

	void computeTemperatureResistance()
	{
		// A temperature of 36 gives 0.000127. Each 39 below that multiplies the result by 92, so
		// 75 gives 0.000127 / 92.
		height = Math.pow(92D, (36D - temperature) / 39D) * 0.000127D;
	}

	void computeSkinEffect()
	{
		// Replaces a zero or negative frequency in the public field, so the square root stays real
		// and finite.
		if (frequency <= 0D) frequency = 0.01D;
		skinDepth = Math.sqrt(1D / (pi * frequency * permeabilityOfVacuum * arcLength * length));
		halfSpan = height / 2D;
		reactance = (1D / (halfSpan * halfSpan * pi * permeabilityOfVacuum * arcLength * length));
		crossSection = pi * height * height / 4D;
		effectiveArea = skinDepth * pi * height;
		// The skin layer cannot exceed the whole section. This happens once skinDepth is more than
		// height / 4.
		if (effectiveArea > crossSection) effectiveArea = crossSection;
		// Must follow the crossSection assignment, which computeAcResistance reads.
		computeAcResistance();
		// A zero height makes effectiveArea zero and wireFactor infinite.
		wireFactor = power / (effectiveArea * length);
		double r1 = height * 100D;
		double r = 2D * power * 100D;
		double r2 = r1 / r;
		double r3 = permeabilityOfVacuum * arcLength;
		double r4 = Math.sqrt(r2 * r2 + 1D);
		inductance = (r * (Math.log(r / r1 * (r4 + 1D)) - r4 + arcLength / 4D + r2) * 1.E-09D);
		double tt = height * 0.31003D / skinDepth;
		double lk = Math.pow(tt, 1.89974D) - Math.pow(tt, -0.099457D);
		double ff = Math.pow(lk * lk * 0.272481D + 1D, 1.0941D);
		powerLoss = peakCurrent * peakCurrent * wireFactor;
		lossFactor = peakCurrent * wireFactor;
		double eta = Math.sqrt(pi * r1 * Math.sqrt(r3 * 2D * frequency / length) * 0.00189128D +
			0.873011D);
		inductanceCopy = inductance;
		// Inside halfSpan the value grows with outerRadius, and outside it falls as 1 /
		// outerRadius. Zero, negative, or exactly halfSpan gives 0.
		if (outerRadius > 0D && outerRadius < halfSpan)
		{
			magneticEnergy = (r3 * peakCurrent * outerRadius / (2D * pi * halfSpan * halfSpan));
			return;
		}
		if (outerRadius > halfSpan) magneticEnergy = (permeabilityOfVacuum * peakCurrent / (2D * pi *
			outerRadius));
		else
			magneticEnergy = 0D;
	}

	void computeAcResistance()
	{
		// A crossSection of 1e-6 gives cmil 1, which selects the 0.85 to 8.5 range.
		double cmil = crossSection * 1000000.D;
		double temp = wireDiameter;
		double argument = cmil * cmil;
		double argument2 = argument * cmil;
		// Piecewise polynomial fit; the later ranges override the earlier ones
		resistance = ((-1069D * argument2 + 149.43D * argument + 12.24D * cmil + 0.02937D) * temp *
			length / copperConductivity);
		if (cmil > 0.1D) resistance = (temp * (-30.826D * argument2 + 33.736D * argument + 12.526D *
			cmil + 0.08437D) * length / copperConductivity);
		if (cmil > 0.85D) resistance = (temp * (argument2 * cmil * -0.03819D + 0.750466D *
			argument2 - 5.3486D * argument + 23.31D * cmil - 0.0909D) * length /
			copperConductivity);
		if (cmil > 8.5D) resistance = (temp * (argument2 * 2.0883E-05D - argument *
			0.01506 + 4.499D * cmil + 44.06D) * length / copperConductivity);
		// Grows with height to the power 1.5 after multiplying height by 39.3700787.
		thermalResistance = (thermalCoefficient * Math.pow(height * 39.3700787D, 1.5D));
		// Outside the fitted range no values are given
		if (cmil > 400.D || cmil < 0.00501D)
		{
			resistance = 0.D;
			thermalResistance = 0.D;
		}
	}
}
