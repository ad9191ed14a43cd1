package mwave.electronic_toolbox_free;

import org.apache.commons.math3.complex.Complex;

/**
 * Computes a frequency response chart for one of ten circuit topologies. Each solve...ThenSweepN
 * method first derives one component or the frequency from the others, then calls sweepTopologyN.
 * That sweep sets the range, gainAtFsDb and the three result arrays. All inputs and outputs are
 * public fields, so a call uses whatever values were set beforehand and overwrites the calculated
 * ones.
 */
public class RlcFrequencyResponse {

    public double frequency;       // center frequency
    /**
     * A value of 0 or below keeps the default range of frequency/100 to frequency*100. A positive
     * value replaces one end of the range; in topologies 5, 6, 9 and 10 it also sets the other
     * end. The gainAtFsDb reactances are evaluated at this value, not at frequency.
     */
    public double fs;

    /**
     * Stored through a float cast, so it carries only float precision.
     */
    public double gainAtFsDb;  // this will be calculated

    // sweep range
    public double startFrequency;  // start frequency
    /**
     * Also sets the log spacing: point t of the sweep loop sits at startFrequency +
     * stopFrequency^((t-1)/pointCount). It must be positive, because Math.log10 gives -Infinity at
     * 0 and NaN below 0.
     */
    public double stopFrequency;    // stop frequency
    /**
     * Divisor for normalizedFrequencies, e.g. 2000 Hz over 1000 gives 2. With 0 the float division
     * gives Infinity or NaN rather than an exception.
     */
    public double normalization;   // frequency that maps to normalized frequency 1
    /**
     * The arrays are sized from this in the constructor. Changing it later without reallocating
     * them makes the sweep loops index past their ends.
     */
    int pointCount;         // number of points in final chart
    /**
     * Written only by topologies 5, 6, 9 and 10, and only when fs is positive; otherwise it
     * keeps its previous value.
     */
    public double frequencyRatio;

    // circuit values
    public double resistance;
    public double r1;
    public double r2;
    /**
     * Any value below zero selects the branch that leaves this element out of the response. Zero
     * and positive values include it.
     */
    public double outputResistance;
    public double inductance;
    public double capacitance;
    // calculated values
    public double capacitiveReactance;
    /**
     * Both reactances are overwritten at every sweep point, so after a sweep they hold the last
     * point's values. capacitiveReactance is normally the signed value -1/(2*pi*f*C), e.g. -159.15
     * ohm for C = 1e-6 F at 1000 Hz.
     */
    public double inductiveReactance;

    // results: frequencies, normalized frequencies and amplitudes
    public float frequencies[];
    /**
     * One entry shorter than frequencies: entry t-1 here pairs with frequencies[t].
     */
    public float normalizedFrequencies[];  // normalized frequency relative to critical frequency (wc for low pass,  wo for band pass, etc)
    /**
     * Pairs the same way as normalizedFrequencies, and frequencies[0] has no magnitude. A zero
     * amplitude ratio stores -Infinity, since Math.log10(0) is -Infinity.
     */
    public float magnitudesDb[];

    // these are complex
    Complex denominator;
    /**
     * These are fields rather than locals, so they survive between calls. A sweep leaves them at
     * the last point's values, and a branch that does not assign them reuses whatever they already
     * held.
     */
    Complex numerator;

    /**
     * Every formula reads this field instead of Math.PI, so it has to stay equal to Math.PI for
     * the results to hold.
     */
    public double pi;

    // constructor
    public RlcFrequencyResponse() {

        pi = Math.PI;
        denominator = null;
        numerator = null;
        pointCount = 1000;
        frequencies = new float[pointCount];
        // One shorter than frequencies because index 0 holds only startFrequency. The loop writes
        // entry t-1 for t = 1 to pointCount-1, which is 999 entries.
        normalizedFrequencies = new float[pointCount - 1];
        magnitudesDb = new float[pointCount - 1];

    }  // end constructor

    /**
     * Applies L = 1/(C*(2*pi*f)^2), the LC resonance solved for L. Example: C = 1e-6 F at f = 1000
     * Hz gives (2*pi*f)^2 of about 3.948e7 and L of about 0.02533 H. A C or f of 0 gives Infinity,
     * with no exception.
     */
    void solveInductanceThenSweep1() {

        this.inductance = 1 / (capacitance * (frequency * 2 * pi) * (frequency * 2 * pi));
        sweepTopology1();

    }

    /**
     * Applies f = 1/(2*pi*sqrt(L*C)). Example: L = 0.02533 H with C = 1e-6 F gives about 1000 Hz.
     * A negative product makes Math.sqrt return NaN.
     */
    void solveFrequencyThenSweep1() {

        this.frequency = 1 / (2 * pi * Math.sqrt(inductance * capacitance));
        sweepTopology1();

    } // end solveFrequencyThenSweep1

    /**
     * The same resonance solved for C. Example: L = 0.01 H at f = 1000 Hz gives C of about
     * 2.533e-6 F.
     */
    void solveCapacitanceThenSweep1() {

        this.capacitance = 1 / (inductance * (2 * pi * frequency) * (2 * pi * frequency));
        sweepTopology1();

    } // end solveCapacitanceThenSweep1()

