package mwave.electronic_toolbox_free;

public class StageSolver {

	private double total;

	public double resultC;
	public double resultD;
	public double resultF;
	public double stageG, stageH, stageI, stageJ, stageK;
	
	public double junctionTemp;
	public double ambientTemp;
	public double power;
	
	// If we know the stages, junctionTemp and ambientTemp, we get the power
	void solvePower()
	{
		// Example: five stages of 1 give total 5; junctionTemp 10 and ambientTemp 0 give power 2, resultD 8,
		// resultF 6, resultC 2.
		total = stageK + stageI + stageH + stageG + stageJ;
		// A zero total gives an infinite or NaN power, not an exception.
		power = (junctionTemp - ambientTemp) / total;
		resultD = junctionTemp - power * stageG;
		resultF = junctionTemp - power * (stageG + stageI);
		resultC = junctionTemp - power * (stageG + stageI + stageH + stageJ);
	}
	
	// If we know the junctionTemp, ambientTemp and power, we get the total and stageK
	void solveHeatsinkResistance()
	{
		// power must be nonzero; stageK takes whatever the other four stages leave of the total.
		total = (junctionTemp - ambientTemp) / power;
		stageK = total - (stageI + stageH + stageG + stageJ);
		resultD = junctionTemp - power * stageG;
		resultF = junctionTemp - power * (stageG + stageI);
		resultC = junctionTemp - power * (stageG + stageI + stageH + stageJ);
	}

	// If we know the stages, ambientTemp and power, we get the junctionTemp
	void solveJunctionTemp()
	{
		total = stageK + stageI + stageH + stageG + stageJ;
		junctionTemp = ambientTemp + total * power;							
		resultD = junctionTemp - power * stageG;
		resultF = junctionTemp - power * (stageG + stageI);  
		resultC = junctionTemp - power * (stageG + stageI + stageH + stageJ);
	}
}
