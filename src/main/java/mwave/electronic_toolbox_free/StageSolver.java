package mwave.electronic_toolbox_free;

public class StageSolver {

	private double total;

	public double heatsinkTemp;
	public double caseTemp;
	public double padTemp;
	public double junctionCaseResistance, padHeatsinkResistance, casePadResistance, insulatorResistance, heatsinkAmbientResistance;
	
	public double junctionTemp;
	public double ambientTemp;
	public double power;
	
	// If we know the stages, junctionTemp and ambientTemp, we get the power
	void solvePower()
	{
		// Example: five stages of 1 give total 5; junctionTemp 10 and ambientTemp 0 give power 2, caseTemp 8,
		// padTemp 6, heatsinkTemp 2.
		total = heatsinkAmbientResistance + casePadResistance + padHeatsinkResistance + junctionCaseResistance + insulatorResistance;
		// A zero total gives an infinite or NaN power, not an exception.
		power = (junctionTemp - ambientTemp) / total;
		caseTemp = junctionTemp - power * junctionCaseResistance;
		padTemp = junctionTemp - power * (junctionCaseResistance + casePadResistance);
		heatsinkTemp = junctionTemp - power * (junctionCaseResistance + casePadResistance + padHeatsinkResistance + insulatorResistance);
	}
	
	// If we know the junctionTemp, ambientTemp and power, we get the total and heatsinkAmbientResistance
	void solveHeatsinkResistance()
	{
		// power must be nonzero; heatsinkAmbientResistance takes whatever the other four stages leave of the total.
		total = (junctionTemp - ambientTemp) / power;
		heatsinkAmbientResistance = total - (casePadResistance + padHeatsinkResistance + junctionCaseResistance + insulatorResistance);
		caseTemp = junctionTemp - power * junctionCaseResistance;
		padTemp = junctionTemp - power * (junctionCaseResistance + casePadResistance);
		heatsinkTemp = junctionTemp - power * (junctionCaseResistance + casePadResistance + padHeatsinkResistance + insulatorResistance);
	}

	// If we know the stages, ambientTemp and power, we get the junctionTemp
	void solveJunctionTemp()
	{
		total = heatsinkAmbientResistance + casePadResistance + padHeatsinkResistance + junctionCaseResistance + insulatorResistance;
		junctionTemp = ambientTemp + total * power;							
		caseTemp = junctionTemp - power * junctionCaseResistance;
		padTemp = junctionTemp - power * (junctionCaseResistance + casePadResistance);  
		heatsinkTemp = junctionTemp - power * (junctionCaseResistance + casePadResistance + padHeatsinkResistance + insulatorResistance);
	}
}
