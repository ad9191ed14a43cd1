package mwave.electronic_toolbox_free;

/**
 * Each method treats one or two fields as input and overwrites the rest from them, so the caller
 * sets the input fields first. Crest factor is always peak / rms, so a zero rms gives NaN or
 * infinity rather than an exception.
 */
public class WaveformConverter {
    public double peak = 0;
    public double peakToPeak = 0;
    public double rms = 0;
    public double dcOffset = 0;
    public double ratio = 0;
    public double resistance1 = 0;
    public double resistance2 = 0;
    public double crestFactor = 0;

    private double pi = Math.PI;

    /**
     * For example, peak 10 gives peak-to-peak 20, rms about 7.071 and crest factor about 1.414.
     * Crest factor must come after rms because it reads the new value.
     */
    void fromPeakTriangle() {
        peakToPeak = 2 * peak;
        dcOffset = 0;
        rms = peak / Math.sqrt(2);
        crestFactor = peak / rms;
    }

    void fromPeakToPeakTriangle() {
        peak = peakToPeak / 2;
        dcOffset = 0;
        rms = peak / Math.sqrt(2);
        crestFactor = peak / rms;
    }

    /**
     * Peak is derived first because peak-to-peak and crest factor are computed from it.
     */
    void fromRmsTriangle() {
        peak = rms * Math.sqrt(2);
        peakToPeak = 2 * peak;
        dcOffset = 0;
        crestFactor = peak / rms;
    }

    /**
     * rms equals peak here, so crest factor is exactly 1 for any non-zero peak and NaN for zero.
     */
    void fromPeakSquare() {
        peakToPeak = 2 * peak;
        dcOffset = 0;
        rms = peak;
        crestFactor = peak / rms;
    }

    void fromPeakToPeakSquare() {
        peak = peakToPeak / 2;
        dcOffset = 0;
        rms = peak;
        crestFactor = peak / rms;
    }

    void fromRmsSquare() {
        peak = rms;
        peakToPeak = 2 * peak;
        dcOffset = 0;
        crestFactor = peak / rms;
    }

    /**
     * Peak comes from dcOffset, then dcOffset is rewritten from the new peak, which returns the
     * input up to rounding. Example: dcOffset 5, ratio 2, R1 + R2 = 10 gives peak 1 and
     * peak-to-peak 2.
     */
    void solveDividerDcRatio() {
        double totalResistance = resistance1 + resistance2;
        peak = dcOffset * ratio / totalResistance;
        peakToPeak = peak * 2;
        dcOffset = peak * totalResistance / ratio;
        // With R1 2, R2 3 and ratio 4 the root is sqrt(12 / 12) = 1, so rms equals peak.
        rms = peak * Math.sqrt((3 * resistance1 + 2 * resistance2) / (3 * ratio));
        crestFactor = peak / rms;
    }

    void solveDividerFromPeak() {
        peakToPeak = 2 * peak;
        rms = peak * Math.sqrt((3 * resistance1 + 2 * resistance2) / (3 * ratio));
        dcOffset = peak * (resistance1 + resistance2) / ratio;
        crestFactor = peak / rms;
    }

    void solveDividerFromPeakToPeak() {
        peak = peakToPeak;
        rms = peak * Math.sqrt((3 * resistance1 + 2 * resistance2) / (3 * ratio));
        dcOffset = peak * (resistance1 + resistance2) / ratio;
        crestFactor = peak / rms;
    }

    void solveDividerFromRms() {
        peak = rms / Math.sqrt((3 * resistance1 + 2 * resistance2) / (3 * ratio));
        peakToPeak = 2 * peak;
        dcOffset = peak * (resistance1 + resistance2) / ratio;
        crestFactor = peak / rms;
    }

    /**
     * Example: ratio 1, dcOffset 5, R1 + R2 = 10 gives peak 1, and peak-to-peak takes the same
     * value.
     */
    void solveDividerAmplitude() {
        peak = 2 * ratio * dcOffset / (resistance1 + resistance2);
        peakToPeak = peak;
        rms = peak * Math.sqrt((resistance1 + resistance2) / (3 * ratio));
        crestFactor = peak / rms;
    }

