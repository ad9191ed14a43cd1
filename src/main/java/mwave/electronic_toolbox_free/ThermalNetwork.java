package mwave.electronic_toolbox_free;

/**
 * Holds two resistances and their counts, and derives combined values for counts shifted by 0 to 4
 * (A) and by 0 or 1 (B).
 */
public class ThermalNetwork {

	public double resistanceA;
	public double resistanceB;
	public int countA;
	public int countB;
	public double combined;
	public double combinedA0;
	public double combinedA1;
	public double combinedA2;
	public double combinedA3;
	public double combinedA4;
	public double combinedB0;
	public double combinedB1;
	public double combinedB2;
	public double combinedB3;
	public double combinedB4;
	
	/**
	 * combinedAk = |(countA - k)·A + countB·B| and combinedBk uses countB + 1. For example, with
	 * A=10, B=3, countA=2 and countB=1, combinedA1 = |10 + 3| = 13 and combinedB1 = |10 + 6| = 16.
	 */
	void computeDifference() {
		combined =  Math.abs((resistanceA - resistanceB));
		combinedA0 = Math.abs((countA * resistanceA) + ((countB + 0) * resistanceB));
		combinedA1 = Math.abs(((countA - 1) * resistanceA) + ((countB + 0) * resistanceB));
		combinedA2 = Math.abs(((countA - 2) * resistanceA) + ((countB + 0) * resistanceB));
		combinedA3 = Math.abs(((countA - 3) * resistanceA) + ((countB + 0) * resistanceB));
		combinedA3 = Math.abs(((countA - 3) * resistanceA) + ((countB + 0) * resistanceB));
		combinedA4 = Math.abs(((countA - 4) * resistanceA) + ((countB + 0) * resistanceB));
		combinedB0 = Math.abs((countA * resistanceA) + (((countB + 1) * resistanceB)));
		combinedB1 = Math.abs(((countA - 1) * resistanceA) + (((countB + 1) * resistanceB)));
		combinedB2 = Math.abs(((countA - 2) * resistanceA) + (((countB + 1) * resistanceB)));
		combinedB3 = Math.abs(((countA - 3) * resistanceA) + (((countB + 1) * resistanceB)));
		combinedB4 = Math.abs(((countA - 4) * resistanceA) + (((countB + 1) * resistanceB)));
		
		return;
	}
	
	/**
	 * Same layout, but k copies of A are added. With A=10, B=3, countA=2 and countB=1, combinedA2
	 * = 40 + 3 = 43 and combinedB0 = 20 + 6 = 26.
	 */
	void computeSum() {
		combined =  resistanceA + resistanceB;
		combinedA0 = (countA * resistanceA) + ((countB + 0) * resistanceB);
		combinedA1 = ((countA + 1) * resistanceA) + ((countB + 0) * resistanceB);
		combinedA2 = ((countA + 2) * resistanceA) + ((countB + 0) * resistanceB);
		combinedA3 = ((countA + 3) * resistanceA) + ((countB + 0) * resistanceB);
		combinedA3 = ((countA + 3) * resistanceA) + ((countB + 0) * resistanceB);
		combinedA4 = ((countA + 4) * resistanceA) + ((countB + 0) * resistanceB);
		combinedB0 = (countA * resistanceA) + (((countB + 1) * resistanceB));
		combinedB1 = ((countA + 1) * resistanceA) + (((countB + 1) * resistanceB));
		combinedB2 = ((countA + 2) * resistanceA) + (((countB + 1) * resistanceB));
		combinedB3 = ((countA + 3) * resistanceA) + (((countB + 1) * resistanceB));
		combinedB4 = ((countA + 4) * resistanceA) + (((countB + 1) * resistanceB));

		return;
	}
}
