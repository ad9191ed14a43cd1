/*
 * Designs low-pass Butterworth and Chebyshev ladder prototypes and computes their response curves,
 * using public fields that the caller sets first: ripple, edges, attenuation or order,
 * terminalResistance and seriesMode. The estimating design methods derive the order from
 * stopbandAttenuation, and the fixed-order ones derive stopbandAttenuation from order. Both then
 * fill gValues, impedances and normalizedValues. The two response methods sweep a frequency grid
 * and write magnitudeDb, reflectionDb and frequencyAxis. Intermediate values such as epsilon,
 * order, oddOrder and stage are fields shared across methods, so call order matters: a nonzero
 * order passed to computeChebyshevResponse reuses the epsilon left by an earlier Chebyshev call.
 */
package mwave.electronic_toolbox_free;

import org.apache.commons.math3.complex.Complex;

/**
 * Butterworth and Chebyshev ladder filter design: order estimation, element values
 * and the magnitude / reflection response curves.
 */
public class FilterDesign2 {
    /**
     * Reference frequency of both sweeps: omega is upperFreq divided by the grid frequency, and
     * the grid ends just below 2·upperFreq.
     */
    public double upperFreq;
    /**
     * First grid point; it seeds the sweep, but output starts at the next point.
     */
    public double lowerFreq;
    /**
     * Passband ripple in dB, turned into ε = sqrt(10^(ripple/10) − 1); 3.0103 dB gives ε = 1.
     */
    public double passbandRipple;
    public boolean seriesMode;
    public int order;
    /**
     * Order after it is raised to at least 2 but before the cap at 10, so it can exceed order.
     */
    public int estimatedOrder;
    /**
     * Input to the estimate methods, but overwritten by computeStopbandLoss or
     * computeChebyshevLoss in the fixed-order designs.
     */
    public double stopbandAttenuation;
    /**
     * Only the ratio passbandEdge / stopbandEdge enters the order and loss formulas; passbandEdge
     * alone also sets omegaC.
     */
    public double passbandEdge;
    public double stopbandEdge;
    private double orderRaw;
    /**
     * Scales every element and both terminations in the impedances array.
     */
    public double terminalResistance;
    /**
     * Index 0 is the source termination, 1..order the elements and order+1 the load; 14 slots
     * cover order 10 plus the load.
     */
    public double[] gValues = new double[14];
    /**
     * Used only by the Chebyshev path: 1/g for elements, while index 0 and the load slot hold g
     * itself.
     */
    public double[] reciprocals = new double[14];
    /**
     * Elements scaled by terminalResistance as R/g or 1/(R·g), before the frequency scaling.
     */
    public double[] impedances = new double[14];
    /**
     * Element entries are impedances divided by omegaC; the two termination entries copy
     * impedances unchanged.
     */
    public double[] normalizedValues = new double[14];
    private double stopbandGain;
    /**
     * 1.0 for odd order and 0.0 for even, written by the Chebyshev design methods and read when
     * choosing the load termination.
     */
    private double oddOrder;
    private double epsilon;
    /**
     * Divisor that turns impedances into normalizedValues; for a 1000 Hz passbandEdge and scale 1
     * it is 6283.2.
     */
    private double omegaC;
    /**
     * Loop counter kept as a field and shared by both element methods; after a loop it holds the
     * first value past the bound.
     */
    private int stage;
    /**
     * Per stage, sin²(kπ/n) + sinhTerm², the divisor in the Chebyshev element recurrence.
     */
    private double[] denomTerms;
    /**
     * ln(1/tanh(ripple/17.37)); for 0.5 dB the tanh is 0.02878 and the result 3.548.
     */
    private double lnInvTanh;
    /**
     * sinh(lnInvTanh / (2·order)); for 0.5 dB and order 3 that is sinh(0.5913) = 0.6263.
     */
    private double sinhTerm;
    private double[] sinAngles;
    private double pi = 3.141592653589793;
    /**
     * Grid size; the output arrays get numPoints − 1 slots because point 0 is only the start, and
     * all arrays are sized from it in the constructor.
     */
    int numPoints = 300;
    public float[] frequencyAxis;
    public float[] magnitudeDb;
    public float[] reflectionDb;
    private float[] frequencyGrid;
    private float[] response;
    /**
     * Indices 1..order hold the Chebyshev poles and index 0 is left unused; 11 slots cover order
     * 10.
     */
    private double[] poleReal;
    private double[] poleImag;
    private Complex[] poles;

