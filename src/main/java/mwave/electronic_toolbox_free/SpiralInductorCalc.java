package mwave.electronic_toolbox_free;

public class SpiralInductorCalc
{

	public double traceWidth;
	public double traceHeight;
	public double turnSpacing;
	public double innerSize;
	public double outerSize;
	public double inductance;
	public double wireLength;
	public double turns;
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
	void computeLogInductance()
	{
		inductance = (relativePermeability * permeability * traceHeight * traceHeight * turnSpacing *
			Math.log(outerSize / innerSize) / (2D * pi));
		computeWireLength();
	}

	void computeSimpleInductance()
	{
		double d = turnSpacing / 2D;
		inductance = (relativePermeability * permeability * traceHeight * traceHeight * d * d /
			outerSize);
		computeTurns();
	}

	void computeWireLength()
	{
		wireLength = (traceHeight * (2D * (turnSpacing + traceWidth) + 2D *
			((outerSize - innerSize) / 2D + traceWidth)));
		double d2 = traceWidth / 2D;
		// asin needs its argument at most 1. That holds only when innerSize is at least 2 ×
		// traceWidth, otherwise turns is NaN.
		turns = Math.floor(pi / Math.asin(d2 / (innerSize / 2D - d2)));
	}

	void computeTurns()
	{
		wireLength = (traceHeight * (pi * (turnSpacing + traceWidth)));
		double d1 = traceWidth / 2D;
		turns = Math.floor(pi / Math.asin(d1 / ((outerSize - turnSpacing) / 2D - d1)));
	}

	/**
	 * Inverse of computeLogInductance, so both must keep the same formula.
	 */
	void solveHeightFromInductance()
	{
		traceHeight = Math.sqrt(2D * pi * inductance / (relativePermeability * permeability *
			turnSpacing * Math.log(outerSize / innerSize)));
		computeWireLength();
	}

	/**
	 * Inverse of computeSimpleInductance, so both must keep the same formula.
	 */
	void solveHeightFromArea()
	{
		double d1 = turnSpacing / 2D;
		traceHeight = Math.sqrt(inductance * outerSize / (relativePermeability * permeability *
			d1 * d1));
		computeTurns();
	}
}
