package mwave.electronic_toolbox_free;

public class StageSolver {

	private double total;

	public double resultC;
	public double resultD;
	public double resultF;
	public double stageG, stageH, stageI, stageJ, stageK;
	
	public double target;
	public double offset;
	public double ratio;
	
	// If we know the stages, target and offset, we get the ratio
	void solveRatio()
	{
		// Example: five stages of 1 give total 5; target 10 and offset 0 give ratio 2, resultD 8,
		// resultF 6, resultC 2.
		total = stageK + stageI + stageH + stageG + stageJ;
		// A zero total gives an infinite or NaN ratio, not an exception.
		ratio = (target - offset) / total;
		resultD = target - ratio * stageG;
		resultF = target - ratio * (stageG + stageI);
		resultC = target - ratio * (stageG + stageI + stageH + stageJ);
	}
	
	// If we know the target, offset and ratio, we get the total and stageK
	void solveFromOffset()
	{
		// ratio must be nonzero; stageK takes whatever the other four stages leave of the total.
		total = (target - offset) / ratio;
		stageK = total - (stageI + stageH + stageG + stageJ);
		resultD = target - ratio * stageG;
		resultF = target - ratio * (stageG + stageI);
		resultC = target - ratio * (stageG + stageI + stageH + stageJ);
	}

	// If we know the stages, offset and ratio, we get the target
	void solveFromTarget()
	{
		total = stageK + stageI + stageH + stageG + stageJ;
		target = offset + total * ratio;							
		resultD = target - ratio * stageG;
		resultF = target - ratio * (stageG + stageI);  
		resultC = target - ratio * (stageG + stageI + stageH + stageJ);
	}
}
