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
    public double rTop = 0;
    public double rBottom = 0;
    public double rTopNominal = 0;
    public double rBottomNominal = 0;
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

    private double vSupplyLow = 0;
    private double vSupplyHigh = 0;
    /**
     * This is initialised while r2 is still 0 and changes only in the solve methods, so a
     * recalculate() before any solve uses 0.
     */
    private double effectiveTotal = r2;
    private double effectiveTotalLow = 0;
    private double effectiveTotalHigh = 0;
    private double rTotalLow = 0;
    private double rTotalHigh = 0;
    private double totalCurrent = 0;
    private double loadCurrent = 0;
    private double topLoadDiff = 0;
    private double bottomLoadDiff = 0;
    private double topPowerLow = 0;
    private double bottomPowerLow = 0;
    private double topPowerHigh = 0;
    private double bottomPowerHigh = 0;

    void recalculate() {
        // Tolerance is applied symmetrically. For example, 5 percent on 12 gives 11.4 and 12.6.
        vSupplyLow = r1 * (1 - tolerancePercent / 100);
        vSupplyHigh = r1 * (1 + tolerancePercent / 100);
        effectiveTotalLow = effectiveTotal * (1 - tolerancePercent / 100);
        effectiveTotalHigh = effectiveTotal * (1 + tolerancePercent / 100);
        rTotalLow = r2 * (1 - tolerancePercent / 100);
        rTotalHigh = r2 * (1 + tolerancePercent / 100);

        rTop = inputVoltage / (vSupplyLow + effectiveTotalLow);
        rBottom = inputVoltage / (vSupplyHigh + effectiveTotalHigh);
        rTopNominal = inputVoltage * effectiveTotalHigh / (vSupplyLow + effectiveTotalHigh);
        rBottomNominal = inputVoltage * effectiveTotalLow / (vSupplyHigh + effectiveTotalLow);
        current = inputVoltage / (r1 + effectiveTotal);

        // Without a load, totalCurrent takes current and the load draws nothing.
        if (loaded) {
            totalCurrent = outputVoltage / r2;
            loadCurrent = outputVoltage / loadResistance;
        } else {
            totalCurrent = current;
            loadCurrent = 0;
        }

        topLoadDiff = rTop - loadCurrent;
        bottomLoadDiff = rBottom - loadCurrent;

        currentErrorHigh = rTop - current;
        currentErrorLow = rBottom - current;
        outputErrorHigh = rTopNominal - outputVoltage;
        outputErrorLow = rBottomNominal - outputVoltage;

        powerR1 = current * current * r1;
        powerR2 = totalCurrent * totalCurrent * r2;
        topPowerLow = rTop * rTop * vSupplyLow;
        topPowerHigh = rBottom * rBottom * vSupplyHigh;
        bottomPowerHigh = bottomLoadDiff * bottomLoadDiff * rTotalHigh;
        bottomPowerLow = topLoadDiff * topLoadDiff * rTotalLow;

        powerR1ErrorHigh = topPowerLow - powerR1;
        powerR1ErrorLow = topPowerHigh - powerR1;
        powerR2ErrorHigh = bottomPowerLow - powerR2;
        powerR2ErrorLow = bottomPowerHigh - powerR2;
    }

    void solveLoadedFromOut() {
        if (loaded) {
            // Parallel combination: r2 10000 with loadResistance 10000 gives 5000.
            effectiveTotal = r2 * loadResistance / (r2 + loadResistance);
        } else {
            effectiveTotal = r2;
        }
        // A zero outputVoltage divides by zero and gives infinity or NaN.
        r1 = effectiveTotal * (inputVoltage - outputVoltage) / outputVoltage;
        recalculate();
    }

    void solveTopFromOut() {
        if (loaded) {
            // inputVoltage equal to outputVoltage divides by zero here.
            effectiveTotal = r1 * outputVoltage / (inputVoltage - outputVoltage);
            // The load alone already falls below the required value: use a very large resistance
            if (effectiveTotal >= loadResistance) {
                r2 = 1.01e11;
                effectiveTotal = r2 * loadResistance / (r2 + loadResistance);
            } else {
                // This inverts the parallel formula. For example, a target of 5000 with loadResistance
                // 10000 gives 10000.
                r2 = effectiveTotal * loadResistance / (loadResistance - effectiveTotal);
            }
        } else {
            r2 = r1 * outputVoltage / (inputVoltage - outputVoltage);
            effectiveTotal = r2;
        }
        recalculate();
    }

    void solveBottomFromOut() {
        if (loaded) {
            effectiveTotal = r2 * loadResistance / (r2 + loadResistance);
        } else {
            effectiveTotal = r2;
        }
        // A zero effectiveTotal divides by zero.
        inputVoltage = outputVoltage * (r1 + effectiveTotal) / effectiveTotal;
        recalculate();
    }

    void solveRatioFromOut() {
        if (loaded) {
            effectiveTotal = r2 * loadResistance / (r2 + loadResistance);
        } else {
            effectiveTotal = r2;
        }
        // Example: inputVoltage 10, effectiveTotal 1000 and r1 1000 give outputVoltage 5.
        outputVoltage = inputVoltage * effectiveTotal / (r1 + effectiveTotal);
        recalculate();
    }
}
