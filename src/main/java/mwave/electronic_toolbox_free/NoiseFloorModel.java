package mwave.electronic_toolbox_free;

/**
 * Models an RL step response. Callers fill the public inputs and then call one compute method, or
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
    public double timeConstant;
    public double inductance;
    public double energy;
    public double voltage;
    public double cutoffFrequency;

    // estimated values
    public double peakCurrent;
    public double voltageSquared;
    public double current;
    public double power;
    public double charge;

    // expert settings
    public double currentScale;
    public double voltageScale;
    public double time;
    public double scale;
    public double powerScale;
    public double energyScale;
    
    private double stepNumerator;    

    // output values
    public double steadyCurrent;
    public double storedEnergy;
    public double residualVoltage;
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
     * Each compute method derives the missing value among inductance, resistance and timeConstant
     * from the other two. A zero divisor yields Infinity or NaN rather than an exception.
     */
    void computeRlCircuit(){
        timeConstant= inductance/resistance;  // tau
        cutoffFrequency = 1/(2*pi*inductance); // fc
        peakCurrent = voltage/resistance;  // I_init
        voltageSquared = timeConstant*voltage;
        updateTransient();
    }
    void computeFromTimeConstant(){
        resistance = inductance/timeConstant;
        cutoffFrequency = 1/(2*pi*inductance); // fc
        peakCurrent = voltage/resistance;
        voltageSquared = timeConstant*voltage;
        updateTransient();
    }
    void computeFromCurrent(){
        peakCurrent = voltage/resistance;
        voltageSquared = voltage*timeConstant;
        inductance = resistance*timeConstant;
        cutoffFrequency = 1/(2*pi*inductance); // fc
        updateTransient();
    }
    
    void updateTransient(){    
        if (time < 0){
            // no negative time
            time = 0;
        }
        steadyCurrent = (voltage/resistance) * Math.exp(-time/inductance);
        charge = timeConstant * voltage * (1 - Math.exp(-time/inductance));
        residualVoltage = voltage - (steadyCurrent * resistance); 
        storedEnergy = charge * residualVoltage / 2;
    }

    void simulateSweep(){
        // sweep over five time constants
        inductance = resistance*timeConstant/scale;
        stepNumerator = inductance*5;
        timeStep = stepNumerator/sampleCount;
        elapsedTime = 0;

        for (int counter = 0; counter< sampleCount ; counter++) {
            current = (voltage / resistance) * Math.exp(-elapsedTime / inductance);
            power = ((timeConstant*voltage)*(1-Math.exp(-elapsedTime/inductance)));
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
