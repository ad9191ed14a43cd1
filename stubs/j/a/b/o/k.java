package j.a.b.o;

/**
 * Stand-in for the obfuscated chart library's series collection (j.a.b.o.k), which no registry
 * serves.
 */
public class k extends g_2 {

	public k(j_2 first) {
		series.add(first);
	}

	/** Adds a series at the next index. */
	public void Y(j_2 next) {
		series.add(next);
	}
}
