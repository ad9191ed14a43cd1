/*
 * Custom view that holds one chart object. setChart swaps the chart and requests a redraw. onDraw
 * passes the canvas and the view's current size to the chart, and draws nothing while no chart is
 * set.
 */
package mwave.electronic_toolbox_free;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * View that shows one chart, drawn to the view's full size.
 */
public class ChartView2 extends View {
	private j.a.a.a_2 chart;

	public ChartView2(Context context) {
		super(context);
	}

	public void setChart(j.a.a.a_2 chart) {
		this.chart = chart;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (chart != null) {
			chart.draw(canvas, getWidth(), getHeight());
		}
	}
}
