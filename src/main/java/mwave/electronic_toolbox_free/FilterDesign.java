/*
 * Sizes and evaluates band-stop filters of Butterworth and Chebyshev type. The four design methods
 * first settle the order. They either estimate it from the stopband attenuation and the
 * selectivity that computeSelectivity derives from the band and the stop edge, or take the
 * caller's order clamped to 2..10. They then fill gValues and the per-position ladder arrays,
 * scaled by impedance. The two response methods instead step across a frequency grid, map each
 * point to a normalized lowpass variable and evaluate a polynomial or pole-product transfer
 * function, writing magnitude and 1 − |H|² in dB into frequencyAxis, magnitudeDb and reflectionDb.
 * All intermediate results, including the loop counter index, live in instance fields shared by
 * these methods.
 */
package mwave.electronic_toolbox_free;

import org.apache.commons.math3.complex.Complex;

/**
 * Band-stop filter calculations: order estimation, ladder element values, and a magnitude and
 * reflection sweep. Methods pass results to each other through fields, so the inputs each one
 * reads must be set first. Design methods read lowerFrequency, upperFrequency and stopEdge, while
 * the sweeps read lowerEdge and upperEdge, which are set separately.
 */
public class FilterDesign {
    /**
     * Unrounded order estimate from the last estimate method; order becomes its floor plus one, so
     * an exact 3.0 still gives order 4.
     */
    private double rawOrder;
    /**
     * 1.0 when the Chebyshev order is odd, else 0.0; it picks the load termination value in
     * computeChebyshevElements.
     */
    private double oddOrder;
    /**
     * Set by computeSelectivity; the Chebyshev estimate and loss formulas take acosh of it, which
     * gives NaN for values below 1.
     */
    private double selectivity;
    private double cutoffOffset;
    /**
     * Only its sign is read: a negative value makes estimateChebyshevOrder move stopEdge to
     * upperFrequency plus cutoffOffset.
     */
    private double sideSign;
    public double lowerEdge;
    public double upperEdge;
    public double stopEdge;
    /**
     * Compared against lowerEdge and upperEdge in computeChebyshevResponse to set
     * transitionOffset.
     */
    public double targetEdge;
    public double transitionOffset;
    /**
     * Picks which reciprocal form each ladder position gets in the element methods, and whether
     * the Chebyshev load is impedance divided or multiplied by the last g value.
     */
    public boolean seriesMode;
    public double passbandRipple;
    public double stopbandAttenuation;
    public double lowerFrequency;
    public double upperFrequency;
    /**
     * Filter order n; the element arrays use indices 0..n+1, and the response switches handle
     * orders 1 to 10.
     */
    public int order;
    /**
     * Set from order before the cap at 10 by the estimate and fixed-order methods; designChebyshev
     * reassigns it after its own cap.
     */
    public int requestedOrder;
    public double impedance;
    /**
     * Loop counter shared by the element methods; as a field it keeps its last value, order + 1,
     * after each of them.
     */
    private int index;
    private double ripplePower;
    private double geometricMean;
    private double auxAngle;
    private double scaleFactor;
    private double bandwidthRatio;
    private double sinhTerm;
    /**
     * Used by the element methods; computeChebyshevResponse writes the same constant inline.
     */
    private double pi = 3.141592653589793d;
    /**
     * Per-position Chebyshev terms a_k and b_k, filled for k = 1..order.
     */
    private double[] sinTerms = new double[28];
    private double[] denominatorTerms = new double[28];
    /**
     * Normalized prototype values: index 0 is the source termination (1.0), 1..n are the elements
     * and n+1 is the load termination; 28 slots fit orders up to 26.
     */
    public double[] gValues = new double[28];
    /**
     * outputA through coeffV hold per-position ladder values for 1..n; outputA, coeffP, coeffQ and
     * coeffR also get termination entries at index 0 or n+1.
     */
    public double[] outputA = new double[28];
    public double[] coeffP = new double[28];
    public double[] coeffQ = new double[28];
    public double[] coeffR = new double[28];
    public double[] coeffS = new double[28];
    public double[] coeffT = new double[28];
    public double[] coeffU = new double[28];
    public double[] coeffV = new double[28];
    /**
     * frequencyPoints holds pointCount samples, but point 0 is only the start value, so the three
     * public output arrays have pointCount − 1 entries, with index i holding sample i + 1.
     */
    int pointCount = 300;
    public float[] frequencyAxis = new float[this.pointCount - 1];
    public float[] magnitudeDb = new float[this.pointCount - 1];
    public float[] reflectionDb = new float[this.pointCount - 1];
    private float[] frequencyPoints = new float[this.pointCount];
    private float[] responseMagnitude = new float[this.pointCount];
    /**
     * Chebyshev poles at indices 1..order; index 0 is unused, so 11 slots allow order up to 10.
     */
    private double[] realPoles = new double[11];
    private double[] imagPoles = new double[11];
    private Complex[] poles = new Complex[11];

    /**
     * Inverse hyperbolic cosine as ln(d + √(d² − 1)); defined for d ≥ 1 and NaN below, with
     * acosh(1) = 0.
     */
    double acosh(double d) {
        return Math.log(Math.sqrt((d * d) - 1.0d) + d);
    }

    /**
     * Inverse hyperbolic sine as ln(d + √(d² + 1)), defined for every d; asinh(0) = 0.
     */
    double asinh(double d) {
        return Math.log(Math.sqrt((d * d) + 1.0d) + d);
    }

