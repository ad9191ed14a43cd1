/*
 * Decodes a capacitor marking into two independent readings. decode first resets every output.
 * Each reading is built as a decimal string with an exponent and then parsed. The two patterns
 * never both match, because one needs a digit and the other a value letter in the second-to-last
 * place.
 */
package mwave.electronic_toolbox_free;

/**
 * SMD capacitor codes. The numeric code gives picofarads: two digits as they stand ("47" = 47 pF),
 * three as two digits and a power of ten ("104" = 100 nF; a last 8 or 9 means x0.01 or x0.1),
 * after an optional tantalum voltage letter ("A106" = 10 uF, 10 V). The EIA-198 code is a value
 * letter and a power of ten of picofarads ("S3" = 4.7 nF), after an optional maker's letter.
 * Both readings are in farads, -1 when the code has none.
 */
public class SmdCodeDecoder {
	/** EIA-198 value letters and their values times ten. */
	static final String LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZabdefmnty";
	static final int[] VALUES = {10, 11, 12, 13, 15, 16, 18, 20, 22, 24, 27, 30, 33, 36, 39, 43, 47, 51, 56, 62, 68,
			75, 82, 91, 25, 35, 40, 45, 50, 60, 70, 80, 90};
	/** Tantalum voltage letters and their rated voltages. */
	static final String VOLTAGE_LETTERS = "eGJACDEVH";
	static final String[] VOLTAGES = {"2.5", "4", "6.3", "10", "16", "20", "25", "35", "50"};

	public String code = "";
	/** Numeric reading, in farads. */
	public double capacitance;
	/** EIA-198 reading, in farads. */
	public double eiaCapacitance;
	public String voltageRating = "";
	/** True when the EIA-198 reading was found. */
	public boolean valid;

	public void decode() {
		capacitance = -1;
		eiaCapacitance = -1;
		voltageRating = "";
		valid = false;
		int n = code.length();
		if (code.matches("[" + VOLTAGE_LETTERS + "]?\\d{2,3}")) {
			String digits = code.replaceAll("\\D", "");
			// A leading non-digit can only be a voltage letter, because the pattern above allows
			// nothing else. Its indexOf is therefore never -1.
			if (digits.length() < n) voltageRating = VOLTAGES[VOLTAGE_LETTERS.indexOf(code.charAt(0))] + " V";
			// For example, "104" becomes 10E-8 = 100 nF, and "478" becomes 47E-14 = 0.47 pF.
			capacitance = digits.length() == 2 ? Double.parseDouble(digits + "E-12")
					: Double.parseDouble(digits.substring(0, 2) + "E" + (exponent(digits.charAt(2)) - 12));
		}
		if (code.matches("[A-Za-z]?[" + LETTERS + "]\\d")) {
			// The letter is read second from the end so that a leading maker's letter is skipped.
			// The extra -1 in the exponent offsets the values being times ten. For example, "S3"
			// gives VALUES[16] = 47 and 47E-10 = 4.7 nF.
			eiaCapacitance = Double.parseDouble(VALUES[LETTERS.indexOf(code.charAt(n - 2))] + "E"
					+ (exponent(code.charAt(n - 1)) - 13));
			valid = true;
		}
	}

	/** Power of ten of a multiplier digit: 8 and 9 stand for -2 and -1. */
	static int exponent(char digit) {
		int d = digit - '0';
		// Any other digit is its own power; for example, 4 means times 10^4 pF.
		return d == 9 ? -1 : d == 8 ? -2 : d;
	}
}
