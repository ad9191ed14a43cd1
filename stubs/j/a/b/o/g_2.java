package j.a.b.o;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the obfuscated chart library's XY dataset (j.a.b.o.g_2), which no registry serves:
 * an ordered set of series. A series' index here picks its colour and width in the renderer.
 */
public class g_2 {
	final List<j_2> series = new ArrayList<>();

	/** Number of points in a series. */
	public int S(int series) {
		return this.series.get(series).points.size();
	}

	/** x value of a point. */
	public double Q(int series, int item) {
		return this.series.get(series).points.get(item)[0];
	}

	public double getY(int series, int item) {
		return this.series.get(series).points.get(item)[1];
	}

	public int getSeriesCount() {
		return series.size();
	}

	public String getSeriesKey(int series) {
		return this.series.get(series).key;
	}
}
