package mwave.electronic_toolbox_free;

/**
 * Models the divider vin = vout·resistanceA/(resistanceA+resistanceB), with gain =
 * vout/vin. Each solver returns false and leaves its target unchanged when its divisor
 * is zero or not positive.
 */
public class ResistorDividerSolver {
    private boolean valid;
    // input values
    public double maxValue;
    public double minValue;
    public double vin;
    public double resistanceA;
    public double resistanceB;
    // estimated values
    public double vout;
    public double gain;

    boolean solveResistanceA(){
        valid = true;
        if ((vout - vin) != 0 ) {
            // given vin, vout and resistanceB, find resistanceA
            resistanceA = (resistanceB * vin) / (vout - vin);
            gain = vout/vin;
        } else {
           valid = false;
        }
        return valid;
    };

    boolean solveResistanceB(){
        valid = true;
        if (vin != 0) {
            // given vin, vout and resistanceA, find resistanceB
            resistanceB = (resistanceA * (vout - vin)) / vin;
            gain = vout/vin;
        } else{
            valid = false;
        }
        return valid;
    };

    boolean solveVin(){
        valid = true;
        if ( (resistanceA+resistanceB) > 0){
            vin = (vout * resistanceA) / (resistanceA + resistanceB);
            gain = vout/vin;
        } else{
            valid = false;
        }
        return valid;
    };

    /**
     * Bounds are applied after solving, so a clamped vout no longer matches the resistor
     * pair. For example, resistanceA 1000, resistanceB 9000 and vin 2 give 20; with
     * maxValue 15 the result becomes 15. Clamping and the gain update run even when the result is
     * invalid.
     */
    boolean clampVout(){
        valid = true;
        if ( (resistanceA) > 0 ){
            vout = (vin * (resistanceA + resistanceB)) / resistanceA;
        } else{
            valid = false;
        }
        if (vout > maxValue){
            vout = maxValue;
        }
        if (vout < minValue){
            vout = minValue;
        }
        gain = vout / vin;
        return valid;
    };

}
