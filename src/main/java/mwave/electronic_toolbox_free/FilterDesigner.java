/*
 * Designs Butterworth and Chebyshev lowpass ladder prototypes and samples their frequency
 * responses for plotting. Callers set the public input fields and then call a design method. The
 * estimating designs derive order from ripple, attenuation and the stopband-to-passband edge
 * ratio. The fixed-order designs clamp a preset order to 2..10 and compute the attenuation that
 * order reaches instead. Each design fills gValues with prototype element values, then derives
 * impedance-scaled and frequency-divided copies; the response methods reuse order (and, for
 * Chebyshev, the epsilon left by an earlier call) and write 299 frequency, gain and reflection
 * samples into shared fields that each call overwrites.
 */
package mwave.electronic_toolbox_free;

import org.apache.commons.math3.complex.Complex;

public class FilterDesigner {

    // input params
    public boolean inverse;
    public double passbandRipple;    //dB
    /**
     * The two edges enter the order and loss formulas only as the ratio stopbandEdge/passbandEdge,
     * which must be above 1; passbandEdge alone also sets the frequency scale of normalizedCoeffs.
     */
    public double passbandEdge;
    public double stopbandAttenuation;
    public double stopbandEdge;
    public double cutoffFrequency;
    public double impedance;
    public double frequencySpan;        // used for filter frequency response
    /**
     * Order as estimated after the lower clamp to 2 but before the cap at 10, so a caller can tell
     * when the specification needed more than 10.
     */
    public int unclampedOrder;
    /**
     * Working order, kept in 2..10 by every design method; the response methods use it as given
     * when passed a nonzero fixedOrder.
     */
    public int order;

    // intermediates
    private int index;
    private double scale;
    private double epsilon;
    private double stopbandGain;
    private double rawOrder;
    private double lambdaParam;
    private double sinhArg;
    /**
     * 1 for odd order and 0 for even, set by the Chebyshev design methods before
     * computeChebyshevCoeffs reads it to choose the load value.
     */
    private double oddOrderFlag;
    private double pi = 3.14159265358979323846264338327950288d;
    /**
     * Hold a_k = sin((2k-1)π/2n) and b_k = γ² + sin²(kπ/n) from index 1; 14 slots cover order 10.
     */
    private double[] sinTerms = new double[14];    //used for Chebyshev
    private double[] denomTerms = new double[14];    //used for Chebyshev

    // outputs
    public double[] gValues = new double[14];
    public double[] scaledCoeffs = new double[14];
    public double[] normalizedCoeffs = new double[14];
    /**
     * Responses sample from 0 Hz; every output array drops that 0 Hz point, hence sampleCount - 1
     * entries.
     */
    int sampleCount = 300;
    public  float[] frequencyOut = new float [sampleCount - 1];
    public  float[] magnitudeDb = new float[sampleCount - 1];
    public  float[] reflectionDb = new float[sampleCount - 1];
    private float[] frequencies = new float[sampleCount];
    private float[] magnitude = new float[sampleCount];

    /**
     * Slot 0 is unused; poles sit at indices 1..order.
     */
    private double[] poleReal = new double[10 + 1];
    private double[] poleImag = new double[10 + 1];
    private Complex[] poles = new Complex[10 + 1];                // handle up to 10th order


    /**
     * Natural-log form of inverse hyperbolic cosine, valid for arg >= 1; below that the square
     * root yields NaN. Example: acosh(2) = ln(2 + 1.732) ≈ 1.317.
     */
    double acosh(double arg) {
        return Math.log(arg + Math.sqrt(arg * arg - 1));
    }

    /**
     * Inverse hyperbolic sine by the matching log identity, defined for every real arg.
     */
    double asinh(double arg) {
        return Math.log(arg + Math.sqrt(arg * arg + 1));
    }

