package j.a.a.w.e;

import android.graphics.Color;
import app.paint.SolidColor;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the obfuscated chart library's line renderer (j.a.a.w.e.g_2), which no registry
 * serves: colours per series index (black unless set) and whether the lines are drawn. It draws no
 * point markers, so the marker flags the app turns off (N1) or on (O1) change nothing here.
 */
public class g_2 extends e_2 {
	private final Map<Integer, SolidColor> colors = new HashMap<>();
	private boolean linesVisible = true;

	public void N1(boolean shapesVisible) {
	}

	public void M1(boolean linesVisible) {
		this.linesVisible = linesVisible;
	}

	public void O1(boolean flag) {
	}

	/** Colour of the series at this index. */
	public void h1(int series, SolidColor color) {
		colors.put(series, color);
	}

	public SolidColor getSeriesColor(int series) {
		SolidColor color = colors.get(series);
		return color == null ? new SolidColor(Color.BLACK) : color;
	}

	public boolean getLinesVisible() {
		return linesVisible;
	}
}