    void solveDividerPeakSine() {
        peakToPeak = peak;
        rms = peak * Math.sqrt((resistance1 + resistance2) / (3 * ratio));
        dcOffset = peak * (resistance1 + resistance2) / (2 * ratio);
        crestFactor = peak / rms;
    }

    void solveDividerPeakToPeakSine() {
        peak = peakToPeak;
        rms = peak * Math.sqrt((resistance1 + resistance2) / (3 * ratio));
        dcOffset = peak * (resistance1 + resistance2) / (2 * ratio);
        crestFactor = peak / rms;
    }

    void solveDividerRmsSine() {
        peak = rms / Math.sqrt((resistance1 + resistance2) / (3 * ratio));
        peakToPeak = peak;
        dcOffset = peak * (resistance1 + resistance2) / (2 * ratio);
        crestFactor = peak / rms;
    }

    void fromPeakHalfWave() {
        peakToPeak = 2 * peak;
        dcOffset = 0;
        rms = peak / Math.sqrt(3);
        crestFactor = peak / rms;
    }

    void fromPeakToPeakHalfWave() {
        peak = peakToPeak / 2;
        dcOffset = 0;
        rms = peak / Math.sqrt(3);
        crestFactor = peak / rms;
    }

    /**
     * rms is recomputed from the new peak, so the stored rms is the input after a round trip
     * through sqrt(3).
     */
    void fromRmsHalfWave() {
        peak = rms * Math.sqrt(3);
        peakToPeak = 2 * peak;
        dcOffset = 0;
        rms = peak / Math.sqrt(3);
        crestFactor = peak / rms;
    }

    /**
     * The DC setters give every amplitude field one value and fix crest factor at 1 without
     * dividing, so zero input is allowed.
     */
    void setFromDcPeak() {
        peak = dcOffset;
        peakToPeak = peak;
        rms = peak;
        crestFactor = 1;
    }

    void setFromDcAverage() {
        peakToPeak = peak;
        rms = peak;
        dcOffset = peak;
        crestFactor = 1;
    }

    void setFromDcRms() {
        peak = peakToPeak;
        rms = peak;
        dcOffset = peak;
        crestFactor = 1;
    }

    void setFromDcPeakRatio() {
        peak = rms;
        peakToPeak = peak;
        rms = peak;
        dcOffset = peak;
        crestFactor = 1;
    }

    /**
     * Example: dcOffset 2 gives peak pi (about 3.142), rms about 2.221 and crest factor about
     * 1.414.
     */
    void fromSineRms() {
        peak = dcOffset * pi / 2;
        peakToPeak = peak * 2;
        rms = peak / Math.sqrt(2);
        crestFactor = peak / rms;
    }

    void fromSinePeak() {
        peakToPeak = 2 * peak;
        rms = peak / Math.sqrt(2);
        dcOffset = 2 * peak / pi;
        crestFactor = peak / rms;
    }

    void fromSinePeakToPeak() {
        peak = peakToPeak;
        rms = peak / Math.sqrt(2);
        dcOffset = 2 * peak / pi;
        crestFactor = peak / rms;
    }

    void fromSineAverage() {
        peak = rms * Math.sqrt(2);
        peakToPeak = peak * 2;
        dcOffset = 2 * peak / pi;
        crestFactor = peak / rms;
    }

    /**
     * This divides by resistance1, so a zero resistance1 gives infinity or NaN in every output.
     */
    void fromSineDcRatio() {
        peak = dcOffset * ratio * pi / (2 * resistance1);
        peakToPeak = peak * 2;
        rms = peak * Math.sqrt(resistance1 / (2 * ratio));
        crestFactor = peak / rms;
    }

    void fromSineDcPeak() {
        peakToPeak = 2 * peak;
        rms = peak * Math.sqrt(resistance1 / (2 * ratio));
        dcOffset = 2 * resistance1 * peak / (ratio * pi);
        crestFactor = peak / rms;
    }

    void fromSineDcPeakToPeak() {
        peak = peakToPeak;
        rms = peak * Math.sqrt(resistance1 / (2 * ratio));
        dcOffset = 2 * resistance1 * peak / (ratio * pi);
        crestFactor = peak / rms;
    }