    /**
     * Evaluates H(jω) = 1/B(jω), where B is the factored normalized Butterworth polynomial, at 299
     * evenly spaced frequencies. A zero fixedOrder re-estimates order; any other value is used
     * without clamping, and only orders 1..10 have a polynomial here.
     */
    void computeButterworthResponse(int fixedOrder) {

        //  Compute and draw Butterworth filter frequency response plot

        if (fixedOrder == 0)
            estimateButterworthOrder();    // order from Butterworth equation (for maximally flat passband)
        else
            order = fixedOrder;

        Complex h = null;

        // The step is frequencySpan/300, so the last sample falls at 299/300 of the span rather
        // than at the span itself.
        float inc = (float) (frequencySpan / sampleCount);

        Complex jomega = new Complex(1, 0);
        double omega = 0;
        frequencies[0] = 0f;

        // ε² for the ripple. Example: 3.0103 dB gives 1.
        double epsilonSquared = (Math.pow(10, passbandRipple / 10) - 1);
        // Rescales ω so the gain at cutoffFrequency is down by the ripple rather than by 3 dB.
        // Example: 1 dB gives ε² ≈ 0.2589; at order 2, 0.2589^(1/4) ≈ 0.713, so omega_range ≈
        // 1.402. At 3.0103 dB it is exactly 1.
        double omega_range = (1.0 / Math.pow(epsilonSquared, 1.0 / (2 * order)));    // frequency adjusted to fit passband ripple

        // calculate filter frequency response and Sii Sij frequency response
        for (int i = 1; i < sampleCount; i++) {
            frequencies[i] = frequencies[i - 1] + inc;
            omega = frequencies[i] / (cutoffFrequency * omega_range);

            jomega = new Complex(0, omega);
            Complex jomega2 = jomega.multiply(jomega);
            Complex num = new Complex(1, 0);
            Complex one = new Complex(1, 0);
            // Each case multiplies second-order sections (jω)² + c·jω + 1 and, for odd orders, the
            // first-order factor 1 + jω; the c values are the section damping coefficients for
            // that order.
            switch (order) {
                case 1:
                    h = new Complex(1, omega);
                    break;
                case 2:
                    h = new Complex(1, 0).add(jomega.multiply(1.414).add(jomega2));
                    break;
                case 3:
                    Complex jomegapr = new Complex(1, omega);
                    h = jomegapr.multiply(jomegapr.add(jomega2));
                    break;
                case 4:
                    h = jomega.multiply(0.765).add(jomega2).add(num).multiply(jomega.multiply(1.848).add(jomega2).add(num));
                    break;
                case 5:
                    jomegapr = new Complex(1, omega);
                    Complex section2 = jomega.multiply(0.618).add(jomega2).add(num);
                    num = jomega.multiply(1.618).add(jomega2).add(num);
                    num = num.multiply(section2);
                    num = num.multiply(jomegapr);
                    h = num;
                    break;
                case 6:
                    section2 = jomega.multiply(0.518).add(jomega2).add(num);
                    Complex section3 = jomega.multiply(1.414).add(jomega2).add(num);
                    num = jomega.multiply(1.932).add(jomega2).add(num);
                    num = num.multiply(section3);
                    num = num.multiply(section2);
                    h = num;
                    break;
                case 7:
                    jomegapr = new Complex(1, omega);
                    section3 = jomega.multiply(0.455).add(jomega2).add(num);
                    section2 = jomega.multiply(1.247).add(jomega2).add(num);
                    num = jomega.multiply(1.802).add(jomega2).add(num);
                    num = num.multiply(section2);
                    num = num.multiply(section3);
                    num = num.multiply(jomegapr);
                    h = num;
                    break;
                case 8:
                    section3 = jomega.multiply(0.39).add(jomega2).add(num);
                    section2 = jomega.multiply(1.111).add(jomega2).add(num);
                    Complex section4 = jomega.multiply(1.663).add(jomega2).add(num);
                    num = jomega.multiply(1.962).add(jomega2).add(num);
                    num.multiply(section4);
                    num = num.multiply(section4);
                    num = num.multiply(section2);
                    num = num.multiply(section3);
                    h = num;
                    break;
                case 9:
                    jomegapr = new Complex(1, omega);
                    section4 = jomega.multiply(0.347).add(jomega2).add(num);
                    section3 = jomegapr.add(jomega2);
                    section2 = jomega.multiply(1.532).add(jomega2).add(num);
                    num = jomega.multiply(1.879).add(jomega2).add(num);
                    num = num.multiply(section2);
                    num = num.multiply(section3);
                    h = num.multiply(section4).multiply(jomegapr);
                    break;
                case 10:
                    section4 = jomega.multiply(0.313).add(jomega2).add(num);
                    Complex section5 = jomega.multiply(0.908).add(jomega2).add(num);
                    Complex section6 = jomega.multiply(1.414).add(jomega2).add(num);
                    Complex section7 = jomega.multiply(1.782).add(jomega2).add(num);
                    num = jomega.multiply(1.975).add(jomega2).add(num);
                    num = num.multiply(section7).multiply(section6).multiply(section5);
                    h = num.multiply(section4);
            }
            // Inverting the polynomial gives the transfer function; at ω = 0 each case's
            // polynomial is 1, so the plot starts at 0 dB.
            h = one.divide(h);

            // following are for plots
            magnitude[i] = (float) h.abs();
            // 10·log10(|H|²) is the gain in dB. Example with 3.0103 dB ripple at f =
            // cutoffFrequency: |H|² = 0.5, giving -3.01 dB.
            magnitudeDb[i - 1] = (float) (10 * Math.log10(magnitude[i] * magnitude[i]));
            // Reflected power of a lossless ladder is 1 - |H|²; clamping to 1e-10 floors
            // reflectionDb at -100 dB where |H| reaches 1, because log10 of 0 is negative
            // infinity.
            float reflect = (1 - magnitude[i] * magnitude[i]);
            if (reflect <= 0) {
                reflect = (float) 1e-10;
            }
            reflectionDb[i - 1] = (float) (10.0 * Math.log10(reflect));
            frequencyOut[i - 1] = frequencies[i];
        }
    }

