package mwave.electronic_toolbox_free;

/**
 * Each value/exponent pair holds a mantissa and how many steps of 1000 it was divided by. Values
 * that stay below 1000 after the initial scaling keep exponent 0.
 */
public class EngValues {
	// contains SI prefixed values and corresponding SI prefix exponent
	public double		valueA;
	public int			exponentA;
	public double		valueB;
	public int			exponentB;
	public double		valueC;
	public int			exponentC;
	public double		valueD;
	public int			exponentD;

	private double		stashB;
	private double		stashC;

	/**
	 * Example: stashB 0.002 becomes 2000, then 2 with exponentB 1. The loop stops at exponentB 3,
	 * so larger inputs keep a mantissa of 1000 or more.
	 */
	void normalizeB() {
		// normalize variable with base unit, exp for size check
		valueB = stashB * 1E6;
		for (exponentB = 0; exponentB < 3; exponentB++) {
			// check if bigger than 1000
			if (valueB >= 1e3) {
				valueB = (valueB / 1e3);
			} else {
				break;
			}
		}
	}

	/**
	 * Unlike B and C, this scales valueD itself, so a second call rescales an already scaled
	 * value.
	 */
	void normalizeD() {
		// normalize variable with base unit, exp for size check
		valueD = valueD * 1E12;
		for (exponentD = 0; exponentD < 7; exponentD++) {
			// check if bigger than 1000
			if (valueD >= 1e3) {
				valueD = (valueD / 1e3);
			} else {
				break;
			}
		}
	}

	void normalizeA() {
		// normalize variable with base unit, exp for size check
		valueA = valueA * 1e3;
		for (exponentA = 0; exponentA < 4; exponentA++) {
			// check if bigger than 1000
			if (valueA >= 1e3) {
				valueA = (valueA / 1e3);
			} else {
				break;
			}
		}
	}

	void normalizeC() {
		// normalize variable with base unit, exp for size check
		valueC = stashC * 1E6;
		for (exponentC = 0; exponentC < 4; exponentC++) {
			// check if bigger than 1000
			if (valueC >= 1e3) {
				valueC = (valueC / 1e3);
			} else {
				break;
			}
		}
	}

	void solveFromDB() {
		// A zero valueB gives Infinity or NaN here; double division never throws.
		valueA = ((valueD / valueB) / valueB);
		valueC = valueD / valueB;
		// The stashes must be set before normalizing, because normalizeB and normalizeC read the
		// stash, not the value.
		stashB = valueB;
		stashC = valueC;
		normalizeC();
		normalizeA();
	}

	void solveFromCB() {
		valueA = valueC / valueB;
		valueD = valueC * valueB;
		stashB = valueB;
		stashC = valueC;
		normalizeD();
		normalizeA();
	}

	void solveFromAB() {
		valueC = valueA * valueB;
		valueD = valueC * valueB;
		stashB = valueB;
		stashC = valueC;
		normalizeC();
		normalizeD();
	}

	void solveFromDA() {
		valueB = Math.sqrt(valueD / valueA);
		valueC = valueD / valueB;
		stashB = valueB;
		stashC = valueC;
		normalizeB();
		normalizeC();
	}

	void solveFromCA() {
		valueB = valueC / valueA;
		valueD = valueC * valueB;
		stashB = valueB;
		stashC = valueC;
		normalizeB();
		normalizeD();
	}

	void solveFromCD() {
		valueA = ((valueC * valueC) / valueD);
		valueB = valueC / valueA;
		stashB = valueB;
		stashC = valueC;
		normalizeB();
		normalizeA();
	}

}
