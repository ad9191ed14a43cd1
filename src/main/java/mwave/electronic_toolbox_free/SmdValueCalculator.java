/*
 * Decodes resistor marking codes into ohms, and encodes ohms back into 3-digit, 4-digit, EIA-96
 * and 2/5/10% codes. calculate fills value and eia96Value from code independently. The encoding
 * side keeps state between calls: from3Digit and from4Digit step through the series last loaded by
 * isSeriesValue (E24 until then), and the letter-code methods leave their answer in resultValue
 * and resultText. Values are built as decimal strings with an exponent before parsing.
 */
package mwave.electronic_toolbox_free;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * SMD resistor codes, both ways. 3-digit and 4-digit codes give two or three digits and a power
 * of ten ("472" = 4.7 kOhm, "1002" = 10 kOhm); R marks the decimal point ("4R7" = 4.7 Ohm) and M
 * marks it in milliohms ("4M7" = 4.7 mOhm). EIA-96 codes (1%) are two digits, the index of an E96
 * value, and a multiplier letter ("01C" = 10 kOhm). The 2/5/10% codes are a multiplier letter and
 * two digits: 01-24 the E24 values at 2%, 25-48 the E24 values at 5%, 49-60 the E12 values at 10%
 * ("B41" = 4.7 kOhm, 5%). Series codes: 0 = E3, 1 = E6, 2 = E12, 3 = E24, 4 = E48, 5 = E96,
 * 6 and up = E192.
 */
public class SmdValueCalculator {
	/** E24 values times ten and E192 values times a hundred (E96 is every second one). */
	private static final int[] E24 = ESeriesChecker.E24, E192 = ESeriesChecker.E192;
	/** Multiplier letters from 0.001 (Z) to 100000 (F); the first letter of each is the one written. */
	static final String[] LETTERS = {"Z", "YR", "XS", "A", "BH", "C", "D", "E", "F"};

	// code to value
	public String code = "";
	public double value, eia96Value, tolerancePercent;
	public boolean isEia96;

	// value to code
	public double inputValue, minValue, maxValue, value3Digit, value4Digit, resultValue;
	public String resultText = "", eia96Code = "", code4Digit = "", code3Digit = "";
	/** The series values of the last isSeriesValue call, which from3Digit and from4Digit step through. */
	private double[] series = seriesValues(3);

	/** Reads code into value (3-digit, 4-digit or R/M code) and eia96Value (EIA-96 or 2/5/10% code), -1 where there is none. */
	public void calculate() {
		value = -1;
		eia96Value = -1;
		tolerancePercent = 0;
		isEia96 = false;
		int n = code.length();
		if (code.matches("\\d{3,4}")) {
			// For example, "472" becomes 47E2 = 4700, and "1002" becomes 100E2 = 10000.
			value = Double.parseDouble(code.substring(0, n - 1) + "E" + code.charAt(n - 1));
		} else if (code.matches("\\d*[RM]\\d*") && n > 1) {
			value = Double.parseDouble(code.replace('R', '.').replace('M', '.') + (code.contains("M") ? "E-3" : ""));
		}
		// Here any multiplier letter is accepted, including the alternate ones. The EIA-96 number
		// is the three-digit value at E192[2(index-1)]. For example, "01C" gives 100E2 = 10000.
		if (code.matches("\\d\\d[A-Z]") && letterExponent(code.charAt(2), false) > -9) {
			int index = Integer.parseInt(code.substring(0, 2));
			if (index >= 1 && index <= 96) {
				eia96Value = Double.parseDouble(E192[2 * (index - 1)] + "E" + letterExponent(code.charAt(2), false));
				isEia96 = true;
				tolerancePercent = 1;
			}
		} else if (code.matches("[A-Z]\\d\\d") && letterExponent(code.charAt(0), true) > -9) {
			int index = Integer.parseInt(code.substring(1));
			int k = letterExponent(code.charAt(0), true) + 1;
			if (index >= 1 && index <= 24) {
				eia96Value = Double.parseDouble(E24[index - 1] + "E" + k);
				tolerancePercent = 2;
			} else if (index >= 25 && index <= 48) {
				eia96Value = Double.parseDouble(E24[index - 25] + "E" + k);
				tolerancePercent = 5;
			} else if (index >= 49 && index <= 60) {
				// E12 is every second E24 value, so 49 maps to 10, 50 to 12, and so on.
				eia96Value = Double.parseDouble(E24[2 * (index - 49)] + "E" + k);
				tolerancePercent = 10;
			}
		}
	}

