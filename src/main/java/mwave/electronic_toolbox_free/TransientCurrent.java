package mwave.electronic_toolbox_free;

/**
 * Series RL charging from a voltage step: current rises as V/R*(1-e^(-t/timeConstant)) toward V/R
 * while the inductor voltage decays to 0.
 */
public class TransientCurrent {
    private int n = 300;           // Number of points in time data array
    private double pi = Math.PI;
    public double voltage;
    public double resistance;
    public double energyScale;
    public double current;
    public double inductance;
    public double timeConstant;
    public double energy;
    public double outputEnergy;
    public double inductorVoltage;
    public double time;
    public double cutoffFrequency;
    public double sampleCurrent;
    public double finalCurrent;
    public double timeScale;
    public double currentScale;
    public double voltageScale;
    //Set time axis arrays for X coordinates.
    public float timeSamples[] = new float[n]; // used for time axis points
    public float currentSamples[] = new float[n];
    public float voltageSamples[] = new float[n]; //used for voltage points

    private double dt;
    private double duration;
    private double sampleInductorVoltage;

    private double currentT;

    void computeInductance(){ //Given voltage, resistance, time constant and time, compute inductance and current
        inductance = resistance * timeConstant;
        // cutoffFrequency = 1/(2*pi*timeConstant); for example, a time constant of 1 ms gives about
        // 159.2.
        cutoffFrequency = 1/(2*pi*timeConstant);
        finalCurrent = voltage/resistance;
        updateResults();
    }
    void computeResistance(){ //Given voltage, inductance, time constant and time, compute resistance and current
        resistance = inductance/timeConstant;
        cutoffFrequency = 1/(2*pi*timeConstant);
        finalCurrent = voltage/resistance;
        updateResults();
    }
    void computeTimeConstant(){ //Given voltage, resistance, inductance and time, compute time constant and current
        finalCurrent = voltage/resistance;
        timeConstant = inductance/resistance;
        cutoffFrequency = 1/(2*pi*timeConstant);
        updateResults();
    }
    void updateResults() {
        // Negative times are clamped to 0, so the current starts from zero.
        if(time < 0){
            time = 0;
        }
        // Example: V=10, R=5 and t equal to one time constant give 2*(1-e^-1), about 1.264 A,
        // leaving about 3.68 V across the inductor.
        current = (voltage/resistance)*(1-Math.exp(-(time)/(timeConstant)));
        energy  = inductance*current*current/2;
        inductorVoltage = voltage - current*resistance;
    }
    void buildWaveform(){
        // Overwrites timeConstant with L/R divided by timeScale, so the time axis is in those
        // scaled units.
        timeConstant = inductance/resistance/timeScale;
        // Five time constants take the current to about 99.3% of V/R. The last of the n samples
        // sits at (n-1)*dt, just short of 5 time constants.
        duration = 5*timeConstant;
        dt = duration/n;
        currentT = 0;           //initial time
        //set current step
        for(int i=0; i<n; i++){
            sampleCurrent = (voltage/resistance)*(1-Math.exp(-(currentT)/(timeConstant)));
            sampleInductorVoltage = voltage-sampleCurrent*resistance;
            timeSamples[i]=(float)currentT;
            // A zero currentScale or voltageScale makes these samples infinite or NaN.
            currentSamples[i]=(float)(sampleCurrent/currentScale);
            voltageSamples[i]=(float)(sampleInductorVoltage/voltageScale);
            currentT+=dt;
        }
    }
}
