package j.b.a.a.a;

import org.apache.commons.math3.complex.Complex;

/**
 * Stand-in for the obfuscated complex-number class of an outside maths library that the filter
 * engines (FilterDesigner, FilterDesigner2, FilterDesign, FilterDesign2, RlcFrequencyResponse)
 * were built with. It keeps the names they call and hands the arithmetic on to commons-math3's
 * Complex. Like that class it is immutable: every operation returns a new value.
 */
public class a_2 {
	private final Complex value;

	public a_2(double real, double imaginary) {
		this(new Complex(real, imaginary));
	}

	private a_2(Complex value) {
		this.value = value;
	}

	/** Modulus |z|. */
	public double a() {
		return value.abs();
	}

	/** this + z */
	public a_2 b(a_2 z) {
		return new a_2(value.add(z.value));
	}

	/** this / z */
	public a_2 d(a_2 z) {
		return new a_2(value.divide(z.value));
	}

	/** this times a real factor */
	public a_2 i(double factor) {
		return new a_2(value.multiply(factor));
	}

	/** this * z */
	public a_2 j(a_2 z) {
		return new a_2(value.multiply(z.value));
	}

	/** this - z */
	public a_2 k(a_2 z) {
		return new a_2(value.subtract(z.value));
	}
}