    /**
     * Applies R = 1/(2*pi*C*f), the RC corner solved for R. Example: C = 1e-6 F at 159.15 Hz gives
     * about 1000 ohm.
     */
    void solveResistanceThenSweep2() {

        this.resistance = 1.0 / (2 * pi * capacitance * frequency);
        sweepTopology2();

    }

    /**
     * Applies f = 1/(2*pi*R*C). Example: 1000 ohm with 1e-6 F gives about 159.15 Hz.
     */
    void solveFrequencyThenSweep2() {

        this.frequency = 1.0 / (2 * pi * resistance * capacitance);
        sweepTopology2();

    } // end solveFrequencyThenSweep2

    /**
     * Applies C = 1/(2*pi*R*f). Example: 1000 ohm at 159.15 Hz gives about 1e-6 F.
     */
    void solveCapacitanceThenSweep2() {

        this.capacitance = 1 / (2 * pi * resistance * frequency);

        sweepTopology2();

    } // end solveCapacitanceThenSweep2

    /**
     * LC resonance solved for L, as in topology 1, then the topology 3 sweep.
     */
    void solveInductanceThenSweep3() {

        this.inductance = 1 / (capacitance * (frequency * 2 * pi) * (frequency * 2 * pi));
        sweepTopology3();

    }// end solveInductanceThenSweep3

    /**
     * LC resonance solved for C, then the topology 3 sweep.
     */
    void solveCapacitanceThenSweep3() {

        this.capacitance = 1 / (inductance * (2 * pi * frequency) * (2 * pi * frequency));
        sweepTopology3();

    } // end solveCapacitanceThenSweep3()

    /**
     * LC resonance solved for f, then the topology 3 sweep.
     */
    void solveFrequencyThenSweep3() {

        this.frequency = 1 / (2 * pi * Math.sqrt(inductance * capacitance));
        sweepTopology3();

    } // end solveFrequencyThenSweep3()

    /**
     * Applies R = 2*pi*f*L, the RL corner solved for R. Example: L = 0.01 H at 1000 Hz gives about
     * 62.83 ohm.
     */
    void solveResistanceThenSweep4() {

        this.resistance = (frequency * 2 * pi) * inductance;
        sweepTopology4();

    } // end solveResistanceThenSweep4

    /**
     * Applies f = R/(2*pi*L). Example: 62.83 ohm with 0.01 H gives about 1000 Hz.
     */
    void solveFrequencyThenSweep4() {

        this.frequency = resistance / (2 * pi * inductance);
        sweepTopology4();

    } // end solveFrequencyThenSweep4

    /**
     * Applies L = R/(2*pi*f). Example: 62.83 ohm at 1000 Hz gives about 0.01 H.
     */
    void solveInductanceThenSweep4() {

        this.inductance = resistance / (2 * pi * frequency);
        sweepTopology4();

    } // end solveInductanceThenSweep4

    void solveInductanceThenSweep5() {

        inductance = 1 / (capacitance * (frequency * 2 * pi) * (frequency * 2 * pi));
        sweepTopology5();

    } // end solveInductanceThenSweep5()

    void solveCapacitanceThenSweep5() {

        this.capacitance = 1 / (inductance * (frequency * 2 * pi) * (frequency * 2 * pi));

        sweepTopology5();

    } // end solveCapacitanceThenSweep5()

    void solveFrequencyThenSweep5() {

        this.frequency = 1 / (2 * pi * Math.sqrt(inductance * capacitance));
        sweepTopology5();

    } // end solveFrequencyThenSweep5()

    void solveInductanceThenSweep6() {

        this.inductance = 1 / (capacitance * (2 * pi * frequency) * (2 * pi * frequency));
        sweepTopology6();

    } // end solveInductanceThenSweep6()

    void solveCapacitanceThenSweep6() {

        this.capacitance = 1 / (inductance * (frequency * 2 * pi) * (frequency * 2 * pi));
        sweepTopology6();

    } // end solveCapacitanceThenSweep6()

    void solveFrequencyThenSweep6() {

        this.frequency = 1 / (2 * pi * Math.sqrt(inductance * capacitance));
        sweepTopology6();

    } // end solveFrequencyThenSweep6()

    /**
     * RC corner solved for R, as in topology 2, then the topology 7 sweep.
     */
    void solveResistanceThenSweep7() {

        this.resistance = 1.0 / (2 * pi * capacitance * frequency);
        sweepTopology7();

    } // end solveResistanceThenSweep7()

    void solveCapacitanceThenSweep7() {

        this.capacitance = 1 / (2 * pi * resistance * frequency);
        sweepTopology7();

    } // end solveCapacitanceThenSweep7()

    void solveFrequencyThenSweep7() {

        this.frequency = 1.0 / (2 * pi * resistance * capacitance);
        sweepTopology7();

    } // end solveFrequencyThenSweep7()