    // Band-stop response built from normalized Butterworth polynomial factors
    void computeButterworthResponse(int requested) {
        // A requested order of 0 means estimate it from attenuation and selectivity; any other
        // value is used as is, and only 1 to 10 match a case below.
        if (requested == 0) {
            estimateButterworthOrder();
        } else {
            this.order = requested;
        }
        Complex denominator = null;
        double upper = this.upperEdge;
        double bandwidth = upper - this.lowerEdge;
        // The grid runs from half the lower edge to half a bandwidth above the upper edge in
        // pointCount steps. Edges 100 and 400 give bandwidth 300, start 50, end 550 and step
        // 500/300 ≈ 1.667.
        double start = this.lowerEdge / 2.0d;
        this.frequencyPoints[0] = (float) start;
        float step = (float) (((upper + (bandwidth / 2.0d)) - start) / this.pointCount);
        new Complex(1.0d, 0.0d);
        // Geometric center f0 of the stopband, 200 for edges 100 and 400; with bandwidth 300 the
        // quality below is 200/300 ≈ 0.667.
        double center = Math.sqrt(this.upperEdge * this.lowerEdge);
        // Each point after 0 is the previous one plus step, and its results go to index point − 1
        // of the output arrays.
        for (int point = 1; point < this.pointCount; point++) {
            float[] frequencies = this.frequencyPoints;
            int previous = point - 1;
            frequencies[point] = frequencies[previous] + step;
            double omega = frequencies[point];
            Complex quality = new Complex(center / bandwidth, 0.0d);
            Complex jOmega = new Complex(0.0d, omega);
            Complex centerValue = new Complex(center, 0.0d);
            jOmega.multiply(jOmega);
            Complex one = new Complex(1.0d, 0.0d);
            Complex numeratorOne = new Complex(1.0d, 0.0d);
            // Band-stop frequency transformation of the normalized variable
            Complex s = one.divide(quality.multiply(jOmega.divide(centerValue).add(centerValue.divide(jOmega))));
            Complex sSquared = s.multiply(s);
            // Each case multiplies normalized Butterworth factors, 1 + s for odd orders and s² +
            // c·s + 1 with c = 2·sin((2k − 1)π/(2n)) rounded to three places, such as 0.765 and
            // 1.848 for n = 4. Order 2 at s = −j gives 1 − 1.414j − 1 = −1.414j, so |H| ≈ 0.707.
            switch (this.order) {
                case 1:
                    denominator = one.add(s);
                    break;
                case 2:
                    denominator = new Complex(1.0d, 0.0d).add(s.multiply(1.414d).add(sSquared));
                    break;
                case 3: {
                    Complex firstOrder = one.add(s);
                    // For n = 3 the quadratic coefficient is 2·sin(π/6) = 1, so 1 + s + s² is
                    // built by adding s² to the first-order factor.
                    denominator = firstOrder.multiply(firstOrder.add(sSquared));
                    break;
                }
                case 4:
                    denominator = s.multiply(0.765d).add(sSquared).add(one).multiply(s.multiply(1.848d).add(sSquared).add(one));
                    break;
                case 5: {
                    Complex section1 = one.add(s);
                    Complex section2 = s.multiply(0.618d).add(sSquared).add(one);
                    Complex section3 = s.multiply(1.618d).add(sSquared).add(one);
                    denominator = section3.multiply(section2).multiply(section1);
                    break;
                }
                case 6: {
                    Complex section1 = s.multiply(0.518d).add(sSquared).add(one);
                    Complex section2 = s.multiply(1.414d).add(sSquared).add(one);
                    Complex section3 = s.multiply(1.932d).add(sSquared).add(one);
                    denominator = section3.multiply(section2).multiply(section1);
                    break;
                }
                case 7: {
                    Complex section1 = one.add(s);
                    Complex section2 = s.multiply(0.455d).add(sSquared).add(one);
                    Complex section3 = s.multiply(1.247d).add(sSquared).add(one);
                    Complex section4 = s.multiply(1.802d).add(sSquared).add(one);
                    Complex product = section4.multiply(section3);
                    denominator = product.multiply(section2).multiply(section1);
                    break;
                }
                case 8: {
                    Complex section1 = s.multiply(0.39d).add(sSquared).add(one);
                    Complex section2 = s.multiply(1.111d).add(sSquared).add(one);
                    Complex section3 = s.multiply(1.663d).add(sSquared).add(one);
                    Complex section4 = s.multiply(1.962d).add(sSquared).add(one);
                    section4.multiply(section3);
                    Complex product = section4.multiply(section3);
                    denominator = product.multiply(section2).multiply(section1);
                    break;
                }
                case 9: {
                    Complex section1 = one.add(s);
                    Complex section2 = s.multiply(0.347d).add(sSquared).add(one);
                    // For n = 9 one coefficient is 2·sin(3π/18) = 1, so this factor is again (1 +
                    // s) + s².
                    Complex section3 = section1.add(sSquared);
                    Complex section4 = s.multiply(1.532d).add(sSquared).add(one);
                    Complex section5 = s.multiply(1.879d).add(sSquared).add(one).multiply(section4);
                    Complex product = section5.multiply(section3);
                    denominator = product.multiply(section2).multiply(section1);
                    break;
                }
                case 10: {
                    Complex section1 = s.multiply(0.313d).add(sSquared).add(one);
                    Complex section2 = s.multiply(0.908d).add(sSquared).add(one);
                    Complex section3 = s.multiply(1.414d).add(sSquared).add(one);
                    Complex section4 = s.multiply(1.782d).add(sSquared).add(one);
                    Complex section5 = s.multiply(1.975d).add(sSquared).add(one).multiply(section4);
                    Complex product = section5.multiply(section3);
                    denominator = product.multiply(section2).multiply(section1);
                    break;
                }
                default:
                    break;
            }
            // H = 1 / denominator; magnitudeDb is 10·log10(|H|²), so |H| = 0.707 gives about −3.01
            // dB.
            Complex response = numeratorOne.divide(denominator);
            this.responseMagnitude[point] = (float) response.abs();
            float[] magnitudes = this.responseMagnitude;
            this.magnitudeDb[previous] = (float) (Math.log10(magnitudes[point] * magnitudes[point]) * 10.0d);
            // Reflected power 1 − |H|² is floored at 1e-10 so log10 stays finite, which limits
            // reflectionDb to −100 dB; at |H| = 0.707 it is 0.5, about −3.01 dB.
            float reflected = 1.0f - (magnitudes[point] * magnitudes[point]);
            if (reflected <= 0.0f) {
                reflected = 1.0E-10f;
            }
            this.reflectionDb[previous] = (float) (Math.log10(reflected) * 10.0d);
            this.frequencyAxis[previous] = this.frequencyPoints[point];
        }
    }

