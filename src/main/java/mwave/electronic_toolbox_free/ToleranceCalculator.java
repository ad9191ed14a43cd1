package mwave.electronic_toolbox_free;

/**
 * Inputs are public. Every solve method ends in recalculate() so all outputs match the newly
 * solved value.
 */
public class ToleranceCalculator {
    public double r1 = 0;
    public double inputVoltage = 0;
    public double outputVoltage = 0;
    public double r2 = 0;
    public double loadResistance = 0;
    public double current = 0;
    public double tolerancePercent = 0;
    public double currentHigh = 0;
    public double currentLow = 0;
    public double outputHigh = 0;
    public double outputLow = 0;
    public double currentErrorHigh = 0;
    public double currentErrorLow = 0;
    public double outputErrorHigh = 0;
    public double outputErrorLow = 0;
    public boolean loaded = false;
    public double powerR1ErrorHigh = 0;
    public double powerR1ErrorLow = 0;
    public double powerR2ErrorHigh = 0;
    public double powerR2ErrorLow = 0;
    public double powerR1 = 0;
    public double powerR2 = 0;

    private double r1Low = 0;
    private double r1High = 0;
    /**
     * This is initialised while r2 is still 0 and changes only in the solve methods, so a
     * recalculate() before any solve uses 0.
     */
    private double r2Effective = r2;
    private double r2EffectiveLow = 0;
    private double r2EffectiveHigh = 0;
    private double r2Low = 0;
    private double r2High = 0;
    private double r2Current = 0;
    private double loadCurrent = 0;
    private double r2CurrentHigh = 0;
    private double r2CurrentLow = 0;
    private double powerR1High = 0;
    private double powerR2High = 0;
    private double powerR1Low = 0;
    private double powerR2Low = 0;

    void recalculate() {
        // Tolerance is applied symmetrically. For example, 5 percent on 12 gives 11.4 and 12.6.
        r1Low = r1 * (1 - tolerancePercent / 100);
        r1High = r1 * (1 + tolerancePercent / 100);
        r2EffectiveLow = r2Effective * (1 - tolerancePercent / 100);
        r2EffectiveHigh = r2Effective * (1 + tolerancePercent / 100);
        r2Low = r2 * (1 - tolerancePercent / 100);
        r2High = r2 * (1 + tolerancePercent / 100);

        currentHigh = inputVoltage / (r1Low + r2EffectiveLow);
        currentLow = inputVoltage / (r1High + r2EffectiveHigh);
        outputHigh = inputVoltage * r2EffectiveHigh / (r1Low + r2EffectiveHigh);
        outputLow = inputVoltage * r2EffectiveLow / (r1High + r2EffectiveLow);
        current = inputVoltage / (r1 + r2Effective);

        // Without a load, r2Current takes current and the load draws nothing.
        if (loaded) {
            r2Current = outputVoltage / r2;
            loadCurrent = outputVoltage / loadResistance;
        } else {
            r2Current = current;
            loadCurrent = 0;
        }

        r2CurrentHigh = currentHigh - loadCurrent;
        r2CurrentLow = currentLow - loadCurrent;

        currentErrorHigh = currentHigh - current;
        currentErrorLow = currentLow - current;
        outputErrorHigh = outputHigh - outputVoltage;
        outputErrorLow = outputLow - outputVoltage;

        powerR1 = current * current * r1;
        powerR2 = r2Current * r2Current * r2;
        powerR1High = currentHigh * currentHigh * r1Low;
        powerR1Low = currentLow * currentLow * r1High;
        powerR2Low = r2CurrentLow * r2CurrentLow * r2High;
        powerR2High = r2CurrentHigh * r2CurrentHigh * r2Low;

        powerR1ErrorHigh = powerR1High - powerR1;
        powerR1ErrorLow = powerR1Low - powerR1;
        powerR2ErrorHigh = powerR2High - powerR2;
        powerR2ErrorLow = powerR2Low - powerR2;
    }

    void solveR1() {
        if (loaded) {
            // Parallel combination: r2 10000 with loadResistance 10000 gives 5000.
            r2Effective = r2 * loadResistance / (r2 + loadResistance);
        } else {
            r2Effective = r2;
        }
        // A zero outputVoltage divides by zero and gives infinity or NaN.
        r1 = r2Effective * (inputVoltage - outputVoltage) / outputVoltage;
        recalculate();
    }

    void solveR2() {
        if (loaded) {
            // inputVoltage equal to outputVoltage divides by zero here.
            r2Effective = r1 * outputVoltage / (inputVoltage - outputVoltage);
            // The load alone already falls below the required value: use a very large resistance
            if (r2Effective >= loadResistance) {
                r2 = 1.01e11;
                r2Effective = r2 * loadResistance / (r2 + loadResistance);
            } else {
                // This inverts the parallel formula. For example, a target of 5000 with loadResistance
                // 10000 gives 10000.
                r2 = r2Effective * loadResistance / (loadResistance - r2Effective);
            }
        } else {
            r2 = r1 * outputVoltage / (inputVoltage - outputVoltage);
            r2Effective = r2;
        }
        recalculate();
    }

    void solveInputVoltage() {
        if (loaded) {
            r2Effective = r2 * loadResistance / (r2 + loadResistance);
        } else {
            r2Effective = r2;
        }
        // A zero r2Effective divides by zero.
        inputVoltage = outputVoltage * (r1 + r2Effective) / r2Effective;
        recalculate();
    }

    void solveOutputVoltage() {
        if (loaded) {
            r2Effective = r2 * loadResistance / (r2 + loadResistance);
        } else {
            r2Effective = r2;
        }
        // Example: inputVoltage 10, r2Effective 1000 and r1 1000 give outputVoltage 5.
        outputVoltage = inputVoltage * r2Effective / (r1 + r2Effective);
        recalculate();
    }
}
