package j.a.a.v;

/**
 * Stand-in for the obfuscated chart library's plot orientation (j.a.a.v.v), which no registry
 * serves. The app asks only for the vertical one: x across, y up.
 */
public class v {
	public static final v d = new v();
}