    /**
     * Allocates the working arrays once, so numPoints must not grow after construction or the
     * sweep loops would run past them.
     */
    public FilterDesign2() {
        this.sinAngles = new double[14];
        this.denomTerms = new double[14];
        this.frequencyAxis = new float[this.numPoints - 1];
        this.magnitudeDb = new float[this.numPoints - 1];
        this.reflectionDb = new float[this.numPoints - 1];
        this.frequencyGrid = new float[this.numPoints];
        this.response = new float[this.numPoints];
        this.poleReal = new double[11];
        this.poleImag = new double[11];
        this.poles = new Complex[11];
    }

    /**
     * Log form of the inverse hyperbolic cosine, real only for value ≥ 1 (NaN below); acosh(2) =
     * ln(3.732) = 1.317.
     */
    double acosh(double value) {
        return Math.log(value + Math.sqrt(value * value - 1.0));
    }

    /**
     * Log form of the inverse hyperbolic sine, defined for every real value; asinh(1) = 0.8814.
     */
    double asinh(double value) {
        return Math.log(value + Math.sqrt(value * value + 1.0));
    }

    // Butterworth response curves; an order of 0 estimates the order from the specification
    void computeButterworthResponse(int requestedOrder) {
        if (requestedOrder == 0) {
            this.estimateButterworthOrder();
        } else {
            this.order = requestedOrder;
        }

        Complex denominatorPoly = null;
        // Spreads numPoints steps from lowerFreq toward 2·upperFreq; lowerFreq 0 and upperFreq
        // 1000 give a step of 6.667 and a last point of 1993.3.
        float step = (float)((this.upperFreq * 2.0 - this.lowerFreq) / (double)this.numPoints);
        new Complex(1.0, 0.0);
        this.frequencyGrid[0] = (float)this.lowerFreq;
        // Equals ε^(−1/n), so with ripple 3.0103 dB (ε = 1) it is 1; 1 dB at order 3 gives
        // 0.2589^(−1/6) = 1.253.
        double cutoffScale = 1.0 / Math.pow(Math.pow(10.0, this.passbandRipple / 10.0) - 1.0, 1.0 / (double)(2 * this.order));

        for(int point = 1; point < this.numPoints; ++point) {
            this.frequencyGrid[point] = this.frequencyGrid[point - 1] + step;
            // Omega falls as frequency rises: with cutoffScale 1 and upperFreq 1000, f = 500 gives
            // omega 2 and f = 2000 gives 0.5.
            double omega = this.upperFreq / ((double)this.frequencyGrid[point] * cutoffScale);
            Complex s = new Complex(0.0, omega);
            Complex sSquared = s.multiply(s);
            Complex one = new Complex(1.0, 0.0);
            // All-pole response, so the numerator is 1 and the whole shape comes from the
            // denominator.
            Complex numerator = new Complex(1.0, 0.0);
            Complex firstOrder;
            Complex term;
            Complex section1;
            Complex section2;
            Complex section3;
            Complex section4;
            Complex section5;
            switch(this.order) {
                case 1:
                    // 1 + s written directly as 1 + jω.
                    denominatorPoly = new Complex(1.0, omega);
                    break;
                case 2:
                    denominatorPoly = new Complex(1.0, 0.0);
                    // 1 + 1.414·s + s², the second-order Butterworth polynomial.
                    term = s.multiply(1.414);
                    denominatorPoly = denominatorPoly.add(term.add(sSquared));
                    break;
                case 3:
                    // (1 + s)(1 + s + s²), the third-order polynomial as a first-order factor
                    // times one quadratic section.
                    firstOrder = new Complex(1.0, omega);
                    term = firstOrder.add(sSquared);
                    denominatorPoly = firstOrder.multiply(term);
                    break;
                case 4:
                    // Section coefficients are 2·sin((2k-1)π/(2n)), the same values
                    // computeButterworthElements stores in gValues. Order 4 gives 2·sin(22.5°) = 0.765
                    // and 2·sin(67.5°) = 1.848, and order 2 gives 1.414.
                    section1 = s.multiply(0.765).add(sSquared).add(one);
                    section2 = s.multiply(1.848).add(sSquared).add(one);
                    denominatorPoly = section1.multiply(section2);
                    break;
                case 5:
                    firstOrder = new Complex(1.0, omega);
                    section1 = s.multiply(0.618).add(sSquared).add(one);
                    section2 = s.multiply(1.618).add(sSquared).add(one);
                    denominatorPoly = section2.multiply(section1).multiply(firstOrder);
                    break;
                case 6:
                    section1 = s.multiply(0.518).add(sSquared).add(one);
                    section2 = s.multiply(1.414).add(sSquared).add(one);
                    section3 = s.multiply(1.932).add(sSquared).add(one);
                    denominatorPoly = section3.multiply(section2).multiply(section1);
                    break;
                case 7:
                    firstOrder = new Complex(1.0, omega);
                    section1 = s.multiply(0.455).add(sSquared).add(one);
                    section2 = s.multiply(1.247).add(sSquared).add(one);
                    section3 = s.multiply(1.802).add(sSquared).add(one);
                    denominatorPoly = section3.multiply(section2).multiply(section1).multiply(firstOrder);
                    break;
                case 8:
                    section1 = s.multiply(0.39).add(sSquared).add(one);
                    section2 = s.multiply(1.111).add(sSquared).add(one);
                    section3 = s.multiply(1.663).add(sSquared).add(one);
                    section4 = s.multiply(1.962).add(sSquared).add(one);
                    section4.multiply(section3);
                    denominatorPoly = section4.multiply(section3).multiply(section2).multiply(section1);
                    break;
                case 9:
                    firstOrder = new Complex(1.0, omega);
                    section1 = s.multiply(0.347).add(sSquared).add(one);
                    // This quadratic section has coefficient 1, which is 2·sin(30°) for order 9,
                    // so it is built as (1 + s) + s² rather than with a multiply.
                    section2 = firstOrder.add(sSquared);
                    section3 = s.multiply(1.532).add(sSquared).add(one);
                    section4 = s.multiply(1.879).add(sSquared).add(one);
                    denominatorPoly = section4.multiply(section3).multiply(section2).multiply(section1).multiply(firstOrder);
                    break;
                case 10:
                    section1 = s.multiply(0.3130).add(sSquared).add(one);
                    section2 = s.multiply(0.9080).add(sSquared).add(one);
                    section3 = s.multiply(1.414).add(sSquared).add(one);
                    section4 = s.multiply(1.782).add(sSquared).add(one);
                    section5 = s.multiply(1.975).add(sSquared).add(one);
                    denominatorPoly = section5.multiply(section4).multiply(section3).multiply(section2).multiply(section1);
                    break;
                // Only orders 1..10 set denominatorPoly; the order must lie in that range before
                // the sweep.
                default:
                    break;
            }

            // |1/D(jω)| is the linear magnitude; with cutoffScale 1 and omega 1, |H|² = 1/2.
            Complex transfer = numerator.divide(denominatorPoly);
            this.response[point] = (float)transfer.abs();
            // 10·log10(|H|²) is the same as 20·log10|H|, so the omega = 1 example above gives
            // −3.01 dB.
            this.magnitudeDb[point - 1] = (float)(10.0 * Math.log10((double)(this.response[point] * this.response[point])));
            // The reflected power is 1 − |H|²; clamping it to 1e-10 keeps log10 finite and floors
            // reflectionDb at −100 dB where float rounding makes |H|² reach 1.
            float reflected = 1.0F - this.response[point] * this.response[point];
            if (reflected <= 0.0F) {
                reflected = 1.0E-10F;
            }

            this.reflectionDb[point - 1] = (float)(10.0 * Math.log10((double)reflected));
            // Output index is point − 1, so frequencyAxis, magnitudeDb and reflectionDb stay
            // aligned and skip grid point 0.
            this.frequencyAxis[point - 1] = this.frequencyGrid[point];
        }

    }

