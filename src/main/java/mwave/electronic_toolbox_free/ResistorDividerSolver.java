package mwave.electronic_toolbox_free;

/**
 * Models the divider voltageOut = voltageIn·resistanceA/(resistanceA+resistanceB), with gain =
 * voltageIn/voltageOut. Each solver returns false and leaves its target unchanged when its divisor
 * is zero or not positive.
 */
public class ResistorDividerSolver {
    private boolean valid;
    // input values
    public double maxValue;
    public double minValue;
    public double voltageOut;
    public double resistanceA;
    public double resistanceB;
    // estimated values
    public double voltageIn;
    public double gain;

    boolean solveResistanceA(){
        valid = true;
        if ((voltageIn - voltageOut) != 0 ) {
            // given vo, vi and rb, find ra
            resistanceA = (resistanceB * voltageOut) / (voltageIn - voltageOut);
            gain = voltageIn/voltageOut;
        } else {
           valid = false;
        }
        return valid;
    };

    boolean solveResistanceB(){
        valid = true;
        if (voltageOut != 0) {
            // given vo, vi and ra, find rb
            resistanceB = (resistanceA * (voltageIn - voltageOut)) / voltageOut;
            gain = voltageIn/voltageOut;
        } else{
            valid = false;
        }
        return valid;
    };

    boolean solveVoltageOut(){
        valid = true;
        if ( (resistanceA+resistanceB) > 0){
            voltageOut = (voltageIn * resistanceA) / (resistanceA + resistanceB);
            gain = voltageIn/voltageOut;
        } else{
            valid = false;
        }
        return valid;
    };

    /**
     * Bounds are applied after solving, so a clamped voltageIn no longer matches the resistor
     * pair. For example, resistanceA 1000, resistanceB 9000 and voltageOut 2 give 20; with
     * maxValue 15 the result becomes 15. Clamping and the gain update run even when the result is
     * invalid.
     */
    boolean clampVoltageIn(){
        valid = true;
        if ( (resistanceA) > 0 ){
            voltageIn = (voltageOut * (resistanceA + resistanceB)) / resistanceA;
        } else{
            valid = false;
        }
        if (voltageIn > maxValue){
            voltageIn = maxValue;
        }
        if (voltageIn < minValue){
            voltageIn = minValue;
        }
        gain = voltageIn / voltageOut;
        return valid;
    };

}
