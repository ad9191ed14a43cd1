/*
 * Turns three parallel float arrays into a chart shown through the ChartView2 parent. The
 * constructor pairs each time value with its current value in one series and its voltage value in
 * another. It builds the first data set from the current series and the second from an empty
 * series, then hands series3 to that second set. buildChart sizes fonts and widths from scale,
 * writes them into the shared static fields, labels the two y axes with the current and voltage
 * units, and returns the chart that the constructor passes to setChart.
 */
package mwave.electronic_toolbox_free;

import android.content.Context;

public class CurrentChart extends ChartView2 {
    /**
     * These statics are shared by every CurrentChart, and each buildChart call writes them. The
     * font sizes change only when scale is 2 or more; otherwise they keep whatever an earlier call
     * left.
     */
    static int titleFontSize = 18;
    static int labelFontSize = 10;
    static float lineWidth = 2.0f;
    static float axisWidth = 1.0f;
    static float seriesWidth = 1.0f;

    public CurrentChart(final Context context, float[] timeData, float[] currentData, float[] voltageData, String title, String xStr, String yStr, String yStrR, float scale) {
        super(context);

        j.a.b.o.j_2 series = new j.a.b.o.j_2("Charging current");
        j.a.b.o.j_2 series2 = new j.a.b.o.j_2(""); // empty series so that we can plot on 2nd y-axis
        j.a.b.o.j_2 series3 = new j.a.b.o.j_2("Voltage on inductor");


        // The loop is bounded by timeData.length alone. currentData and voltageData must be at
        // least that long or an ArrayIndexOutOfBoundsException is thrown, and any extra elements
        // are ignored.
        for(int i=0; i<timeData.length; i++){
            series.f(timeData[i], currentData[i]);
            series3.f(timeData[i], voltageData[i]);
        }
        j.a.b.o.k dataSet = new j.a.b.o.k(series);
        j.a.b.o.k dataSet2 = new j.a.b.o.k(series2);
        dataSet2.Y(series3);

        final j.a.a.a_2 chart = buildChart(dataSet, dataSet2, title, xStr, yStr, yStrR, scale);

        setChart(chart);
    }

    private static j.a.a.a_2 buildChart(j.a.b.o.g_2 dataSet, j.a.b.o.g_2 series2, String chartTitle, String tStr, String sStr, String sStrR, float scale) {
        final j.a.a.a_2 chart = j.a.a.c_2.a(chartTitle, "t ("+tStr+")",
                "Charging current ("+sStr+")",
                dataSet,
                j.a.a.v.v.d,
                true, // include legend
                true,  // use tool tips
                false  // use URLs?
        );
        //scale text size
        if(scale == 2.0f){
            titleFontSize = 25;
            labelFontSize = 25;
        }
        if(scale > 2.0f){
            titleFontSize = 40;
            labelFontSize = 40;
        }

//scale line and axis widths
        lineWidth = 1.0f * scale;
        axisWidth = 1.0f * scale;
        // Scale 1.5 gives lineWidth and axisWidth of 1.5 but leaves seriesWidth and both font
        // sizes unchanged; scale 3 gives fonts of 40 and all three widths of 3.
        if(scale >= 2.0f){
            seriesWidth = 1.0f * scale;
        }
        //Fonts
        final app.paint.shape.TextStyle chartFont = new app.paint.shape.TextStyle("SansSerif", 0, titleFontSize);
        final app.paint.shape.TextStyle chartFont2 = new app.paint.shape.TextStyle("SansSerif", 0, labelFontSize);
        // set the plot properties as required...

        chart.K(new app.paint.SolidColor(-1));
        chart.t().T(chartFont2);
        chart.o().V(chartFont);

        j.a.a.v.b0 xyPlot = (j.a.a.v.b0) chart.q();
        // format the plot...
        xyPlot.L0(new app.paint.SolidColor(-1));

        xyPlot.M2(new app.paint.SolidColor(-0x1000000));
        xyPlot.N2(seriesWidth);
        xyPlot.Z2(new app.paint.SolidColor(-0x1000000));
        xyPlot.a3(seriesWidth);
        xyPlot.D2(new j.a.d.h_2(5, 5,
                5, 5));
        xyPlot.L2(true);
        xyPlot.Y2(true);
        xyPlot.I2(axisWidth);
        xyPlot.V2(axisWidth);
        j.a.a.q.n firstAxis = new j.a.a.q.n("Charging current ("+sStr+")");
        firstAxis.W((chartFont));
        firstAxis.Z(chartFont);
        xyPlot.S2(0, firstAxis);

        j.a.a.q.n secondY = new j.a.a.q.n("Voltage on inductor ("+sStrR+")");
        secondY.W(chartFont);
        secondY.Z(chartFont);
        j.a.a.q.n xAxis = new j.a.a.q.n("t ("+tStr+")");
        xAxis.Z(chartFont);
        xAxis.W(chartFont);
        xyPlot.S2(0,firstAxis);
        xyPlot.S2(1, secondY);
        xyPlot.E2(1, series2);
        xyPlot.F2(0, xAxis);
        xyPlot.B2(1,1);

        xyPlot.h2().K(1, lineWidth);
        xyPlot.h2().K(0, lineWidth);
//SETTING ATTRIBUTES OF THE TWO SERIES
        final app.paint.SolidColor black = new app.paint.SolidColor(0xFF000000);
        final app.paint.SolidColor blue = new app.paint.SolidColor(0xFF0000ff);
        j.a.a.w.e.e_2 renderer = xyPlot.h2();
        // The attribute block runs only for this renderer type; with any other renderer no series
        // colours are set here.
        if (renderer instanceof j.a.a.w.e.g_2) {
            final j.a.a.w.e.g_2 lineRenderer = (j.a.a.w.e.g_2) renderer;
            lineRenderer.N1(false);
            lineRenderer.M1(true);
            lineRenderer.O1(true);
            //Define color of each series
            lineRenderer.h1(0, black);
            lineRenderer.h1(1, blue);
        }
//end series attributes
        return chart;
    }
}