    /**
     * Butterworth attenuation at stopbandEdge for the current order: 10·log10(1 +
     * ε²·(fs/fp)^(2n)). Example: 1 dB ripple, ratio 2 and order 8 give 1 + 0.2589·65536 ≈ 16968,
     * about 42.3 dB. It overwrites stopbandAttenuation, the same field the estimate reads.
     */
    void computeStopbandLoss() {

        epsilon = Math.sqrt(Math.pow(10, passbandRipple / 10) - 1);
        stopbandAttenuation = 10 * Math.log10(1 + epsilon * epsilon * Math.pow(stopbandEdge / passbandEdge, 2 * order));
    }

    /**
     * Solves that loss formula for n = log10((A - 1)/ε²) / (2·log10(fs/fp)), where A is the power
     * ratio 10^(dB/10). Example: 1 dB ripple, 40 dB and ratio 2 give log10(9999/0.2589) ≈ 4.587
     * over 0.602 ≈ 7.62, so order becomes 8.
     */
    void estimateButterworthOrder() {

        epsilon = (Math.sqrt(Math.pow(10, passbandRipple / 10) - 1));
        stopbandGain = Math.pow(10, stopbandAttenuation / 10);
        rawOrder = (Math.log10((stopbandGain - 1) / (epsilon * epsilon))) / (2 * Math.log10(stopbandEdge / passbandEdge));
        // Floor then increment also lifts an exact integer result by one, for example 3.0 becomes
        // 4.
        order = (int) Math.floor(rawOrder);    // nearest integer above
        order++;    // nearest integer above
        if (order < 2)
            order = 2;
        unclampedOrder = order;
        if (order > 10)
            order = 10;
    }
    /**
     * Sets unit terminations and g_k = 2·sin((2k-1)π/2n), scales them by impedance, then divides
     * the reactive values by 2π·passbandEdge·omega_range. The current order must already be in
     * 2..10. Example at order 2: g1 = g2 = 2·sin(π/4) ≈ 1.414.
     */
    void computeButterworthCoeffs() {

        double epsilonSquared = (Math.pow(10, passbandRipple / 10) - 1);
        double omega_range = (1.0 / Math.pow(epsilonSquared, 1.0 / (2 * order)));    // frequency adjusted to fit passband ripple
        gValues[0] = 1.0;
        gValues[order + 1] = 1.0;
        // Including omega_range places the ripple-level point at passbandEdge, matching the
        // frequency mapping of the Butterworth response plot.
        scale = 2 * pi * passbandEdge * omega_range;    // frequency adjusted to fit passband ripple

        for (index = 1; index < order + 1; index++)    // compute HN(s) numerator coefficients
        {
            gValues[index] = 2 * Math.sin(pi * (2 * index - 1) / (2 * order));
        }

        if (!inverse) // forward filter Y11 to Y22 (Z11 to Z22)
        {
            // Even indices, including 0, get × impedance and odd ones ÷. The inverse branch
            // swaps these.
            for (index = 0; index < order + 1; index = index + 2)
            {
                scaledCoeffs[index] = gValues[index] * impedance;
                scaledCoeffs[index + 1] = (gValues[index + 1] / impedance);
            }
        } else // inverse filter Z22 to Z11 (Y22 to Y11)
        {
            for (index = 0; index < order + 1; index = index + 2) // even
            {
                scaledCoeffs[index] = (gValues[index] / impedance);
                scaledCoeffs[index + 1] = (gValues[index + 1] * impedance);
            }
        }

        // normalized coefficients vs frequency are used for filter design (not transformed)
        for (index = 1; index < order + 1; index = index + 2) // odd
        {
            // Stepping by two over odd indices and writing each pair divides every element
            // 1..order once; for odd order the pair also reaches slot order+1, which the lines
            // below replace.
            normalizedCoeffs[index] = (scaledCoeffs[index] / scale);
            normalizedCoeffs[index + 1] = (scaledCoeffs[index + 1] / scale);
        }
        // S1 and SN+1 are not frequency scaled
        scaledCoeffs[0] = gValues[0] * impedance;
        normalizedCoeffs[0] = scaledCoeffs[0];
        scaledCoeffs[order + 1] = (gValues[order + 1] * impedance);
        normalizedCoeffs[order + 1] = scaledCoeffs[order + 1];
    }


