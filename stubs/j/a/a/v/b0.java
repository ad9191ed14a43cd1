package j.a.a.v;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import app.paint.Paints;
import app.paint.SolidColor;
import j.a.a.q.n;
import j.a.a.w.e.e_2;
import j.a.a.w.e.g_2;
import j.a.d.h_2;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the obfuscated chart library's XY plot (j.a.a.v.b0), which no registry serves. It
 * holds an x axis, up to two y axes (0 on the left, 1 on the right), up to two datasets each drawn
 * against the y axis it is mapped to, and one line renderer for all series, and draws them with
 * gridlines, ticks and labels. Points that are NaN, infinite or off a log axis break the line.
 */
public class b0 {
	private static final SolidColor BLACK = new SolidColor(Color.BLACK);

	private n xAxis;
	private final n[] yAxes = new n[2];
	private final j.a.b.o.g_2[] datasets = new j.a.b.o.g_2[2];
	private final int[] datasetAxis = new int[2];
	private final g_2 renderer = new g_2();
	private SolidColor background = new SolidColor(Color.WHITE);
	private boolean xGridVisible, yGridVisible;
	private SolidColor xGridColor = BLACK, yGridColor = BLACK;
	private float xGridWidth = 1, yGridWidth = 1, xAxisWidth = 1, yAxisWidth = 1;
	private h_2 insets = new h_2(0, 0, 0, 0);

	public b0(n xAxis, n yAxis, j.a.b.o.g_2 dataset) {
		this.xAxis = xAxis;
		yAxes[0] = yAxis;
		datasets[0] = dataset;
	}

	/** Background of the data area. */
	public void L0(SolidColor color) {
		background = color;
	}

	public void L2(boolean visible) {
		xGridVisible = visible;
	}

	public void M2(SolidColor color) {
		xGridColor = color;
	}

	public void N2(float width) {
		xGridWidth = width;
	}

	/** Width of the x axis line. */
	public void I2(float width) {
		xAxisWidth = width;
	}

	public void Y2(boolean visible) {
		yGridVisible = visible;
	}

	public void Z2(SolidColor color) {
		yGridColor = color;
	}

	public void a3(float width) {
		yGridWidth = width;
	}

	/** Width of the y axis lines. */
	public void V2(float width) {
		yAxisWidth = width;
	}

	/** Gaps between the data area and the axes. */
	public void D2(h_2 insets) {
		this.insets = insets;
	}

	/** Puts a y axis at index 0 (left) or 1 (right). */
	public void S2(int index, n axis) {
		yAxes[index] = axis;
	}

	/** Puts the x axis (the app gives only index 0). */
	public void F2(int index, n axis) {
		xAxis = axis;
	}

	public void E2(int index, j.a.b.o.g_2 dataset) {
		datasets[index] = dataset;
	}

	/** Draws the dataset at this index against the y axis at that index. */
	public void B2(int dataset, int axis) {
		datasetAxis[dataset] = axis;
	}

	public e_2 h2() {
		return renderer;
	}

	private n axisOf(int dataset) {
		n axis = yAxes[datasetAxis[dataset]];
		return axis != null ? axis : yAxes[0];
	}

	/** Fits the axis to the finite points it shows: all of them for x, its datasets' for y. */
	private void fit(n axis, boolean isX) {
		double min = Double.NaN, max = Double.NaN;
		for (int d = 0; d < datasets.length; d++) {
			j.a.b.o.g_2 data = datasets[d];
			if (data == null || (!isX && axisOf(d) != axis)) {
				continue;
			}
			for (int s = 0; s < data.getSeriesCount(); s++) {
				for (int i = 0; i < data.S(s); i++) {
					double x = xAxis.scale(data.Q(s, i)), y = axisOf(d).scale(data.getY(s, i));
					double value = isX ? x : y;
					if (Double.isFinite(x) && Double.isFinite(y)) {
						// The negated tests also take the first value while min and max are NaN.
						if (!(value >= min)) min = value;
						if (!(value <= max)) max = value;
					}
				}
			}
		}
		axis.fit(min, max);
	}