	/**
	 * True if ohms is a value of the series. Sets minValue to the series value at or below ohms
	 * (0 if none) and maxValue to the one at or above it (the top of the series if none).
	 */
	public boolean isSeriesValue(double ohms, int tol) {
		// This replaces the stored series that from3Digit and from4Digit later step through.
		series = seriesValues(tol);
		minValue = 0;
		maxValue = series[series.length - 1];
		// The scan runs downwards, so the last assignment is the smallest value at or above ohms;
		// the loop below mirrors this for the largest value at or below.
		for (int i = series.length - 1; i >= 0; i--) {
			if (series[i] >= ohms * (1 - 1e-6)) maxValue = series[i];
		}
		for (double v : series) {
			if (v <= ohms * (1 + 1e-6)) minValue = v;
		}
		// The two bounds meet only when ohms is a member within 1e-6 relative. For example, 4700
		// in E12 gives min = max = 4700, while 5000 gives 4700 and 5600.
		return minValue == maxValue;
	}

	/** 3-digit code of ohms (dir 0), or of the next series value above (1) or below (-1) it that has one. */
	public void from3Digit(double ohms, int dir) {
		// When step finds nothing it returns -1, and encode turns -1 into an empty code.
		value3Digit = dir == 0 ? ohms : step(ohms, dir, 3);
		code3Digit = encode(value3Digit, 3);
	}

	/** 4-digit code of ohms (dir 0), or of the next series value above (1) or below (-1) it that has one. */
	public void from4Digit(double ohms, int dir) {
		value4Digit = dir == 0 ? ohms : step(ohms, dir, 4);
		code4Digit = encode(value4Digit, 4);
	}

	/** 2/5/10% code of the series value nearest to inputValue; tol is 2, 5 or 10 (%). */
	public void from2510(int tol) {
		letterCode(inputValue, tol, 0);
	}

	/** EIA-96 code of inputValue, "" unless it is an E96 value in the code's range. */
	public void fromEI96() {
		letterCode(inputValue, 1, 0);
		// letterCode returns the nearest EIA-96 value, and it counts only if it equals the input
		// within 1e-6 relative. An out-of-range input already leaves resultText empty.
		eia96Code = Math.abs(resultValue - inputValue) <= 1e-6 * inputValue ? resultText : "";
	}

	public void nextHigh(double ohms, int tol) {
		letterCode(ohms, tol, 1);
	}

	public void nextLow(double ohms, int tol) {
		letterCode(ohms, tol, -1);
	}

	public void nextHighEI96(double ohms) {
		letterCode(ohms, 1, 1);
	}

	public void nextLowEI96(double ohms) {
		letterCode(ohms, 1, -1);
	}

	/**
	 * Among the EIA-96 codes (tol 1) or the 2/5/10% codes (tol 2, 5, 10), finds the value nearest
	 * to ohms (dir 0, only inside the codes' range) or the next one above (1) or below (-1), into
	 * resultValue and resultText. Without one, resultText is "" and resultValue is ohms.
	 */
	private void letterCode(double ohms, int tol, int dir) {
		resultValue = 0;
		resultText = "";
		// EIA-96 uses 96 values a decade, every second E192 value. 10% uses 12, every second E24
		// value. 2% and 5% use all 24.
		int count = tol == 1 ? 96 : tol == 10 ? 12 : 24;
		// k runs over the letters Z to F in order and i ascends, so candidates are visited in
		// rising value.
		for (int k = -3; k <= 5; k++) {
			for (int i = 0; i < count; i++) {
				double v = tol == 1 ? Double.parseDouble(E192[2 * i] + "E" + k)
						: Double.parseDouble(E24[tol == 10 ? 2 * i : i] + "E" + (k + 1));
				// Upwards, the resultValue == 0 guard keeps the first value above; downwards, each
				// later hit overwrites the last. For the nearest value, distance is measured as a
				// log ratio. For example, 5000 in E12 gives |ln 0.94| = 0.062 against |ln 1.12| =
				// 0.113, so 4700 ("B57") is chosen.
				boolean take = dir > 0 ? v > ohms * (1 + 1e-6) && resultValue == 0
						: dir < 0 ? v < ohms * (1 - 1e-6)
						: resultValue == 0 || Math.abs(Math.log(v / ohms)) < Math.abs(Math.log(resultValue / ohms));
				if (take) {
					resultValue = v;
					String letter = LETTERS[k + 3].substring(0, 1);
					// The code number is offset by 24 for 5% and 48 for 10%, matching the ranges
					// calculate decodes.
					String number = String.format("%02d", i + 1 + (tol == 5 ? 24 : tol == 10 ? 48 : 0));
					resultText = tol == 1 ? number + letter : letter + number;
				}
			}
		}
		// the nearest value counts only for ohms within the codes' range
		double top = tol == 1 ? 9.76e7 : tol == 10 ? 8.2e7 : 9.1e7;
		// resultValue == 0 means nothing was found in the asked direction. The && binds tighter,
		// so the range check applies only to the nearest search.
		if (resultValue == 0 || dir == 0 && !(ohms >= 0.1 * (1 - 1e-6) && ohms <= top * (1 + 1e-6))) {
			resultValue = ohms;
			resultText = "";
		}
	}