    /**
     * Chebyshev attenuation at stopbandEdge for the current order: 20·log10(√(1 +
     * ε²·cosh²(n·acosh(fs/fp)))). Example: 1 dB ripple, ratio 2 and order 5 give cosh(5·1.317) ≈
     * 362, about 45.3 dB.
     */
    void computeChebyshevLoss()
    {
        epsilon = Math.sqrt(Math.pow(10, passbandRipple / 10) - 1);
        double param1 = order * acosh(stopbandEdge / passbandEdge);
        double param2 = Math.cosh(param1);
        double param3 = Math.pow(param2, 2);
        double param4 = Math.sqrt(param3 * epsilon * epsilon + 1);
        stopbandAttenuation = 20 * Math.log10(param4);        // db of chebyshev
    }

    /**
     * Inverts that loss: n = acosh(√((A² - 1)/ε²)) / acosh(fs/fp), with A the amplitude ratio
     * 10^(dB/20), followed by the same floor, increment and 2..10 clamps. Example: 1 dB, 40 dB and
     * ratio 2 give acosh(196.5) ≈ 5.974 over 1.317 ≈ 4.54, so order becomes 5.
     */
    void estimateChebyshevOrder() {
        epsilon = Math.sqrt(Math.pow(10, passbandRipple / 10) - 1);
        stopbandGain = Math.pow(10, stopbandAttenuation / 20);
        rawOrder = acosh(Math.sqrt((stopbandGain * stopbandGain - 1) / (epsilon * epsilon))) / acosh(stopbandEdge / passbandEdge);
        order = (int) Math.floor(rawOrder);    // nearest integer above
        order++;
        if (order < 2)                // don't permit 0, 1
            order = 2;
        unclampedOrder = order;
        // limit maximum order
        if (order > 10)
            order = 10;
    }