	/** Draws the plot with its axes inside the area. */
	public void draw(Canvas canvas, RectF area) {
		n left = yAxes[0], right = yAxes[1];
		fit(xAxis, true);
		fit(left, false);
		if (right != null) {
			fit(right, false);
		}
		Paint xTicks = text(xAxis.getTickFont()), xLabel = text(xAxis.getLabelFont());
		xLabel.setTextAlign(Paint.Align.CENTER);
		float tick = xTicks.getTextSize() / 3;
		float bottom = area.bottom - (float) insets.bottom - tick - 2 * lineHeight(xTicks) - lineHeight(xLabel);
		float top = area.top + (float) insets.top + lineHeight(xTicks) / 2;
		RectF data = new RectF(area.left, top, area.right, bottom);
		List<BigDecimal> leftTicks = left.ticks(bottom - top, text(left.getTickFont()), false);
		data.left += axisSpace(left, leftTicks, tick) + (float) insets.left;
		List<BigDecimal> rightTicks = null;
		if (right != null) {
			rightTicks = right.ticks(bottom - top, text(right.getTickFont()), false);
			data.right -= axisSpace(right, rightTicks, tick) + (float) insets.right;
		} else {
			data.right -= xTicks.getTextSize() + (float) insets.right;
		}
		List<BigDecimal> xTickValues = xAxis.ticks(data.width(), xTicks, true);

		canvas.drawRect(data, Paints.createPaint(0, background));
		if (xGridVisible) {
			Paint grid = stroke(xGridColor, xGridWidth);
			for (BigDecimal value : xTickValues) {
				float x = xAxis.toPixel(value.doubleValue(), data.left, data.right);
				canvas.drawLine(x, data.top, x, data.bottom, grid);
			}
		}
		if (yGridVisible) {
			Paint grid = stroke(yGridColor, yGridWidth);
			for (BigDecimal value : leftTicks) {
				float y = left.toPixel(value.doubleValue(), data.bottom, data.top);
				canvas.drawLine(data.left, y, data.right, y, grid);
			}
		}
		drawSeries(canvas, data);

		// The x axis: line, ticks, tick labels and label below the data area.
		float axisY = data.bottom + (float) insets.bottom;
		canvas.drawLine(data.left, axisY, data.right, axisY, stroke(BLACK, xAxisWidth));
		xTicks.setTextAlign(Paint.Align.CENTER);
		for (BigDecimal value : xTickValues) {
			float x = xAxis.toPixel(value.doubleValue(), data.left, data.right);
			canvas.drawLine(x, axisY, x, axisY + tick, stroke(BLACK, xAxisWidth));
			drawText(canvas, xAxis.tickLabel(value), x, axisY + tick + lineHeight(xTicks) / 2, 0, xTicks);
		}
		drawText(canvas, xAxis.label, data.centerX(), area.bottom - lineHeight(xLabel) / 2, 0, xLabel);

		drawYAxis(canvas, left, leftTicks, data, data.left - (float) insets.left, -1, area.left, tick);
		if (right != null) {
			drawYAxis(canvas, right, rightTicks, data, data.right + (float) insets.right, 1, area.right, tick);
		}
	}

	/**
	 * Room a y axis takes beside the data area: its label, its widest tick label, the ticks and a
	 * gap of a tick's length on each side of the tick labels.
	 */
	private static float axisSpace(n axis, List<BigDecimal> ticks, float tick) {
		Paint font = text(axis.getTickFont());
		float widest = 0;
		for (BigDecimal value : ticks) {
			widest = Math.max(widest, font.measureText(axis.tickLabel(value)));
		}
		return lineHeight(text(axis.getLabelFont())) + widest + 3 * tick;
	}

	/** A y axis at axisX, with its ticks and label on the side given by side (-1 left, 1 right). */
	private void drawYAxis(Canvas canvas, n axis, List<BigDecimal> ticks, RectF data, float axisX, int side,
			float edge, float tick) {
		Paint font = text(axis.getTickFont()), labelFont = text(axis.getLabelFont());
		Paint line = stroke(BLACK, yAxisWidth);
		labelFont.setTextAlign(Paint.Align.CENTER);
		canvas.drawLine(axisX, data.top, axisX, data.bottom, line);
		font.setTextAlign(side < 0 ? Paint.Align.RIGHT : Paint.Align.LEFT);
		for (BigDecimal value : ticks) {
			float y = axis.toPixel(value.doubleValue(), data.bottom, data.top);
			canvas.drawLine(axisX, y, axisX + side * tick, y, line);
			drawText(canvas, axis.tickLabel(value), axisX + side * 2 * tick, y, 0, font);
		}
		drawText(canvas, axis.label, edge - side * lineHeight(labelFont) / 2, data.centerY(), side * 90, labelFont);
	}