    /**
     * RL corner solved for R, as in topology 4, then the topology 8 sweep.
     */
    void solveResistanceThenSweep8() {

        resistance = (frequency * 2 * pi) * inductance;
        sweepTopology8();

    } // end solveResistanceThenSweep8

    void solveInductanceThenSweep8() {

        this.inductance = resistance / (2 * pi * frequency);
        sweepTopology8();

    } // end solveInductanceThenSweep8

    void solveFrequencyThenSweep8() {

        frequency = resistance / (2 * pi * inductance);
        sweepTopology8();

    } // end solveFrequencyThenSweep8

    void solveInductanceThenSweep9() {

        inductance = 1 / (capacitance * (frequency * 2 * pi) * (frequency * 2 * pi));
        sweepTopology9();

    }// end solveInductanceThenSweep9

    void solveCapacitanceThenSweep9() {

        capacitance = 1 / (inductance * (2 * pi * frequency) * (2 * pi * frequency));
        sweepTopology9();

    } // end solveCapacitanceThenSweep9()

    void solveFrequencyThenSweep9() {

        frequency = 1 / (2 * pi * Math.sqrt(inductance * capacitance));
        sweepTopology9();

    } // end solveFrequencyThenSweep9()

    void solveInductanceThenSweep10() {

        inductance = 1 / (capacitance * (frequency * 2 * pi) * (frequency * 2 * pi));
        sweepTopology10();

    }// end solveInductanceThenSweep10

    void solveCapacitanceThenSweep10() {

        capacitance = 1 / (inductance * (2 * pi * frequency) * (2 * pi * frequency));
        sweepTopology10();

    } // end solveCapacitanceThenSweep10()

    void solveFrequencyThenSweep10() {

        frequency = 1 / (2 * pi * Math.sqrt(inductance * capacitance));
        sweepTopology10();

    } // end solveFrequencyThenSweep10()

    /**
     * Topology 1 uses r1 and the capacitor in term0, and r2 and the
     * inductor in term1. Example range: frequency 1000 gives 10 to 100000; an fs of 200
     * makes it 200 to 100000, and an fs of 200000 makes it 10 to 200000.
     */
    void sweepTopology1() {

        double wLog;
        double wLogIncrement;

        // calculate frequency response chart

        // clamp frequency vs fs maximums and minimums
        stopFrequency = frequency * 100.0; // default
        startFrequency = frequency / 100.0;  // default

        if (fs > 0) {

            if (fs < frequency) {

                startFrequency = fs;

            } else {

                stopFrequency = fs;

            }

        } // end if

        // wLog counts down from log10(stopFrequency) in pointCount equal steps, so the points are
        // spaced logarithmically. With stopFrequency 100000, point 1 sits at startFrequency + 1
        // and point 999 at about startFrequency + 97724.
        wLog = Math.log10(stopFrequency);
        wLogIncrement = wLog / pointCount;

        // The Fs point uses fs as its frequency. The loop recomputes both reactances from
        // each point's frequency.
        capacitiveReactance = -1 / (2 * pi * fs * capacitance);
        inductiveReactance = 2 * pi * fs * inductance;

        // these are complex
        Complex term0 = new Complex(r1, capacitiveReactance);
        Complex term1 = new Complex(r2, inductiveReactance);
        Complex term2 = term1;

        Complex term3 = new Complex(outputResistance,0);

        if (outputResistance < 0) {

            term2 = term1;

        } else {

            term2 = term3.multiply(term1).divide(term3.add(term1));

        }

        numerator = term2;
        denominator = term0.add(term2);

        // Computed once, before the loop, so it reflects only the fs point, not the largest
        // value in the sweep.
        gainAtFsDb = (float)(Math.log10(numerator.divide(denominator).abs()) * 20) ;

        // Index 0 gets only the range start; no magnitude is computed for it.
        frequencies[0] = (float) startFrequency;

        for (int t = 1; t < pointCount; t++)  // note: t starts at 1, not zero.
        {

            frequencies[t] = (float) (startFrequency + (stopFrequency * (Math.pow(10, wLog * -1))));
            // The decrement has to follow the use. Moving it above the assignment shifts every
            // point one step up the range.
            wLog -= wLogIncrement;

            capacitiveReactance = -1 / (2 * pi * frequencies[t] * capacitance);
            inductiveReactance = 2 * pi * frequencies[t] * inductance;

            // these are complex
            term0 = new Complex(r1, capacitiveReactance);
            term1 = new Complex(r2, inductiveReactance);

            // The test gives the same outcome at every point; both sides rebuild their terms from
            // the new reactances.
            if (outputResistance < 0) {

                numerator = term1;
                denominator = term0.add(term1);

            } else {

                term2 = term3.multiply(term1).divide(term3.add(term1));
                numerator = term2;
                denominator = term0.add(term2);

            }

            // this is complex
            Complex result = numerator.divide(denominator);

            magnitudesDb[t - 1] = (float)(Math.log10(result.abs()) * 20);  // 20 * log10: amplitude ratio in dB
            normalizedFrequencies[t - 1] = frequencies[t] / (float)normalization;  // normalize to critical frequency (wc for low pass,  wo for band pass, etc);

        }  // end for

    } // end sweepTopology1

