package j.a.d;

/**
 * Stand-in for the obfuscated chart library's insets (j.a.d.h_2), which no registry serves: the
 * gaps kept between a plot's data area and its axes.
 */
public class h_2 {
	public final double top, left, bottom, right;

	public h_2(double top, double left, double bottom, double right) {
		this.top = top;
		this.left = left;
		this.bottom = bottom;
		this.right = right;
	}
}
