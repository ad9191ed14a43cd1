/*
 * Converts one known amplitude figure of a chosen waveform shape into the others. Most methods
 * read one input, plus period, duration and riseTime for the pulse shapes, and write the rest of
 * peak, peakToPeak, rms and average, with crestFactor as peak over rms. The offset sawtooth
 * methods read peak and peakToPeak and write only rms, average and crestFactor. The methods share
 * only the public fields and need no call order. The sine, square and triangle methods fix average
 * at 0.
 */
package mwave.electronic_toolbox_free;

public class WaveformConverter {
    public double peak = 0;
    public double peakToPeak = 0;
    public double rms = 0;
    public double average = 0;
    public double period = 0;
    public double duration = 0;
    public double riseTime = 0;
    public double crestFactor = 0;

    private double pi = Math.PI;

    /**
     * Example: peak 10 gives peakToPeak 20, rms about 7.071 and crest factor about 1.414.
     */
    void fromPeakSine() {
        peakToPeak = 2 * peak;
        average = 0;
        rms = peak / Math.sqrt(2);
        crestFactor = peak / rms;
    }

    void fromPeakToPeakSine() {
        peak = peakToPeak / 2;
        average = 0;
        rms = peak / Math.sqrt(2);
        crestFactor = peak / rms;
    }

    /**
     * rms 0 gives peak 0, and peak / rms is then 0 / 0, NaN, as in every method that divides by
     * rms.
     */
    void fromRmsSine() {
        peak = rms * Math.sqrt(2);
        peakToPeak = 2 * peak;
        average = 0;
        crestFactor = peak / rms;
    }

    /**
     * rms equals peak for the square wave, so crest factor is 1 unless peak is 0.
     */
    void fromPeakSquare() {
        peakToPeak = 2 * peak;
        average = 0;
        rms = peak;
        crestFactor = peak / rms;
    }

    void fromPeakToPeakSquare() {
        peak = peakToPeak / 2;
        average = 0;
        rms = peak;
        crestFactor = peak / rms;
    }

    void fromRmsSquare() {
        peak = rms;
        peakToPeak = 2 * peak;
        average = 0;
        crestFactor = peak / rms;
    }

    /**
     * Peak comes from average, then average is rewritten from the new peak, which returns the
     * input up to rounding. Example: average 5, period 2, t + tr = 10 gives peak 1 and
     * peak-to-peak 2.
     */
    void fromAverageTrapezoid() {
        double durationPlusRiseTime = duration + riseTime;
        peak = average * period / durationPlusRiseTime;
        peakToPeak = peak * 2;
        average = peak * durationPlusRiseTime / period;
        // With t 2, tr 3 and period 4 the root is sqrt(12 / 12) = 1, so rms equals peak.
        rms = peak * Math.sqrt((3 * duration + 2 * riseTime) / (3 * period));
        crestFactor = peak / rms;
    }

    /**
     * Example: t 1, tr 0 and period 4 give the root sqrt(3 / 12) = 0.5, so rms is half the peak,
     * average a quarter of it and crest factor 2.
     */
    void fromPeakTrapezoid() {
        peakToPeak = 2 * peak;
        rms = peak * Math.sqrt((3 * duration + 2 * riseTime) / (3 * period));
        average = peak * (duration + riseTime) / period;
        crestFactor = peak / rms;
    }

    void fromPeakToPeakTrapezoid() {
        peak = peakToPeak;
        rms = peak * Math.sqrt((3 * duration + 2 * riseTime) / (3 * period));
        average = peak * (duration + riseTime) / period;
        crestFactor = peak / rms;
    }

    void fromRmsTrapezoid() {
        // duration and riseTime both 0 make the root 0, so peak is infinite, or NaN when rms is
        // also 0.
        peak = rms / Math.sqrt((3 * duration + 2 * riseTime) / (3 * period));
        peakToPeak = 2 * peak;
        average = peak * (duration + riseTime) / period;
        crestFactor = peak / rms;
    }

    /**
     * Example: period 1, average 5, t + tr = 10 gives peak 1, and peak-to-peak takes the same
     * value.
     */
    void fromAverageTriPulse() {
        peak = 2 * period * average / (duration + riseTime);
        peakToPeak = peak;
        rms = peak * Math.sqrt((duration + riseTime) / (3 * period));
        crestFactor = peak / rms;
    }

    /**
     * Example: t + tr 3 and period 1 give the root sqrt(3 / 3) = 1, so rms equals peak and average
     * is 1.5 times peak.
     */
    void fromPeakTriPulse() {
        peakToPeak = peak;
        rms = peak * Math.sqrt((duration + riseTime) / (3 * period));
        average = peak * (duration + riseTime) / (2 * period);
        crestFactor = peak / rms;
    }

