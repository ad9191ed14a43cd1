/*
 * Sizes a trace from one given quantity and reports electrical figures for both width variants. A
 * caller sets thickness, tempRise, ambientTemp, traceLength and widthMils, plus one of
 * internalWidth, externalWidth or currentValue, then calls the matching compute method and reads
 * the results from the public fields. Every method works in the same order: temperature-adjusted
 * resistivity, then the current and width power law (0.024 for the internal width, 0.048 for the
 * external), cross-sections, resistances, drops and losses, and finally the width coefficients.
 * Outputs of one call stay in the fields and can serve as inputs to the next.
 */
package mwave.electronic_toolbox_free;

/**
 * Each compute method fills currentValue, internalWidth and externalWidth differently. All three then
 * derive the same resistances, voltage drops, power losses and width coefficients.
 */
public class ThermalLimits{
    private double pi = Math.PI;
    /**
     * With tempCoefficient and refTemp this gives resistivityAtTemp. The factor
     * 1+0.0039*(T-292.15) reaches zero at T = 292.15-1/0.0039, about 35.74, and is negative below
     * that. This is the only way the resistance clamps further down trigger when length, widths
     * and thickness are positive.
     */
    private double resistivityRef = 1.678e-8;//copper resistivity, ohm m
    /**
     * Output of computeFromInternalWidth and computeFromExternalWidth, but input to
     * computeFromCurrent, which must find it set before the call.
     */
    public double currentValue;
    private double resistivityAtTemp;
    private double tempCoefficient = 0.0039;
    private double refTemp = 292.15; //reference temperature in K
    private double internalArea;
    private double externalArea;
    public double internalWidth;
    public double thickness;
    public double tempRise;
    public double ambientTemp;
    public double traceLength;
    public double externalWidth;
    public double internalResistance;
    public double internalVoltageDrop;
    public double externalResistance;
    public double externalVoltageDrop;
    public double internalPowerLoss;
    public double externalPowerLoss;
    public double coefficientA;
    /**
     * All three compute methods read it only to pick coefficientA and coefficientB; nothing here
     * sets it, so the caller supplies it before the call.
     */
    public double widthMils;
    public double coefficientB;

