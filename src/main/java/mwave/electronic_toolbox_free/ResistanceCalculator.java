package mwave.electronic_toolbox_free;

/**
 * Holds inputs and results as public fields; each calculate method reads fields that must already
 * be set and overwrites others.
 */
public class ResistanceCalculator {
    public double current;
    public double resistance;
    public double tolerancePercent;
    public double currentSpread;
    public double supplyVoltage;
    public double ledCount;
    public double ledVoltage;
    public double ledCurrent;

    private double resistanceLow;
    private double resistanceHigh;
    private double currentHigh;
    private double currentLow;
    private double resistorVoltage;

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

    void calculateSeriesResults() {
        // Tolerance is in percent: resistance 100 with 5 gives bounds 95 and 105.
        resistanceLow = resistance * (1.0 - tolerancePercent / 100.0);
        resistanceHigh = resistance * (1.0 + tolerancePercent / 100.0);

        // A resistance of zero, or a tolerance of 100 (resistanceLow zero), makes these divisions
        // infinite or NaN.
        current = (supplyVoltage - ledCount * ledVoltage) / resistance;
        currentHigh = (supplyVoltage - ledCount * ledVoltage) / resistanceLow;
        currentLow = (supplyVoltage - ledCount * ledVoltage) / resistanceHigh;

        // With positive resistance and numerator, currentHigh exceeds currentLow because resistanceLow is
        // smaller, so the spread is positive.
        currentSpread = currentHigh - currentLow;
        resistorVoltage = supplyVoltage - ledCount * ledVoltage;
        resistorPower = resistorVoltage * current;
        ledPower = ledVoltage * current;
        totalPower = supplyVoltage * current;
        currentTolPlus = currentHigh - current;
        currentTolMinus = current - currentLow;
        totalPowerTolPlus = supplyVoltage * currentTolPlus;
        totalPowerTolMinus = supplyVoltage * currentTolMinus;
        resistorPowerTolPlus = resistorVoltage * currentTolPlus;
        resistorPowerTolMinus = resistorVoltage * currentTolMinus;
        ledPowerTolPlus = ledVoltage * currentTolPlus;
        ledPowerTolMinus = ledVoltage * currentTolMinus;
    }

    void calculateSeriesResistance() {
        resistorVoltage = supplyVoltage - ledCount * ledVoltage;
        // A non-positive resistor voltage zeroes the outputs instead of yielding a negative resistance.
        if (resistorVoltage <= 0) {
            resistance = 0;
            resistorPower = 0;
            ledPower = 0;
            totalPower = 0;
        } else {
            resistance = resistorVoltage / ledCurrent;
        }
    }

    void calculateParallelResults() {
        resistanceLow = resistance * (1.0 - tolerancePercent / 100.0);
        resistanceHigh = resistance * (1.0 + tolerancePercent / 100.0);

        // Unlike calculateSeriesResults, ledVoltage is not scaled by ledCount here; ledCount divides
        // ledPower, ledPowerTolPlus and ledPowerTolMinus instead, so zero makes them infinite.
        current = (supplyVoltage - ledVoltage) / resistance;
        currentHigh = (supplyVoltage - ledVoltage) / resistanceLow;
        currentLow = (supplyVoltage - ledVoltage) / resistanceHigh;
        resistorVoltage = supplyVoltage - ledVoltage;
        resistorPower = resistorVoltage * current;
        ledPower = ledVoltage * current / ledCount;
        totalPower = supplyVoltage * current;
        currentSpread = currentHigh - currentLow;
        currentTolPlus = currentHigh - current;
        currentTolMinus = current - currentLow;
        totalPowerTolPlus = supplyVoltage * currentTolPlus;
        totalPowerTolMinus = supplyVoltage * currentTolMinus;
        resistorPowerTolPlus = resistorVoltage * currentTolPlus;
        resistorPowerTolMinus = resistorVoltage * currentTolMinus;
        ledPowerTolPlus = ledVoltage * currentTolPlus / ledCount;
        ledPowerTolMinus = ledVoltage * currentTolMinus / ledCount;
    }

    void calculateParallelResistance() {
        resistorVoltage = supplyVoltage - ledVoltage;
        if (resistorVoltage <= 0) {
            resistance = 0;
            resistorPower = 0;
            ledPower = 0;
            totalPower = 0;
        } else {
            // This overwrites current with ledCurrent times ledCount, replacing any ratio left by an
            // earlier calculation.
            current = ledCurrent * ledCount;
            resistance = resistorVoltage / current;
        }
    }
}