    void fromSineDcRms() {
        peak = rms / Math.sqrt(resistance1 / (2 * ratio));
        peakToPeak = peak * 2;
        dcOffset = 2 * resistance1 * peak / (ratio * pi);
        crestFactor = peak / rms;
    }

    /**
     * rms is always peak / 2 here, so crest factor is 2. dcOffset 1 gives peak pi.
     */
    void fromSineHalf() {
        peak = dcOffset * pi;
        peakToPeak = peak * 2;
        rms = peak / 2;
        crestFactor = peak / rms;
    }

    void fromSinePulse() {
        peakToPeak = 2 * peak;
        rms = peak / 2;
        dcOffset = peak / pi;
        crestFactor = peak / rms;
    }

    void fromSinePulseRms() {
        peak = peakToPeak;
        rms = peak / 2;
        dcOffset = peak / pi;
        crestFactor = peak / rms;
    }

    void fromSinePulseRatio() {
        peak = 2 * rms;
        peakToPeak = 2 * peak;
        dcOffset = peak / pi;
        crestFactor = peak / rms;
    }

    void fromSineRatio() {
        peak = dcOffset * ratio / resistance1;
        peakToPeak = 2 * peak;
        rms = peak * Math.sqrt(resistance1 / ratio);
        crestFactor = peak / rms;
    }

    void fromSineRatioRms() {
        peakToPeak = 2 * peak;
        rms = peak * Math.sqrt(resistance1 / ratio);
        dcOffset = resistance1 * peak / ratio;
        crestFactor = peak / rms;
    }

    void fromSineRatioPeak() {
        peak = peakToPeak;
        rms = peak * Math.sqrt(resistance1 / ratio);
        dcOffset = resistance1 * peak / ratio;
        crestFactor = peak / rms;
    }

    void fromSineRatioPeakToPeak() {
        peak = rms / Math.sqrt(resistance1 / ratio);
        peakToPeak = 2 * peak;
        dcOffset = resistance1 * peak / ratio;
        crestFactor = peak / rms;
    }

    /**
     * dcOffset is rewritten from the peak it produced: 2 * d * ratio / R1 * R1 / (2 * ratio)
     * returns d.
     */
    void fromSineRatioAverage() {
        peak = 2 * dcOffset * ratio / resistance1;
        peakToPeak = peak * 2;
        dcOffset = resistance1 * peak / (2 * ratio);
        rms = peak * Math.sqrt(resistance1 / (3 * ratio));
        crestFactor = peak / rms;
    }

    void fromSineRatioDc() {
        peakToPeak = 2 * peak;
        rms = peak * Math.sqrt(resistance1 / (3 * ratio));
        dcOffset = resistance1 * peak / (2 * ratio);
        crestFactor = peak / rms;
    }

    void fromSineRatioHalf() {
        peak = peakToPeak;
        rms = peak * Math.sqrt(resistance1 / (3 * ratio));
        dcOffset = resistance1 * peak / (2 * ratio);
        crestFactor = peak / rms;
    }

    void fromSineRatioPulse() {
        peak = rms / Math.sqrt(resistance1 / (3 * ratio));
        peakToPeak = 2 * peak;
        dcOffset = resistance1 * peak / (2 * ratio);
        crestFactor = peak / rms;
    }

    /**
     * Example with R1 / ratio = 1, peak 3 and peakToPeak 1: slope 2, rms = sqrt(1 + 2 + 4/3),
     * about 2.08, dcOffset 2, crest factor about 1.44.
     */
    void fromTrapezoid() {
        double slope = peak - peakToPeak;
        rms = Math.sqrt(resistance1 / ratio * (peakToPeak * peakToPeak + peakToPeak * slope + slope * slope / 3));
        dcOffset = resistance1 / ratio * (peakToPeak + slope / 2);
        crestFactor = peak / rms;
    }

    void fromTrapezoidRms() {
        double slope = peak - peakToPeak;
        rms = Math.sqrt(resistance1 / ratio * (peakToPeak * peakToPeak + peakToPeak * slope + slope * slope / 3));
        dcOffset = resistance1 / ratio * (peakToPeak + slope / 2);
        crestFactor = peak / rms;
    }
}
