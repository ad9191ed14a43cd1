package mwave.electronic_toolbox_free;

/**
 * Holds the LO frequency (A) and RF frequency (B) with their orders, and derives the mixing
 * products for LO orders shifted by 0 to 4 (A) and RF orders shifted by 0 or 1 (B).
 */
public class ThermalNetwork {

	public double loFrequency;
	public double rfFrequency;
	public int loOrder;
	public int rfOrder;
	public double ifFrequency;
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
	 * combinedAk = |(loOrder - k)·A + rfOrder·B| and combinedBk uses rfOrder + 1. For example, with
	 * A=10, B=3, loOrder=2 and rfOrder=1, combinedA1 = |10 + 3| = 13 and combinedB1 = |10 + 6| = 16.
	 */
	void computeDifference() {
		ifFrequency =  Math.abs((loFrequency - rfFrequency));
		combinedA0 = Math.abs((loOrder * loFrequency) + ((rfOrder + 0) * rfFrequency));
		combinedA1 = Math.abs(((loOrder - 1) * loFrequency) + ((rfOrder + 0) * rfFrequency));
		combinedA2 = Math.abs(((loOrder - 2) * loFrequency) + ((rfOrder + 0) * rfFrequency));
		combinedA3 = Math.abs(((loOrder - 3) * loFrequency) + ((rfOrder + 0) * rfFrequency));
		combinedA3 = Math.abs(((loOrder - 3) * loFrequency) + ((rfOrder + 0) * rfFrequency));
		combinedA4 = Math.abs(((loOrder - 4) * loFrequency) + ((rfOrder + 0) * rfFrequency));
		combinedB0 = Math.abs((loOrder * loFrequency) + (((rfOrder + 1) * rfFrequency)));
		combinedB1 = Math.abs(((loOrder - 1) * loFrequency) + (((rfOrder + 1) * rfFrequency)));
		combinedB2 = Math.abs(((loOrder - 2) * loFrequency) + (((rfOrder + 1) * rfFrequency)));
		combinedB3 = Math.abs(((loOrder - 3) * loFrequency) + (((rfOrder + 1) * rfFrequency)));
		combinedB4 = Math.abs(((loOrder - 4) * loFrequency) + (((rfOrder + 1) * rfFrequency)));
		
		return;
	}
	
	/**
	 * Same layout, but k copies of A are added. With A=10, B=3, loOrder=2 and rfOrder=1, combinedA2
	 * = 40 + 3 = 43 and combinedB0 = 20 + 6 = 26.
	 */
	void computeSum() {
		ifFrequency =  loFrequency + rfFrequency;
		combinedA0 = (loOrder * loFrequency) + ((rfOrder + 0) * rfFrequency);
		combinedA1 = ((loOrder + 1) * loFrequency) + ((rfOrder + 0) * rfFrequency);
		combinedA2 = ((loOrder + 2) * loFrequency) + ((rfOrder + 0) * rfFrequency);
		combinedA3 = ((loOrder + 3) * loFrequency) + ((rfOrder + 0) * rfFrequency);
		combinedA3 = ((loOrder + 3) * loFrequency) + ((rfOrder + 0) * rfFrequency);
		combinedA4 = ((loOrder + 4) * loFrequency) + ((rfOrder + 0) * rfFrequency);
		combinedB0 = (loOrder * loFrequency) + (((rfOrder + 1) * rfFrequency));
		combinedB1 = ((loOrder + 1) * loFrequency) + (((rfOrder + 1) * rfFrequency));
		combinedB2 = ((loOrder + 2) * loFrequency) + (((rfOrder + 1) * rfFrequency));
		combinedB3 = ((loOrder + 3) * loFrequency) + (((rfOrder + 1) * rfFrequency));
		combinedB4 = ((loOrder + 4) * loFrequency) + (((rfOrder + 1) * rfFrequency));

		return;
	}
}
