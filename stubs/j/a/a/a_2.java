package j.a.a;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import app.paint.Paints;
import app.paint.SolidColor;
import app.paint.shape.TextStyle;
import j.a.a.v.b0;

/**
 * Stand-in for the obfuscated chart library's chart (j.a.a.a_2), which no registry serves: a
 * background, a title at the top (wrapped to the width), a legend at the bottom when asked for,
 * and the plot in the room between.
 */
public class a_2 {
	private final String title;
	private final b0 plot;
	private final boolean legend;
	private SolidColor background = new SolidColor(Color.WHITE);
	private final Title titleText = new Title();
	private final Legend legendText = new Legend();

	/** The title's font. */
	public static class Title {
		TextStyle font = new TextStyle();

		public void V(TextStyle font) {
			this.font = font;
		}
	}

	/** The legend's font. */
	public static class Legend {
		TextStyle font = new TextStyle();

		public void T(TextStyle font) {
			this.font = font;
		}
	}

	a_2(String title, b0 plot, boolean legend) {
		this.title = title;
		this.plot = plot;
		this.legend = legend;
	}

	/** Background of the whole chart. */
	public void K(SolidColor color) {
		background = color;
	}

	public Title o() {
		return titleText;
	}

	public Legend t() {
		return legendText;
	}

	public b0 q() {
		return plot;
	}

	/** Draws the chart to fill width by height pixels of the canvas. */
	public void draw(Canvas canvas, int width, int height) {
		canvas.drawRect(0, 0, width, height, Paints.createPaint(0, background));
		Paint font = b0.text(titleText.font);
		font.setTextAlign(Paint.Align.CENTER);
		float line = b0.lineHeight(font), pad = line / 4, top = pad;
		String rest = title == null ? "" : title.trim();
		while (!rest.isEmpty()) {
			int count = Math.max(1, font.breakText(rest, true, width - 2 * pad, null));
			int space = rest.lastIndexOf(' ', count);
			if (count < rest.length() && space > 0) {
				count = space;
			}
			b0.drawText(canvas, rest.substring(0, count), width / 2f, top + line / 2, 0, font);
			rest = rest.substring(count).trim();
			top += line;
		}
		float bottom = height - pad;
		if (legend) {
			bottom -= plot.drawLegend(canvas, b0.text(legendText.font), width, bottom) + pad;
		}
		plot.draw(canvas, new RectF(pad, top + pad, width - pad, bottom));
	}
}