    /**
     * Topology 2 uses resistance and the capacitor only, with the same range rules as topology 1.
     */
    void sweepTopology2() {

        double wLog;
        double wLogIncrement;

        // calculate topology 2 frequency response chart

        capacitiveReactance = -1 / (2 * pi * fs * capacitance);

        // clamp frequency vs fs maximums and minimums
        stopFrequency = frequency * 100; // default
        startFrequency =  frequency / 100;  // default

        if (fs > 0) {

            if (fs < frequency) {

                startFrequency = fs;

            } else {

                stopFrequency = fs;

            } // end else

        }  // end if

        wLog = Math.log10(stopFrequency);
        wLogIncrement = wLog / pointCount;

        // these are complex
        Complex term0 = new Complex(0, capacitiveReactance);
        Complex term1 = new Complex(resistance, 0);

        // these are complex
        Complex term3 = new Complex(outputResistance, 0);

        // term2 is built even when a negative outputResistance means it goes unused.
        Complex term2 = term3.multiply(term1).divide(term3.add(term1));

        if (outputResistance < 0) {

            numerator = term1;
            denominator = new Complex(resistance, capacitiveReactance);

        } else {

            numerator = term2;
            denominator = term0.add(term2);

        }

        // this is complex
        Complex result1 = numerator.divide(denominator);

        gainAtFsDb = (float)(Math.log10(result1.abs()) * 20);   // 20 * log10: amplitude ratio in dB

        frequencies[0] =  (float)startFrequency;

        for (int t = 1; t < pointCount; t++)  // note: t starts at 1, not zero.
        {

            frequencies[t] =(float)(startFrequency + (stopFrequency * (Math.pow(10, wLog * -1))));
            wLog -= wLogIncrement;

            capacitiveReactance = -1 / (2 * pi * frequencies[t] * capacitance);

            // these are complex
            term0 = new Complex(0, capacitiveReactance);

            if (outputResistance < 0) {

                numerator = term1;
                denominator = new Complex(resistance, capacitiveReactance);

            } else {

                term2 = term3.multiply(term1).divide(term3.add(term1));
                numerator = term2;
                denominator = term0.add(term2);

            }

            // this is complex
            Complex result2 = numerator.divide(denominator);
            magnitudesDb[t - 1] = (float)(Math.log10(result2.abs()) * 20);  // 20 * log10: amplitude ratio in dB
            normalizedFrequencies[t - 1] = frequencies[t] / (float)normalization;  // normalize to critical frequency (wc for low pass,  wo for band pass, etc);

        }  // end for

    } // end sweepTopology2

    /**
     * Topology 3 swaps the roles of topology 1: r2 goes with the capacitor in term0,
     * r1 with the inductor in term1, and term0 is the side combined with term3.
     */
    void sweepTopology3() {

        double wLog;
        double wLogIncrement;

        // calculate topology 3 frequency response chart

        // clamp frequency vs fs maximums and minimums
        stopFrequency = frequency * 100; // default
        startFrequency = frequency / 100;  // default

        if (fs > 0) {

            if( fs < frequency) {

                startFrequency = fs;

            } else {

                stopFrequency = fs;

            } // end else

        }  // end if

        wLog = Math.log10(stopFrequency);
        wLogIncrement = wLog / pointCount;

        capacitiveReactance = -1 / (2 * pi * fs * capacitance);
        inductiveReactance = 2 * pi * fs * inductance;

        // these are complex
        Complex term0 = new Complex(r2, capacitiveReactance);
        Complex term1 = new Complex(r1, inductiveReactance);
        Complex term2 = term1;

        Complex term3 = new Complex(outputResistance,0);

        if (outputResistance < 0) {

            term2 = term0;

        }
        else {

            term2 = term3.multiply(term0).divide(term3.add(term0));

        }

        numerator = term2;
        denominator = term1.add(term2);

        gainAtFsDb = (float)(Math.log10(numerator.divide(denominator).abs()) * 20);  // 20 * log10: amplitude ratio in dB

        frequencies[0] =  (float)startFrequency;

        for (int t = 1; t < pointCount; t++)  // note: t starts at 1, not zero.
        {

            frequencies[t] = (float)(startFrequency + (stopFrequency * (Math.pow(10, wLog * -1))));
            wLog -= wLogIncrement;

            capacitiveReactance = -1 / (2 * pi * frequencies[t] * capacitance);
            inductiveReactance = 2 * pi * frequencies[t] * inductance;

            // these are complex
            term0 = new Complex(r2, capacitiveReactance);
            term1 = new Complex(r1, inductiveReactance);

            if (outputResistance < 0) {

                numerator = term0;
                denominator = term1.add(term0);

            }  else {

                term2 = term3.multiply(term0).divide(term3.add(term0));
                numerator = term2;
                denominator = term1.add(term2);

            } // end else

            // these are complex
            Complex result1 = numerator.divide(denominator);


            magnitudesDb[t - 1] = (float)(Math.log10(result1.abs()) * 20);  // 20 * log10: amplitude ratio in dB
            normalizedFrequencies[t - 1] = frequencies[t] / (float)normalization;  // normalize to critical frequency (wc for low pass,  wo for band pass, etc);

        }  // end for

    } // end sweepTopology3

