package mwave.electronic_toolbox_free;

/**
 * Models an RC step response. Callers fill the public inputs and then call one compute method, or
 * simulateSweep to fill the plot arrays.
 */
public class NoiseFloorModel {
    // State variables
    private int sampleCount;

    private double pi;

    // timeline 
    private double timeStep;
    private double elapsedTime;
    public float[] timeSeries;
    public float[] currentSeries;
    public float[] voltageSeries;

    // input values
    public double resistance;
    public double capacitance;
    public double timeConstant;
    public double energy;
    public double voltage;
    public double cutoffFrequency;

    // estimated values
    public double peakCurrent;
    public double finalCharge;
    public double current;
    public double sampleCharge;
    public double charge;

    // expert settings
    public double currentScale;
    public double voltageScale;
    public double time;
    public double scale;
    public double chargeScale;
    public double energyScale;
    
    private double sweepDuration;    

    // output values
    public double chargingCurrent;
    public double storedEnergy;
    public double capacitorVoltage;
    private double remainingVoltage;

    public NoiseFloorModel(){
        pi =3.141592653589793;
        // The arrays are sized once here. Changing sampleCount afterwards does not resize them.
        sampleCount=300;
        timeSeries = new float[sampleCount];
        currentSeries = new float[sampleCount];
        voltageSeries = new float[sampleCount];
    }

    /**
     * Each compute method derives the missing value among timeConstant, resistance and capacitance
     * from the other two. A zero divisor yields Infinity or NaN rather than an exception.
     */
    void computeCapacitance(){
        capacitance= timeConstant/resistance;  // C
        cutoffFrequency = 1/(2*pi*timeConstant); // fc
        peakCurrent = voltage/resistance;  // I_init
        finalCharge = capacitance*voltage;
        updateTransient();
    }
    void computeResistance(){
        resistance = timeConstant/capacitance;
        cutoffFrequency = 1/(2*pi*timeConstant); // fc
        peakCurrent = voltage/resistance;
        finalCharge = capacitance*voltage;
        updateTransient();
    }
    void computeTimeConstant(){
        peakCurrent = voltage/resistance;
        finalCharge = voltage*capacitance;
        timeConstant = resistance*capacitance;
        cutoffFrequency = 1/(2*pi*timeConstant); // fc
        updateTransient();
    }
    
    void updateTransient(){    
        if (time < 0){
            // no negative time
            time = 0;
        }
        chargingCurrent = (voltage/resistance) * Math.exp(-time/timeConstant);
        charge = capacitance * voltage * (1 - Math.exp(-time/timeConstant));
        capacitorVoltage = voltage - (chargingCurrent * resistance); 
        storedEnergy = charge * capacitorVoltage / 2;
    }

    void simulateSweep(){
        // sweep over five time constants
        timeConstant = resistance*capacitance/scale;
        sweepDuration = timeConstant*5;
        timeStep = sweepDuration/sampleCount;
        elapsedTime = 0;

        for (int counter = 0; counter< sampleCount ; counter++) {
            current = (voltage / resistance) * Math.exp(-elapsedTime / timeConstant);
            sampleCharge = ((capacitance*voltage)*(1-Math.exp(-elapsedTime/timeConstant)));
            remainingVoltage = (voltage-(resistance*current));
            timeSeries[counter] = (float)elapsedTime;
            // Values are divided by the caller's scales and narrowed to float for plotting. Each
            // sweep overwrites all sampleCount entries.
            currentSeries[counter] =  (float)(current/currentScale);
            voltageSeries[counter] =  (float)(remainingVoltage/voltageScale);
            elapsedTime = elapsedTime+timeStep;
        }
    }

};