    /**
     * Fixed-order counterpart of estimateButterworthOrder: it gives the loss that this order
     * reaches at the edge ratio, 10·log10(1 + ε²·ratio^(2n)).
     */
    void computeStopbandLoss() {
        this.epsilon = Math.sqrt(Math.pow(10.0, this.passbandRipple / 10.0) - 1.0);
        double frequencyRatio = this.passbandEdge / this.stopbandEdge;
        double epsilonSquared = this.epsilon * this.epsilon;
        double ratioPower = Math.pow(frequencyRatio, (double)(2 * this.order));
        // Example: ε = 1, ratio 2 and order 7 give 2^14 = 16384, so 10·log10(16385) = 42.1 dB,
        // just above the 40 dB that estimated order 7.
        this.stopbandAttenuation = 10.0 * Math.log10(epsilonSquared * ratioPower + 1.0);
    }

    // Butterworth order estimate, clamped to 2..10; the unclamped value goes to estimatedOrder
    void estimateButterworthOrder() {
        // Needs passbandRipple > 0 and passbandEdge ≠ stopbandEdge, otherwise a divisor below is
        // zero. Example: ε² = 1, 40 dB and ratio 2 give 3.99996 / 0.602 = 6.644, so the order is
        // 7.
        this.epsilon = Math.sqrt(Math.pow(10.0, this.passbandRipple / 10.0) - 1.0);
        this.stopbandGain = Math.pow(10.0, this.stopbandAttenuation / 10.0);
        double gainMinusOne = this.stopbandGain - 1.0;
        double epsilonSquared = this.epsilon * this.epsilon;
        double logNumerator = Math.log10(gainMinusOne / epsilonSquared);
        double logRatio = 2.0 * Math.log10(this.passbandEdge / this.stopbandEdge);
        this.orderRaw = logNumerator / logRatio;
        // Floor plus one rounds up even when the raw value is already whole, so a raw 3.0 gives
        // order 4.
        this.order = (int)Math.floor(this.orderRaw) + 1;
        if (this.order < 2) {
            this.order = 2;
        }

        this.estimatedOrder = this.order;
        if (this.order > 10) {
            this.order = 10;
        }

    }

