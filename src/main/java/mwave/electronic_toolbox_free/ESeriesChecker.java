/*
 * Maps between values and their places in a preferred-number series. Every series value over all
 * decades gets a long index n. seriesValue turns an index into a value, and floorIndex finds the
 * index at or just below a value. roundToSeries, findNeighbours, findLower and isStandardValue
 * build on these two and leave their answers in public fields, to be read right after the call.
 * computeBands separately splits value into colour-band digits.
 */
package mwave.electronic_toolbox_free;

/**
 * The E3 to E192 preferred number series (IEC 60063) and the colour-band digits of a value.
 * A series code is an index into {E3, E6, E12, E24, E48, E96, E192}; codes above 6 are E192 too,
 * so a tolerance code (0 = 50% ... 9 = 0.05%) can be passed as it is. Results are left in the
 * public fields, in the unit of the value passed in, over all decades.
 */
public class ESeriesChecker {

	/** E24 mantissas times ten; E12, E6 and E3 are every 2nd, 4th and 8th of them. */
	static final int[] E24 = { 10, 11, 12, 13, 15, 16, 18, 20, 22, 24, 27, 30, 33, 36, 39, 43,
			47, 51, 56, 62, 68, 75, 82, 91 };
	/** E192 mantissas times a hundred; E96 and E48 are every 2nd and 4th of them. */
	static final int[] E192 = { 100, 101, 102, 104, 105, 106, 107, 109, 110, 111, 113, 114, 115,
			117, 118, 120, 121, 123, 124, 126, 127, 129, 130, 132, 133, 135, 137, 138, 140, 142, 143, 145,
			147, 149, 150, 152, 154, 156, 158, 160, 162, 164, 165, 167, 169, 172, 174, 176, 178, 180, 182,
			184, 187, 189, 191, 193, 196, 198, 200, 203, 205, 208, 210, 213, 215, 218, 221, 223, 226, 229,
			232, 234, 237, 240, 243, 246, 249, 252, 255, 258, 261, 264, 267, 271, 274, 277, 280, 284, 287,
			291, 294, 298, 301, 305, 309, 312, 316, 320, 324, 328, 332, 336, 340, 344, 348, 352, 357, 361,
			365, 370, 374, 379, 383, 388, 392, 397, 402, 407, 412, 417, 422, 427, 432, 437, 442, 448, 453,
			459, 464, 470, 475, 481, 487, 493, 499, 505, 511, 517, 523, 530, 536, 542, 549, 556, 562, 569,
			576, 583, 590, 597, 604, 612, 619, 626, 634, 642, 649, 657, 665, 673, 681, 690, 698, 706, 715,
			723, 732, 741, 750, 759, 768, 777, 787, 796, 806, 816, 825, 835, 845, 856, 866, 876, 887, 898,
			909, 920, 931, 942, 953, 965, 976, 988 };
	/** Relative margin within which two values count as equal. */
	private static final double MARGIN = 1e-6;

	/** Result of roundToSeries: the series value nearest to the value, 0 for a value of 0 or less. */
	public double roundedValue;
	/** Result of findNeighbours (strictly below) or findLower (at or below the value). */
	public double lowerValue;
	/** Result of findNeighbours: the next series value strictly above the value. */
	public double upperValue;
	/** First and last value of a sweep through a series: 1 ohm to 10 Mohm. */
	public double lowerBoundary = 1.0, upperBoundary = 1.0e7;

	/** Input of computeBands: the value, and the tolerance code (above 3: three digit bands). */
	public double value;
	public int toleranceCode;
	/**
	 * Output of computeBands. [1], [2] (and [3] with three digits) are the digits. [4] is k for two
	 * digits (value = d1d2 x 10^k) and k + 2 for three (value = d1d2d3 x 10^k). It may fall outside
	 * 0..9; the callers check.
	 */
	public int[] bandIndices = new int[6];

	/** Number of values per decade of a series (codes above 6 are E192). */
	static int perDecade(int series) {
		// Codes 0 to 3 give 3, 6, 12 and 24 values per decade (3 shifted left by the code). Codes
		// 4, 5, and 6 or more give 48, 96 and 192.
		return series < 4 ? 3 << series : 48 << (Math.min(series, 6) - 4);
	}

