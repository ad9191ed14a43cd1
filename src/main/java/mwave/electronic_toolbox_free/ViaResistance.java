package mwave.electronic_toolbox_free;

/**
 * Computes via resistance and derived figures. computeAll must run computeResistance first,
 * because the other two methods read halfDiameter and radius from it.
 */
public class ViaResistance {
    private double pi = Math.PI;
    /**
     * Stands for an open circuit: both branch resistances start here, and any total at or above it
     * is reported as positive infinity.
     */
    private double limitValue = 1.0e10;    //use this to set value for R if area = 0 i.e. R = infinity
    private double copperConductivity = 5.96e7;  //S/m room temp
    public double resistance;
    public double thickness;
    public double current;
    public double sourceCurrent;
    public double outputCurrent;
    public double crossSection;
    public double diameter;
    public double width;
    public double outerWidth;      //Outer diameter or width
    public double offset;         //wall thickness: inner radius = outer radius - offset
    public double surfaceArea;
    public double crossArea;
    public double length;
    public double packingFactor;
    public double temperature;
    public double outputPower;
    public double scale;
    public double conductanceA;
    public double conductanceB;
    public double heatLoad;
    public double lengthRatio;      //inductance per length
    public double skinDepth;
    private double area;
    private double fixedValue;
    private double parallelResistance;
    private double upperResistance;
    private double resistanceBase;
    private double remainder;
    private double radius;
    private double halfDiameter;
    private double innerRadius;
    private double currentLimit;

    //Methods
    void computeNominal(){
        fixedValue = 1.0;
        // radius holds the cross-section area set by computeResistance, not a radius. Outside
        // 0.00501 to 400 after the 1e6 factor, both outputs are forced to 0.
        double units = 1e6*radius;
        outputCurrent = 1.0*length*packingFactor/copperConductivity*0.5072*0.048*Math.pow(temperature,0.44)*Math.pow(1.5500030968441935e9*radius,0.72);
        outputPower = length*crossArea*Math.pow(outerWidth*39.3700787,1.5);
        if(units>400 || units<0.00501){
            outputCurrent = 0.0;
            outputPower = 0.0;
        }
    }
    void computeInductance() {
        //diagonal-based estimate; its results are not used
        Math.log(crossSection + Math.sqrt(halfDiameter*halfDiameter + crossSection*crossSection)/halfDiameter);
        Math.sqrt(halfDiameter*halfDiameter + crossSection*crossSection);
        // A zero outerWidth makes the logarithm infinite, and a zero length makes lengthRatio
        // infinite or NaN.
        double Ly2 = 2*crossSection*(Math.log(4*crossSection/outerWidth)+1)*1e-7;
        lengthRatio = Ly2/length;
        double dc = crossSection/(length*radius*packingFactor);
        heatLoad = dc*(1+width*(current+temperature - 20));
        conductanceA = heatLoad*scale;
        conductanceB = scale*scale*heatLoad;
    }
    boolean computeResistance(){
        boolean calcOK = true;
        halfDiameter = outerWidth/2.0;
        currentLimit = crossSection;
        // An offset larger than the outer radius is clamped, so the section is treated as solid.
        innerRadius = halfDiameter - offset;
        if(innerRadius < 0.0){
            innerRadius = 0.0;
        }

        // With both branches left at 1e10, the parallel pair gives 1e10*1e10/2e10 = 5e9.
        upperResistance = limitValue;
        parallelResistance = limitValue;
        surfaceArea = length*Math.PI*(halfDiameter*halfDiameter);
        // This holds the annulus area: pi*(outer^2 - inner^2).
        radius   = Math.PI*(halfDiameter*halfDiameter - innerRadius*innerRadius); //cross section area
        area = length*radius;
        if(this.diameter > 0) {//hollow cylinder
            resistanceBase = (sourceCurrent * 2.0) / (this.thickness * this.diameter);//area facing current flow
            remainder = this.diameter-surfaceArea;
            //Catch if diameter is too small
            if(this.remainder < 0){
                calcOK = false;
                return calcOK;
            }

            if (skinDepth > 0) {
                parallelResistance = currentLimit / (this.skinDepth * remainder);
            }
        } else{//bar of metal
            if(area>0) {
                resistanceBase = sourceCurrent / (this.thickness * area);//area facing current flow
            }else{
                resistanceBase = limitValue;
            }
        }

        // At exactly zero length only the parallel branch counts, which stays at limitValue unless
        // the skin-depth branch set it.
        if(this.length ==0){
            resistance = this.parallelResistance;
        } else{//calculate parallel resistance
            if(area > 0 ) {
                this.upperResistance = currentLimit / (this.thickness * this.area); //area facing current flow
            }else{
                this.upperResistance = limitValue;
            }
            this.resistance = this.resistanceBase+this.upperResistance*this.parallelResistance/(this.upperResistance+this.parallelResistance);
        }

        if(this.resistance >= limitValue){
            resistance = Double.POSITIVE_INFINITY;
        }
        return calcOK;
    }
    boolean computeAll(){
        boolean calcOK = true;
        calcOK = computeResistance();
        if(calcOK){
            computeInductance();
            computeNominal();
        }
        return calcOK;
    }
}