    /**
     * Order from n ≥ log10(10^(A/10) − 1) / (2·log10(selectivity)). With A = 40 dB and selectivity
     * 3.333 (edges 100 and 400, stop edge 250) this is 3.99996 / 1.0458 ≈ 3.82, so order 4.
     */
    void estimateButterworthOrder() {
        computeSelectivity();
        double attenuationRatio = Math.pow(10.0d, this.stopbandAttenuation / 10.0d) - 1.0d;
        double estimate = Math.log10(attenuationRatio) / (Math.log10(this.selectivity) * 2.0d);
        this.rawOrder = estimate;
        // Floor plus one always rounds up, and the result is then raised to at least 2;
        // requestedOrder is taken before the cap at 10, so the uncapped need stays visible.
        int estimatedOrder = ((int) Math.floor(estimate)) + 1;
        this.order = estimatedOrder;
        if (estimatedOrder < 2) {
            this.order = 2;
        }
        this.requestedOrder = this.order;
        if (this.order > 10) {
            this.order = 10;
        }
    }

    /**
     * Inverse of the estimate: A = 10·log10(selectivity^(2n) + 1), with the power written as
     * 10^(2n·log10 selectivity). Order 4 with selectivity 3.333 gives 3.333⁸ ≈ 15242, so about
     * 41.8 dB.
     */
    void computeStopbandAttenuation() {
        computeSelectivity();
        this.stopbandAttenuation = Math.log10(Math.pow(10.0d, (this.order * 2) * Math.log10(this.selectivity)) + 1.0d) * 10.0d;
    }

