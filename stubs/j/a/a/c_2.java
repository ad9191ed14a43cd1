package j.a.a;

import j.a.a.q.n;
import j.a.a.v.b0;
import j.a.a.v.v;
import j.a.b.o.g_2;

/**
 * Stand-in for the obfuscated chart library's chart factory (j.a.a.c_2), which no registry
 * serves. Written from the calls in the app's four chart classes.
 */
public class c_2 {

	/**
	 * An XY line chart: the title, an x axis and a first y axis with these labels, the dataset at
	 * index 0 and a line renderer; a legend when legend is true. Tooltips and URLs have no use on a
	 * drawn chart and are ignored, as is the orientation (only vertical is used).
	 */
	public static a_2 a(String title, String xLabel, String yLabel, g_2 dataset, v orientation,
			boolean legend, boolean tooltips, boolean urls) {
		b0 plot = new b0(new n(xLabel), new n(yLabel), dataset);
		return new a_2(title, plot, legend);
	}
}
