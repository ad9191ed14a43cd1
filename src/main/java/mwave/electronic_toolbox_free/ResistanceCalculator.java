package mwave.electronic_toolbox_free;

/**
 * Holds inputs and results as public fields; each calculate method reads fields that must already
 * be set and overwrites others.
 */
public class ResistanceCalculator {
    public double ratioOne;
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

    public double diffLow;
    public double diffHigh;
    public double productP;
    public double productQ;
    public double productN;
    public double productO;
    public double productR;
    public double productS;
    public double termF;
    public double termG;
    public double ratioK;

    void calculateAll() {
        // Tolerance is in percent: baseValue 100 with 5 gives bounds 95 and 105.
        lowerBound = baseValue * (1.0 - tolerancePercent / 100.0);
        upperBound = baseValue * (1.0 + tolerancePercent / 100.0);

        // A baseValue of zero, or a tolerance of 100 (lowerBound zero), makes these divisions
        // infinite or NaN.
        ratioOne = (totalValue - multiplier * offsetValue) / baseValue;
        rateLow = (totalValue - multiplier * offsetValue) / lowerBound;
        rateHigh = (totalValue - multiplier * offsetValue) / upperBound;

        // With positive base and numerator, rateLow exceeds rateHigh because lowerBound is
        // smaller, so the spread is positive.
        spreadRange = rateLow - rateHigh;
        netValue = totalValue - multiplier * offsetValue;
        termF = netValue * ratioOne;
        termG = offsetValue * ratioOne;
        ratioK = totalValue * ratioOne;
        diffLow = rateLow - ratioOne;
        diffHigh = ratioOne - rateHigh;
        productP = totalValue * diffLow;
        productQ = totalValue * diffHigh;
        productN = netValue * diffLow;
        productO = netValue * diffHigh;
        productR = offsetValue * diffLow;
        productS = offsetValue * diffHigh;
    }

    void calculateSimple() {
        netValue = totalValue - multiplier * offsetValue;
        // A non-positive net value zeroes the outputs instead of yielding a negative baseValue.
        if (netValue <= 0) {
            baseValue = 0;
            termF = 0;
            termG = 0;
            ratioK = 0;
        } else {
            baseValue = netValue / scale;
        }
    }

    void calculateAllWithLoss() {
        lowerBound = baseValue * (1.0 - tolerancePercent / 100.0);
        upperBound = baseValue * (1.0 + tolerancePercent / 100.0);

        // Unlike calculateAll, offsetValue is not scaled by multiplier here; multiplier divides
        // termG, productR and productS instead, so zero makes them infinite.
        ratioOne = (totalValue - offsetValue) / baseValue;
        rateLow = (totalValue - offsetValue) / lowerBound;
        rateHigh = (totalValue - offsetValue) / upperBound;
        netValue = totalValue - offsetValue;
        termF = netValue * ratioOne;
        termG = offsetValue * ratioOne / multiplier;
        ratioK = totalValue * ratioOne;
        spreadRange = rateLow - rateHigh;
        diffLow = rateLow - ratioOne;
        diffHigh = ratioOne - rateHigh;
        productP = totalValue * diffLow;
        productQ = totalValue * diffHigh;
        productN = netValue * diffLow;
        productO = netValue * diffHigh;
        productR = offsetValue * diffLow / multiplier;
        productS = offsetValue * diffHigh / multiplier;
    }

    void calculateSimpleWithLoss() {
        netValue = totalValue - offsetValue;
        if (netValue <= 0) {
            baseValue = 0;
            termF = 0;
            termG = 0;
            ratioK = 0;
        } else {
            // This overwrites ratioOne with scale times multiplier, replacing any ratio left by an
            // earlier calculation.
            ratioOne = scale * multiplier;
            baseValue = netValue / ratioOne;
        }
    }
}