    /**
     * Fills gValues from the closed-form Butterworth values, then maps each to the band-stop
     * ladder arrays using f0 = √(lowerFrequency·upperFrequency), Δ = (upper − lower)/f0 and
     * scaleFactor 2π·f0; order must already be set.
     */
    void computeButterworthElements() {
        double[] terms = this.gValues;
        terms[0] = 1.0d;
        // Both terminations are 1, so for Butterworth the source and load entries are equal.
        terms[this.order + 1] = 1.0d;
        double sqrt = Math.sqrt(this.lowerFrequency * this.upperFrequency);
        this.geometricMean = sqrt;
        this.bandwidthRatio = (this.upperFrequency - this.lowerFrequency) / sqrt;
        this.scaleFactor = (this.pi * 2.0d) * sqrt;
        this.index = 1;
        while (this.index < this.order + 1) {
            // Normalized element values g_k = 2·sin((2k − 1)·π / (2n)) for k = 1..n.
            // Every argument lies strictly between 0 and π, so each
            // g_k is positive and the reciprocals below stay finite. For n = 2 both values are
            // 2·sin(π/4) ≈ 1.414.
            this.gValues[this.index] = Math.sin((this.pi * ((this.index * 2) - 1)) / (this.order * 2)) * 2.0d;
            this.index++;
        }
        this.coeffQ[0] = this.impedance * this.gValues[0];
        this.coeffR[0] = this.coeffQ[0];
        this.outputA[0] = this.gValues[0];
        // Odd and even positions take opposite reciprocal forms, so coeffT/coeffS and
        // outputA/coeffP alternate along the ladder. seriesMode swaps every one of these
        // pairs.
        if (!this.seriesMode) {
            // Positions 1, 3, 5 and so on. For n = 2, g = 1.414, lower 100 and upper 400 (f0 =
            // 200, Δ = 1.5, scaleFactor ≈ 1256.6), position 1 gets coeffT = 1/(2.121·1256.6) ≈
            // 3.752e-4, coeffS = 2.121/1256.6 ≈ 1.688e-3, coeffP = 1/2.121 ≈ 0.471 and outputA ≈
            // 2.121.
            this.index = 1;
            while (this.index < this.order + 1) {
                int position = this.index;
                double scale = this.scaleFactor;
                double ratio = this.bandwidthRatio;
                double[] values = this.gValues;
                this.coeffT[position] = 1.0d / ((values[position] * scale) * ratio);
                this.coeffS[position] = (values[position] * ratio) / scale;
                this.coeffP[position] = 1.0d / (values[position] * ratio);
                this.outputA[position] = values[position] * ratio;
                this.index += 2;
            }
            // Even positions swap the two forms, so position 2 of the same example gets coeffT ≈
            // 1.688e-3 and coeffS ≈ 3.752e-4.
            this.index = 2;
            while (this.index < this.order + 1) {
                int position = this.index;
                double ratio = this.bandwidthRatio;
                double[] values = this.gValues;
                double scale = this.scaleFactor;
                this.coeffT[position] = (values[position] * ratio) / scale;
                this.coeffS[position] = 1.0d / ((scale * ratio) * values[position]);
                this.coeffP[position] = values[position] * ratio;
                this.outputA[position] = 1.0d / (values[position] * ratio);
                this.index += 2;
            }
        } else {
            // In series mode odd positions get exactly the forms the other layout gives even
            // positions, so position 1 of the example has coeffS ≈ 3.752e-4, coeffT ≈ 1.688e-3 and
            // outputA ≈ 0.471.
            this.index = 1;
            while (this.index < this.order + 1) {
                int position = this.index;
                double scale = this.scaleFactor;
                double ratio = this.bandwidthRatio;
                double[] values = this.gValues;
                this.coeffS[position] = 1.0d / ((values[position] * scale) * ratio);
                this.coeffT[position] = (values[position] * ratio) / scale;
                this.outputA[position] = 1.0d / (values[position] * ratio);
                this.coeffP[position] = values[position] * ratio;
                this.index += 2;
            }
            // Even positions here match the odd-position forms of the other layout.
            this.index = 2;
            while (this.index < this.order + 1) {
                int position = this.index;
                double ratio = this.bandwidthRatio;
                double[] values = this.gValues;
                double scale = this.scaleFactor;
                this.coeffS[position] = (values[position] * ratio) / scale;
                this.coeffT[position] = 1.0d / ((scale * ratio) * values[position]);
                this.outputA[position] = values[position] * ratio;
                this.coeffP[position] = 1.0d / (values[position] * ratio);
                this.index += 2;
            }
        }
        // With impedance 50, position 1 of the non-series example gives coeffV ≈ 3.752e-4·50 ≈
        // 0.01876 and coeffU ≈ 1.688e-3/50 ≈ 3.376e-5.
        this.index = 1;
        while (this.index < this.order + 1) {
            // coeffV is coeffT multiplied by impedance and coeffU is coeffS divided by it, so it
            // must be nonzero. This runs after either layout, so both layouts are scaled the same
            // way.
            this.coeffV[this.index] = this.coeffT[this.index] * this.impedance;
            this.coeffU[this.index] = this.coeffS[this.index] / this.impedance;
            this.index++;
        }
        // Load termination: coeffP at both ends takes g_{n+1}, and coeffQ and coeffR at n+1 take
        // impedance times it, matching index 0, so with impedance 50 both ends hold 50.
        int last = this.order + 1;
        this.coeffP[last] = this.gValues[last];
        this.coeffP[0] = this.coeffP[last];
        this.coeffQ[last] = this.impedance * this.gValues[last];
        this.coeffR[last] = this.coeffQ[last];
    }

    /**
     * Stopband attenuation for the current order: A =
     * 10·log10(cosh²(n·acosh(selectivity))·(ripplePower − 1) + 1). Ripple 0.5 dB (ripplePower − 1
     * ≈ 0.122), n = 4 and selectivity 3.333 give acosh ≈ 1.874, cosh(7.495) ≈ 899 and A ≈ 49.9 dB.
     */
    void computeChebyshevLoss() {
        double sqrt = Math.sqrt(this.lowerFrequency * this.upperFrequency);
        this.geometricMean = sqrt;
        this.bandwidthRatio = (this.upperFrequency - this.lowerFrequency) / sqrt;
        computeSelectivity();
        this.ripplePower = Math.pow(10.0d, this.passbandRipple / 10.0d);
        this.stopbandAttenuation = Math.log10(((Math.pow(Math.cosh(this.order * acosh(this.selectivity)), 2.0d) * (this.ripplePower - 1.0d)) + 1.0d)) * 10.0d;
    }

    /**
     * Inverts the loss formula: n = acosh(√((10^(A/10) − 1)/(ripplePower − 1))) /
     * acosh(selectivity). With A = 40, ripple 0.5 dB and selectivity 3.333 the square root is
     * √(9999/0.122) ≈ 286.3, its acosh ≈ 6.35, so rawOrder ≈ 3.39 and order 4. A ripple of 0 makes
     * ripplePower − 1 zero.
     */
    void estimateChebyshevOrder() {
        // stopEdge is overwritten before computeSelectivity reads it, so the caller's stop edge is
        // replaced in that case.
        if (this.sideSign < 0.0d) {
            this.stopEdge = this.upperFrequency + this.cutoffOffset;
        }
        computeSelectivity();
        this.ripplePower = Math.pow(10.0d, this.passbandRipple / 10.0d);
        this.rawOrder = acosh(Math.sqrt((Math.pow(10.0d, this.stopbandAttenuation / 10.0d) - 1.0d) / (this.ripplePower - 1.0d))) / acosh(this.selectivity);
        // Same rounding and limits as the Butterworth estimate: floor plus one, at least 2, and
        // requestedOrder taken before the cap at 10.
        this.order = ((int) Math.floor(this.rawOrder)) + 1;
        if (this.order < 2) {
            this.order = 2;
        }
        this.requestedOrder = this.order;
        if (this.order > 10) {
            this.order = 10;
        }
    }

