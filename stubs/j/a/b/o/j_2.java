package j.a.b.o;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the obfuscated chart library's XY series (j.a.b.o.j_2), which no registry serves:
 * a named list of points in the order they were added. The name shows in the legend unless empty.
 */
public class j_2 {
	final String key;
	final List<double[]> points = new ArrayList<>();

	public j_2(String key) {
		this.key = key;
	}

	/** Appends the point (x, y). */
	public void f(double x, double y) {
		points.add(new double[] { x, y });
	}
}
