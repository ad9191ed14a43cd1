package j.a.a.w.e;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the obfuscated chart library's item renderer (j.a.a.w.e.e_2), which no registry
 * serves: line widths per series index (1 unless set).
 */
public class e_2 {
	private final Map<Integer, Float> widths = new HashMap<>();

	/** Line width of the series at this index, in pixels. */
	public void K(int series, float width) {
		widths.put(series, width);
	}

	public float getSeriesWidth(int series) {
		Float width = widths.get(series);
		return width == null ? 1f : width;
	}
}
