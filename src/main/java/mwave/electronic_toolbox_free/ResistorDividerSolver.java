package mwave.electronic_toolbox_free;

/**
 * Models the divider vin = vout·r1/(r1+r2), with gain =
 * vout/vin. Each solver returns false and leaves its target unchanged when its divisor
 * is zero or not positive.
 */
public class ResistorDividerSolver {
    private boolean valid;
    // input values
    public double maxValue;
    public double minValue;
    public double vin;
    public double r1;
    public double r2;
    // estimated values
    public double vout;
    public double gain;

    boolean calculateR1(){
        valid = true;
        if ((vout - vin) != 0 ) {
            // given vin, vout and r2, find r1
            r1 = (r2 * vin) / (vout - vin);
            gain = vout/vin;
        } else {
           valid = false;
        }
        return valid;
    };

    boolean calculateR2(){
        valid = true;
        if (vin != 0) {
            // given vin, vout and r1, find r2
            r2 = (r1 * (vout - vin)) / vin;
            gain = vout/vin;
        } else{
            valid = false;
        }
        return valid;
    };

    boolean calculateVin(){
        valid = true;
        if ( (r1+r2) > 0){
            vin = (vout * r1) / (r1 + r2);
            gain = vout/vin;
        } else{
            valid = false;
        }
        return valid;
    };

    /**
     * Bounds are applied after solving, so a clamped vout no longer matches the resistor
     * pair. For example, r1 1000, r2 9000 and vin 2 give 20; with
     * maxValue 15 the result becomes 15. Clamping and the gain update run even when the result is
     * invalid.
     */
    boolean calculateVout(){
        valid = true;
        if ( (r1) > 0 ){
            vout = (vin * (r1 + r2)) / r1;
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