        /**
         * Topology 4 uses resistance and the inductor only, with the same range rules as topology
         * 1.
         */
        void sweepTopology4() {

            double wLog;
            double wLogIncrement;


            stopFrequency = frequency * 100; // default
            startFrequency = frequency / 100;  // default

            if (fs > 0) {

                if( fs < frequency)     {

                    startFrequency = fs;

                } else {

                    stopFrequency = fs;

                } // end else

            } // end if

            // Set after the range from fs, for the Fs point only.
            inductiveReactance = 2 * pi * fs * inductance;
            wLog = Math.log10(stopFrequency);
            wLogIncrement = wLog / pointCount;

            // calculate topology 4 response at frequencies from startFrequency to stopFrequency
            // these are complex
            Complex term0 = new Complex(0, inductiveReactance);
            Complex term1 = new Complex(resistance, 0);
            Complex term2 = term1;
            Complex term3 = new Complex(outputResistance, 0);

            if (outputResistance < 0) {

                numerator = term1;
                denominator = new Complex(resistance, inductiveReactance);

            }  else {

                term2 = term3.multiply(resistance).divide(term3.add(term1));
                numerator = term2;
                denominator = term0.add(term2);

            }   // end else

            // this is complex
            Complex result = numerator.divide(denominator);

            gainAtFsDb = (float)(Math.log10(result.abs()) * 20);  // 20 * log10: amplitude ratio in dB

            frequencies[0] =  (float)startFrequency;

            for (int t = 1; t < pointCount; t++)  // note: t starts at 1, not zero.
            {

                frequencies[t] = (float)(startFrequency + (stopFrequency * (Math.pow(10, wLog * -1))));
                wLog -= wLogIncrement;

                inductiveReactance = 2 * pi * frequencies[t] * inductance;

                // these are complex
                term0 = new Complex(0, inductiveReactance);

                if (outputResistance < 0) {

                    numerator = term1;
                    denominator = new Complex(resistance, inductiveReactance);

                }  else {

                    term2 = term3.multiply(resistance).divide(term3.add(term1));
                    numerator = term2;
                    denominator = term0.add(term2);

                } // end else

                // this is complex
                Complex result2 = numerator.divide(denominator);

                magnitudesDb[t - 1] =(float)(Math.log10(result2.abs()) * 20);  // 20 * log10: amplitude ratio in dB
                normalizedFrequencies[t - 1] = frequencies[t] / (float)normalization;  // normalize to critical frequency (wc for low pass,  wo for band pass, etc);

            }  // end for

        } // end sweepTopology4

        /**
         * Unlike topologies 1 to 4, a positive fs sets both ends so the range is symmetric
         * about frequency on a log scale. Example: frequency 1000 with fs 100 gives a ratio
         * of 10 and a range of 100 to 10000. With fs 5000 the ratio is 5 and the range is
         * 200 to 5000.
         */
        void sweepTopology5() {

            double wLog;
            double wLogIncrement;

            // calculate topology 5 frequency response chart

            // clamp frequency vs fs maximums and minimums
            stopFrequency = frequency * 100; // default
            startFrequency = frequency / 100;  // default

            if (fs > 0) {

                if( fs < frequency) {

                    startFrequency = fs;
                    frequencyRatio = frequency / fs;
                    stopFrequency = frequency * frequencyRatio;

                } else {

                    frequencyRatio = fs / frequency;
                    stopFrequency = fs;
                    startFrequency = frequency / frequencyRatio;

                } // end else

            } // end if

            wLog = Math.log10(stopFrequency);
            wLogIncrement = wLog / pointCount;

            capacitiveReactance = -1 / (2 * pi * fs * capacitance);
            inductiveReactance = 2 * pi * fs * inductance;

            // these are complex
            Complex term0 = new Complex(0, capacitiveReactance);
            Complex term1 = new Complex(0, inductiveReactance);
            Complex term2 = term1;
            Complex term3 = new Complex(r1, 0);
            Complex term4 = new Complex(r2, 0);
            Complex term5 = new Complex(outputResistance, 0);

            // term2 joins the inductor and capacitor terms and then term4 (r2); term6
            // further joins term2 with term5. Both are rebuilt at each point because the
            // reactances change.
            term2 = term1.multiply(term0).divide(term1.add(term0)).add(term4);
            Complex term6 = term2.multiply(term5).divide(term2.add(term5));

            if (outputResistance < 0) {

                numerator = term2;
                denominator = term3.add(term2);

            } else {

                numerator = term6;
                denominator = term3.add(term6);

            }

            Complex result = numerator.divide(denominator);
            gainAtFsDb = (float)(Math.log10(result.abs()) * 20);  // 20 * log10: amplitude ratio in dB

            frequencies[0] =   (float)startFrequency;

            for (int t = 1; t < pointCount; t++)  // note: t starts at 1, not zero.
            {

                frequencies[t] = (float)(startFrequency + (stopFrequency * (Math.pow(10, wLog * -1))));
                wLog -= wLogIncrement;

                capacitiveReactance = -1 / (2 * pi * frequencies[t] * capacitance);
                inductiveReactance = 2 * pi * frequencies[t] * inductance;

                // these are complex
                term0 = new Complex(0, capacitiveReactance);
                term1 = new Complex(0, inductiveReactance);
                term2 = term1.multiply(term0).divide(term1.add(term0)).add(term4);
                term6 = term2.multiply(term5).divide(term2.add(term5));

                if (outputResistance < 0) {

                    numerator = term2;
                    denominator = term3.add(term2);

                } else {

                    numerator = term6;
                    denominator = term3.add(term6);

                }

                Complex result2 = numerator.divide(denominator);
                magnitudesDb[t - 1] =(float)(Math.log10(result2.abs()) * 20);  // 20 * log10: amplitude ratio in dB
                normalizedFrequencies[t - 1] = frequencies[t] / (float)normalization;  // normalize to critical frequency (wc for low pass,  wo for band pass, etc);

            }  // end for

    } // end sweepTopology5