    /**
     * Builds element values by the recursion g1 = 2·a1/γ and g_k = 4·a_{k-1}·a_k /
     * (b_{k-1}·g_{k-1}), with β = ln(coth(ripple/17.37)) and γ = sinh(β/2n). It then scales them
     * as the Butterworth method does, but with scale = 2π·passbandEdge only. It needs order in
     * 2..10 and oddOrderFlag already set for that order.
     */
    void computeChebyshevCoeffs() {

        lambdaParam = Math.log(1 / Math.tanh(passbandRipple / 17.37));
        sinhArg = Math.sinh(lambdaParam / (2 * order));
        scale = 2 * pi * passbandEdge;
        gValues[0] = 1;
        for (index = 1; index < order + 1; index++)    // compute numberator coefficients
        {
            sinTerms[index] = Math.sin((2 * index - 1) * pi / (2 * order));
            denomTerms[index] = sinhArg * sinhArg + Math.pow(Math.sin(index * pi / order), 2);
        }
        gValues[1] = 2 * sinTerms[1] / sinhArg;
        if (oddOrderFlag == 1) // odd order scale 1 to 0 dB
            gValues[order + 1] = 1;
        else                // even order scale passband ripple to 0dB
            gValues[order + 1] = Math.pow(Math.tanh(lambdaParam / 4), 2);
        for (index = 2; index < order + 1; index++)    // compute denominator coefficients
            gValues[index] = 4 * sinTerms[index - 1] * sinTerms[index] / (denomTerms[index - 1] * gValues[index - 1]);

        if (!inverse) // forward filter Y11 to Y22 (Z11 to Z22)
        {
            for (index = 0; index < order + 1; index = index + 2)
            {
                scaledCoeffs[index] = gValues[index] * impedance;
                scaledCoeffs[index + 1] = gValues[index + 1] / impedance;
            }
        } else // inverse filter Z22 to Z11 (Y22 to Y11)
        {
            for (index = 0; index < order + 1; index = index + 2) // even
            {
                scaledCoeffs[index] = gValues[index] / impedance;
                scaledCoeffs[index + 1] = gValues[index + 1] * impedance;
            }
        }

        // normalized coefficients are used for filter design (not transformed)
        for (index = 1; index < order + 1; index = index + 2) // odd
        {
            normalizedCoeffs[index] = scaledCoeffs[index] / scale;
            normalizedCoeffs[index + 1] = scaledCoeffs[index + 1] / scale;
        }
        // S1 and SN+1 are not frequency scaled
        scaledCoeffs[0] = gValues[0] * impedance;
        normalizedCoeffs[0] = scaledCoeffs[0];
        // In inverse mode the load becomes impedance divided by g, while the source stays g0 times
        // impedance.
        scaledCoeffs[order + 1] = inverse ? impedance / gValues[order + 1] : gValues[order + 1] * impedance;
        normalizedCoeffs[order + 1] = scaledCoeffs[order + 1];
    }


    /**
     * The coefficients use the order the estimate leaves, so the two calls must run in this
     * sequence.
     */
    void designButterworth() {

        estimateButterworthOrder();
        computeButterworthCoeffs();
    }

    /**
     * Takes the caller's order, clamps it, and reports the attenuation it gives at stopbandEdge
     * instead of reading that field.
     */
    void designButterworthFixedOrder() {

        if (order < 2)
            order = 2;
        unclampedOrder = order;
        if (order > 10)
            order = 10;
        computeStopbandLoss();
        computeButterworthCoeffs();
    }

    void designChebyshev() {

        estimateChebyshevOrder();
        // order / 2 is integer division, so the result is negative only for odd order; for 5 it
        // gives 2·2 - 5 = -1.
        if ((2 * Math.floor(order / 2) - order) < 0)
            oddOrderFlag = 1; // odd
        else
            oddOrderFlag = 0; // even
        computeChebyshevCoeffs();
    }

