package mwave.electronic_toolbox_free;

/**
 * Each value/exponent pair holds a mantissa and how many steps of 1000 it was divided by. Values
 * that stay below 1000 after the initial scaling keep exponent 0.
 */
public class EngValues {
	// contains SI prefixed values and corresponding SI prefix exponent
	public double		resistance;
	public int			resistanceExponent;
	public double		current;
	public int			currentExponent;
	public double		voltage;
	public int			voltageExponent;
	public double		power;
	public int			powerExponent;

	private double		rawCurrent;
	private double		rawVoltage;

	/**
	 * Example: rawCurrent 0.002 becomes 2000, then 2 with currentExponent 1. The loop stops at currentExponent 3,
	 * so larger inputs keep a mantissa of 1000 or more.
	 */
	void normalizeCurrent() {
		// normalize variable with base unit, exp for size check
		current = rawCurrent * 1E6;
		for (currentExponent = 0; currentExponent < 3; currentExponent++) {
			// check if bigger than 1000
			if (current >= 1e3) {
				current = (current / 1e3);
			} else {
				break;
			}
		}
	}

	/**
	 * Unlike current and voltage, this scales power itself, so a second call rescales an already scaled
	 * value.
	 */
	void normalizePower() {
		// normalize variable with base unit, exp for size check
		power = power * 1E12;
		for (powerExponent = 0; powerExponent < 7; powerExponent++) {
			// check if bigger than 1000
			if (power >= 1e3) {
				power = (power / 1e3);
			} else {
				break;
			}
		}
	}

	void normalizeResistance() {
		// normalize variable with base unit, exp for size check
		resistance = resistance * 1e3;
		for (resistanceExponent = 0; resistanceExponent < 4; resistanceExponent++) {
			// check if bigger than 1000
			if (resistance >= 1e3) {
				resistance = (resistance / 1e3);
			} else {
				break;
			}
		}
	}

	void normalizeVoltage() {
		// normalize variable with base unit, exp for size check
		voltage = rawVoltage * 1E6;
		for (voltageExponent = 0; voltageExponent < 4; voltageExponent++) {
			// check if bigger than 1000
			if (voltage >= 1e3) {
				voltage = (voltage / 1e3);
			} else {
				break;
			}
		}
	}

	void solveFromIP() {
		// A zero current gives Infinity or NaN here; double division never throws.
		resistance = ((power / current) / current);
		voltage = power / current;
		// The raw values must be set before normalizing, because normalizeCurrent and normalizeVoltage read
		// them, not the fields they normalize.
		rawCurrent = current;
		rawVoltage = voltage;
		normalizeVoltage();
		normalizeResistance();
	}

	void solveFromIU() {
		resistance = voltage / current;
		power = voltage * current;
		rawCurrent = current;
		rawVoltage = voltage;
		normalizePower();
		normalizeResistance();
	}

	void solveFromRI() {
		voltage = resistance * current;
		power = voltage * current;
		rawCurrent = current;
		rawVoltage = voltage;
		normalizeVoltage();
		normalizePower();
	}

	void solveFromRP() {
		current = Math.sqrt(power / resistance);
		voltage = power / current;
		rawCurrent = current;
		rawVoltage = voltage;
		normalizeCurrent();
		normalizeVoltage();
	}

	void solveFromRU() {
		current = voltage / resistance;
		power = voltage * current;
		rawCurrent = current;
		rawVoltage = voltage;
		normalizeCurrent();
		normalizePower();
	}

	void solveFromUP() {
		resistance = ((voltage * voltage) / power);
		current = voltage / resistance;
		rawCurrent = current;
		rawVoltage = voltage;
		normalizeCurrent();
		normalizeResistance();
	}

}
