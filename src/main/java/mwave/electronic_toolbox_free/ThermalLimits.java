package mwave.electronic_toolbox_free;

/**
 * Each compute method fills currentValue, resistanceRatio and rhoRatio differently. All three then
 * derive the same losses, heat flows and width coefficients.
 */
public class ThermalLimits{
    private double pi = Math.PI;
    private double resistivityRef = 1.678e-8;//copper resistivity, ohm m
    public double currentValue;
    private double resistivityAtTemp;
    private double tempCoefficient = 0.0039;
    private double refTemp = 292.15; //reference temperature in K
    private double areaResistance;
    private double areaC;
    public double resistanceRatio;
    public double length;
    public double temperature;
    public double baseTemp;
    public double voltage;
    public double rhoRatio;
    public double powerLoss;
    public double heatFlow;
    public double thermalResistance;
    public double heatFlowB;
    public double heatFlowC;
    public double heatFlowD;
    public double coefficientA;
    public double widthMils;
    public double coefficientB;

    void computeFromCurrent(){
        // Resistivity is linear in temperature. If baseTemp+temperature = 312.15, the factor is
        // 1.078, giving about 1.809e-8 ohm m. Temperature is also raised to the 0.44 power below.
        this.resistivityAtTemp = resistivityRef*(1+tempCoefficient*(this.baseTemp+this.temperature-refTemp));
        // 1.3793103448275863 is 1/0.725 and undoes this 0.725 power. Because the factor below is
        // 0.048 rather than 0.024, rhoRatio comes out at 0.5^1.379, about 0.384 times
        // resistanceRatio.
        this.currentValue = Math.pow(this.temperature,0.44)*0.024*Math.pow((this.resistanceRatio*this.length/6.451600000000001e-10),0.725);
        double area = Math.pow((this.currentValue/(Math.pow(this.temperature,0.44)*0.048)),1.3793103448275863)*6.451600000000001e-10;
        this.rhoRatio = area/this.length;
        this.areaResistance = this.resistanceRatio * this.length;
        this.areaC = this.rhoRatio * this.length;
        // A zero areaResistance makes this infinite or NaN. The clamps below catch only negative
        // results, since NaN < 0 is false.
        this.powerLoss = this.voltage * this.resistivityAtTemp / this.areaResistance;
        this.thermalResistance = this.voltage * this.resistivityAtTemp / this.areaC;
        if (this.powerLoss < 0) {
            this.powerLoss = 0;
        }
        if (this.thermalResistance < 0) {
            this.thermalResistance = 0;
        }
        this.heatFlow = powerLoss * this.currentValue;
        this.heatFlowB = this.thermalResistance * this.currentValue;
        // heatFlowC and heatFlowD are the losses times currentValue squared.
        this.heatFlowC = this.heatFlow * this.currentValue;
        this.heatFlowD = this.heatFlowB * this.currentValue;
        this.coefficientA = 0.00005;
        this.coefficientB = 0.00013;
        // Thresholds are checked in ascending order with strict >, so the last one passed wins. 40
        // mils gives 0.0001 and 0.0004, and exactly 15 keeps the defaults.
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
        // Above 500 mils the coefficients grow with width; 600 mils gives 0.0015 and 0.00183.
        if (this.widthMils > 500) {
            this.coefficientA = 0.0000025*this.widthMils;
            this.coefficientB = 0.000003050*this.widthMils;
        }
    }
    void computeFromVoltage(){
        this.resistivityAtTemp = resistivityRef*(1+tempCoefficient*(this.baseTemp+this.temperature-refTemp));
        // This uses 0.048 where computeFromCurrent uses 0.024, so resistanceRatio comes out at
        // 2^1.379, about 2.601 times rhoRatio.
        this.currentValue = Math.pow(this.temperature,0.44)*0.048*Math.pow((this.rhoRatio*this.length/6.451600000000001e-10),0.725);
        double area = Math.pow((this.currentValue/(Math.pow(this.temperature,0.44)*0.024)),1.3793103448275863)*6.451600000000001e-10;
        this.resistanceRatio = area/this.length;
        this.areaResistance = this.resistanceRatio * this.length;
        this.areaC = this.rhoRatio * this.length;
        this.powerLoss = this.voltage * this.resistivityAtTemp / this.areaResistance;
        this.thermalResistance = this.voltage * this.resistivityAtTemp / this.areaC;
        if (this.powerLoss < 0) {
            this.powerLoss = 0;
        }
        if (this.thermalResistance < 0) {
            this.thermalResistance = 0;
        }
        this.heatFlow = powerLoss * this.currentValue;
        this.heatFlowB = this.thermalResistance * this.currentValue;
        this.heatFlowC = this.heatFlow * this.currentValue;
        this.heatFlowD = this.heatFlowB * this.currentValue;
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
    void computeFromArea(){
        this.resistivityAtTemp = resistivityRef*(1+tempCoefficient*(this.baseTemp+this.temperature-refTemp));
        // currentValue is an input here. resistanceRatio, from the 0.024 factor, ends about 2.601
        // times rhoRatio.
        this.resistanceRatio = Math.pow((this.currentValue/(Math.pow(this.temperature,0.44)*0.024)),1.3793103448275863)*6.451600000000001e-10/this.length;
        double area = Math.pow((this.currentValue/(Math.pow(this.temperature,0.44)*0.048)),1.3793103448275863)*6.451600000000001e-10;
        this.rhoRatio = area/this.length;
        this.areaResistance = this.resistanceRatio * this.length;
        this.areaC = this.rhoRatio * this.length;
        this.powerLoss = this.voltage * this.resistivityAtTemp / this.areaResistance;
        this.thermalResistance = this.voltage * this.resistivityAtTemp / this.areaC;
        if (this.powerLoss < 0) {
            this.powerLoss = 0;
        }
        if (this.thermalResistance < 0) {
            this.thermalResistance = 0;
        }
        this.heatFlow = powerLoss * this.currentValue;
        this.heatFlowB = this.thermalResistance * this.currentValue;
        this.heatFlowC = this.heatFlow * this.currentValue;
        this.heatFlowD = this.heatFlowB * this.currentValue;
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