    /**
     * Order must be set and oddOrder must match its parity before this runs. auxAngle is
     * ln(coth(ripple/17.37)) and sinhTerm is sinh(auxAngle/(2n)); for ripple 0.5 dB and n = 2 they
     * are about 3.548 and 1.008, so g1 = 2·0.7071/1.008 ≈ 1.403.
     */
    void computeChebyshevElements() {
        double sqrt = Math.sqrt(this.lowerFrequency * this.upperFrequency);
        this.geometricMean = sqrt;
        this.bandwidthRatio = (this.upperFrequency - this.lowerFrequency) / sqrt;
        this.scaleFactor = (this.pi * 2.0d) * sqrt;
        this.auxAngle = Math.log(1.0d / Math.tanh(this.passbandRipple / 17.37d));
        this.sinhTerm = Math.sinh(this.auxAngle / (this.order * 2));
        this.gValues[0] = 1.0d;
        this.index = 1;
        while (this.index < this.order + 1) {
            int position = this.index;
            this.sinTerms[position] = Math.sin((((position * 2) - 1) * this.pi) / (this.order * 2));
            double sinh = this.sinhTerm;
            // b_k = sinhTerm² + sin²(k·π/n). Only b_1..b_{n−1} are read below.
            this.denominatorTerms[position] = (sinh * sinh) + Math.pow(Math.sin((position * this.pi) / this.order), 2.0d);
            this.index++;
        }
        this.gValues[1] = (this.sinTerms[1] * 2.0d) / this.sinhTerm;
        // oddOrder is not derived here. designChebyshev and designChebyshevFixedOrder set it from
        // order beforehand, so calling this method directly uses whatever parity was last stored.
        if (this.oddOrder == 1.0d) {
            this.gValues[this.order + 1] = 1.0d;
        } else {
            this.gValues[this.order + 1] = Math.pow(Math.tanh(this.auxAngle / 4.0d), 2.0d);
        }
        this.index = 2;
        // Continuing the example, b1 = 1.008² + sin²(π/2) ≈ 2.016, so g2 =
        // 4·0.7071·0.7071/(2.016·1.403) ≈ 0.707.
        while (this.index < this.order + 1) {
            double[] values = this.gValues;
            int position = this.index;
            // Each value depends on the previous one, so this loop must run in increasing index
            // order and after gValues[1] is set: g_k = 4·a_{k−1}·a_k / (b_{k−1}·g_{k−1}), with a
            // taken from sinTerms and b from denominatorTerms.
            values[position] = ((this.sinTerms[position - 1] * 4.0d) * this.sinTerms[position]) / (this.denominatorTerms[position - 1] * values[position - 1]);
            this.index++;
        }
        // From here the ladder mapping is the same as in computeButterworthElements, except for
        // the load entries at the end.
        this.coeffQ[0] = this.impedance * this.gValues[0];
        this.coeffR[0] = this.coeffQ[0];
        this.outputA[0] = this.gValues[0];
        if (!this.seriesMode) {
            this.index = 1;
            while (this.index < this.order + 1) {
                int position = this.index;
                double scale = this.scaleFactor;
                double ratio = this.bandwidthRatio;
                double[] values = this.gValues;
                this.coeffT[position] = 1.0d / ((values[position] * scale) * ratio);
                this.coeffS[position] = (values[position] * ratio) / scale;
                this.coeffP[position] = 1.0d / (values[position] * ratio);
                this.outputA[position] = values[position] * ratio;
                this.index += 2;
            }
            this.index = 2;
            while (this.index < this.order + 1) {
                int position = this.index;
                double ratio = this.bandwidthRatio;
                double[] values = this.gValues;
                double scale = this.scaleFactor;
                this.coeffT[position] = (values[position] * ratio) / scale;
                this.coeffS[position] = 1.0d / ((scale * ratio) * values[position]);
                this.coeffP[position] = values[position] * ratio;
                this.outputA[position] = 1.0d / (values[position] * ratio);
                this.index += 2;
            }
        } else {
            this.index = 1;
            while (this.index < this.order + 1) {
                int position = this.index;
                double scale = this.scaleFactor;
                double ratio = this.bandwidthRatio;
                double[] values = this.gValues;
                this.coeffS[position] = 1.0d / ((values[position] * scale) * ratio);
                this.coeffT[position] = (values[position] * ratio) / scale;
                this.outputA[position] = 1.0d / (values[position] * ratio);
                this.coeffP[position] = values[position] * ratio;
                this.index += 2;
            }
            this.index = 2;
            while (this.index < this.order + 1) {
                int position = this.index;
                double ratio = this.bandwidthRatio;
                double[] values = this.gValues;
                double scale = this.scaleFactor;
                this.coeffS[position] = (values[position] * ratio) / scale;
                this.coeffT[position] = 1.0d / ((scale * ratio) * values[position]);
                this.outputA[position] = values[position] * ratio;
                this.coeffP[position] = 1.0d / (values[position] * ratio);
                this.index += 2;
            }
        }
        this.index = 1;
        while (this.index < this.order + 1) {
            this.coeffV[this.index] = this.coeffT[this.index] * this.impedance;
            this.coeffU[this.index] = this.coeffS[this.index] / this.impedance;
            this.index++;
        }
        int last = this.order + 1;
        this.coeffP[last] = this.gValues[last];
        this.coeffP[0] = this.gValues[last];
        // Only the Chebyshev load depends on the layout: impedance divided by g_{n+1} in series
        // mode, multiplied otherwise. With impedance 50 and g_{n+1} ≈ 0.504 that is about 99.2 or
        // 25.2.
        this.coeffQ[last] = this.seriesMode ? this.impedance / this.gValues[last] : this.impedance * this.gValues[last];
        this.coeffR[last] = this.coeffQ[last];
    }