    void fromPeakToPeakTriPulse() {
        peak = peakToPeak;
        rms = peak * Math.sqrt((duration + riseTime) / (3 * period));
        average = peak * (duration + riseTime) / (2 * period);
        crestFactor = peak / rms;
    }

    void fromRmsTriPulse() {
        peak = rms / Math.sqrt((duration + riseTime) / (3 * period));
        peakToPeak = peak;
        average = peak * (duration + riseTime) / (2 * period);
        crestFactor = peak / rms;
    }

    /**
     * rms is peak / sqrt(3), about 0.577 of peak, so crest factor is about 1.732.
     */
    void fromPeakTriangle() {
        peakToPeak = 2 * peak;
        average = 0;
        rms = peak / Math.sqrt(3);
        crestFactor = peak / rms;
    }

    void fromPeakToPeakTriangle() {
        peak = peakToPeak / 2;
        average = 0;
        rms = peak / Math.sqrt(3);
        crestFactor = peak / rms;
    }

    void fromRmsTriangle() {
        peak = rms * Math.sqrt(3);
        peakToPeak = 2 * peak;
        average = 0;
        // rms is recomputed from the new peak, which gives back the input up to rounding.
        rms = peak / Math.sqrt(3);
        crestFactor = peak / rms;
    }

    /**
     * The DC methods give every amplitude field one value and fix crest factor at 1 without
     * dividing, so zero input is allowed.
     */
    void fromAverageDc() {
        peak = average;
        peakToPeak = peak;
        rms = peak;
        crestFactor = 1;
    }

    void fromPeakDc() {
        peakToPeak = peak;
        rms = peak;
        average = peak;
        crestFactor = 1;
    }

    void fromPeakToPeakDc() {
        peak = peakToPeak;
        rms = peak;
        average = peak;
        crestFactor = 1;
    }

    void fromRmsDc() {
        peak = rms;
        peakToPeak = peak;
        rms = peak;
        average = peak;
        crestFactor = 1;
    }

    /**
     * Example: average 2 gives peak pi (about 3.142), rms about 2.221 and crest factor about
     * 1.414.
     */
    void fromAverageSine() {
        peak = average * pi / 2;
        peakToPeak = peak * 2;
        rms = peak / Math.sqrt(2);
        crestFactor = peak / rms;
    }

    /**
     * Example: peak 10 gives peakToPeak 20, rms about 7.071 and average 20 / pi, about 6.366.
     */
    void fromPeakSinePulse() {
        peakToPeak = 2 * peak;
        rms = peak / Math.sqrt(2);
        average = 2 * peak / pi;
        crestFactor = peak / rms;
    }

    void fromPeakToPeakSinePulse() {
        peak = peakToPeak;
        rms = peak / Math.sqrt(2);
        average = 2 * peak / pi;
        crestFactor = peak / rms;
    }

    void fromRmsSinePulse() {
        peak = rms * Math.sqrt(2);
        peakToPeak = peak * 2;
        average = 2 * peak / pi;
        crestFactor = peak / rms;
    }

    /**
     * This divides by duration, so a zero duration gives infinity or NaN in every output.
     */
    void fromAverageSquareHalfSinePulse() {
        peak = average * period * pi / (2 * duration);
        peakToPeak = peak * 2;
        rms = peak * Math.sqrt(duration / (2 * period));
        crestFactor = peak / rms;
    }

    /**
     * With duration equal to period the root is sqrt(1 / 2), giving rms about 0.707 and average
     * about 0.637 of peak.
     */
    void fromPeakSquareHalfSinePulse() {
        peakToPeak = 2 * peak;
        rms = peak * Math.sqrt(duration / (2 * period));
        average = 2 * duration * peak / (period * pi);
        crestFactor = peak / rms;
    }

    void fromPeakToPeakSquareHalfSinePulse() {
        peak = peakToPeak;
        rms = peak * Math.sqrt(duration / (2 * period));
        average = 2 * duration * peak / (period * pi);
        crestFactor = peak / rms;
    }

    void fromRmsSquareHalfSinePulse() {
        peak = rms / Math.sqrt(duration / (2 * period));
        peakToPeak = peak * 2;
        average = 2 * duration * peak / (period * pi);
        crestFactor = peak / rms;
    }

    /**
     * rms is always peak / 2 here, so crest factor is 2. average 1 gives peak pi.
     */
    void fromAverageHalfSinePulse() {
        peak = average * pi;
        peakToPeak = peak * 2;
        rms = peak / 2;
        crestFactor = peak / rms;
    }

