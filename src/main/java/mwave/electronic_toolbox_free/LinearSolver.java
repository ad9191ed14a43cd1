package mwave.electronic_toolbox_free;

/**
 * Each solve keeps coefA*termF + termE*coefB = 0 and sets ratioG to termF/termE.
 */
public class LinearSolver {
	public double coefA, coefB, upperC, lowerD, termE, termF, ratioG;
 
	private boolean ok;
	 
	boolean solveA() {
		ok = true;
		if (termF != 0) {
			coefA = -termE * coefB / termF;
		   	if (termE != 0) {ratioG = termF/ termE;}	
		} else {ok = false;}
		return ok;
	}

	boolean solveB() {
		ok = true;
		if (termE != 0) {
			coefB = -termF * coefA / termE;
			ratioG = termF/ termE;
		} else {ok = false;}
		return ok;
	}

	boolean solveC() {
		ok = true;
		// Requires a positive coefB, not just a non-zero one.
		if (coefB > 0) {
			 termE = -termF * coefA / coefB;
			 if (termE != 0) {ratioG = termF/ termE;}
		} else {ok = false;}
		return ok;
	}
	
	boolean solveFClamped(){
		ok = true;
		if (coefA > 0){	
			termF = (-termE * coefB /coefA);
		} else {ok = false;}
		// Clamping runs even when coefA is not positive, then on the earlier termF.
		if (termF > upperC) {termF = upperC;}
		if (termF < lowerD) {termF = lowerD;}
		ratioG = termF / termE;
		return ok;
	}
}
