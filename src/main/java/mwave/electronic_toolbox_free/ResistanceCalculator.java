package mwave.electronic_toolbox_free;

/**
 * Holds inputs and results as public fields; each calculate method reads fields that must already
 * be set and overwrites others.
 */
public class ResistanceCalculator {
    public double current;
    public double baseValue;
    public double tolerancePercent;
    public double spreadRange;
    public double totalValue;
    public double multiplier;
    public double offsetValue;
    public double scale;

    private double lowerBound;
    private double upperBound;
    private double rateLow;
    private double rateHigh;
    private double netValue;

    public double currentTolPlus;
    public double currentTolMinus;
    public double totalPowerTolPlus;
    public double totalPowerTolMinus;
    public double resistorPowerTolPlus;
    public double resistorPowerTolMinus;
    public double ledPowerTolPlus;
    public double ledPowerTolMinus;
    public double resistorPower;
    public double ledPower;
    public double totalPower;

    void calculateAll() {
        // Tolerance is in percent: baseValue 100 with 5 gives bounds 95 and 105.
        lowerBound = baseValue * (1.0 - tolerancePercent / 100.0);
        upperBound = baseValue * (1.0 + tolerancePercent / 100.0);

        // A baseValue of zero, or a tolerance of 100 (lowerBound zero), makes these divisions
        // infinite or NaN.
        current = (totalValue - multiplier * offsetValue) / baseValue;
        rateLow = (totalValue - multiplier * offsetValue) / lowerBound;
        rateHigh = (totalValue - multiplier * offsetValue) / upperBound;

        // With positive base and numerator, rateLow exceeds rateHigh because lowerBound is
        // smaller, so the spread is positive.
        spreadRange = rateLow - rateHigh;
        netValue = totalValue - multiplier * offsetValue;
        resistorPower = netValue * current;
        ledPower = offsetValue * current;
        totalPower = totalValue * current;
        currentTolPlus = rateLow - current;
        currentTolMinus = current - rateHigh;
        totalPowerTolPlus = totalValue * currentTolPlus;
        totalPowerTolMinus = totalValue * currentTolMinus;
        resistorPowerTolPlus = netValue * currentTolPlus;
        resistorPowerTolMinus = netValue * currentTolMinus;
        ledPowerTolPlus = offsetValue * currentTolPlus;
        ledPowerTolMinus = offsetValue * currentTolMinus;
    }

    void calculateSimple() {
        netValue = totalValue - multiplier * offsetValue;
        // A non-positive net value zeroes the outputs instead of yielding a negative baseValue.
        if (netValue <= 0) {
            baseValue = 0;
            resistorPower = 0;
            ledPower = 0;
            totalPower = 0;
        } else {
            baseValue = netValue / scale;
        }
    }

    void calculateAllWithLoss() {
        lowerBound = baseValue * (1.0 - tolerancePercent / 100.0);
        upperBound = baseValue * (1.0 + tolerancePercent / 100.0);

        // Unlike calculateAll, offsetValue is not scaled by multiplier here; multiplier divides
        // ledPower, ledPowerTolPlus and ledPowerTolMinus instead, so zero makes them infinite.
        current = (totalValue - offsetValue) / baseValue;
        rateLow = (totalValue - offsetValue) / lowerBound;
        rateHigh = (totalValue - offsetValue) / upperBound;
        netValue = totalValue - offsetValue;
        resistorPower = netValue * current;
        ledPower = offsetValue * current / multiplier;
        totalPower = totalValue * current;
        spreadRange = rateLow - rateHigh;
        currentTolPlus = rateLow - current;
        currentTolMinus = current - rateHigh;
        totalPowerTolPlus = totalValue * currentTolPlus;
        totalPowerTolMinus = totalValue * currentTolMinus;
        resistorPowerTolPlus = netValue * currentTolPlus;
        resistorPowerTolMinus = netValue * currentTolMinus;
        ledPowerTolPlus = offsetValue * currentTolPlus / multiplier;
        ledPowerTolMinus = offsetValue * currentTolMinus / multiplier;
    }

    void calculateSimpleWithLoss() {
        netValue = totalValue - offsetValue;
        if (netValue <= 0) {
            baseValue = 0;
            resistorPower = 0;
            ledPower = 0;
            totalPower = 0;
        } else {
            // This overwrites current with scale times multiplier, replacing any ratio left by an
            // earlier calculation.
            current = scale * multiplier;
            baseValue = netValue / current;
        }
    }
}
