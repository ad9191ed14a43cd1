/*
 * Builds a chart of insertion loss and return loss against frequency. The constructor pairs each
 * freq entry with the insertionLoss and returnLoss entries at the same index, forming two named
 * series. It wraps each series in its own dataset and passes both to createChart, then installs
 * the result on this view. createChart derives font sizes, line spacing, stroke width and marker
 * size from scale and keeps them in static fields shared by every ChartView. It then sets white
 * backgrounds, black and blue paints, and axis labels built from frequencyUnit.
 */
package mwave.electronic_toolbox_free;

import android.content.Context;

public class ChartView extends ChartView2 {
	
	/**
	 * These sizes are static, so a value set for one chart carries into every later chart.
	 * createChart only raises the font sizes, at scale 2 or above, and never sets them back to 18
	 * and 10.
	 */
	static int titleFontSize = 18;

	static int tickFontSize = 10;
	static float lineSpacing = 3;
	static float strokeWidth = 1;
	static float markerSize = 1;

	public ChartView(Context context, float[] freq, float[] insertionLoss,float[] returnLoss, String chartTitle, String unit, String frequencyUnit, float scale) {

		super(context);
		j.a.b.o.j_2 data = new j.a.b.o.j_2("Insertion loss");	
		j.a.b.o.j_2 emptySeries = new j.a.b.o.j_2("");
		j.a.b.o.j_2 returnLossSeries = new j.a.b.o.j_2("Return loss");
		
		// insertionLoss and returnLoss must hold at least freq.length entries, or indexing past
		// their end throws.
		for (int i = 0; i < freq.length; i++) {
			data.f(freq[i], insertionLoss[i]);
			returnLossSeries.f(freq[i],returnLoss[i]);
		}
		
		j.a.b.o.k xyg = new j.a.b.o.k(data);
		j.a.b.o.k returnLossDataset = new j.a.b.o.k(emptySeries);
		returnLossDataset.Y(returnLossSeries);
		
		
		j.a.a.a_2 chart = createChart(xyg, returnLossDataset, chartTitle, frequencyUnit,scale);
		setChart(chart);
	}
	
	private static j.a.a.a_2 createChart(j.a.b.o.g_2 xyg, j.a.b.o.g_2 returnLossDataset ,String chartTitle,String frequencyUnit, float scale) {

		j.a.a.a_2 chart = j.a.a.c_2

				.a(chartTitle, "Freq" + " (" + frequencyUnit + ")", "Insertion loss (dB)",xyg,j.a.a.v.v.d, true, true, false);

		
		// Scale picks the font sizes: exactly 2 gives 25 and anything above 2 gives 40. Any scale
		// below 2 leaves whatever values the static fields already hold.
		if (scale == 2) {
			titleFontSize = 25;
			tickFontSize = 25;
		}
		if (scale > 2) {
			titleFontSize = 40;
			tickFontSize = 40;
		}
		// Line spacing and stroke width grow linearly with scale; for example, scale 3 gives 4.5
		// and 3.
		lineSpacing = (float) (1.50 * scale);
		strokeWidth = (float) (1 * scale);
		// Marker size follows the stroke width only from scale 2 up. Below that it keeps its last
		// value, which is 1 unless an earlier chart changed it.
		if(scale>=2)
		{
			markerSize = strokeWidth;
			
		}
		// Font style 0 is plain
		app.paint.shape.TextStyle chartTitleFont = new app.paint.shape.TextStyle("SansSerif", 0,
				titleFontSize);
		app.paint.shape.TextStyle xfont = new app.paint.shape.TextStyle("SansSerif", 0,
				tickFontSize);
		
		chart.K(new app.paint.SolidColor(new app.paint.SolidColor(
				android.graphics.Color.WHITE)));

		chart.t().T(xfont);
		chart.o().V(chartTitleFont);
		j.a.a.v.b0 plot = (j.a.a.v.b0) chart.q();
		plot.L0(new app.paint.SolidColor(android.graphics.Color.WHITE));
		plot.M2(new app.paint.SolidColor(android.graphics.Color.BLACK));
		plot.N2(markerSize);
		plot.Z2(new app.paint.SolidColor(android.graphics.Color.BLACK));
		plot.a3(markerSize);
		
		plot.D2(new j.a.d.h_2(5, 5, 5, 5));

		plot.L2(true);
		plot.Y2(true);
		plot.I2(strokeWidth);
		plot.V2(strokeWidth);		
		j.a.a.q.n yAxis1 = new j.a.a.q.n("Insertion loss (dB)");
		yAxis1.W(chartTitleFont);
		yAxis1.Z(chartTitleFont);
		j.a.a.q.n yAxis2 = new j.a.a.q.n("Return loss (dB)");
		yAxis2.W(chartTitleFont);
		yAxis2.Z(chartTitleFont);

		j.a.a.q.n xAxis1 = new j.a.a.q.n("Freq" + " (" + frequencyUnit + ")");
		xAxis1.H0(xyg.Q(0, 0), xyg.Q(0, xyg.S(0) - 1));
		xAxis1.Z(chartTitleFont);
		xAxis1.W(chartTitleFont);
		
		
		plot.S2(0, yAxis1);
		plot.S2(1, yAxis2);
		plot.F2(0, xAxis1);
		plot.E2(1, returnLossDataset);		
		
		
		plot.B2(1,1);
		plot.h2().K(1, lineSpacing);
		plot.h2().K(0, lineSpacing);
		app.paint.SolidColor black = new app.paint.SolidColor(android.graphics.Color.BLACK);
		app.paint.SolidColor blue = new app.paint.SolidColor(android.graphics.Color.BLUE);
		j.a.a.w.e.e_2 renderer = plot.h2();
		// The extra styling and the black and blue series paints apply only when the renderer is
		// an instance of this subtype; otherwise they are skipped.
		if (renderer instanceof j.a.a.w.e.g_2) {

			((j.a.a.w.e.g_2) renderer).N1(false);
			((j.a.a.w.e.g_2) renderer).M1(true);			
			((j.a.a.w.e.g_2) renderer).O1(true);
			((j.a.a.w.e.g_2) renderer).h1(0, black);
			((j.a.a.w.e.g_2) renderer).h1(1, blue);
		}

		return chart;

	}		

}