	/** The first (dir 1) or last (dir -1) value of the series above or below ohms with a code of this length, -1 if none. */
	private double step(double ohms, int dir, int length) {
		double found = -1;
		for (double v : series) {
			// Values that cannot be written with this many characters are skipped, so the result
			// always has a code.
			if (encode(v, length).isEmpty()) continue;
			if (dir > 0 && v > ohms * (1 + 1e-6)) return v;
			if (dir < 0 && v < ohms * (1 - 1e-6)) found = v;
		}
		return found;
	}

	/** The 3- or 4-character code of ohms, "" if it has none. */
	static String encode(double ohms, int length) {
		if (ohms == 0) return length == 3 ? "000" : "0000";
		// Negative values and NaN have no code.
		if (!(ohms > 0)) return "";
		int digits = length - 1;
		// The exact binary expansion of the double is cut to 9 significant digits, so that 4.7 is
		// read as 4.7 and not as a long tail of digits.
		BigDecimal v = new BigDecimal(ohms).round(new MathContext(9)).stripTrailingZeros();
		// This is the power of ten of the leading digit. For example, 4700 is stored as 47 with
		// scale -2, giving 2 + 2 - 1 = 3.
		int decade = v.precision() - v.scale() - 1;
		// Values with at least as many integer digits as the code has digits take a multiplier
		// digit. For example, a 3-digit code gives 4700 as 47 and k = 2, so "472".
		if (decade >= digits - 1) {
			int k = decade - digits + 1;
			BigDecimal m = v.movePointLeft(k);
			// A nonzero scale means more significant digits than fit, as with 4750 in 3 digits. A
			// k above 9 needs more than one multiplier digit. Both give "".
			return k > 9 || m.scale() > 0 ? "" : m.toBigInteger().toString() + k;
		}
		// Smaller values use R as the decimal point. For example, 4.7 in 3 digits becomes "47" and
		// then "4R7", and 0.47 becomes "R47".
		int intDigits = Math.max(decade + 1, 0);
		BigDecimal m = v.movePointRight(digits - intDigits);
		if (m.scale() > 0) return "";
		// Leading zeros are padded in, so 0.05 becomes "05" and then "R05". A value like 0.047
		// does not fit and returns "" above.
		String s = String.format("%0" + digits + "d", m.longValue());
		return s.substring(0, intDigits) + "R" + s.substring(intDigits);
	}

	/** Power of ten of a multiplier letter, -99 if it is none (the 2/5/10% codes take only the first letters). */
	static int letterExponent(char c, boolean firstOnly) {
		for (int i = 0; i < LETTERS.length; i++) {
			int at = LETTERS[i].indexOf(c);
			// Index 0 is the written letter, while alternates such as R in "YR" count only when
			// firstOnly is false. The result runs from -3 for Z up to 5 for F.
			if (at == 0 || (at > 0 && !firstOnly)) return i - 3;
		}
		return -99;
	}

	/** All values of a series from 0.1 mOhm to below 1 TOhm, ascending. */
	static double[] seriesValues(int tol) {
		int count = ESeriesChecker.perDecade(tol);
		// Index -4·count is 10^-4 ohm, and sixteen decades end just below 10^12.
		double[] values = new double[16 * count];
		for (int i = 0; i < values.length; i++) {
			values[i] = ESeriesChecker.seriesValue(tol, i - 4 * count);
		}
		return values;
	}
}