    /**
     * Uses the same symmetric range as topology 5. Only r1 and outputResistance
     * enter as resistances; r2 is not read.
     */
    void sweepTopology6() {

        double wLog;
        double wLogIncrement;

        // calculate topology 6 frequency response chart

        // clamp frequency vs fs maximums and minimums
        stopFrequency = frequency * 100; // default
        startFrequency = frequency / 100;  // default

        if (fs > 0) {

            if( fs < frequency) {

                startFrequency = fs;
                frequencyRatio = frequency / fs;
                stopFrequency = frequency * frequencyRatio;

            } else {

                frequencyRatio = fs / frequency;
                stopFrequency = fs;
                startFrequency = frequency / frequencyRatio;

            } // end else

        } // end if

        wLog = Math.log10(stopFrequency);
        wLogIncrement = wLog / pointCount;

        capacitiveReactance = -1 / (2 * pi * fs * capacitance);
        inductiveReactance = 2 * pi * fs * inductance;

        // these are complex
        Complex term0 = new Complex(0, capacitiveReactance);
        Complex term1 = new Complex(0, inductiveReactance);
        Complex term2 = term0.multiply(term1).divide(term0.add(term1));
        Complex term3 = new Complex(r1, 0);
        Complex term4 = new Complex(outputResistance, 0);
        Complex result;

        if (outputResistance < 0) {

            result = term2.add(term3);
            numerator = result;
            denominator = result;

        } else {

            numerator = term4;
            denominator = term4.add(term2.add(term3));

        }

        Complex result1 = numerator.divide(denominator);
        gainAtFsDb = (float)(Math.log10(result1.abs()) * 20);  // 20 * log10: amplitude ratio in dB

        frequencies[0] =   (float)startFrequency;

        for (int t = 1; t < pointCount; t++)  // note: t starts at 1, not zero.
        {

            frequencies[t] = (float)(startFrequency + (stopFrequency * (Math.pow(10, wLog * -1))));
            wLog -= wLogIncrement;

            capacitiveReactance = -1 / (2 * pi * frequencies[t] * capacitance);
            inductiveReactance = 2 * pi * frequencies[t] * inductance;

            // these are complex
            term0 = new Complex(0, capacitiveReactance);
            term1 = new Complex(0, inductiveReactance);
            term2 = term0.multiply(term1).divide(term0.add(term1));
            Complex result2;

            if (outputResistance < 0) {

                result2 = term2.add(term3);
                numerator = result2;
                denominator = result2;

            }   else {

                numerator = term4;
                denominator = term4.add(term2.add(term3));

            }

            Complex result3 = numerator.divide(denominator);
            magnitudesDb[t - 1] = (float)(Math.log10(result3.abs()) * 20);  // 20 * log10: amplitude ratio in dB
            normalizedFrequencies[t - 1] = frequencies[t] / (float)normalization;  // normalize to critical frequency (wc for low pass,  wo for band pass, etc);

        }  // end for

    } // end sweepTopology6