	/** The n-th value of a series counted from 1 (n = 0), over all decades. */
	static double seriesValue(int series, long n) {
		int count = perDecade(series);
		int[] table = series < 4 ? E24 : E192;
		// The table holds mantissas times 10 (E24) or times 100 (E192), so the decade is lowered
		// by 1 or 2 and index 0 is 1.0. For example, E12 with n = 13 gives decade 0 and E24[1·2] =
		// 12, so 12; n = -1 gives decade -2 and E24[22] = 82, so 0.82.
		int decade = (int) Math.floorDiv(n, count) - (series < 4 ? 1 : 2);
		double mantissa = table[(int) Math.floorMod(n, count) * (table.length / count)];
		// Dividing by an exact power of ten keeps results like 82 / 100 as close to 0.82 as a
		// double allows. Multiplying by the inexact 0.01 may not.
		return decade >= 0 ? mantissa * Math.pow(10, decade) : mantissa / Math.pow(10, -decade);
	}

	/** Index (as in seriesValue) of the largest series value not above x, with the margin. */
	private static long floorIndex(double x, int series) {
		int count = perDecade(series);
		// Zero and negative inputs are clamped so that log10 does not return -infinity or NaN.
		x = Math.max(x, 1e-12);
		// The search starts at the first index of the next decade, which is always above x, and
		// steps down. For example, x = 4.7 in E12 starts at n = 12 (10) and stops at n = 8 (4.7).
		// The margin lets 4.6999999 still land on 4.7.
		long n = ((long) Math.floor(Math.log10(x)) + 1) * count;
		while (seriesValue(series, n) > x * (1 + MARGIN))
			n--;
		return n;
	}

	/** Sets roundedValue to the series value nearest to value; an infinite one (an open leg) stays. */
	public void roundToSeries(double value, int series) {
		if (value <= 0 || Double.isInfinite(value)) {
			roundedValue = Math.max(value, 0);
			return;
		}
		long n = floorIndex(value, series);
		double below = seriesValue(series, n), above = seriesValue(series, n + 1);
		// Distances are linear, and a tie goes to the lower value. For example, 5.0 in E12 lies
		// between 4.7 and 5.6, differs by 0.3 and 0.6, and rounds to 4.7.
		roundedValue = value - below <= above - value ? below : above;
	}

	/** Sets lowerValue and upperValue to the series values next below and next above value. */
	public void findNeighbours(double value, int series) {
		long n = floorIndex(value, series);
		upperValue = seriesValue(series, n + 1);
		double at = seriesValue(series, n);
		// If the floor value equals value within the margin, the lower neighbour is taken one
		// index further down. That keeps both neighbours strictly apart from value, so 4.7 in E12
		// gives 3.9 and 5.6.
		lowerValue = at < value * (1 - MARGIN) ? at : seriesValue(series, n - 1);
	}

	/** Sets lowerValue to the largest series value at or below value. */
	public void findLower(double value, int series) {
		lowerValue = seriesValue(series, floorIndex(value, series));
	}

	/** True if value, in any decade, is a member of the series; also runs findNeighbours. */
	public boolean isStandardValue(double value, int series) {
		if (value <= 0)
			return false;
		// findLower must run before findNeighbours, because findNeighbours overwrites lowerValue
		// with a value strictly below.
		findLower(value, series);
		boolean member = Math.abs(lowerValue - value) <= value * MARGIN;
		findNeighbours(value, series);
		return member;
	}

	/** Splits value into two (toleranceCode up to 3) or three digits and a multiplier; see bandIndices. */
	public void computeBands() {
		int digits = toleranceCode > 3 ? 3 : 2;
		// The exponent is chosen so the significand has exactly the given number of digits. For
		// example, 4700 with two digits gives exponent 2 and significand 47.
		int exponent = (int) (Math.floor(Math.log10(value)) - digits + 1);
		long significand = Math.round(value / Math.pow(10, exponent));
		// Rounding can carry into an extra digit. For example, 9.96 with two digits gives 99.6,
		// which rounds to 100; that becomes 10 with the exponent raised to 0.
		if (significand >= Math.pow(10, digits)) {
			significand /= 10;
			exponent++;
		}
		// Digits are taken from the last one backwards, so band [1] ends up holding the leading
		// digit.
		for (int i = digits; i >= 1; i--, significand /= 10)
			bandIndices[i] = (int) (significand % 10);
		bandIndices[4] = digits == 3 ? exponent + 2 : exponent;
	}
}
