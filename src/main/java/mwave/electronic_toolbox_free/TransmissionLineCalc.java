package mwave.electronic_toolbox_free;

public class TransmissionLineCalc
{

	public double width;
	public double height;
	public double radius;
	public double diameter;
	public double segment;
	public double angleDegrees;
	public double ratio;
	private double pi = 3.1415926535897932384626D;

	public TransmissionLineCalc() {}

	/**
	 * Reads diameter, radius and height, then writes width, segment, angleDegrees and ratio.
	 * Diameter below radius makes the square root NaN.
	 */
	void solveFromDiameter()
	{
		width = Math.sqrt(diameter * diameter - radius * radius) / (2D * pi * height);
		segment = 2D * pi * height * width;
		// atan keeps the angle between -90 and 90 degrees. A zero radius with a positive segment
		// gives 90.
		angleDegrees = Math.atan(segment / radius) * 180D / pi;
		ratio = segment / radius;
	}

	void solveFromWidth()
	{
		height = Math.sqrt(diameter * diameter - radius * radius) / (2D * pi * width);
		segment = 2D * pi * height * width;
		angleDegrees = Math.atan(segment / radius) * 180D / pi;
		ratio = segment / radius;
	}

	void solveFromRadius()
	{
		segment = 2D * pi * height * width;
		diameter = Math.sqrt(radius * radius + Math.pow(segment, 2.0D));
		angleDegrees = Math.atan(segment / radius) * 180D / pi;
		ratio = segment / radius;
	}

	void solveFromSegment()
	{
		segment = 2D * pi * height * width;
		// A zero ratio makes radius infinite, so the angle becomes 0 and the diameter infinite.
		radius = ratio != 0D ? segment / ratio : (1.0D / 0.0D);
		angleDegrees = Math.atan(segment / radius) * 180D / pi;
		diameter = Math.sqrt(radius * radius + Math.pow(segment, 2.0D));
	}

	void solveFromRatio()
	{
		height = segment / (2D * pi * width);
		angleDegrees = Math.atan(segment / radius) * 180D / pi;
		diameter = Math.sqrt(radius * radius + Math.pow(segment, 2.0D));
		ratio = segment / radius;
	}

	void solveFromAngle()
	{
		segment = 2D * pi * height * width;
		// An angle of 0 makes tan zero, so a positive segment gives an infinite radius.
		radius = segment / Math.tan(pi * angleDegrees / 180D);
		diameter = Math.sqrt(radius * radius + Math.pow(segment, 2.0D));
		ratio = segment / radius;
	}
}