    /**
     * Topology 7 uses resistance and the capacitor, with the range rules of topology 1. Here the
     * Fs point's capacitiveReactance is stored positive, while the loop stores the signed
     * negative form.
     */
    void sweepTopology7() {

        double wLog;
        double wLogIncrement;

        // calculate topology 7 frequency response chart

        capacitiveReactance = 1 / (2 * pi * fs * capacitance);

        // clamp frequency vs fs maximums and minimums
        stopFrequency = frequency * 100; // default
        startFrequency = frequency / 100;  // default

        if (fs > 0) {

            if( fs <   frequency)  {

                startFrequency = fs;

            } else {

                stopFrequency = fs;

            } // end else

        } // end if

        wLog = Math.log10(stopFrequency);
        wLogIncrement = wLog / pointCount;

        // these are complex
        Complex term0 = new Complex(0, -capacitiveReactance);   // capacitiveReactance is positive here, so negate
        Complex term1 = new Complex(resistance, 0);

        Complex term2 = new Complex(outputResistance, 0);

        if (outputResistance < 0) {

            numerator = term0;
            denominator = new Complex(resistance, capacitiveReactance);

        }   else {

            numerator = term2.multiply(term0).divide(term2.add(term0));
            denominator = term1.add(numerator);

        }


        // this is complex
        Complex result3 = numerator.divide(denominator);

        gainAtFsDb = (float)(Math.log10(result3.abs()) * 20);   // 20 * log10: amplitude ratio in dB

        frequencies[0] =  (float)startFrequency;

        for (int t = 1; t < pointCount; t++)  // note: t starts at 1, not zero.
        {

            frequencies[t] = (float)(startFrequency + (stopFrequency * (Math.pow(10, wLog * -1))));
            wLog -= wLogIncrement;

            capacitiveReactance = -1 / (2 * pi * frequencies[t] * capacitance);

            // these are complex
            term0 = new Complex(0, capacitiveReactance);

            if (outputResistance < 0) {

                numerator = term0;
                denominator = new Complex(resistance, capacitiveReactance);

            }   else {

                numerator = term2.multiply(term0).divide(term2.add(term0));
                denominator = term1.add(numerator);

            }  // end else

            // this is complex
            Complex result5 = numerator.divide(denominator);

            magnitudesDb[t - 1]=(float)(Math.log10(result5.abs()) * 20);  // 20 * log10: amplitude ratio in dB
            normalizedFrequencies[t - 1] = frequencies[t] / (float)normalization;  // normalize to critical frequency (wc for low pass,  wo for band pass, etc);

        }  // end for

    }  // end sweepTopology7

    /**
     * Topology 8 uses resistance and the inductor, with the range rules of topology 1.
     */
    void sweepTopology8() {

        double wLog;
        double wLogIncrement;

        // calculate topology 8 frequency response chart

        // clamp frequency vs fs maximums and minimums
        stopFrequency = frequency * 100; // default
        startFrequency = frequency / 100;  // default

        if (fs > 0) {

            if( fs < frequency) {

                startFrequency = fs;

            } else {

                stopFrequency = fs;

            } // end else

        } // end if

        inductiveReactance = 2 * pi * fs * inductance;
        wLog = Math.log10(stopFrequency);
        wLogIncrement = wLog / pointCount;

        // these are complex
        Complex term0 = new Complex(0, inductiveReactance);
        Complex term1 = new Complex(resistance, 0);
        Complex term2 = new Complex(outputResistance, 0);

        if (outputResistance < 0) {

            numerator = term0;
            denominator = new Complex(resistance, inductiveReactance);

        }  else {

            numerator = term2.multiply(term0).divide(term2.add(term0));
            denominator = term1.add(numerator);

        }   // end else

        // this is complex
        Complex result1 = numerator.divide(denominator);

        gainAtFsDb = (float)(Math.log10(result1.abs()) * 20);   // 20 * log10: amplitude ratio in dB

        frequencies[0] =   (float)startFrequency;

        for (int t = 1; t < pointCount; t++)  // note: t starts at 1, not zero.
        {

            frequencies[t] =  (float)(startFrequency + (stopFrequency * (Math.pow(10, wLog * -1))));
            wLog -= wLogIncrement;

            inductiveReactance = 2 * pi * frequencies[t] * inductance;

            // these are complex
            term0 = new Complex(0, inductiveReactance);

            if (outputResistance < 0) {

                numerator = term0;
                denominator = new Complex(resistance, inductiveReactance);

            } else {

                numerator = term2.multiply(term0).divide(term2.add(term0));
                denominator = term1.add(numerator);

            } // end else

            // this is complex
            Complex result3 = numerator.divide(denominator);

            magnitudesDb[t - 1] = (float)(Math.log10(result3.abs()) * 20);  // 20 * log10: amplitude ratio in dB
            normalizedFrequencies[t - 1] = frequencies[t] / (float)normalization;  // normalize to critical frequency (wc for low pass,  wo for band pass, etc);

        }  // end for

    } // end sweepTopology8