    // Butterworth ladder element values
    void computeButterworthElements() {
        double scale = Math.pow(10.0, this.passbandRipple / 10.0);
        // Same ε^(−1/n) factor as cutoffScale in computeButterworthResponse.
        scale = 1.0 / Math.pow(scale - 1.0, 1.0 / (double)(2 * this.order));
        this.gValues[0] = 1.0;
        // The load g is 1 for every Butterworth order, because the element loop below stops at
        // order.
        this.gValues[this.order + 1] = 1.0;
        // omegaC converts passbandEdge with 2π and then divides by the ripple scale.
        this.omegaC = 2.0 * this.pi * this.passbandEdge / scale;

        for(this.stage = 1; this.stage < this.order + 1; ++this.stage) {
            // g_k = 2·sin((2k−1)π/(2n)); order 3 gives 1, 2, 1.
            this.gValues[this.stage] = 2.0 * Math.sin(this.pi * (double)(2 * this.stage - 1) / (double)(2 * this.order));
        }

        // Shunt gives odd indices R/g and even ones 1/(R·g); series mode swaps the two. Index 0
        // is also written in these loops and is replaced below.
        if (!this.seriesMode) {
            // Stage runs 0, 2, 4… up to order, and stage+1 can reach order+1. Example: R = 50
            // gives impedances[1] = 50/g1 = 50 and impedances[2] = 1/(50·g2) = 0.01 for order 3.
            for(this.stage = 0; this.stage < this.order + 1; this.stage += 2) {
                this.impedances[this.stage + 1] = this.terminalResistance / this.gValues[this.stage + 1];
                this.impedances[this.stage] = 1.0 / (this.terminalResistance * this.gValues[this.stage]);
            }
        } else {
            for(this.stage = 0; this.stage < this.order + 1; this.stage += 2) {
                this.impedances[this.stage] = this.terminalResistance / this.gValues[this.stage];
                this.impedances[this.stage + 1] = 1.0 / (this.terminalResistance * this.gValues[this.stage + 1]);
            }
        }

        // For odd order, the last pass writes index order+1 from a stale impedance; the
        // termination lines below overwrite it.
        for(this.stage = 1; this.stage < this.order + 1; this.stage += 2) {
            this.normalizedValues[this.stage] = this.impedances[this.stage] / this.omegaC;
            this.normalizedValues[this.stage + 1] = this.impedances[this.stage + 1] / this.omegaC;
        }

        this.impedances[0] = this.terminalResistance / this.gValues[0];
        this.normalizedValues[0] = this.impedances[0];
        // The terminations are set after every loop because the loops also write index 0 and, for
        // some orders, index order+1.
        this.impedances[this.order + 1] = this.terminalResistance / this.gValues[this.order + 1];
        this.normalizedValues[this.order + 1] = this.impedances[this.order + 1];
    }

    void computeChebyshevLoss() {
        this.epsilon = Math.sqrt(Math.pow(10.0, this.passbandRipple / 10.0) - 1.0);
        // Needs passbandEdge / stopbandEdge >= 1 for acosh. cosh(n·acosh(x)) is the order-n
        // Chebyshev polynomial at x. Example: ratio 2 and order 3 give 26, and with ε = 1 that is
        // 10·log10(677) = 28.3 dB.
        double acoshRatio = this.acosh(this.passbandEdge / this.stopbandEdge);
        double chebyshevValue = Math.cosh((double)this.order * acoshRatio);
        // 20·log10(sqrt(x)) is 10·log10(x), the same power form as computeStopbandLoss but with
        // the Chebyshev polynomial in place of ratio^n.
        this.stopbandAttenuation = 20.0 * Math.log10(Math.sqrt(Math.pow(chebyshevValue, 2.0) * this.epsilon * this.epsilon + 1.0));
    }

