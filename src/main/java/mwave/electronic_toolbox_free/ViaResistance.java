package mwave.electronic_toolbox_free;

/**
 * Computes via resistance and derived figures. computeAll must run computeThermalResistance first,
 * because the other two methods read outerRadius and barrelArea from it.
 */
public class ViaResistance {
    private double pi = Math.PI;
    /**
     * Stands for an open circuit: both branch resistances start here, and any total at or above it
     * is reported as positive infinity.
     */
    private double limitValue = 1.0e10;    //use this to set value for R if area = 0 i.e. R = infinity
    private double copperConductivity = 5.96e7;  //S/m room temp
    public double thermalResistance;
    public double conductorThermalConductivity;
    public double ambientTemperature;
    public double padThickness;
    public double maxCurrent;
    public double height;
    public double padArea;
    public double temperatureCoefficient;
    public double diameter;      //Outer diameter or width
    public double platingThickness;         //wall thickness: inner radius = outer radius - platingThickness
    public double holeArea;
    public double preeceConstant;
    public double viaCount;
    public double conductivity;
    public double temperatureRise;
    public double fusingCurrent;
    public double current;
    public double voltageDrop;
    public double powerDissipation;
    public double resistance;
    public double inductance;      //inductance of the vias in parallel
    public double substrateThermalConductivity;
    private double area;
    private double fixedValue;
    private double parallelResistance;
    private double upperResistance;
    private double resistanceBase;
    private double remainder;
    private double barrelArea;
    private double outerRadius;
    private double innerRadius;
    private double barrelLength;

    //Methods
    void computeCurrentLimits(){
        fixedValue = 1.0;
        // barrelArea is the cross-section area set by computeThermalResistance. Outside
        // 0.00501 to 400 after the 1e6 factor, both outputs are forced to 0.
        double units = 1e6*barrelArea;
        maxCurrent = 1.0*viaCount*conductivity/copperConductivity*0.5072*0.048*Math.pow(temperatureRise,0.44)*Math.pow(1.5500030968441935e9*barrelArea,0.72);
        fusingCurrent = viaCount*preeceConstant*Math.pow(diameter*39.3700787,1.5);
        if(units>400 || units<0.00501){
            maxCurrent = 0.0;
            fusingCurrent = 0.0;
        }
    }
    void computeInductance() {
        //diagonal-based estimate; its results are not used
        Math.log(height + Math.sqrt(outerRadius*outerRadius + height*height)/outerRadius);
        Math.sqrt(outerRadius*outerRadius + height*height);
        // A zero diameter makes the logarithm infinite, and a zero viaCount makes inductance
        // infinite or NaN.
        double Ly2 = 2*height*(Math.log(4*height/diameter)+1)*1e-7;
        inductance = Ly2/viaCount;
        double dc = height/(viaCount*barrelArea*conductivity);
        resistance = dc*(1+temperatureCoefficient*(ambientTemperature+temperatureRise - 20));
        voltageDrop = resistance*current;
        powerDissipation = current*current*resistance;
    }
    boolean computeThermalResistance(){
        boolean calcOK = true;
        outerRadius = diameter/2.0;
        barrelLength = height;
        // A platingThickness larger than the outer radius is clamped, so the section is treated as solid.
        innerRadius = outerRadius - platingThickness;
        if(innerRadius < 0.0){
            innerRadius = 0.0;
        }

        // With both branches left at 1e10, the parallel pair gives 1e10*1e10/2e10 = 5e9.
        upperResistance = limitValue;
        parallelResistance = limitValue;
        holeArea = viaCount*Math.PI*(outerRadius*outerRadius);
        // This holds the annulus area: pi*(outer^2 - inner^2).
        barrelArea   = Math.PI*(outerRadius*outerRadius - innerRadius*innerRadius); //cross section area
        area = viaCount*barrelArea;
        if(this.padArea > 0) {//hollow cylinder
            resistanceBase = (padThickness * 2.0) / (this.conductorThermalConductivity * this.padArea);//area facing current flow
            remainder = this.padArea-holeArea;
            //Catch if padArea is too small
            if(this.remainder < 0){
                calcOK = false;
                return calcOK;
            }

            if (substrateThermalConductivity > 0) {
                parallelResistance = barrelLength / (this.substrateThermalConductivity * remainder);
            }
        } else{//bar of metal
            if(area>0) {
                resistanceBase = padThickness / (this.conductorThermalConductivity * area);//area facing current flow
            }else{
                resistanceBase = limitValue;
            }
        }

        // At a viaCount of exactly zero only the parallel branch counts, which stays at limitValue unless
        // the substrate branch set it.
        if(this.viaCount ==0){
            thermalResistance = this.parallelResistance;
        } else{//calculate parallel resistance
            if(area > 0 ) {
                this.upperResistance = barrelLength / (this.conductorThermalConductivity * this.area); //area facing current flow
            }else{
                this.upperResistance = limitValue;
            }
            this.thermalResistance = this.resistanceBase+this.upperResistance*this.parallelResistance/(this.upperResistance+this.parallelResistance);
        }

        if(this.thermalResistance >= limitValue){
            thermalResistance = Double.POSITIVE_INFINITY;
        }
        return calcOK;
    }
    boolean computeAll(){
        boolean calcOK = true;
        calcOK = computeThermalResistance();
        if(calcOK){
            computeInductance();
            computeCurrentLimits();
        }
        return calcOK;
    }
}
