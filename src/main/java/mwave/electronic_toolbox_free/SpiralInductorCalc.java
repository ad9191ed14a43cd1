package mwave.electronic_toolbox_free;

public class SpiralInductorCalc
{

	public double wireDiameter;
	public double turnCount;
	public double coreHeight;
	public double innerSize;
	public double outerSize;
	public double inductance;
	public double wireLength;
	public double maxTurns;
	public double relativePermeability;
	private double pi = 3.1415926535897932384626D;
	/**
	 * 4π×10⁻⁷, the vacuum permeability, scaled by relativePermeability in every formula.
	 */
	private double permeability = 4D * pi * 1.E-07D;

	public SpiralInductorCalc() {}

	/**
	 * outerSize must exceed innerSize, both positive, for a positive log. Equal sizes give zero
	 * inductance.
	 */
	void calculateInductanceRectangular()
	{
		inductance = (relativePermeability * permeability * turnCount * turnCount * coreHeight *
			Math.log(outerSize / innerSize) / (2D * pi));
		computeWireLength();
	}

	void calculateInductanceRound()
	{
		double d = coreHeight / 2D;
		inductance = (relativePermeability * permeability * turnCount * turnCount * d * d /
			outerSize);
		computeTurns();
	}

	void computeWireLength()
	{
		wireLength = (turnCount * (2D * (coreHeight + wireDiameter) + 2D *
			((outerSize - innerSize) / 2D + wireDiameter)));
		double d2 = wireDiameter / 2D;
		// asin needs its argument at most 1. That holds only when innerSize is at least 2 ×
		// wireDiameter, otherwise maxTurns is NaN.
		maxTurns = Math.floor(pi / Math.asin(d2 / (innerSize / 2D - d2)));
	}

	void computeTurns()
	{
		wireLength = (turnCount * (pi * (coreHeight + wireDiameter)));
		double d1 = wireDiameter / 2D;
		maxTurns = Math.floor(pi / Math.asin(d1 / ((outerSize - coreHeight) / 2D - d1)));
	}

	/**
	 * Inverse of calculateInductanceRectangular, so both must keep the same formula.
	 */
	void calculateTurnsRectangular()
	{
		turnCount = Math.sqrt(2D * pi * inductance / (relativePermeability * permeability *
			coreHeight * Math.log(outerSize / innerSize)));
		computeWireLength();
	}

	/**
	 * Inverse of calculateInductanceRound, so both must keep the same formula.
	 */
	void calculateTurnsRound()
	{
		double d1 = coreHeight / 2D;
		turnCount = Math.sqrt(inductance * outerSize / (relativePermeability * permeability *
			d1 * d1));
		computeTurns();
	}
}
