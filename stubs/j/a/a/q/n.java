package j.a.a.q;

import android.graphics.Paint;
import app.paint.shape.TextStyle;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the obfuscated chart library's number axis (j.a.a.q.n), which no registry serves:
 * a labelled linear axis whose range is fixed by H0 or else fits the data it shows, with ticks at
 * round steps (1, 2 or 5 times a power of ten) spaced so that their labels do not crowd.
 */
public class n {
	public final String label;
	private TextStyle labelFont = new TextStyle();
	private TextStyle tickFont = new TextStyle();
	private boolean fixed;
	/** Ends of the range, in the axis' own scale (see scale). */
	protected double lower = 0, upper = 1;

	public n(String label) {
		this.label = label;
	}

	/** Font of the axis label. */
	public void W(TextStyle font) {
		labelFont = font;
	}

	/** Font of the tick labels. */
	public void Z(TextStyle font) {
		tickFont = font;
	}

	/** Fixes the range to [lower, upper]. */
	public void H0(double lower, double upper) {
		this.lower = scale(lower);
		this.upper = scale(upper);
		fixed = true;
	}

	public TextStyle getLabelFont() {
		return labelFont;
	}

	public TextStyle getTickFont() {
		return tickFont;
	}

	/** A data value in the axis' scale; NaN or infinite where the axis cannot show it. */
	public double scale(double value) {
		return value;
	}

	/**
	 * Fits an automatic range to the scaled data bounds min and max (NaN when there is no data),
	 * leaving a 5% margin at each end.
	 */
	public void fit(double min, double max) {
		if (fixed) {
			return;
		}
		if (Double.isNaN(min)) {
			min = 0;
			max = 1;
		} else if (min == max) {
			double pad = min == 0 ? 1 : Math.abs(min) / 10;
			min -= pad;
			max += pad;
		}
		double margin = (max - min) * 0.05;
		lower = min - margin;
		upper = max + margin;
	}

	/** Position of a data value between the pixels from (at the lower end) and to. */
	public float toPixel(double value, float from, float to) {
		return (float) (from + (scale(value) - lower) / (upper - lower) * (to - from));
	}

	/**
	 * The tick values inside the range, at the smallest round step that leaves each tick about two
	 * text lines apart along an axis of the given length, or room for its label across.
	 */
	public List<BigDecimal> ticks(float length, Paint font, boolean across) {
		double span = upper - lower;
		for (int exponent = (int) Math.floor(Math.log10(span)) - 2;; exponent++) {
			for (int mantissa : new int[] { 1, 2, 5 }) {
				BigDecimal step = BigDecimal.valueOf(mantissa).scaleByPowerOfTen(exponent);
				double unit = step.doubleValue();
				List<BigDecimal> ticks = new ArrayList<>();
				for (long i = (long) Math.ceil(lower / unit); i * unit <= upper; i++) {
					ticks.add(step.multiply(BigDecimal.valueOf(i)));
				}
				float needed = 2 * font.getTextSize();
				if (across) {
					for (BigDecimal tick : ticks) {
						needed = Math.max(needed, font.measureText(tickLabel(tick)) + font.getTextSize());
					}
				}
				if (ticks.size() < 2 || length * unit / span >= needed) {
					return ticks;
				}
			}
		}
	}

	public String tickLabel(BigDecimal tick) {
		return tick.stripTrailingZeros().toPlainString();
	}
}
