/*
 * Builds a chart of charging current and capacitor voltage against time from parallel sample
 * arrays. The constructor pairs x with y1 in one data object and x with y2 in another, passes both
 * to buildChart, and hands the result to setChart. buildChart styles the chart, scales fonts and
 * line widths by displayScale, and gives index 1 to the second data set, its label and its blue
 * color. The styling sizes live in static fields that every instance shares.
 */
package mwave.electronic_toolbox_free;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

public class CapacitorChart extends ChartView2 {
	/**
	 * These sizes are static. A value raised by buildChart for a scale of 2 or more therefore
	 * stays in force for charts built later in the same process, even at a smaller scale.
	 */
	static int axisTitleSize = 18;
	static int tickLabelSize = 10;
	static float seriesWidth = 3;
	static float axisLineWidth = 1;
	static float borderWidth = 1;

	public CapacitorChart(Context context, float[] x, float[] y1, float[] y2, String title, String unitsX,
			String unitsY1, String unitsY2, float displayScale) {
		super(context);

		j.a.b.o.j_2 dataY1 = new j.a.b.o.j_2("Charging current");
		j.a.b.o.j_2 dataEmpty = new j.a.b.o.j_2("");
		j.a.b.o.j_2 dataY2 = new j.a.b.o.j_2("Voltage on capacitor");

		// Each index c pairs x[c] with y1[c] and with y2[c]. y1 and y2 must be at least as long as
		// x, or an ArrayIndexOutOfBoundsException is thrown. An empty x gives empty data objects.
		for (int c = 0; c < x.length; c++) {
			dataY1.f(x[c], y1[c]);
			dataY2.f(x[c], y2[c]);
		}

		j.a.b.o.k data1 = new j.a.b.o.k(dataY1);
		// data2 starts from the unnamed dataEmpty and receives dataY2 through Y, whereas data1
		// wraps dataY1 directly.
		j.a.b.o.k data2 = new j.a.b.o.k(dataEmpty);
		data2.Y(dataY2);

		setChart(buildChart(data1, data2, title, unitsX, unitsY1, unitsY2, displayScale));
	}

	private static j.a.a.a_2 buildChart(j.a.b.o.g_2 data1, j.a.b.o.g_2 data2, String title,
			String unitsX, String unitsY1, String unitsY2, float displayScale) {
		/**
		 * Returns a chart using the charting packages.
		 * 
		 * @return The chart.
		 */

		// create a chart...
		j.a.a.a_2 chart = j.a.a.c_2.a(title, "t (" + unitsX + ")", "Charging current (" + unitsY1 + ")",
				data1, j.a.a.v.v.d, true, true, false);

		// The float comparison is exact, so only a scale of exactly 2.0 selects 25. A scale of 2.5
		// falls to the next test and gets 40, and 1.5 leaves both sizes as they are.
		if (displayScale == 2.0f) {
			axisTitleSize = 25;
			tickLabelSize = 25;
		}
		if (displayScale > 2.0f) {
			axisTitleSize = 40;
			tickLabelSize = 40;
		}
		seriesWidth = 1.5f * displayScale;
		axisLineWidth = 1.0f * displayScale;

		// Below a scale of 2, borderWidth keeps its current value, which starts at 1.
		if (displayScale >= 2.0f)
			borderWidth = axisLineWidth;

		// These styles read the size fields, so they must be built after the scale adjustments
		// above.
		app.paint.shape.TextStyle axisTitleTextStyle = new app.paint.shape.TextStyle("SansSerif", Typeface.NORMAL, axisTitleSize);
		app.paint.shape.TextStyle tickLabelTextStyle = new app.paint.shape.TextStyle("SansSerif", Typeface.NORMAL, tickLabelSize);

		// set a few custom plot features...
		chart.K(new app.paint.SolidColor(Color.WHITE));

		// Set the chart labels
		chart.t().T(tickLabelTextStyle);
		chart.o().V(axisTitleTextStyle);

		j.a.a.v.b0 plot1 = (j.a.a.v.b0) chart.q();
		plot1.L0(new app.paint.SolidColor(Color.WHITE));
		plot1.M2(new app.paint.SolidColor(Color.BLACK));
		plot1.N2(borderWidth);

		plot1.Z2(new app.paint.SolidColor(Color.BLACK));
		plot1.a3(borderWidth);
		plot1.D2(new j.a.d.h_2(5, 5, 5, 5));
		plot1.L2(true);
		plot1.Y2(true);
		plot1.I2(axisLineWidth);
		plot1.V2(axisLineWidth);

		// The label texts repeat the axis strings passed to j.a.a.c_2.a above, so keep the two
		// matching when editing either.
		j.a.a.q.n label_Y1 = new j.a.a.q.n("Charging current (" + unitsY1 + ")");
		label_Y1.W(axisTitleTextStyle);
		label_Y1.Z(axisTitleTextStyle);

		j.a.a.q.n label_Y2 = new j.a.a.q.n("Voltage on capacitor (" + unitsY2 + ")");
		label_Y2.W(axisTitleTextStyle);
		label_Y2.Z(axisTitleTextStyle);

		j.a.a.q.n label_X = new j.a.a.q.n("t (" + unitsX + ")");
		label_X.Z(axisTitleTextStyle);
		label_X.W(axisTitleTextStyle);

		// Index 0 goes with the first data set and index 1 with data2. The widths and colors below
		// follow the same pairing.
		plot1.S2(0, label_Y1);
		plot1.S2(1, label_Y2);

		plot1.E2(1, data2);

		plot1.F2(0, label_X);
		plot1.B2(1, 1);

		j.a.a.w.e.e_2 seriesRenderer;
		plot1.h2().K(1, seriesWidth);
		plot1.h2().K(0, seriesWidth);

		final app.paint.SolidColor BLACK = new app.paint.SolidColor(Color.BLACK);
		final app.paint.SolidColor BLUE = new app.paint.SolidColor(Color.BLUE);

		seriesRenderer = plot1.h2();
		// The line settings and colors apply only when h2() returns a j.a.a.w.e.g_2; otherwise the
		// renderer is left as returned.
		if (seriesRenderer instanceof j.a.a.w.e.g_2) {
			j.a.a.w.e.g_2 renderer1 = (j.a.a.w.e.g_2) seriesRenderer;
			renderer1.N1(false);
			renderer1.M1(true);
			renderer1.O1(true);
			// Black goes to index 0, the current, and blue to index 1, the voltage.
			renderer1.h1(0,BLACK);
			renderer1.h1(1,BLUE);
		}

		return chart;
	}
}