    // Chebyshev order estimate, clamped to 2..10; the unclamped value goes to estimatedOrder
    void estimateChebyshevOrder() {
        this.epsilon = Math.sqrt(Math.pow(10.0, this.passbandRipple / 10.0) - 1.0);
        // This is an amplitude ratio (/20), unlike the power ratio in estimateButterworthOrder. Example: ε
        // = 1 and 40 dB give G = 100 and acosh(99.995) = 5.298. A ratio of 2 gives acosh 1.317, so
        // raw is 4.02 and the order is 5.
        this.stopbandGain = Math.pow(10.0, this.stopbandAttenuation / 20.0);
        double gainSquared = this.stopbandGain * this.stopbandGain;
        double gainTerm = gainSquared - 1.0;
        double epsilonSquared = this.epsilon * this.epsilon;
        // sqrt((G² − 1)/ε²) is the Chebyshev polynomial value the order must reach at the edge
        // ratio; for ε = 1 and 40 dB it is 99.995.
        double rootTerm = Math.sqrt(gainTerm / epsilonSquared);
        double acoshTerm = this.acosh(rootTerm);
        double frequencyRatio = this.passbandEdge / this.stopbandEdge;
        double acoshRatio = this.acosh(frequencyRatio);
        this.orderRaw = acoshTerm / acoshRatio;
        // Same floor + 1 and clamping rules as estimateButterworthOrder.
        this.order = (int)Math.floor(this.orderRaw) + 1;
        if (this.order < 2) {
            this.order = 2;
        }

        this.estimatedOrder = this.order;
        if (this.order > 10) {
            this.order = 10;
        }

    }

    // Chebyshev ladder element values
    void computeChebyshevElements() {
        // Depends only on passbandRipple, and this method does not update epsilon.
        this.lnInvTanh = Math.log(1.0 / Math.tanh(this.passbandRipple / 17.37));
        this.sinhTerm = Math.sinh(this.lnInvTanh / (double)(2 * this.order));
        // Unlike computeButterworthElements, omegaC here is not divided by a ripple scale.
        this.omegaC = 2.0 * this.pi * this.passbandEdge;
        this.gValues[0] = 1.0;
        this.reciprocals[0] = this.gValues[0];

        for(this.stage = 1; this.stage < this.order + 1; ++this.stage) {
            this.sinAngles[this.stage] = Math.sin((double)(2 * this.stage - 1) * this.pi / (double)(2 * this.order));
            // The sin² term is the sine of kπ/n, not of the (2k−1) angle stored in sinAngles.
            this.denomTerms[this.stage] = Math.pow(Math.sin((double)this.stage * this.pi / (double)this.order), 2.0) + this.sinhTerm * this.sinhTerm;
        }

        // For 0.5 dB and order 3, g1 = 2·sin(30°)/0.6263 = 1.597.
        this.gValues[1] = 2.0 * this.sinAngles[1] / this.sinhTerm;
        this.reciprocals[1] = 1.0 / this.gValues[1];
        // oddOrder must be set beforehand, as designChebyshev and designChebyshevFixedOrder do. Left at its
        // default of 0.0, the even-order termination is used. For 0.5 dB that termination is
        // tanh²(0.887) = 0.504.
        if (this.oddOrder == 1.0) {
            this.gValues[this.order + 1] = 1.0;
            this.reciprocals[this.order + 1] = 1.0;
        } else {
            this.gValues[this.order + 1] = Math.pow(Math.tanh(this.lnInvTanh / 4.0), 2.0);
            this.reciprocals[this.order + 1] = this.gValues[this.order + 1];
        }

        // Each element depends on the previous one, so gValues[1] must be set first. The loop
        // stops at order and leaves the termination at order+1 untouched.
        for(this.stage = 2; this.stage < this.order + 1; ++this.stage) {
            // Continuing the 0.5 dB, order 3 example: denomTerms[1] = 0.75 + 0.3923 = 1.1423, so
            // g2 = 4·0.5·1/(1.1423·1.597) = 1.096.
            this.gValues[this.stage] = 4.0 * this.sinAngles[this.stage - 1] * this.sinAngles[this.stage] / (this.denomTerms[this.stage - 1] * this.gValues[this.stage - 1]);
            this.reciprocals[this.stage] = 1.0 / this.gValues[this.stage];
        }

        // reciprocals[0] is 1, so the source termination is terminalResistance itself.
        this.impedances[0] = this.terminalResistance / this.reciprocals[0];
        if (!this.seriesMode) {
            for(this.stage = 1; this.stage < this.order + 1; this.stage += 2) {
                this.impedances[this.stage] = this.reciprocals[this.stage] * this.terminalResistance;
                this.impedances[this.stage + 1] = this.reciprocals[this.stage + 1] / this.terminalResistance;
            }
        } else {
            for(this.stage = 1; this.stage < this.order + 1; this.stage += 2) {
                this.impedances[this.stage + 1] = this.reciprocals[this.stage + 1] * this.terminalResistance;
                this.impedances[this.stage] = this.reciprocals[this.stage] / this.terminalResistance;
            }
        }

        // For odd order this also writes normalizedValues[order+1], which is replaced below.
        for(this.stage = 1; this.stage < this.order + 1; this.stage += 2) {
            this.normalizedValues[this.stage] = this.impedances[this.stage] / this.omegaC;
            this.normalizedValues[this.stage + 1] = this.impedances[this.stage + 1] / this.omegaC;
        }

        // The load is R/g in series mode and R·g otherwise; for an even 0.5 dB design with R = 50
        // that is 99.2 or 25.2.
        this.impedances[this.order + 1] = this.seriesMode ? this.terminalResistance / this.gValues[this.order + 1] : this.terminalResistance * this.gValues[this.order + 1];
        this.normalizedValues[this.order + 1] = this.impedances[this.order + 1];
    }