    /**
     * Uses the symmetric range of topology 5. The denominator chains term2, term0 and term1 in
     * that order.
     */
    void sweepTopology9() {

        double wLog;
        double wLogIncrement;

        // calculate topology 9 frequency response chart

        // clamp frequency vs fs maximums and minimums
        stopFrequency = frequency * 100; // default
        startFrequency = frequency / 100;  // default

        if (fs > 0) {

            if( fs < frequency) {

                startFrequency = fs;
                frequencyRatio = frequency / fs;
                stopFrequency = frequency * frequencyRatio;

            } else {

                frequencyRatio = fs / frequency;
                stopFrequency = fs;
                startFrequency = frequency / frequencyRatio;

            } // end else

        } // end if

        wLog = Math.log10(stopFrequency);
        wLogIncrement = wLog / pointCount;

        capacitiveReactance = -1 / (2 * pi * fs * capacitance);
        inductiveReactance = 2 * pi * fs * inductance;


        // these are complex
        Complex term0 = new Complex(0, capacitiveReactance);
        Complex term1 = new Complex(r1, inductiveReactance);

        // term2 is built once and reused at every point, since outputResistance does not change
        // during the sweep.
        Complex term2 = new Complex(outputResistance, 0);

        // with a negative value the previous numerator and denominator are kept
        if (!(outputResistance < 0)) {

            numerator = term2;
            denominator = term2.add(term0).add(term1);

        }

        Complex result1 = numerator.divide(denominator);
        gainAtFsDb = (float)(Math.log10(result1.abs()) * 20);  // 20 * log10: amplitude ratio in dB

        frequencies[0] =  (float)startFrequency;

        for (int t = 1; t < pointCount; t++)  // note: t starts at 1, not zero.
        {

            frequencies[t]= (float)(startFrequency + (stopFrequency * (Math.pow(10, wLog * -1))));
            wLog -= wLogIncrement;

            capacitiveReactance = -1 / (2 * pi * frequencies[t] * capacitance);
            inductiveReactance = 2 * pi * frequencies[t] * inductance;

            // these are complex
            term0 = new Complex(0, capacitiveReactance);
            term1 = new Complex(r1, inductiveReactance);


            if (!(outputResistance < 0)) {

                numerator = term2;
                denominator = term2.add(term0).add(term1);

            }  // end if

            Complex result3 = numerator.divide(denominator);
            magnitudesDb[t - 1] = (float)(Math.log10(result3.abs()) * 20);  // 20 * log10: amplitude ratio in dB
            normalizedFrequencies[t - 1] = frequencies[t] / (float)normalization;  // normalize to critical frequency (wc for low pass,  wo for band pass, etc);

        }  // end for

    } // end sweepTopology9

    /**
     * Uses the symmetric range of topology 5.
     */
    void sweepTopology10() {

        double wLog;
        double wLogIncrement;

        // calculate topology 10 frequency response chart

        // clamp frequency vs fs maximums and minimums
        stopFrequency = frequency * 100; // default
        startFrequency = frequency / 100;  // default

        if (fs > 0.0) {

            if( fs < frequency) {

                startFrequency = fs;
                frequencyRatio = frequency / fs;
                stopFrequency = frequency * frequencyRatio;

            } else {

                frequencyRatio = fs / frequency;
                stopFrequency = fs;
                startFrequency = frequency / frequencyRatio;

            } // end else

        } // end if

        wLog = Math.log10(stopFrequency);
        wLogIncrement = wLog / pointCount;

        capacitiveReactance = -1 / (2 * pi * fs * capacitance);
        inductiveReactance = 2 * pi * fs * inductance;

        // these are complex
        Complex term0 = new Complex(0, capacitiveReactance);
        Complex term1 = new Complex(r2, inductiveReactance);
        Complex term2 = new Complex(r1, 0);
        Complex term3 = new Complex(outputResistance, 0);

        // result0 joins the r2/inductor term with the capacitor term, and result1
        // further includes term3. The loop rebuilds the same structure at each point.
        Complex result0 = term1.add(term0);
        Complex result1 = result0.multiply(term3).divide(result0.add(term3));

        if (outputResistance < 0) {

            numerator = result0;
            denominator = term2.add(result0);

        } else {

            numerator = result1;
            denominator = term2.add(result1);

        }  // end else

        Complex result2 = numerator.divide(denominator);
        gainAtFsDb = (float)(Math.log10(result2.abs()) * 20);   // 20 * log10: amplitude ratio in dB

        frequencies[0] = (float)startFrequency;

        for (int t = 1; t < pointCount; t++)  // note: t starts at 1, not zero.
        {

            frequencies[t] =  (float)(startFrequency + (stopFrequency * (Math.pow(10, wLog * -1))));
            wLog -= wLogIncrement;

            capacitiveReactance = -1 / (2 * pi * frequencies[t] * capacitance);
            inductiveReactance = 2 * pi * frequencies[t] * inductance;

            // these are complex
            term0 = new Complex(0, capacitiveReactance);
            // Here term1 plays the role that result0 plays at the Fs point.
            term1 = new Complex(r2, inductiveReactance).add(term0);
            Complex result5 = term1.multiply(term3).divide(term1.add(term3));

            if (outputResistance < 0) {

                numerator = term1;
                denominator = term2.add(term1);

            } else {

                numerator = result5;
                denominator = term2.add(result5);

            }  // end else

            Complex result6 = numerator.divide(denominator);

            magnitudesDb[t - 1] = (float)(Math.log10(result6.abs()) * 20);  // 20 * log10: amplitude ratio in dB
            normalizedFrequencies[t - 1] =  frequencies[t] / (float)normalization;  // normalize to critical frequency (wc for low pass,  wo for band pass, etc);

        }  // end for

    } // end sweepTopology10

} // endclass