    /**
     * Band-stop selectivity |Δ / (stopEdge/f0 − f0/stopEdge)| with f0 the geometric mean of the
     * band. Band 100 to 400 and stop edge 250 give Δ = 1.5 and 1.25 − 0.8 = 0.45, so 3.333. A stop
     * edge at f0 makes the divisor 0 and the result infinite.
     */
    void computeSelectivity() {
        double sqrt = Math.sqrt(this.lowerFrequency * this.upperFrequency);
        this.bandwidthRatio = (this.upperFrequency - this.lowerFrequency) / sqrt;
        double edge = this.stopEdge;
        this.selectivity = Math.abs(this.bandwidthRatio / ((edge / sqrt) - (sqrt / edge)));
    }

    /**
     * Estimate, then elements; requestedOrder keeps the uncapped estimate.
     */
    void designButterworth() {
        estimateButterworthOrder();
        computeButterworthElements();
    }

    /**
     * Uses the caller's order clamped to 2..10, and fills stopbandAttenuation with what that order
     * achieves before building the elements.
     */
    void designButterworthFixedOrder() {
        if (this.order < 2) {
            this.order = 2;
        }
        this.requestedOrder = this.order;
        if (this.order > 10) {
            this.order = 10;
        }
        computeStopbandAttenuation();
        computeButterworthElements();
    }

    void designChebyshev() {
        estimateChebyshevOrder();
        if (this.order < 2) {
            this.order = 2;
        }
        // This replaces the uncapped value estimateChebyshevOrder stored, so afterwards
        // requestedOrder equals order.
        this.requestedOrder = this.order;
        if (this.order > 10) {
            this.order = 10;
        }
        // floor(n/2)·2 − n is −1 for odd n and 0 for even n; n = 5 gives 4 − 5 = −1.
        if ((Math.floor(this.order / 2.0d) * 2.0d) - ((double) this.order) < 0.0d) {
            this.oddOrder = 1.0d;
        } else {
            this.oddOrder = 0.0d;
        }
        computeChebyshevElements();
    }

    void designChebyshevFixedOrder() {
        if (this.order < 2) {
            this.order = 2;
        }
        this.requestedOrder = this.order;
        if (this.order > 10) {
            this.order = 10;
        }
        if ((Math.floor(this.order / 2.0d) * 2.0d) - ((double) this.order) < 0.0d) {
            this.oddOrder = 1.0d;
        } else {
            this.oddOrder = 0.0d;
        }
        // Attenuation is computed for the clamped order before the elements, from the same
        // lowerFrequency, upperFrequency and stopEdge.
        computeChebyshevLoss();
        computeChebyshevElements();
    }