    /**
     * Example: peak pi gives average 1 and rms pi / 2, about 1.571.
     */
    void fromPeakHalfSinePulse() {
        peakToPeak = 2 * peak;
        rms = peak / 2;
        average = peak / pi;
        crestFactor = peak / rms;
    }

    void fromPeakToPeakHalfSinePulse() {
        peak = peakToPeak;
        rms = peak / 2;
        average = peak / pi;
        crestFactor = peak / rms;
    }

    /**
     * Example: rms 1 gives peak 2, peakToPeak 4 and average 2 / pi, about 0.637.
     */
    void fromRmsHalfSinePulse() {
        peak = 2 * rms;
        peakToPeak = 2 * peak;
        average = peak / pi;
        crestFactor = peak / rms;
    }

    /**
     * Example: average 1, period 4 and duration 1 give peak 4 and rms 4 * sqrt(0.25) = 2, so crest
     * factor is 2.
     */
    void fromAverageSquareSinePulse() {
        peak = average * period / duration;
        peakToPeak = 2 * peak;
        rms = peak * Math.sqrt(duration / period);
        crestFactor = peak / rms;
    }

    /**
     * rms scales with the square root of the ratio duration / period, and average with the ratio
     * itself.
     */
    void fromPeakSquareSinePulse() {
        peakToPeak = 2 * peak;
        rms = peak * Math.sqrt(duration / period);
        average = duration * peak / period;
        crestFactor = peak / rms;
    }

    void fromPeakToPeakSquareSinePulse() {
        peak = peakToPeak;
        rms = peak * Math.sqrt(duration / period);
        average = duration * peak / period;
        crestFactor = peak / rms;
    }

    void fromRmsSquareSinePulse() {
        peak = rms / Math.sqrt(duration / period);
        peakToPeak = 2 * peak;
        average = duration * peak / period;
        crestFactor = peak / rms;
    }

    /**
     * average is rewritten from the peak it produced: 2 * d * T / t * t / (2 * T)
     * returns d.
     */
    void fromAverageSawtooth() {
        peak = 2 * average * period / duration;
        peakToPeak = peak * 2;
        average = duration * peak / (2 * period);
        rms = peak * Math.sqrt(duration / (3 * period));
        crestFactor = peak / rms;
    }

    /**
     * With duration equal to period, rms is peak / sqrt(3) and average is half the peak.
     */
    void fromPeakSawtooth() {
        peakToPeak = 2 * peak;
        rms = peak * Math.sqrt(duration / (3 * period));
        average = duration * peak / (2 * period);
        crestFactor = peak / rms;
    }

    void fromPeakToPeakSawtooth() {
        peak = peakToPeak;
        rms = peak * Math.sqrt(duration / (3 * period));
        average = duration * peak / (2 * period);
        crestFactor = peak / rms;
    }

    void fromRmsSawtooth() {
        // A zero duration makes the root 0, so peak is infinite, or NaN when rms is also 0.
        peak = rms / Math.sqrt(duration / (3 * period));
        peakToPeak = 2 * peak;
        average = duration * peak / (2 * period);
        crestFactor = peak / rms;
    }

    /**
     * Example with t / T = 1, peak 3 and peakToPeak 1: slope 2, rms = sqrt(1 + 2 + 4/3),
     * about 2.08, average 2, crest factor about 1.44.
     */
    void fromPeakOffsetSawtooth() {
        // slope is the rise from peakToPeak, used as the starting level, up to peak. The bracket
        // is the mean square of a linear ramp from a to a + s, a^2 + a*s + s^2/3, scaled by
        // duration / period.
        double slope = peak - peakToPeak;
        rms = Math.sqrt(duration / period * (peakToPeak * peakToPeak + peakToPeak * slope + slope * slope / 3));
        // average is the ramp's midpoint, peakToPeak + slope / 2, scaled by duration / period.
        // Neither peak nor peakToPeak is written.
        average = duration / period * (peakToPeak + slope / 2);
        crestFactor = peak / rms;
    }

    void fromPeakToPeakOffsetSawtooth() {
        // This is the same computation as fromPeakOffsetSawtooth, with peak and peakToPeak both
        // read as inputs.
        double slope = peak - peakToPeak;
        rms = Math.sqrt(duration / period * (peakToPeak * peakToPeak + peakToPeak * slope + slope * slope / 3));
        average = duration / period * (peakToPeak + slope / 2);
        crestFactor = peak / rms;
    }
}
