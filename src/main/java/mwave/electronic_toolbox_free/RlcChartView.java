/*
 * Builds a frequency-response chart view from paired arrays of frequency and gain in dB, and
 * passes the finished chart to the parent through setChart. The constructor copies the points into
 * a series and hands them to createChart. createChart sizes fonts, line widths and markers from
 * the screen density, then styles the plot, both axes and the series line. The sizing values are
 * static fields, so each call changes them for every later chart.
 */
package mwave.electronic_toolbox_free;

import android.content.Context;
import android.graphics.Color;

public class RlcChartView extends ChartView2 {
	
	static int labelFontSize = 18;
	static int tickFontSize = 10;
	static float seriesWidth = 3.0f;
	static float strokeWidth = 1.0f;
	static float markerSize = 1.0f;

    public RlcChartView(Context context, float f[], float dB[], String title, String fUnit, float density) {
    	super(context);
        j.a.b.o.j_2 dataset1 = new j.a.b.o.j_2("");
        j.a.b.o.j_2 dataset2 = new j.a.b.o.j_2("");
        
        // dB must be at least as long as f. Each index i becomes one point (f[i], dB[i]).
        int npoints = f.length;
        
        for(int i = 0; i<npoints; i++ )
        {
        	dataset1.f(f[i], dB[i]);
        }
        
        final j.a.b.o.k dataset = new j.a.b.o.k(dataset1);

        
        setChart( createChart(dataset, title, fUnit, density));
        
        
     }
    
    
    /**
     * Creates the frequency response chart.
     * 
     * @param dataset  the dataset.
     * 
     * @return A chart.
     */
    private static j.a.a.a_2 createChart(j.a.b.o.g_2 dataset, String title, String scaleUnit, float density) {
    	j.a.a.a_2 chart;
    	String unit = scaleUnit;
    	
		 chart = j.a.a.c_2.a (
                title,
                "Freq (" +unit +")",
                "Vout/Vin (dB)",
                dataset,
                j.a.a.v.v.d,
                true,
                true,
                false
                );
		 
		 // Font sizes change only at density 2 or above: exactly 2 gives 25, anything higher gives
		 // 40, and lower densities keep the current static values.
		 if (density == 2.0f) {
				labelFontSize = 25;
				tickFontSize = 25;
		 }
		 
		 if (density > 2.0f) {
				labelFontSize = 40;
				tickFontSize = 40;
		 }

		 // Example: density 3 gives series width 4.5, stroke width 3 and marker size 3. At density
		 // 1.5 the widths become 2.25 and 1.5, and the marker size is not reassigned.
		 seriesWidth = 1.5f*density;
		 strokeWidth = 1.0f*density;
		 if (density >=2) markerSize = strokeWidth;
		 
		
		 app.paint.shape.TextStyle labelFont = new app.paint.shape.TextStyle ("SansSerif", 0, labelFontSize);
		 app.paint.shape.TextStyle tickFont = new app.paint.shape.TextStyle ("SansSerif", 0, tickFontSize);

		 
		 chart.K(new app.paint.SolidColor(-1));

     
		 //Format Ticks
		 chart.t().T(tickFont);

		 //Format Title
		 chart.o().V(labelFont);
		 
		 j.a.a.v.b0 plot = (j.a.a.v.b0) chart.q();
	        plot.L0 (new app.paint.SolidColor (Color.WHITE));
	        plot.M2 (new app.paint.SolidColor(Color.BLACK));
	        plot.N2 (markerSize);
	        plot.Z2 (new app.paint.SolidColor(Color.BLACK));
	        plot.a3 (markerSize);
	        plot.D2(new j.a.d.h_2(5, 5, 5, 5));
	        plot.Y2(true);
	        plot.L2(true);
	        plot.I2(strokeWidth);
	        plot.V2(strokeWidth);
	        
	        j.a.a.q.n delay_axis = new j.a.a.q.n ("Vout/Vin (dB)");
	        
	        delay_axis.W(labelFont);
	        delay_axis.Z(labelFont);

	        j.a.a.q.l bw_axis =  new j.a.a.q.l ("Freq (" +unit +")");
	        bw_axis.Z(labelFont);
	        bw_axis.W(labelFont);
	        bw_axis.i1(true);

	        plot.S2 (0, delay_axis);
	        plot.F2 (0, bw_axis);
	        plot.B2 (1, 1);
	        // Series 0 is the only series the dataset holds, so this width and the blue set below
	        // apply to the whole curve.
	        plot.h2().K (0, seriesWidth);
	        
	        
	        final app.paint.SolidColor delaycolor = new app.paint.SolidColor (Color.BLUE);

	        
	        j.a.a.w.e.e_2 renderer = plot.h2();
	        // The blue colour and the line settings are applied only when the plot's renderer
	        // passes this instanceof check.
	        if (renderer instanceof j.a.a.w.e.g_2) {
	            final j.a.a.w.e.g_2 lrenderer = (j.a.a.w.e.g_2) renderer;
	            lrenderer.N1(false);
	            lrenderer.M1(true);
	            lrenderer.O1(true);
	            lrenderer.h1 (0, delaycolor);
	        }

        
        return chart;
        
    }

}