    void designButterworth() {
        // Takes stopbandAttenuation as input and overwrites order and estimatedOrder.
        this.estimateButterworthOrder();
        this.computeButterworthElements();
    }

    void designButterworthFixedOrder() {
        // Takes the caller's order field as input and applies the same 2..10 clamp as the estimate
        // methods.
        if (this.order < 2) {
            this.order = 2;
        }

        this.estimatedOrder = this.order;
        if (this.order > 10) {
            this.order = 10;
        }

        // The loss must be computed after clamping, since it uses the final order; it also sets
        // epsilon.
        this.computeStopbandLoss();
        this.computeButterworthElements();
    }

    void designChebyshev() {
        this.estimateChebyshevOrder();
        // floor(n/2)·2 − n is −1 for odd n and 0 for even n; for example, order 5 gives 4 − 5 =
        // −1.
        if (Math.floor((double)this.order / 2.0) * 2.0 - (double)this.order < 0.0) {
            this.oddOrder = 1.0;
        } else {
            this.oddOrder = 0.0;
        }

        this.computeChebyshevElements();
    }

    void designChebyshevFixedOrder() {
        // Same clamping as designButterworthFixedOrder. The attenuation is then derived from the Chebyshev
        // polynomial instead of the power law.
        if (this.order < 2) {
            this.order = 2;
        }

        this.estimatedOrder = this.order;
        if (this.order > 10) {
            this.order = 10;
        }

        if (Math.floor((double)this.order / 2.0) * 2.0 - (double)this.order < 0.0) {
            this.oddOrder = 1.0;
        } else {
            this.oddOrder = 0.0;
        }

        this.computeChebyshevLoss();
        this.computeChebyshevElements();
    }