	/** Each series of each dataset as a line in its colour and width, clipped to the data area. */
	private void drawSeries(Canvas canvas, RectF data) {
		if (!renderer.getLinesVisible()) {
			return;
		}
		canvas.save();
		canvas.clipRect(data);
		for (int d = 0; d < datasets.length; d++) {
			j.a.b.o.g_2 dataset = datasets[d];
			n yAxis = axisOf(d);
			for (int s = 0; dataset != null && s < dataset.getSeriesCount(); s++) {
				Path path = new Path();
				boolean drawing = false;
				for (int i = 0; i < dataset.S(s); i++) {
					double x = dataset.Q(s, i), y = dataset.getY(s, i);
					if (!Double.isFinite(xAxis.scale(x)) || !Double.isFinite(yAxis.scale(y))) {
						drawing = false;
						continue;
					}
					float px = xAxis.toPixel(x, data.left, data.right), py = yAxis.toPixel(y, data.bottom, data.top);
					if (drawing) {
						path.lineTo(px, py);
					} else {
						path.moveTo(px, py);
					}
					drawing = true;
				}
				canvas.drawPath(path, stroke(renderer.getSeriesColor(s), renderer.getSeriesWidth(s)));
			}
		}
		canvas.restore();
	}

	/**
	 * The legend: a line sample and the name of every named series, in rows centred across width
	 * that end at bottom. Returns the height it takes.
	 */
	public float drawLegend(Canvas canvas, Paint font, float width, float bottom) {
		List<List<int[]>> rows = new ArrayList<>();
		List<int[]> row = new ArrayList<>();
		List<Float> rowWidths = new ArrayList<>();
		float gap = font.getTextSize(), rowWidth = 0;
		for (int d = 0; d < datasets.length; d++) {
			for (int s = 0; datasets[d] != null && s < datasets[d].getSeriesCount(); s++) {
				String key = datasets[d].getSeriesKey(s);
				if (key.isEmpty()) {
					continue;
				}
				float itemWidth = 2.5f * gap + font.measureText(key);
				if (!row.isEmpty() && rowWidth + gap + itemWidth > width) {
					rows.add(row);
					rowWidths.add(rowWidth);
					row = new ArrayList<>();
				}
				rowWidth = row.isEmpty() ? itemWidth : rowWidth + gap + itemWidth;
				row.add(new int[] { d, s });
			}
		}
		if (row.isEmpty()) {
			return 0;
		}
		rows.add(row);
		rowWidths.add(rowWidth);
		float rowHeight = lineHeight(font) * 1.2f;
		font.setTextAlign(Paint.Align.LEFT);
		float y = bottom - rowHeight * (rows.size() - 0.5f);
		for (int r = 0; r < rows.size(); r++, y += rowHeight) {
			float x = (width - rowWidths.get(r)) / 2;
			for (int[] item : rows.get(r)) {
				int s = item[1];
				String key = datasets[item[0]].getSeriesKey(s);
				canvas.drawLine(x, y, x + 2 * gap, y, stroke(renderer.getSeriesColor(s), renderer.getSeriesWidth(s)));
				drawText(canvas, key, x + 2.5f * gap, y, 0, font);
				x += 2.5f * gap + font.measureText(key) + gap;
			}
		}
		return rowHeight * rows.size();
	}

	public static Paint text(app.paint.shape.TextStyle style) {
		return Paints.createTextPaint(Paint.ANTI_ALIAS_FLAG, BLACK, style);
	}

	public static float lineHeight(Paint font) {
		Paint.FontMetrics metrics = font.getFontMetrics();
		return metrics.descent - metrics.ascent;
	}

	/** Text centred on y at x (aligned by the paint), turned by degrees about that point. */
	public static void drawText(Canvas canvas, String text, float x, float y, float degrees, Paint font) {
		Paint.FontMetrics metrics = font.getFontMetrics();
		canvas.save();
		canvas.rotate(degrees, x, y);
		canvas.drawText(text, x, y - (metrics.ascent + metrics.descent) / 2, font);
		canvas.restore();
	}

	private static Paint stroke(SolidColor color, float width) {
		Paint paint = Paints.createStrokePaint(Paint.ANTI_ALIAS_FLAG, color, width, null);
		paint.setStyle(Paint.Style.STROKE);
		return paint;
	}
}