    void designChebyshevFixedOrder() {

        if (order < 2)        // don't permit 0, 1
            order = 2;
        unclampedOrder = order;
        if (order > 10)
            order = 10;
        // Same parity test as designChebyshev; it must come before computeChebyshevCoeffs, which
        // reads the flag.
        if ((2 * Math.floor(order / 2) - order) < 0)
            oddOrderFlag = 1; // odd
        else
            oddOrderFlag = 0; // even
        computeChebyshevLoss();
        computeChebyshevCoeffs();
    }

    /**
     * Places the n left-half-plane Chebyshev poles for the ripple factor epsilon, then evaluates
     * H(jω) = Π(-p_k) / Π(jω - p_k) at 299 frequencies. epsilon is read from the field: with
     * fixedOrder 0 the estimate sets it, and otherwise it holds whatever an earlier design or loss
     * call left.
     */
    void computeChebyshevResponse(int fixedOrder) {
        if (fixedOrder == 0)
            estimateChebyshevOrder();
        else
            order = fixedOrder;

        Complex h = null;

        for (int i = 1; i < order + 1; i++) {
            // For k in 1..n, sin((2k-1)π/2n) is positive, so every real part is negative and each
            // pole stays in the left half plane.
            poleReal[i] = -1 * Math.sinh(asinh(1 / epsilon) / order) *
                    Math.sin((2 * i - 1) * pi / (2 * order));
            poleImag[i] = -1 * Math.cosh(asinh(1 / epsilon) / order) *
                    Math.cos((2 * i - 1) * pi / (2 * order));
            poles[i] = new Complex(poleReal[i], poleImag[i]);
        }

        Complex numerator = null, denominator = null;
        float inc = (float) (frequencySpan / sampleCount);
        // Even orders scale the gain by 1/√(1+ε²), while the odd cases reset this to 1. Example: 1
        // dB gives 1/√1.2589 ≈ 0.891, about -1 dB at DC.
        double normalization = (1 / Math.sqrt(epsilon * epsilon + 1));

        Complex jomega = null;
        double omega = 0;
        frequencies[0] = 0f;


        // calculate filter frequency response and Sii Sij frequency response
        for (int i = 1; i < sampleCount; i++) {
            frequencies[i] = frequencies[i - 1] + inc;
            // No ripple adjustment, unlike the Butterworth plot: these poles place the ripple band
            // edge at ω = 1, which is cutoffFrequency.
            omega = frequencies[i] / cutoffFrequency;

            jomega = new Complex(0, omega);
            jomega.multiply(jomega);

            Complex num = new Complex(1, 0);
            Complex minusOne = new Complex(-1, 0);
            switch (order) {
                case 1:
                    denominator = new Complex(0, omega);
                    normalization = 1;
                    break;
                case 2:
                    numerator = poles[1].multiply(poles[2]);
                    denominator = jomega.subtract(poles[2]).multiply(jomega.subtract(poles[1]));
                    break;
                case 3:
                    // Odd orders multiply by -1 because the product of n poles carries the sign
                    // (-1)^n; the numerator then equals Π(-p_k), so H(0) = 1.
                    numerator = poles[1].multiply(poles[2].multiply(poles[3])).multiply(minusOne);
                    denominator = jomega.subtract(poles[2]).multiply(jomega.subtract(poles[1]).multiply(jomega.subtract(poles[3])));
                    normalization = 1;
                    break;
                case 4:
                    numerator = poles[1].multiply(poles[2].multiply(poles[3])).multiply(poles[4]);
                    denominator = jomega.subtract(poles[2]).multiply(jomega.subtract(poles[1]).multiply(jomega.subtract(poles[3]))).multiply(jomega.subtract(poles[4]));
                    break;
                case 5:
                    numerator = poles[1].multiply(poles[2].multiply(poles[3])).multiply(poles[4]).multiply(poles[5]).multiply(minusOne);
                    denominator = jomega.subtract(poles[2]).multiply(jomega.subtract(poles[1]).multiply(jomega.subtract(poles[3]))).multiply(jomega.subtract(poles[4])).multiply(jomega.subtract(poles[5]));
                    normalization = 1;
                    break;
                case 6:
                    numerator = poles[1].multiply(poles[2].multiply(poles[3])).multiply(poles[4]).multiply(poles[5]).multiply(poles[6]);
                    denominator = jomega.subtract(poles[2]).multiply(jomega.subtract(poles[1]).multiply(jomega.subtract(poles[3]))).multiply(jomega.subtract(poles[4])).multiply(jomega.subtract(poles[5])).multiply(jomega.subtract(poles[6]));
                    break;
                case 7:
                    numerator = poles[1].multiply(poles[2].multiply(poles[3])).multiply(poles[4]).multiply(poles[5]).multiply(poles[6].multiply(poles[7])).multiply(minusOne);
                    denominator = jomega.subtract(poles[2]).multiply(jomega.subtract(poles[1]).multiply(jomega.subtract(poles[3]))).multiply(jomega.subtract(poles[4])).multiply(jomega.subtract(poles[5])).multiply(jomega.subtract(poles[6])).multiply(jomega.subtract(poles[7]));
                    normalization = 1;
                    break;
                case 8:
                    numerator = poles[1].multiply(poles[2].multiply(poles[3])).multiply(poles[4]).multiply(poles[5]).multiply(poles[6].multiply(poles[7]).multiply(poles[8]));
                    denominator = jomega.subtract(poles[2]).multiply(jomega.subtract(poles[1]).multiply(jomega.subtract(poles[3]))).multiply(jomega.subtract(poles[4])).multiply(jomega.subtract(poles[5])).multiply(jomega.subtract(poles[6])).multiply(jomega.subtract(poles[7])).multiply(jomega.subtract(poles[8]));
                    break;
                case 9:
                    numerator = poles[1].multiply(poles[2].multiply(poles[3])).multiply(poles[4]).multiply(poles[5]).multiply(poles[6].multiply(poles[7]).multiply(poles[8].multiply(poles[9]))).multiply(minusOne);
                    denominator = jomega.subtract(poles[2]).multiply(jomega.subtract(poles[1]).multiply(jomega.subtract(poles[3]))).multiply(jomega.subtract(poles[4])).multiply(jomega.subtract(poles[5])).multiply(jomega.subtract(poles[6])).multiply(jomega.subtract(poles[7])).multiply(jomega.subtract(poles[8])).multiply(jomega.subtract(poles[9]));
                    normalization = 1;
                    break;
                case 10:
                    numerator = poles[1].multiply(poles[2].multiply(poles[3])).multiply(poles[4]).multiply(poles[5]).multiply(poles[6].multiply(poles[7]).multiply(poles[8].multiply(poles[9]))).multiply(poles[10]);
                    denominator = jomega.subtract(poles[2]).multiply(jomega.subtract(poles[1]).multiply(jomega.subtract(poles[3]))).multiply(jomega.subtract(poles[4])).multiply(jomega.subtract(poles[5])).multiply(jomega.subtract(poles[6])).multiply(jomega.subtract(poles[7])).multiply(jomega.subtract(poles[8])).multiply(jomega.subtract(poles[9])).multiply(jomega.subtract(poles[10]));
            }

            // The numerator is the constant set by the case, and the ratio is the complex gain at
            // this ω.
            h = numerator.divide(denominator);

            magnitude[i] = (float) (h.abs()) * (float) normalization;
            if (magnitude[i] < 0) {
                magnitude[i] = 0;
            }
            // Same reflected-power floor as the Butterworth plot, limiting reflectionDb to -100
            // dB.
            float reflect = (1 - magnitude[i] * magnitude[i]);
            if (reflect <= 0) reflect = (float) 1e-10;

            magnitudeDb[i - 1] = (float) (10 * Math.log10(magnitude[i] * magnitude[i]));
            reflectionDb[i - 1] = (float) (10.0 * Math.log10(reflect));
            frequencyOut[i - 1] = frequencies[i];

        }
    }

}