    // Chebyshev response curves from the poles; an order of 0 estimates the order from the specification
    void computeChebyshevResponse(int requestedOrder) {
        if (requestedOrder == 0) {
            this.estimateChebyshevOrder();
        } else {
            this.order = requestedOrder;
        }

        // p_k = −sinh(a)·sin(θ_k) − j·cosh(a)·cos(θ_k), with a = asinh(1/ε)/n and θ_k =
        // (2k−1)π/(2n). For ε = 1 and order 2, a = 0.4407, giving −0.322 ∓ j0.777 as a conjugate
        // pair.
        for(int pole = 1; pole < this.order + 1; ++pole) {
            this.poleReal[pole] = -1.0 * Math.sinh(this.asinh(1.0 / this.epsilon) / (double)this.order) * Math.sin((double)(2 * pole - 1) * 3.141592653589793 / (double)(2 * this.order));
            this.poleImag[pole] = -1.0 * Math.cosh(this.asinh(1.0 / this.epsilon) / (double)this.order) * Math.cos((double)(2 * pole - 1) * 3.141592653589793 / (double)(2 * this.order));
            this.poles[pole] = new Complex(this.poleReal[pole], this.poleImag[pole]);
        }

        float step = (float)((this.upperFreq * 2.0 - this.lowerFreq) / (double)this.numPoints);
        // 1/sqrt(1 + ε²), which is 0.7071 for ε = 1. The odd-order cases set it to 1 inside the
        // loop, so only even orders keep this factor.
        float gainScale = (float)(1.0 / Math.sqrt(this.epsilon * this.epsilon + 1.0));
        this.frequencyGrid[0] = (float)this.lowerFreq;
        Complex poleProduct = null;
        Complex denominatorPoly = null;

        for(int point = 1; point < this.numPoints; ++point) {
            this.frequencyGrid[point] = this.frequencyGrid[point - 1] + step;
            // There is no ripple scaling here, unlike computeButterworthResponse, so omega is 1 exactly at
            // upperFreq.
            double omega = this.upperFreq / (double)this.frequencyGrid[point];
            Complex s = new Complex(0.0, omega);
            s.multiply(s);
            new Complex(1.0, 0.0);
            Complex minusOne = new Complex(-1.0, 0.0);
            Complex groupProduct;
            Complex pairProduct;
            Complex factor1;
            Complex factor2;
            Complex factor3;
            Complex factor4;
            Complex factor5;
            Complex factor6;
            Complex factor7;
            Complex factor8;
            Complex factor9;
            Complex factor10;
            switch(this.order) {
                case 1:
                    denominatorPoly = new Complex(0.0, omega);
                    gainScale = 1.0F;
                    break;
                case 2:
                    // For even order, the pole product equals D(0) = ∏(0 − p_k), so poleProduct /
                    // D is 1 at s = 0.
                    poleProduct = this.poles[1].multiply(this.poles[2]);
                    factor1 = s.subtract(this.poles[1]);
                    factor2 = s.subtract(this.poles[2]);
                    denominatorPoly = factor2.multiply(factor1);
                    break;
                case 3:
                    // For odd order, ∏(0 − p_k) carries an extra sign, hence the multiply by −1 to
                    // keep the s = 0 value at 1.
                    poleProduct = this.poles[1].multiply(this.poles[2].multiply(this.poles[3])).multiply(minusOne);
                    factor1 = s.subtract(this.poles[1]);
                    factor2 = s.subtract(this.poles[2]);
                    factor3 = s.subtract(this.poles[3]);
                    denominatorPoly = factor2.multiply(factor1.multiply(factor3));
                    gainScale = 1.0F;
                    break;
                case 4:
                    poleProduct = this.poles[1].multiply(this.poles[2].multiply(this.poles[3])).multiply(this.poles[4]);
                    factor1 = s.subtract(this.poles[1]);
                    factor2 = s.subtract(this.poles[2]);
                    factor3 = s.subtract(this.poles[3]);
                    factor4 = s.subtract(this.poles[4]);
                    denominatorPoly = factor2.multiply(factor1.multiply(factor3)).multiply(factor4);
                    break;
                case 5:
                    poleProduct = this.poles[1].multiply(this.poles[2].multiply(this.poles[3])).multiply(this.poles[4]).multiply(this.poles[5]).multiply(minusOne);
                    factor1 = s.subtract(this.poles[1]);
                    factor2 = s.subtract(this.poles[2]);
                    factor3 = s.subtract(this.poles[3]);
                    factor4 = s.subtract(this.poles[4]);
                    factor5 = s.subtract(this.poles[5]);
                    denominatorPoly = factor2.multiply(factor1.multiply(factor3)).multiply(factor4).multiply(factor5);
                    gainScale = 1.0F;
                    break;
                case 6:
                    poleProduct = this.poles[1].multiply(this.poles[2].multiply(this.poles[3])).multiply(this.poles[4]).multiply(this.poles[5]).multiply(this.poles[6]);
                    factor1 = s.subtract(this.poles[1]);
                    factor2 = s.subtract(this.poles[2]);
                    factor3 = s.subtract(this.poles[3]);
                    factor4 = s.subtract(this.poles[4]);
                    factor5 = s.subtract(this.poles[5]);
                    factor6 = s.subtract(this.poles[6]);
                    denominatorPoly = factor2.multiply(factor1.multiply(factor3)).multiply(factor4).multiply(factor5).multiply(factor6);
                    break;
                case 7:
                    groupProduct = this.poles[1].multiply(this.poles[2].multiply(this.poles[3])).multiply(this.poles[4]).multiply(this.poles[5]);
                    poleProduct = groupProduct.multiply(this.poles[6].multiply(this.poles[7])).multiply(minusOne);
                    factor1 = s.subtract(this.poles[1]);
                    factor2 = s.subtract(this.poles[2]);
                    factor3 = s.subtract(this.poles[3]);
                    factor4 = s.subtract(this.poles[4]);
                    factor5 = s.subtract(this.poles[5]);
                    factor6 = s.subtract(this.poles[6]);
                    factor7 = s.subtract(this.poles[7]);
                    denominatorPoly = factor2.multiply(factor1.multiply(factor3)).multiply(factor4).multiply(factor5).multiply(factor6).multiply(factor7);
                    gainScale = 1.0F;
                    break;
                case 8:
                    groupProduct = this.poles[1].multiply(this.poles[2].multiply(this.poles[3])).multiply(this.poles[4]).multiply(this.poles[5]);
                    poleProduct = groupProduct.multiply(this.poles[6].multiply(this.poles[7]).multiply(this.poles[8]));
                    factor1 = s.subtract(this.poles[1]);
                    factor2 = s.subtract(this.poles[2]);
                    factor3 = s.subtract(this.poles[3]);
                    factor4 = s.subtract(this.poles[4]);
                    factor5 = s.subtract(this.poles[5]);
                    factor6 = s.subtract(this.poles[6]);
                    factor7 = s.subtract(this.poles[7]);
                    factor8 = s.subtract(this.poles[8]);
                    denominatorPoly = factor2.multiply(factor1.multiply(factor3)).multiply(factor4).multiply(factor5).multiply(factor6).multiply(factor7).multiply(factor8);
                    break;
                case 9:
                    groupProduct = this.poles[1].multiply(this.poles[2].multiply(this.poles[3])).multiply(this.poles[4]).multiply(this.poles[5]);
                    pairProduct = this.poles[6].multiply(this.poles[7]);
                    poleProduct = groupProduct.multiply(pairProduct.multiply(this.poles[8].multiply(this.poles[9]))).multiply(minusOne);
                    factor1 = s.subtract(this.poles[1]);
                    factor2 = s.subtract(this.poles[2]);
                    factor3 = s.subtract(this.poles[3]);
                    factor4 = s.subtract(this.poles[4]);
                    factor5 = s.subtract(this.poles[5]);
                    factor6 = s.subtract(this.poles[6]);
                    factor7 = s.subtract(this.poles[7]);
                    factor8 = s.subtract(this.poles[8]);
                    factor9 = s.subtract(this.poles[9]);
                    denominatorPoly = factor2.multiply(factor1.multiply(factor3)).multiply(factor4).multiply(factor5).multiply(factor6).multiply(factor7).multiply(factor8).multiply(factor9);
                    gainScale = 1.0F;
                    break;
                case 10:
                    groupProduct = this.poles[1].multiply(this.poles[2].multiply(this.poles[3])).multiply(this.poles[4]).multiply(this.poles[5]);
                    pairProduct = this.poles[6].multiply(this.poles[7]);
                    poleProduct = groupProduct.multiply(pairProduct.multiply(this.poles[8].multiply(this.poles[9]))).multiply(this.poles[10]);
                    factor1 = s.subtract(this.poles[1]);
                    factor2 = s.subtract(this.poles[2]);
                    factor3 = s.subtract(this.poles[3]);
                    factor4 = s.subtract(this.poles[4]);
                    factor5 = s.subtract(this.poles[5]);
                    factor6 = s.subtract(this.poles[6]);
                    factor7 = s.subtract(this.poles[7]);
                    factor8 = s.subtract(this.poles[8]);
                    factor9 = s.subtract(this.poles[9]);
                    factor10 = s.subtract(this.poles[10]);
                    denominatorPoly = factor2.multiply(factor1.multiply(factor3)).multiply(factor4).multiply(factor5).multiply(factor6).multiply(factor7).multiply(factor8).multiply(factor9).multiply(factor10);
                    break;
                default:
                    break;
            }

            // |poleProduct / D(jω)| is the pole-normalized magnitude, before the even-order
            // gainScale.
            Complex transfer = poleProduct.divide(denominatorPoly);
            // The scaled value feeds both dB curves, so for even orders magnitudeDb sits at
            // −ripple at s = 0; with ε = 1 that is −3.01 dB.
            this.response[point] = (float)transfer.abs() * gainScale;
            this.magnitudeDb[point - 1] = (float)(10.0 * Math.log10((double)(this.response[point] * this.response[point])));
            float reflected = 1.0F - this.response[point] * this.response[point];
            if (reflected <= 0.0F) {
                reflected = 1.0E-10F;
            }

            this.reflectionDb[point - 1] = (float)(10.0 * Math.log10((double)reflected));
            this.frequencyAxis[point - 1] = this.frequencyGrid[point];
        }

    }
}
