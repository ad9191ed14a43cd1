package mwave.electronic_toolbox_free;

/**
 * Inputs are public. Every solve method ends in recalculate() so all outputs match the newly
 * solved value.
 */
public class ToleranceCalculator {
    public double vSupply = 0;
    public double vOut = 0;
    public double vIn = 0;
    public double rTotal = 0;
    public double rLoad = 0;
    public double vRef = 0;
    public double tolerancePercent = 0;
    public double rTop = 0;
    public double rBottom = 0;
    public double rTopNominal = 0;
    public double rBottomNominal = 0;
    public double vOutLow = 0;
    public double vOutHigh = 0;
    public double vOutDeltaLow = 0;
    public double vOutDeltaHigh = 0;
    public boolean loaded = false;
    public double powerLow = 0;
    public double powerHigh = 0;
    public double powerDeltaLow = 0;
    public double powerDeltaHigh = 0;
    public double powerTop = 0;
    public double powerBottom = 0;

    private double vSupplyLow = 0;
    private double vSupplyHigh = 0;
    /**
     * This is initialised while rTotal is still 0 and changes only in the solve methods, so a
     * recalculate() before any solve uses 0.
     */
    private double effectiveTotal = rTotal;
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
        vSupplyLow = vSupply * (1 - tolerancePercent / 100);
        vSupplyHigh = vSupply * (1 + tolerancePercent / 100);
        effectiveTotalLow = effectiveTotal * (1 - tolerancePercent / 100);
        effectiveTotalHigh = effectiveTotal * (1 + tolerancePercent / 100);
        rTotalLow = rTotal * (1 - tolerancePercent / 100);
        rTotalHigh = rTotal * (1 + tolerancePercent / 100);

        rTop = vOut / (vSupplyLow + effectiveTotalLow);
        rBottom = vOut / (vSupplyHigh + effectiveTotalHigh);
        rTopNominal = vOut * effectiveTotalHigh / (vSupplyLow + effectiveTotalHigh);
        rBottomNominal = vOut * effectiveTotalLow / (vSupplyHigh + effectiveTotalLow);
        vRef = vOut / (vSupply + effectiveTotal);

        // Without a load, totalCurrent takes vRef and the load draws nothing.
        if (loaded) {
            totalCurrent = vIn / rTotal;
            loadCurrent = vIn / rLoad;
        } else {
            totalCurrent = vRef;
            loadCurrent = 0;
        }

        topLoadDiff = rTop - loadCurrent;
        bottomLoadDiff = rBottom - loadCurrent;

        vOutLow = rTop - vRef;
        vOutHigh = rBottom - vRef;
        vOutDeltaLow = rTopNominal - vIn;
        vOutDeltaHigh = rBottomNominal - vIn;

        powerTop = vRef * vRef * vSupply;
        powerBottom = totalCurrent * totalCurrent * rTotal;
        topPowerLow = rTop * rTop * vSupplyLow;
        topPowerHigh = rBottom * rBottom * vSupplyHigh;
        bottomPowerHigh = bottomLoadDiff * bottomLoadDiff * rTotalHigh;
        bottomPowerLow = topLoadDiff * topLoadDiff * rTotalLow;

        powerLow = topPowerLow - powerTop;
        powerHigh = topPowerHigh - powerTop;
        powerDeltaLow = bottomPowerLow - powerBottom;
        powerDeltaHigh = bottomPowerHigh - powerBottom;
    }

    void solveLoadedFromOut() {
        if (loaded) {
            // Parallel combination: rTotal 10000 with rLoad 10000 gives 5000.
            effectiveTotal = rTotal * rLoad / (rTotal + rLoad);
        } else {
            effectiveTotal = rTotal;
        }
        // A zero vIn divides by zero and gives infinity or NaN.
        vSupply = effectiveTotal * (vOut - vIn) / vIn;
        recalculate();
    }

    void solveTopFromOut() {
        if (loaded) {
            // vOut equal to vIn divides by zero here.
            effectiveTotal = vSupply * vIn / (vOut - vIn);
            // The load alone already falls below the required value: use a very large resistance
            if (effectiveTotal >= rLoad) {
                rTotal = 1.01e11;
            } else {
                // This inverts the parallel formula. For example, a target of 5000 with rLoad
                // 10000 gives 10000.
                rTotal = effectiveTotal * rLoad / (rLoad - effectiveTotal);
            }
        } else {
            rTotal = vSupply * vIn / (vOut - vIn);
            effectiveTotal = rTotal;
        }
        recalculate();
    }

    void solveBottomFromOut() {
        if (loaded) {
            effectiveTotal = rTotal * rLoad / (rTotal + rLoad);
        } else {
            effectiveTotal = rTotal;
        }
        // A zero effectiveTotal divides by zero.
        vOut = vIn * (vSupply + effectiveTotal) / effectiveTotal;
        recalculate();
    }

    void solveRatioFromOut() {
        if (loaded) {
            effectiveTotal = rTotal * rLoad / (rTotal + rLoad);
        } else {
            effectiveTotal = rTotal;
        }
        // Example: vOut 10, effectiveTotal 1000 and vSupply 1000 give vIn 5.
        vIn = vOut * effectiveTotal / (vSupply + effectiveTotal);
        recalculate();
    }
}
