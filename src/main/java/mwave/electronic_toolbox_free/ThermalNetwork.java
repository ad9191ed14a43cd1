package mwave.electronic_toolbox_free;

/**
 * Holds the LO frequency (A) and RF frequency (B) with their orders, and derives the mixing
 * products for LO orders shifted by 0 to 4 (spur1 to 5) and RF orders shifted by 0 or 1 (n1, n2).
 */
public class ThermalNetwork {

	public double loFrequency;
	public double rfFrequency;
	public int loOrder;
	public int rfOrder;
	public double ifFrequency;
	public double spur1n1;
	public double spur2n1;
	public double spur3n1;
	public double spur4n1;
	public double spur5n1;
	public double spur1n2;
	public double spur2n2;
	public double spur3n2;
	public double spur4n2;
	public double spur5n2;
	
	/**
	 * spur(k+1)n1 = |(loOrder - k)·A + rfOrder·B| and spur(k+1)n2 uses rfOrder + 1. For example, with
	 * A=10, B=3, loOrder=2 and rfOrder=1, spur2n1 = |10 + 3| = 13 and spur2n2 = |10 + 6| = 16.
	 */
	void computeDifference() {
		ifFrequency =  Math.abs((loFrequency - rfFrequency));
		spur1n1 = Math.abs((loOrder * loFrequency) + ((rfOrder + 0) * rfFrequency));
		spur2n1 = Math.abs(((loOrder - 1) * loFrequency) + ((rfOrder + 0) * rfFrequency));
		spur3n1 = Math.abs(((loOrder - 2) * loFrequency) + ((rfOrder + 0) * rfFrequency));
		spur4n1 = Math.abs(((loOrder - 3) * loFrequency) + ((rfOrder + 0) * rfFrequency));
		spur4n1 = Math.abs(((loOrder - 3) * loFrequency) + ((rfOrder + 0) * rfFrequency));
		spur5n1 = Math.abs(((loOrder - 4) * loFrequency) + ((rfOrder + 0) * rfFrequency));
		spur1n2 = Math.abs((loOrder * loFrequency) + (((rfOrder + 1) * rfFrequency)));
		spur2n2 = Math.abs(((loOrder - 1) * loFrequency) + (((rfOrder + 1) * rfFrequency)));
		spur3n2 = Math.abs(((loOrder - 2) * loFrequency) + (((rfOrder + 1) * rfFrequency)));
		spur4n2 = Math.abs(((loOrder - 3) * loFrequency) + (((rfOrder + 1) * rfFrequency)));
		spur5n2 = Math.abs(((loOrder - 4) * loFrequency) + (((rfOrder + 1) * rfFrequency)));
		
		return;
	}
	
	/**
	 * Same layout, but k copies of A are added. With A=10, B=3, loOrder=2 and rfOrder=1, spur3n1
	 * = 40 + 3 = 43 and spur1n2 = 20 + 6 = 26.
	 */
	void computeSum() {
		ifFrequency =  loFrequency + rfFrequency;
		spur1n1 = (loOrder * loFrequency) + ((rfOrder + 0) * rfFrequency);
		spur2n1 = ((loOrder + 1) * loFrequency) + ((rfOrder + 0) * rfFrequency);
		spur3n1 = ((loOrder + 2) * loFrequency) + ((rfOrder + 0) * rfFrequency);
		spur4n1 = ((loOrder + 3) * loFrequency) + ((rfOrder + 0) * rfFrequency);
		spur4n1 = ((loOrder + 3) * loFrequency) + ((rfOrder + 0) * rfFrequency);
		spur5n1 = ((loOrder + 4) * loFrequency) + ((rfOrder + 0) * rfFrequency);
		spur1n2 = (loOrder * loFrequency) + (((rfOrder + 1) * rfFrequency));
		spur2n2 = ((loOrder + 1) * loFrequency) + (((rfOrder + 1) * rfFrequency));
		spur3n2 = ((loOrder + 2) * loFrequency) + (((rfOrder + 1) * rfFrequency));
		spur4n2 = ((loOrder + 3) * loFrequency) + (((rfOrder + 1) * rfFrequency));
		spur5n2 = ((loOrder + 4) * loFrequency) + (((rfOrder + 1) * rfFrequency));

		return;
	}
}