    void computeFromInternalWidth(){
        // Resistivity is linear in temperature. If ambientTemp+tempRise = 312.15, the factor is
        // 1.078, giving about 1.809e-8 ohm m. Temperature is also raised to the 0.44 power below.
        this.resistivityAtTemp = resistivityRef*(1+tempCoefficient*(this.ambientTemp+this.tempRise-refTemp));
        // 1.3793103448275863 is 1/0.725 and undoes this 0.725 power. Because the factor below is
        // 0.048 rather than 0.024, externalWidth comes out at 0.5^1.379, about 0.384 times
        // internalWidth.
        this.currentValue = Math.pow(this.tempRise,0.44)*0.024*Math.pow((this.internalWidth*this.thickness/6.451600000000001e-10),0.725);
        // The constant divides the section above and multiplies it back here, so area has the
        // units of internalWidth*thickness. Dividing by thickness turns it into a width; a zero
        // thickness gives 0/0, which is NaN.
        double area = Math.pow((this.currentValue/(Math.pow(this.tempRise,0.44)*0.048)),1.3793103448275863)*6.451600000000001e-10;
        this.externalWidth = area/this.thickness;
        this.internalArea = this.internalWidth * this.thickness;
        this.externalArea = this.externalWidth * this.thickness;
        // A zero internalArea makes this infinite or NaN. The clamps below catch only negative
        // results, since NaN < 0 is false.
        this.internalResistance = this.traceLength * this.resistivityAtTemp / this.internalArea;
        this.externalResistance = this.traceLength * this.resistivityAtTemp / this.externalArea;
        if (this.internalResistance < 0) {
            this.internalResistance = 0;
        }
        if (this.externalResistance < 0) {
            this.externalResistance = 0;
        }
        // The drops use the resistances after clamping, so a clamped branch reports zero drop and
        // zero loss.
        this.internalVoltageDrop = internalResistance * this.currentValue;
        this.externalVoltageDrop = this.externalResistance * this.currentValue;
        // internalPowerLoss and externalPowerLoss are the resistances times currentValue squared.
        this.internalPowerLoss = this.internalVoltageDrop * this.currentValue;
        this.externalPowerLoss = this.externalVoltageDrop * this.currentValue;
        // Each threshold test overrides the one before, so the tests must stay in ascending order.
        // A widthMils of 40 passes 15 and 30 but not 50 and ends at 0.0001 and 0.0004. A widthMils
        // of exactly 15, or NaN, keeps these starting values.
        this.coefficientA = 0.00005;
        this.coefficientB = 0.00013;
        if (this.widthMils > 15) {
            this.coefficientA = 0.00005;
            this.coefficientB = 0.00025;
        }
        if (this.widthMils > 30) {
            this.coefficientA = 0.0001;
            this.coefficientB = 0.0004;
        }
        if (this.widthMils > 50) {
            this.coefficientA = 0.0001;
            this.coefficientB = 0.0005;
        }
        if (this.widthMils > 100) {
            this.coefficientA = 0.0002;
            this.coefficientB = 0.0008;
        }
        if (this.widthMils > 300) {
            this.coefficientA = 0.00025;
            this.coefficientB = 0.0015;
        }
        if (this.widthMils > 500) {
            // Above 500 the coefficients grow with the width: a widthMils of 600 gives 0.0015 and
            // 0.00183.
            this.coefficientA = 0.0000025*this.widthMils;
            this.coefficientB = 0.000003050*this.widthMils;
        }
    }
    void computeFromExternalWidth(){
        // This has to come before the resistances, which read resistivityAtTemp.
        this.resistivityAtTemp = resistivityRef*(1+tempCoefficient*(this.ambientTemp+this.tempRise-refTemp));
        // This uses 0.048 where computeFromInternalWidth uses 0.024, so internalWidth comes out at
        // 2^1.379, about 2.601 times externalWidth.
        this.currentValue = Math.pow(this.tempRise,0.44)*0.048*Math.pow((this.externalWidth*this.thickness/6.451600000000001e-10),0.725);
        // Here area is the internal section, so the internalArea product that follows equals it up
        // to rounding.
        double area = Math.pow((this.currentValue/(Math.pow(this.tempRise,0.44)*0.024)),1.3793103448275863)*6.451600000000001e-10;
        this.internalWidth = area/this.thickness;
        this.internalArea = this.internalWidth * this.thickness;
        this.externalArea = this.externalWidth * this.thickness;
        this.internalResistance = this.traceLength * this.resistivityAtTemp / this.internalArea;
        this.externalResistance = this.traceLength * this.resistivityAtTemp / this.externalArea;
        if (this.internalResistance < 0) {
            this.internalResistance = 0;
        }
        if (this.externalResistance < 0) {
            this.externalResistance = 0;
        }
        this.internalVoltageDrop = internalResistance * this.currentValue;
        this.externalVoltageDrop = this.externalResistance * this.currentValue;
        this.internalPowerLoss = this.internalVoltageDrop * this.currentValue;
        this.externalPowerLoss = this.externalVoltageDrop * this.currentValue;
        this.coefficientA = 0.00005;
        this.coefficientB = 0.00013;
        if (this.widthMils > 15) {
            this.coefficientA = 0.00005;
            this.coefficientB = 0.00025;
        }
        if (this.widthMils > 30) {
            this.coefficientA = 0.0001;
            this.coefficientB = 0.0004;
        }
        if (this.widthMils > 50) {
            this.coefficientA = 0.0001;
            this.coefficientB = 0.0005;
        }
        if (this.widthMils > 100) {
            this.coefficientA = 0.0002;
            this.coefficientB = 0.0008;
        }
        if (this.widthMils > 300) {
            this.coefficientA = 0.00025;
            this.coefficientB = 0.0015;
        }
        if (this.widthMils > 500) {
            this.coefficientA = 0.0000025*this.widthMils;
            this.coefficientB = 0.000003050*this.widthMils;
        }
    }
    void computeFromCurrent(){
        this.resistivityAtTemp = resistivityRef*(1+tempCoefficient*(this.ambientTemp+this.tempRise-refTemp));
        // currentValue is an input here. internalWidth, from the 0.024 factor, ends about 2.601
        // times externalWidth.
        this.internalWidth = Math.pow((this.currentValue/(Math.pow(this.tempRise,0.44)*0.024)),1.3793103448275863)*6.451600000000001e-10/this.thickness;
        double area = Math.pow((this.currentValue/(Math.pow(this.tempRise,0.44)*0.048)),1.3793103448275863)*6.451600000000001e-10;
        this.externalWidth = area/this.thickness;
        this.internalArea = this.internalWidth * this.thickness;
        this.externalArea = this.externalWidth * this.thickness;
        this.internalResistance = this.traceLength * this.resistivityAtTemp / this.internalArea;
        this.externalResistance = this.traceLength * this.resistivityAtTemp / this.externalArea;
        if (this.internalResistance < 0) {
            this.internalResistance = 0;
        }
        if (this.externalResistance < 0) {
            this.externalResistance = 0;
        }
        this.internalVoltageDrop = internalResistance * this.currentValue;
        this.externalVoltageDrop = this.externalResistance * this.currentValue;
        this.internalPowerLoss = this.internalVoltageDrop * this.currentValue;
        this.externalPowerLoss = this.externalVoltageDrop * this.currentValue;
        this.coefficientA = 0.00005;
        this.coefficientB = 0.00013;
        if (this.widthMils > 15) {
            this.coefficientA = 0.00005;
            this.coefficientB = 0.00025;
        }
        if (this.widthMils > 30) {
            this.coefficientA = 0.0001;
            this.coefficientB = 0.0004;
        }
        if (this.widthMils > 50) {
            this.coefficientA = 0.0001;
            this.coefficientB = 0.0005;
        }
        if (this.widthMils > 100) {
            this.coefficientA = 0.0002;
            this.coefficientB = 0.0008;
        }
        if (this.widthMils > 300) {
            this.coefficientA = 0.00025;
            this.coefficientB = 0.0015;
        }
        if (this.widthMils > 500) {
            this.coefficientA = 0.0000025*this.widthMils;
            this.coefficientB = 0.000003050*this.widthMils;
        }
    }

}