    // Band-stop response built from Chebyshev pole locations derived from the passband ripple
    void computeChebyshevResponse(int requested) {
        // Ripple factor ε = √(10^(ripple/10) − 1); 0.5 dB gives ε ≈ 0.349.
        double epsilon = Math.sqrt(Math.pow(10.0d, this.passbandRipple / 10.0d) - 1.0d);
        if (requested == 0) {
            estimateChebyshevOrder();
        } else {
            this.order = requested;
        }
        // Poles p_k = −sinh(asinh(1/ε)/n)·sin θ_k − j·cosh(asinh(1/ε)/n)·cos θ_k with θ_k = (2k −
        // 1)π/(2n), all in the left half plane. For n = 2 and 0.5 dB, asinh(2.863)/2 ≈ 0.887 gives
        // −0.713 ∓ 1.004j, a conjugate pair. The pole arrays have 11 slots, so order here must be
        // at most 10.
        for (int pole = 1; pole < this.order + 1; pole++) {
            double inverseEpsilon = 1.0d / epsilon;
            double sinhPart = Math.sinh(asinh(inverseEpsilon) / this.order) * -1.0d;
            double angle = ((pole * 2) - 1) * 3.141592653589793d;
            this.realPoles[pole] = sinhPart * Math.sin(angle / (this.order * 2));
            this.imagPoles[pole] = Math.cosh(asinh(inverseEpsilon) / this.order) * -1.0d * Math.cos(angle / (this.order * 2));
            this.poles[pole] = new Complex(this.realPoles[pole], this.imagPoles[pole]);
        }
        double[] range = {0.0d, 0.0d};
        double target = this.targetEdge;
        double bandwidth;
        // A target above either edge sets transitionOffset to lowerEdge minus the target's
        // distance from upperEdge, floored at 0; otherwise the target itself is used. Edges 100
        // and 400 with target 450 give 100 − 50 = 50. Both values pass through float first.
        if (target > this.lowerEdge || target > this.upperEdge) {
            double abs = Math.abs(this.targetEdge - this.upperEdge);
            double upper = this.upperEdge;
            double lower = this.lowerEdge;
            bandwidth = upper - lower;
            this.transitionOffset = (float) (lower - abs);
            if (this.transitionOffset < 0.0d) {
                this.transitionOffset = 0.0d;
            }
        } else {
            this.transitionOffset = (float) target;
            bandwidth = this.upperEdge - this.lowerEdge;
        }
        // This refreshes stopbandAttenuation from lowerFrequency, upperFrequency and stopEdge, not
        // from the sweep edges.
        computeChebyshevLoss();
        // The grid spans two bandwidths beyond each edge, floored at 0. Edges 100 and 400 give
        // −500 → 0 up to 1000 with step 1000/300 ≈ 3.33; point 0 is never evaluated, so the first
        // evaluated frequency is above 0 and f0/f stays finite.
        double margin = bandwidth * 2.0d;
        range[0] = (float) (this.lowerEdge - margin);
        range[1] = (float) (margin + this.upperEdge);
        if (range[0] < 0.0d) {
            range[0] = 0.0d;
        }
        double span = range[1] - range[0];
        this.frequencyPoints[0] = (float) range[0];
        float step = (float) (span / this.pointCount);
        // Even orders scale by 1/√(1 + ε²), so away from the stopband (lowpassOmega near 0) the
        // response sits at the ripple floor, about 0.944 or −0.5 dB for 0.5 dB ripple; each odd
        // case resets it to 1.
        float normalization = (float) (1.0d / Math.sqrt((epsilon * epsilon) + 1.0d));
        Complex denominator = null;
        Complex numeratorValue = null;
        for (int point = 1; point < this.pointCount; point++) {
            float[] frequencies = this.frequencyPoints;
            int previous = point - 1;
            frequencies[point] = frequencies[previous] + step;
            double center = Math.sqrt(this.lowerEdge * this.upperEdge);
            double ratio = (this.upperEdge - this.lowerEdge) / center;
            float[] currentFrequencies = this.frequencyPoints;
            // Band-stop to lowpass mapping Ω = Δ/(f/f0 − f0/f): Ω grows without bound near f0 and
            // falls toward 0 far from the band. At f = 400 with edges 100 and 400 it is 1.5/(2 −
            // 0.5) = 1, the ripple edge.
            double lowpassOmega = ratio / ((currentFrequencies[point] / center) - (center / currentFrequencies[point]));
            Complex s = new Complex(0.0d, lowpassOmega);
            s.multiply(s);
            new Complex(1.0d, 0.0d);
            Complex minusOne = new Complex(-1.0d, 0.0d);
            // Cases 2 to 10 compute H = ∏(−p_k)/∏(s − p_k), so H = 1 at s = 0; odd orders multiply
            // the pole product by −1 to match the sign of the denominator. With the n = 2 poles
            // the numerator is |p|² ≈ 0.508 + 1.008 ≈ 1.516.
            switch (this.order) {
                case 1:
                    denominator = new Complex(0.0d, lowpassOmega);
                    normalization = 1.0f;
                    break;
                case 2: {
                    numeratorValue = this.poles[1].multiply(this.poles[2]);
                    Complex factor1 = s.subtract(this.poles[1]);
                    denominator = s.subtract(this.poles[2]).multiply(factor1);
                    break;
                }
                case 3: {
                    numeratorValue = this.poles[1].multiply(this.poles[2].multiply(this.poles[3])).multiply(minusOne);
                    Complex factor1 = s.subtract(this.poles[1]);
                    denominator = s.subtract(this.poles[2]).multiply(factor1.multiply(s.subtract(this.poles[3])));
                    normalization = 1.0f;
                    break;
                }
                case 4: {
                    numeratorValue = this.poles[1].multiply(this.poles[2].multiply(this.poles[3])).multiply(this.poles[4]);
                    Complex factor1 = s.subtract(this.poles[1]);
                    Complex factor2 = s.subtract(this.poles[2]);
                    Complex factor3 = s.subtract(this.poles[3]);
                    Complex factor4 = s.subtract(this.poles[4]);
                    Complex product = factor2.multiply(factor1.multiply(factor3));
                    denominator = product.multiply(factor4);
                    break;
                }
                case 5: {
                    numeratorValue = this.poles[1].multiply(this.poles[2].multiply(this.poles[3])).multiply(this.poles[4]).multiply(this.poles[5]).multiply(minusOne);
                    Complex factor1 = s.subtract(this.poles[1]);
                    Complex factor2 = s.subtract(this.poles[2]);
                    Complex factor3 = s.subtract(this.poles[3]);
                    Complex factor4 = s.subtract(this.poles[4]);
                    Complex factor5 = s.subtract(this.poles[5]);
                    Complex product = factor2.multiply(factor1.multiply(factor3)).multiply(factor4);
                    denominator = product.multiply(factor5);
                    normalization = 1.0f;
                    break;
                }
                case 6: {
                    numeratorValue = this.poles[1].multiply(this.poles[2].multiply(this.poles[3])).multiply(this.poles[4]).multiply(this.poles[5]).multiply(this.poles[6]);
                    Complex factor1 = s.subtract(this.poles[1]);
                    Complex factor2 = s.subtract(this.poles[2]);
                    Complex factor3 = s.subtract(this.poles[3]);
                    Complex factor4 = s.subtract(this.poles[4]);
                    Complex factor5 = s.subtract(this.poles[5]);
                    Complex factor6 = s.subtract(this.poles[6]);
                    Complex product = factor2.multiply(factor1.multiply(factor3)).multiply(factor4).multiply(factor5);
                    denominator = product.multiply(factor6);
                    break;
                }
                case 7: {
                    Complex head = this.poles[1].multiply(this.poles[2].multiply(this.poles[3])).multiply(this.poles[4]).multiply(this.poles[5]);
                    numeratorValue = head.multiply(this.poles[6].multiply(this.poles[7])).multiply(minusOne);
                    Complex factor1 = s.subtract(this.poles[1]);
                    Complex factor2 = s.subtract(this.poles[2]);
                    Complex factor3 = s.subtract(this.poles[3]);
                    Complex factor4 = s.subtract(this.poles[4]);
                    Complex factor5 = s.subtract(this.poles[5]);
                    Complex factor6 = s.subtract(this.poles[6]);
                    Complex factor7 = s.subtract(this.poles[7]);
                    Complex product = factor2.multiply(factor1.multiply(factor3)).multiply(factor4).multiply(factor5).multiply(factor6);
                    denominator = product.multiply(factor7);
                    normalization = 1.0f;
                    break;
                }
                case 8: {
                    Complex head = this.poles[1].multiply(this.poles[2].multiply(this.poles[3])).multiply(this.poles[4]).multiply(this.poles[5]);
                    numeratorValue = head.multiply(this.poles[6].multiply(this.poles[7]).multiply(this.poles[8]));
                    Complex factor1 = s.subtract(this.poles[1]);
                    Complex factor2 = s.subtract(this.poles[2]);
                    Complex factor3 = s.subtract(this.poles[3]);
                    Complex factor4 = s.subtract(this.poles[4]);
                    Complex factor5 = s.subtract(this.poles[5]);
                    Complex factor6 = s.subtract(this.poles[6]);
                    Complex factor7 = s.subtract(this.poles[7]);
                    Complex factor8 = s.subtract(this.poles[8]);
                    Complex product = factor2.multiply(factor1.multiply(factor3)).multiply(factor4).multiply(factor5).multiply(factor6).multiply(factor7);
                    denominator = product.multiply(factor8);
                    break;
                }
                case 9: {
                    Complex head = this.poles[1].multiply(this.poles[2].multiply(this.poles[3])).multiply(this.poles[4]).multiply(this.poles[5]);
                    Complex pair = this.poles[6].multiply(this.poles[7]);
                    numeratorValue = head.multiply(pair.multiply(this.poles[8].multiply(this.poles[9]))).multiply(minusOne);
                    Complex factor1 = s.subtract(this.poles[1]);
                    Complex factor2 = s.subtract(this.poles[2]);
                    Complex factor3 = s.subtract(this.poles[3]);
                    Complex factor4 = s.subtract(this.poles[4]);
                    Complex factor5 = s.subtract(this.poles[5]);
                    Complex factor6 = s.subtract(this.poles[6]);
                    Complex factor7 = s.subtract(this.poles[7]);
                    Complex factor8 = s.subtract(this.poles[8]);
                    Complex factor9 = s.subtract(this.poles[9]);
                    Complex product = factor2.multiply(factor1.multiply(factor3)).multiply(factor4).multiply(factor5).multiply(factor6).multiply(factor7).multiply(factor8);
                    denominator = product.multiply(factor9);
                    normalization = 1.0f;
                    break;
                }
                case 10: {
                    Complex head = this.poles[1].multiply(this.poles[2].multiply(this.poles[3])).multiply(this.poles[4]).multiply(this.poles[5]);
                    Complex pair = this.poles[6].multiply(this.poles[7]);
                    numeratorValue = head.multiply(pair.multiply(this.poles[8].multiply(this.poles[9]))).multiply(this.poles[10]);
                    Complex factor1 = s.subtract(this.poles[1]);
                    Complex factor2 = s.subtract(this.poles[2]);
                    Complex factor3 = s.subtract(this.poles[3]);
                    Complex factor4 = s.subtract(this.poles[4]);
                    Complex factor5 = s.subtract(this.poles[5]);
                    Complex factor6 = s.subtract(this.poles[6]);
                    Complex factor7 = s.subtract(this.poles[7]);
                    Complex factor8 = s.subtract(this.poles[8]);
                    Complex factor9 = s.subtract(this.poles[9]);
                    Complex factor10 = s.subtract(this.poles[10]);
                    denominator = factor2.multiply(factor1.multiply(factor3)).multiply(factor4).multiply(factor5).multiply(factor6).multiply(factor7).multiply(factor8).multiply(factor9).multiply(factor10);
                    break;
                }
                default:
                    break;
            }
            // Magnitude and dB values follow the same rules as the Butterworth sweep: magnitudeDb
            // = 10·log10(|H|²), and reflected power is floored at 1e-10.
            Complex response = numeratorValue.divide(denominator);
            this.responseMagnitude[point] = ((float) response.abs()) * normalization;
            float[] magnitudes = this.responseMagnitude;
            this.magnitudeDb[previous] = (float) (Math.log10(magnitudes[point] * magnitudes[point]) * 10.0d);
            float reflected = 1.0f - (magnitudes[point] * magnitudes[point]);
            float clamped = reflected <= 0.0f ? 1.0E-10f : reflected;
            this.reflectionDb[previous] = (float) (Math.log10(clamped) * 10.0d);
            this.frequencyAxis[previous] = this.frequencyPoints[point];
        }
    }
}
