/*
 * Designs Butterworth and Chebyshev bandpass filters from values placed in public fields, then
 * sweeps the response of the chosen order. The order methods combine passbandAttenuation and
 * stopbandAttenuation with the selectivity from computeSelectivity, and they write order and
 * requestedOrder. The element methods turn normalized prototype values (gValues) into
 * impedance-scaled section coefficient arrays. The response methods map a 300-point frequency grid
 * through the lowpass-to-bandpass transform and fill frequencyAxis, magnitudeDb and reflectionDb.
 * All state lives in fields: computeSelectivity writes centerFrequency, relativeBandwidth and
 * selectivity, which later steps read, and the coefficient arrays hold values only after a design
 * method has run.
 */
package mwave.electronic_toolbox_free;

import org.apache.commons.math3.complex.Complex;

public class FilterDesigner2 {
  // Computes the filter order, the section coefficients and the swept
  // frequency response of bandpass filters.

  public boolean alternateLayout;
  public double passbandAttenuation;  // (dB)
  public double stopbandAttenuation;  // (dB)
  /**
   * lowerCutoff and upperCutoff set the band used for selectivity, order and element values; the
   * response sweep and findBandEdges read passbandLow and passbandHigh instead, and no code here
   * copies one pair into the other.
   */
  public double lowerCutoff;
  public double upperCutoff;
  /**
   * The geometric mean of passbandLow and passbandHigh is the sweep's center, and their difference
   * sets the relative bandwidth in the sweep and in findBandEdges.
   */
  public double passbandLow;          // Hz
  public double passbandHigh;         // Hz
  /**
   * Frequency at which computeSelectivity measures how far the stopband lies from the band center;
   * its position relative to the center only changes the sign, which abs removes.
   */
  public double stopbandEdge;         // Hz
  /**
   * Compared with the passband edges to choose how edgeGap and the fallback sweep span are derived
   * in both response methods.
   */
  public double stopbandLow;          // Hz
  /**
   * Written by the response methods as the fallback start of the sweep; it is clamped so it never
   * goes below zero.
   */
  public double edgeGap;              // Hz
  public int order;
  /**
   * Order after the lower clamp to 2 but before the cap at 10, so a design that needs 14 reports
   * 14 here while order holds 10.
   */
  public int requestedOrder;
  /**
   * Multiplies the termination values and the A coefficients and divides the Z coefficients, so it
   * must be nonzero before any element method runs.
   */
  public double impedance;

  /**
   * Loop counter shared as a field by both element methods; each loop resets it before use.
   */
  private int index;
  /**
   * Holds 10^(passbandAttenuation/10), which is 1 + ε²; for 1 dB this is 1.2589.
   */
  private double rippleFactor;

  private double beta;
  private double centerFrequency;
  private double pi = 3.141592653589793;
  private double relativeBandwidth;
  private double scaledBandwidth;
  /**
   * Set only by computeSelectivity; all four order and loss methods call that first, so it always
   * matches the current cutoffs and stopbandEdge.
   */
  private double selectivity;

  private double sinhMu;
  private double rawOrder;
  private double oddOrder;

  /**
   * Indexed 1 to order by computeChebyshevElements; index 0 is never used.
   */
  private double[] sineTerms = new double[28];
  private double[] denominatorTerms = new double[28];

  // Bandpass section coefficients
  public double[] gValues = new double[28];
  /**
   * Section arrays run from 1 to order; T, U, V and W also use index 0 and, apart from T, index
   * order+1 for the source and load terminations; 28 slots allow an order of up to 26, and the
   * design methods cap it at 10.
   */
  public double[] sectionCoefficientsT = new double[28];
  public double[] sectionCoefficientsU = new double[28];
  public double[] sectionCoefficientsV = new double[28];
  public double[] sectionCoefficientsW = new double[28];
  public double[] sectionCoefficientsX = new double[28];
  public double[] sectionCoefficientsY = new double[28];
  public double[] sectionCoefficientsZ = new double[28];
  public double[] sectionCoefficientsA = new double[28];

  /**
   * Grid size; the sweep divides the span by this count but steps only 299 times, so the last
   * point falls one step short of the upper edge.
   */
  int sampleCount = 300;
  /**
   * 299 entries, one for each grid point after the first. frequencyAxis receives the
   * frequency of each point.
   */
  public float[] frequencyAxis = new float[sampleCount - 1];
  /**
   * Gain in dB, 10·log10(g²), so a gain of 0.5 gives −6.02 dB.
   */
  public float[] magnitudeDb = new float[sampleCount - 1];
  /**
   * 10·log10(1 − g²), floored at 1e-10 inside the loop so a gain at or above 1 gives −100 dB and
   * not an infinite or NaN value.
   */
  public float[] reflectionDb = new float[sampleCount - 1];
  private float[] frequencyGrid = new float[sampleCount];
  /**
   * Index 0 is never written; the sweep fills entries 1 to 299.
   */
  private float[] responseGains = new float[sampleCount];

  /**
   * Sized for orders up to 10 with 1-based indexing; slot 0 stays unused.
   */
  private double[] poleReal = new double[10 + 1];
  private double[] poleImag = new double[10 + 1];
  private Complex[] complexPoles = new Complex[10 + 1];

  /**
   * acosh(1) is 0; for x below 1 the square root of a negative number gives NaN, which then
   * carries through the Chebyshev order and loss values.
   */
  double acosh(double x) {
    // Inverse hyperbolic cosine, because java lacks it
    return Math.log(x + Math.sqrt(x * x - 1.0));
  }

  /**
   * Used only for the Chebyshev pole radius in computeChebyshevResponse.
   */
  double asinh(double x) {
    // Inverse hyperbolic sine, because java lacks it
    return Math.log(x + Math.sqrt(x * x + 1.0));
  }

  /**
   * A nonzero orderArg overrides order, and 0 re-estimates it from the attenuations. Each grid
   * point is mapped to a normalized lowpass variable s, the Butterworth polynomial of that order
   * is evaluated at s, and its reciprocal's magnitude becomes the gain in dB.
   */
  void computeButterworthResponse(int orderArg) {
    // orderArg - designate the filter order, 0 estimates it
    if (orderArg != 0) {
      order = orderArg;
    } else {
      estimateButterworthOrder();
    }
    Complex one = new Complex(1.0, 0.0);
    Complex response = null;
    double gridStart;
    double step;
    double spanLow;
    double spanHigh;

    // When stopbandLow is below the passband, the fallback sweep starts there. Otherwise it starts
    // as far below passbandLow as stopbandLow sits above passbandHigh; for example, a passband of
    // 900 to 1100 with stopbandLow 1300 gives spanLow 200 and edgeGap 700.
    if ((stopbandLow <= passbandLow) && (stopbandLow <= passbandHigh)) {
      edgeGap = (float) stopbandLow;
      gridStart = stopbandLow;
      spanLow = passbandLow - gridStart;
      spanHigh = passbandHigh - passbandLow;
    } else {
      spanLow = stopbandLow - passbandHigh;
      spanHigh = passbandHigh - passbandLow;
      edgeGap = (float) (passbandLow - spanLow);
      if (edgeGap < 0.0)
        edgeGap = 0.0;
    }
    // Find the stopband attenuation at the current order
    computeStopbandAttenuation();
    // This uses the stopbandAttenuation just computed for the current order, so the sweep widens
    // as the order drops.
    double[] edges = findBandEdges(stopbandAttenuation);
    if ((edges[0] > 0.0) && (edges[1] > 0.0)) {
      step = (double) (edges[1] - edges[0]);
      frequencyGrid[0] = (float) edges[0];
    } else {
      // Fallback span covers the gap on both sides plus the passband; it runs only when
      // findBandEdges leaves a negative edge.
      step = (double) (2.0 * spanLow + spanHigh);
      frequencyGrid[0] = (float) edgeGap;
    }
    // For example, edges of 802.9 and 1233.0 give a span of 430.1 and a step of 1.434, so the grid
    // ends near 1231.6.
    step = (float) (step / sampleCount);
    // Compute response
    Complex numerator = new Complex(1.0, 0.0);
    // Lowpass scale 1/ε^(1/n) with ε² = 10^(Ap/10) − 1; dividing s by it puts the response exactly
    // Ap dB down at the passband edges, and for Ap = 3.0103 dB it is 1.
    double ripple = 1.0 / Math.pow(Math.pow(10.0, (passbandAttenuation / 10.0)) - 1.0, (1.0 / (order * 2)));
    double center = Math.sqrt(passbandLow * passbandHigh);
    for (int i = 1; i < sampleCount; i++) {
      frequencyGrid[i] = frequencyGrid[i - 1] + (float) step;
      double currentFreq = (double) frequencyGrid[i];
      // Lowpass-to-bandpass transform of the sweep frequency
      Complex bandScale = new Complex(center / spanHigh, 0.0);
      Complex frequencyPoint = new Complex(0.0, currentFreq);
      Complex center2 = new Complex(center, 0.0);
      frequencyPoint.multiply(frequencyPoint);
      Complex one2 = new Complex(1.0, 0.0);
      Complex onePole = center2.divide(frequencyPoint);
      Complex secondPole = frequencyPoint.divide(center2);
      Complex rippleScale = new Complex(ripple, 0.0);
      Complex s = (bandScale.multiply(secondPole.add(onePole)).divide(rippleScale));
      Complex sSquared = s.multiply(s);
      // Product of the normalized polynomial sections for the order
      switch (order) {
        // Each quadratic factor has the form s² + c·s + 1, and odd orders add one (1 + s) factor;
        // case 3, for example, is (1 + s)(1 + s + s²).
        case 1: {
          response = one2.add(s);
          break;
        }
        case 2: {
          response = one2.add((s.multiply(1.414))
              .add(sSquared));
          break;
        }
        case 3: {
          Complex firstOrder = one2.add(s);
          response = firstOrder.multiply(firstOrder.add(sSquared));
          break;
        }
        case 4: {
          response = (s.multiply(0.765))
              .add(sSquared)
              .add(one2)
              .multiply((s.multiply(1.848))
                  .add(sSquared)
                  .add(one2));
          break;
        }
        case 5: {
          response = (s.multiply(1.618))
              .add(sSquared)
              .add(one2)
              .multiply((s.multiply(0.618))
                 .add(sSquared)
                 .add(one2))
              .multiply(one2.add(s));
          break;
        }
        case 6: {
          response = (s.multiply(1.932))
              .add(sSquared)
              .add(one2)
              .multiply((s.multiply(1.414))
                 .add(sSquared)
                 .add(one2))
              .multiply((s.multiply(0.518))
                 .add(sSquared)
                 .add(one2));
          break;
        }
        case 7: {
          response = (s.multiply(1.802))
              .add(sSquared)
              .add(one2)
              .multiply((s.multiply(1.247))
                 .add(sSquared)
                 .add(one2))
              .multiply((s.multiply(0.455))
                 .add(sSquared)
                 .add(one2))
              .multiply(one2.add(s));
          break;
        }
        case 8: {
          response = (s.multiply(1.962))
              .add(sSquared)
              .add(one2)
              .multiply((s.multiply(1.663))
                 .add(sSquared)
                 .add(one2))
              .multiply((s.multiply(1.111))
                 .add(sSquared)
                 .add(one2))
              .multiply((s.multiply(0.390))
                 .add(sSquared)
                 .add(one2));
          break;
        }
        case 9: {
          response = (s.multiply(1.879))
              .add(sSquared)
              .add(one2)
              .multiply((s.multiply(1.532))
                 .add(sSquared)
                 .add(one2))
              .multiply(one2.add(s)
                 .add(sSquared))
              .multiply((s.multiply(0.347))
                 .add(sSquared)
                 .add(one2))
              .multiply(one2.add(s));
          break;
        }
        case 10: {
          response = (s.multiply(1.975))
              .add(sSquared)
              .add(one2)
              .multiply((s.multiply(1.782))
                 .add(sSquared)
                 .add(one2))
              .multiply((s.multiply(1.414))
                 .add(sSquared)
                 .add(one2))
              .multiply((s.multiply(0.908))
                 .add(sSquared)
                 .add(one2))
              .multiply((s.multiply(0.313))
                 .add(sSquared)
                 .add(one2));
          break;
        }
        default:
          break;
      }
      // The prototype has a gain of 1 at s = 0, so the gain peaks at 1 at the center frequency and
      // falls off on both sides.
      response = one.divide(response);
      responseGains[i] = (float) response.abs();
      magnitudeDb[i - 1] = (float)
          (10.0 * Math.log10(responseGains[i] * responseGains[i]));
      // Share of power not passed, used as the reflection curve.
      float s2 = 1.0F - responseGains[i] * responseGains[i];
      if(s2 <= 0.0F)
        s2 = 1.0e-10F;
      reflectionDb[i - 1] = (float)
          (10.0 * Math.log10(s2));
      // Output arrays are shifted down by one so that entry 0 holds grid point 1.
      frequencyAxis[i - 1] = frequencyGrid[i];
    }
  }

  /**
   * Needed order n = log10((10^(As/10) − 1)/ε²)/(2·log10 selectivity). With Ap 1 dB, As 40 dB and
   * selectivity 2.692, this is 4.587/0.8602 = 5.33, so order becomes 6.
   */
  void estimateButterworthOrder() {
    // Estimate the filter order from the passband and stopband attenuations
    double ripple = Math.sqrt(Math.pow(10.0, (passbandAttenuation / 10.0)) - 1.0);
    computeSelectivity();
    rawOrder = Math.log10((Math.pow(10.0, (stopbandAttenuation / 10.0)) - 1.0) / (ripple * ripple)) / (2.0 * Math.log10(selectivity));
    // Floor plus one rounds up, and an exact integer also moves up, so 3.0 becomes 4.
    order = (int) Math.floor(rawOrder) + 1;
    if (order < 2)
      order = 2;
    requestedOrder = order;
    if (order > 10)
      order = 10;
  }

  void computeStopbandAttenuation() {
    // Compute the stopband attenuation reached at the current order
    computeSelectivity();
    // 10^(2n·log10 sel) is sel^(2n), so this is 10·log10(sel^(2n) + 1), and passbandAttenuation
    // does not enter it; order 3 with selectivity 2.692 gives 10·log10(381.6) = 25.8 dB.
    stopbandAttenuation = 10.0 * Math.log10(Math.pow(10.0, (2.0 * ((double) order) * Math.log10(selectivity))) + 1.0);
  }

  /**
   * The two frequencies are geometrically symmetric about center, so their product equals
   * passbandLow·passbandHigh.
   */
  double[] findBandEdges(double attenuation) {
    // Solve for the frequencies at which the response reaches the given attenuation;
    // both edges stay -1.0 when there is no real solution
    double center = Math.sqrt(passbandLow * passbandHigh);
    double selectivity1 = (passbandHigh - passbandLow) / center;
    // Relative bandwidth times (10^(A/10) − 1)^(1/(2n)), the Butterworth lowpass frequency at
    // which attenuation A is reached.
    double selectivity2 = selectivity1 * Math.pow(10.0, (Math.log10(Math.pow(10.0, (attenuation / 10.0)) - 1) / ((double) (order * 2))));
    double centerInverse = 1.0 / center;
    double[] edges = {-1.0, -1.0};
    // The quadratic f² − sel2·center·f − center² = 0 comes from setting (f/center − center/f)
    // equal to sel2; here 4·centerInverse·center is 4.
    double temp = (selectivity2 * selectivity2) + 4.0 * centerInverse * center;
    if (temp < 0.0)
      temp = (selectivity2 * selectivity2) - 4.0 * centerInverse * center;
    if (temp > 0.0) {
      double sqrt = Math.sqrt(temp);
      // The smaller root is negative, and abs turns it into the lower edge. For example, with a
      // passband of 900 to 1100, order 3 and 20 dB, sel2 is 0.4323, giving 802.9 and 1233.0.
      edges[0] = (selectivity2 - sqrt) / (2.0 * centerInverse);
      edges[1] = (selectivity2 + sqrt) / (2.0 * centerInverse);
      if (edges[0] < 0.0)
        edges[0] = -edges[0];
    }
    return edges;
  }

  /**
   * The Butterworth prototype values and both terminations are 1; each is then converted into a
   * resonant section pair tuned to centerFrequency and scaled by impedance.
   */
  void computeButterworthElements() {
    // Compute the bandpass section coefficients for the current order
    gValues[0] = 1.0;
    // The load value sits at order+1, which the loop below never reaches, so it stays 1.
    gValues[order + 1] = 1.0;
    centerFrequency = Math.sqrt(lowerCutoff * upperCutoff);
    relativeBandwidth = (upperCutoff - lowerCutoff) / centerFrequency;
    scaledBandwidth = pi * 2.0 * centerFrequency;  // angular center frequency
    index = 1;
    while (index < order + 1) {
      // Example: order 3 gives 1.0, 2.0, 1.0, with gValues[0] and gValues[4] both 1.0 at the ends.
      gValues[index] = 2.0 * Math.sin((pi * ((2 * index) - 1)) / (2 * order));
      index++;
    }
    // Source termination taken from the load value, which is 1 here, so V[0] and W[0] equal
    // impedance.
    sectionCoefficientsV[0] = impedance * gValues[order + 1];
    sectionCoefficientsW[0] = sectionCoefficientsV[0];
    sectionCoefficientsT[0] = gValues[0];
    // The alternate layout swaps the coefficients of odd and even sections
    if (!alternateLayout) {
      // Odd sections
      index = 1;
      // For every index, X·Y = 1/scaledBandwidth² and U·T = 1, so each section resonates at
      // centerFrequency. Odd and even positions differ only in which member of each pair gets
      // gValues[index] in the numerator.
      while (index < order + 1) {
        // For example, with a center of 994.99 Hz, scaledBandwidth is 6251.7 rad/s; with relative
        // bandwidth 0.201 and g = 1, Y is 3.215e-5 and X is 7.958e-4.
        sectionCoefficientsY[index] = relativeBandwidth / (gValues[index] * scaledBandwidth);
        sectionCoefficientsX[index] = gValues[index] / (scaledBandwidth * relativeBandwidth);
        sectionCoefficientsU[index] = relativeBandwidth / gValues[index];
        sectionCoefficientsT[index] = gValues[index] / relativeBandwidth;
        index += 2;
      }
      // Even sections
      index = 2;
      while (index < order + 1) {
        sectionCoefficientsY[index] = gValues[index] / (relativeBandwidth * scaledBandwidth);
        sectionCoefficientsX[index] = relativeBandwidth / (gValues[index] * scaledBandwidth);
        sectionCoefficientsU[index] = gValues[index] / relativeBandwidth;
        sectionCoefficientsT[index] = relativeBandwidth / gValues[index];
        index += 2;
      }
    } else { // Alternate layout
      // Odd sections
      index = 1;
      while (index < order + 1) {
        // X and Y swap, and so do T and U; the resonance products stay the same, so only the
        // arrangement of the sections changes.
        sectionCoefficientsX[index] = relativeBandwidth / (gValues[index] * scaledBandwidth);
        sectionCoefficientsY[index] = gValues[index] / (scaledBandwidth * relativeBandwidth);
        sectionCoefficientsT[index] = relativeBandwidth / gValues[index];
        sectionCoefficientsU[index] = gValues[index] / relativeBandwidth;
        index += 2;
      }
      // Even sections
      index = 2;
      while (index < order + 1) {
        sectionCoefficientsX[index] = gValues[index] / (relativeBandwidth * scaledBandwidth);
        sectionCoefficientsY[index] = relativeBandwidth / (gValues[index] * scaledBandwidth);
        sectionCoefficientsT[index] = gValues[index] / relativeBandwidth;
        sectionCoefficientsU[index] = relativeBandwidth / gValues[index];
        index += 2;
      }
    }
    // Scale by the impedance
    index = 1;
    while (index < order + 1) {
      // A·Z equals Y·X, so impedance scaling keeps each section tuned to centerFrequency. It must be
      // nonzero here.
      sectionCoefficientsA[index] = sectionCoefficientsY[index] * impedance;
      sectionCoefficientsZ[index] = sectionCoefficientsX[index] / impedance;
      index++;
    }
    // Termination entries for both ends; U[0] mirrors the load value, and T[0] was set to
    // gValues[0] earlier.
    sectionCoefficientsU[order + 1] = gValues[order + 1];
    sectionCoefficientsU[0] = sectionCoefficientsU[order + 1];
    sectionCoefficientsV[order + 1] = impedance * gValues[order + 1];
    sectionCoefficientsW[order + 1] = sectionCoefficientsV[order + 1];
  }

  void computeChebyshevLoss() {
    // Estimate the stopband attenuation reached at the current order (acosh form)
    computeSelectivity();
    rippleFactor = Math.pow(10.0, (passbandAttenuation / 10.0));
    // Chebyshev loss is 10·log10(1 + ε²·cosh²(n·acosh sel)); order 3, Ap 1 dB and selectivity
    // 2.692 give about 31.0 dB, against 25.8 dB from the Butterworth formula.
    stopbandAttenuation = 10.0 * Math.log10(1.0 + (rippleFactor - 1.0) * Math.pow(Math.cosh((double) order * acosh(selectivity)), 2.0));
  }

  void estimateChebyshevOrder() {
    // Estimate the filter order from the attenuations (acosh form)
    computeSelectivity();
    rippleFactor = Math.pow(10.0, (passbandAttenuation / 10.0));
    // Needed order is acosh(sqrt((10^(As/10) − 1)/ε²))/acosh(sel); Ap 1 dB, As 40 dB and
    // selectivity 2.692 give 5.974/1.647 = 3.63, so order becomes 4.
    rawOrder = acosh(Math.sqrt((Math.pow(10.0, (stopbandAttenuation / 10.0)) - 1.0) / (rippleFactor - 1.0))) / acosh(selectivity);
    order = (int) Math.floor(rawOrder) + 1;
    if (order < 2)
      order = 2;
    requestedOrder = order;
    if (order > 10)
      order = 10;
  }

  /**
   * Uses the β/γ recursion for Chebyshev prototype values, then the same section mapping and
   * impedance scaling as the Butterworth elements, with a load value that depends on whether the
   * order is odd.
   */
  void computeChebyshevElements() {
    // Compute the section coefficients from the ripple-dependent pole terms

    centerFrequency = Math.sqrt(lowerCutoff * upperCutoff);
    relativeBandwidth = (upperCutoff - lowerCutoff) / centerFrequency;
    scaledBandwidth = pi * 2.0 * centerFrequency;  // angular center frequency
    // For Ap = 1 dB, tanh(0.05757) is 0.05751, so beta is ln(17.39) = 2.856.
    beta = Math.log(1.0 / Math.tanh(passbandAttenuation / 17.37));
    // For order 3 and Ap 1 dB, this is sinh(0.476) = 0.4941.
    sinhMu = Math.sinh(beta / (2 * order));
    // First, compute the pole terms
    gValues[0] = 1.0;
    index = 1;
    while (index < order + 1) {
      // sineTerms[k] is sin((2k−1)π/(2n)), and denominatorTerms[k] is sin²(kπ/n) + sinhMu²; the
      // recursion below pairs neighbouring entries of both.
      sineTerms[index] = Math.sin(((2 * index) - 1) * pi / (2 * order));
      denominatorTerms[index] = Math.pow(Math.sin(pi * index / order), 2.0) + (sinhMu * sinhMu);
      index++;
    }
    // Then calculate the section values (gValues[index]) from the terms
    gValues[1] = 2.0 * sineTerms[1] / sinhMu;
    // oddOrder is set only by designChebyshev and designChebyshevFixedOrder, so one of them must
    // run after order is final and before this method.
    if (oddOrder == 1.0) {
      // odd
      gValues[order + 1] = 1.0;
    } else {
      // even
      gValues[order + 1] = Math.pow(Math.tanh(beta / 4.0), 2.0);
    }
    // Ap 1 dB with order 3 gives gValues[1] = 2·0.5/0.4941 = 2.024, then 4·0.5·1/(0.9941·2.024) =
    // 0.994, and 2.024 for the third value.
    index = 2;
    while (index < order + 1) {
      // Each value needs the previous one, so this loop must run upward from 2 after gValues[1] is
      // set. gValues[order + 1] was set above and is not reached because the loop stops at order.
      gValues[index] = (4.0 * sineTerms[index - 1] * sineTerms[index]) / (denominatorTerms[index - 1] * gValues[index - 1]);
      index++;
    }
    // Unlike the Butterworth path, the source termination uses gValues[0], so V[0] is impedance
    // whatever the load value is.
    sectionCoefficientsV[0] = impedance * gValues[0];
    sectionCoefficientsW[0] = sectionCoefficientsV[0];
    sectionCoefficientsT[0] = gValues[0];
    // The alternate layout swaps the coefficients of odd and even sections
    if (!alternateLayout) {
      // Odd sections
      index = 1;
      while (index < order + 1) {
        sectionCoefficientsY[index] = relativeBandwidth / (gValues[index] * scaledBandwidth);
        sectionCoefficientsX[index] = gValues[index] / (scaledBandwidth * relativeBandwidth);
        sectionCoefficientsU[index] = relativeBandwidth / gValues[index];
        sectionCoefficientsT[index] = gValues[index] / relativeBandwidth;
        index += 2;
      }
      // Even sections
      index = 2;
      while (index < order + 1) {
        sectionCoefficientsY[index] = gValues[index] / (relativeBandwidth * scaledBandwidth);
        sectionCoefficientsX[index] = relativeBandwidth / (gValues[index] * scaledBandwidth);
        sectionCoefficientsU[index] = gValues[index] / relativeBandwidth;
        sectionCoefficientsT[index] = relativeBandwidth / gValues[index];
        index += 2;
      }
    } else { // Alternate layout
      // Odd sections
      index = 1;
      while (index < order + 1) {
        sectionCoefficientsX[index] = relativeBandwidth / (gValues[index] * scaledBandwidth);
        sectionCoefficientsY[index] = gValues[index] / (scaledBandwidth * relativeBandwidth);
        sectionCoefficientsT[index] = relativeBandwidth / gValues[index];
        sectionCoefficientsU[index] = gValues[index] / relativeBandwidth;
        index += 2;
      }
      // Even sections
      index = 2;
      while (index < order + 1) {
        sectionCoefficientsX[index] = gValues[index] / (relativeBandwidth * scaledBandwidth);
        sectionCoefficientsY[index] = relativeBandwidth / (gValues[index] * scaledBandwidth);
        sectionCoefficientsT[index] = gValues[index] / relativeBandwidth;
        sectionCoefficientsU[index] = relativeBandwidth / gValues[index];
        index += 2;
      }
    }

    // Scale by the impedance
    index = 1;
    while(index < order + 1) {
      sectionCoefficientsA[index] = sectionCoefficientsY[index] * impedance;
      sectionCoefficientsZ[index] = sectionCoefficientsX[index] / impedance;
      index++;
    }
    sectionCoefficientsU[order + 1] = gValues[order + 1];
    sectionCoefficientsU[0] = sectionCoefficientsU[order + 1];
    // For even orders, gValues[order+1] is below 1, so the alternate layout gives a load above
    // impedance and the normal layout a load below it.
    sectionCoefficientsV[order + 1] = alternateLayout ? impedance / gValues[order + 1] : impedance * gValues[order + 1];
    sectionCoefficientsW[order + 1] = sectionCoefficientsV[order + 1];
  }

  /**
   * Selectivity is |(fs/f0 − f0/fs)/B|; for cutoffs 900 and 1100 and stopbandEdge 1300, f0 is
   * 994.99, B is 0.201, and selectivity is 0.5412/0.201 = 2.692.
   */
  void computeSelectivity() {
    // Compute the selectivity of the stopband edge relative to the band
    double center = Math.sqrt(lowerCutoff * upperCutoff);
    centerFrequency = center;
    double selectivity1 = (upperCutoff - lowerCutoff) / centerFrequency;
    relativeBandwidth = selectivity1;
    // Must differ from the center; at the center the numerator is 0, and the order formulas then
    // divide by a log or acosh of 0 or below 1.
    double lowpassSelectivity = stopbandEdge;
    selectivity = Math.abs(((lowpassSelectivity / center) - (center / lowpassSelectivity)) / selectivity1);
  }

  /**
   * Estimates the order from the stopbandAttenuation the caller set, then builds elements for that
   * order.
   */
  void designButterworth() {
    estimateButterworthOrder();
    computeButterworthElements();
  }

  /**
   * Uses the caller's order and overwrites stopbandAttenuation with what that order reaches.
   */
  void designButterworthFixedOrder() {
     if (order < 2)
       order = 2;
     requestedOrder = order;
     if (order > 10)
       order = 10;
     computeStopbandAttenuation();
     computeButterworthElements();
  }

  /**
   * The parity flag must be set after the order estimate and before computeChebyshevElements,
   * which reads it.
   */
  void designChebyshev() {
    estimateChebyshevOrder();
    // oddOrder is 1.0 for an odd order, else 0.0
    if ((Math.floor((double) order / 2.0) * 2.0) - (double) order < 0.0)
      oddOrder = 1.0;
    else
      oddOrder = 0.0;
    computeChebyshevElements();
  }

  /**
   * Like the Butterworth fixed-order path, this replaces stopbandAttenuation with the loss reached
   * at the clamped order.
   */
  void designChebyshevFixedOrder() {
    if (order < 2)
      order = 2;
    requestedOrder = order;
    if (order > 10)
      order = 10;
    // oddOrder is 1.0 for an odd order, else 0.0
    if (Math.floor((double) order / 2.0) * 2.0 - (double) order < 0.0)
      oddOrder = 1.0;
    else
      oddOrder = 0.0;
    computeChebyshevLoss();
    computeChebyshevElements();
  }

  /**
   * Places the n Chebyshev poles on an ellipse, maps each grid frequency to the normalized lowpass
   * Ω, and forms H = ∏(−p)/∏(jΩ − p), so that |H(0)| = 1 before even orders are scaled by the
   * ripple.
   */
  void computeChebyshevResponse(int orderArg) {
    // Compute the magnitude response from the Chebyshev poles
    double step;
    double spanLow;
    double spanHigh;
    double geometricCenter;
    double frequencyShift;

    // ε for the given ripple; 1 dB gives 0.5088.
    double ripple = Math.sqrt(Math.pow(10.0, (passbandAttenuation / 10.0)) - 1.0);
    if(orderArg != 0) {
      order = orderArg;
    } else {
      estimateChebyshevOrder();
    }
    // First compute the poles
    for (int pole = 1; pole < order + 1; pole++) {
      // Ap 1 dB with order 3 gives asinh(1/ε)/3 = 0.476, so the poles are −0.2471 − 0.9660j,
      // −0.4941 and −0.2471 + 0.9660j.
      poleReal[pole] = -1.0 * Math.sinh(asinh(1 / ripple) / order) * Math.sin(((double) (2 * pole - 1) * Math.PI) / (2 * order));
      poleImag[pole] = -1.0 * Math.cosh(asinh(1 / ripple) / order) * Math.cos(((double) (2 * pole - 1) * Math.PI) / (2 * order));
      complexPoles[pole] = new Complex(poleReal[pole], poleImag[pole]);
    }
    // Choose the sweep range
    if( (stopbandLow <= passbandLow) && (stopbandLow <= passbandHigh) ) {
      // Same sweep-range rules as the Butterworth response.
      edgeGap = (float) stopbandLow;
      spanLow = passbandLow - stopbandLow;
      spanHigh = passbandHigh - passbandLow;
    } else {
      spanLow = stopbandLow - passbandHigh;
      spanHigh = passbandHigh - passbandLow;
      edgeGap = (float) (passbandLow - spanLow);
      if(edgeGap < 0.0)
        edgeGap = 0.0;
    }
    // Find the stopband attenuation at the current order
    computeChebyshevLoss();
    // Reads the Chebyshev loss for the current order, so the sweep tracks the steeper Chebyshev
    // skirts.
    double[] edges = findBandEdges(stopbandAttenuation);
    if( (edges[0] > 0.0) && (edges[1] > 0.0) ) {
      step = (double) (edges[1] - edges[0]);
      frequencyGrid[0] = (float) edges[0];
    } else {
      step = (double) (2.0 * spanLow + spanHigh);
      frequencyGrid[0] = (float) edgeGap;
    }
    // Even orders are scaled down by the passband ripple
    float localRipple = (float) (1.0 / Math.sqrt((ripple * ripple) + 1.0));
    // Grid spacing, rounded to float like the grid points, which add up in float.
    step = (float) (step / sampleCount);
    Complex response = null;
    Complex numerator = null;
    for (int i = 1; i < sampleCount; i++) {
      frequencyGrid[i] = frequencyGrid[i - 1] + (float) step;
      // These are the same on every pass; they depend only on the passband fields.
      geometricCenter = Math.sqrt(passbandLow * passbandHigh);
      frequencyShift = (passbandHigh - passbandLow) / geometricCenter;
      // Ω = (f/f0 − f0/f)/B; for the 900 to 1100 passband, f = 1100 gives (1.1055 − 0.9045)/0.201
      // = 1.0, the passband edge.
      double currentFreq = ((double) frequencyGrid[i] / geometricCenter) - (geometricCenter / (double) frequencyGrid[i]);
      currentFreq = currentFreq / frequencyShift;
      Complex frequencyPoint = new Complex(0.0, currentFreq);  // s
      frequencyPoint.multiply(frequencyPoint);
      Complex one = new Complex(1.0, 0.0);
      Complex minusOne = new Complex(-1.0, 0.0);
      // numerator: product of the poles, response: product of (s - pole)
      switch (order) {
        // First order has no pole product; the response is jΩ alone, and the gain is not scaled by
        // the ripple.
        case 1: {
          response = new Complex(0.0, currentFreq);
          localRipple = 1.0F;
          break;
        }
        case 2: {
          // For even orders, the product of the poles equals the product of their negatives, so no
          // sign change is needed.
          numerator = ((complexPoles[1].multiply(complexPoles[2])));
          response = frequencyPoint.subtract(complexPoles[2]);
          response  = (response.multiply(frequencyPoint.subtract(complexPoles[1])));
          break;
        }
        case 3: {
          // An odd count of negated poles changes the sign, so −1 restores ∏(−p) and keeps the
          // gain at Ω = 0 equal to 1.
          numerator = (((complexPoles[1].multiply(complexPoles[2].multiply(complexPoles[3])))
              .multiply(minusOne)));
          response = frequencyPoint.subtract(complexPoles[1]);
          response = (frequencyPoint.subtract(complexPoles[2])
              .multiply(response.multiply(frequencyPoint.subtract(complexPoles[3]))));
          localRipple = 1.0F;
          break;
        }
        case 4: {
          numerator = (((complexPoles[1].multiply(complexPoles[2].multiply(complexPoles[3])))
              .multiply(complexPoles[4])));
          response  = ((frequencyPoint.subtract(complexPoles[2]).multiply((frequencyPoint.subtract(complexPoles[1])).multiply(frequencyPoint.subtract(complexPoles[3])))));
          response = (response.multiply((frequencyPoint.subtract(complexPoles[4]))));
          break;
        }
        case 5: {
          numerator = ((((complexPoles[1].multiply(complexPoles[2].multiply(complexPoles[3])))
                       .multiply(complexPoles[4]))
                      .multiply(complexPoles[5]))
                     .multiply(minusOne));
          response = ((frequencyPoint.subtract(complexPoles[2]).multiply((frequencyPoint.subtract(complexPoles[1])).multiply(frequencyPoint.subtract(complexPoles[3]))))
                    .multiply(frequencyPoint.subtract(complexPoles[4])));
          response = (response.multiply((frequencyPoint.subtract(complexPoles[5]))));
          localRipple = 1.0F;
          break;
        }
        case 6: {
          numerator = (((complexPoles[1].multiply(complexPoles[2].multiply(complexPoles[3])))
                    .multiply(complexPoles[4]))
                      .multiply(complexPoles[5]))
                      .multiply(complexPoles[6]);
          response = ((frequencyPoint.subtract(complexPoles[2]).multiply((frequencyPoint.subtract(complexPoles[1])).multiply(frequencyPoint.subtract(complexPoles[3]))))
                    .multiply(frequencyPoint.subtract(complexPoles[4])))
                    .multiply(frequencyPoint.subtract(complexPoles[5]));
          response = (response.multiply((frequencyPoint.subtract(complexPoles[6]))));
          break;
        }
        case 7: {
          numerator = ((((complexPoles[1].multiply(complexPoles[2].multiply(complexPoles[3])))
                        .multiply(complexPoles[4]))
                        .multiply(complexPoles[5]))
                        .multiply(complexPoles[6].multiply(complexPoles[7])))
                        .multiply(minusOne);
          response = ((frequencyPoint.subtract(complexPoles[2]).multiply((frequencyPoint.subtract(complexPoles[1])).multiply(frequencyPoint.subtract(complexPoles[3]))))
                    .multiply(frequencyPoint.subtract(complexPoles[4])))
                    .multiply(frequencyPoint.subtract(complexPoles[5]));
          response = (response.multiply(frequencyPoint.subtract(complexPoles[6]))
                   .multiply(frequencyPoint.subtract(complexPoles[7])));
           localRipple = 1.0F;
           break;
         }
         case 8: {
           numerator = (((complexPoles[1].multiply(complexPoles[2].multiply(complexPoles[3])))
               .multiply(complexPoles[4]))
               .multiply(complexPoles[5]))
               .multiply((complexPoles[6].multiply(complexPoles[7]))
                  .multiply(complexPoles[8]));
            response = ((frequencyPoint.subtract(complexPoles[2]).multiply((frequencyPoint.subtract(complexPoles[1])).multiply(frequencyPoint.subtract(complexPoles[3]))))
                    .multiply(frequencyPoint.subtract(complexPoles[4])))
                    .multiply(frequencyPoint.subtract(complexPoles[5]));
            response = (response.multiply(frequencyPoint.subtract(complexPoles[6]))
                    .multiply(frequencyPoint.subtract(complexPoles[7]))
                    .multiply(frequencyPoint.subtract(complexPoles[8])));
            break;
          }
          case 9: {

            numerator = ((((complexPoles[1].multiply(complexPoles[2].multiply(complexPoles[3])))
                          .multiply(complexPoles[4]))
                          .multiply(complexPoles[5]))
                          .multiply((complexPoles[6].multiply(complexPoles[7]))
                         .multiply(complexPoles[8].multiply(complexPoles[9]))))
                          .multiply(minusOne);
            response = ((frequencyPoint.subtract(complexPoles[2]).multiply((frequencyPoint.subtract(complexPoles[1])).multiply(frequencyPoint.subtract(complexPoles[3]))))
                    .multiply(frequencyPoint.subtract(complexPoles[4])))
                    .multiply(frequencyPoint.subtract(complexPoles[5]));
            response = (response.multiply(frequencyPoint.subtract(complexPoles[6]))
                    .multiply(frequencyPoint.subtract(complexPoles[7])))
                    .multiply(frequencyPoint.subtract(complexPoles[8]))
                    .multiply(frequencyPoint.subtract(complexPoles[9]));
            localRipple = 1.0F;
            break;
          }
          case 10: {
            numerator = ((((complexPoles[1].multiply(complexPoles[2].multiply(complexPoles[3])))
                          .multiply(complexPoles[4]))
                          .multiply(complexPoles[5]))
                          .multiply((complexPoles[6].multiply(complexPoles[7]))
                          .multiply(complexPoles[8].multiply(complexPoles[9]))))
                          .multiply(complexPoles[10]);
            response = ((frequencyPoint.subtract(complexPoles[2]).multiply((frequencyPoint.subtract(complexPoles[1])).multiply(frequencyPoint.subtract(complexPoles[3]))))
                    .multiply(frequencyPoint.subtract(complexPoles[4])))
                    .multiply(frequencyPoint.subtract(complexPoles[5]));
            response =  (response.multiply(frequencyPoint.subtract(complexPoles[6]))
                    .multiply(frequencyPoint.subtract(complexPoles[7]))
                    .multiply(frequencyPoint.subtract(complexPoles[8]))
                    .multiply(frequencyPoint.subtract(complexPoles[9])))
                    .multiply(frequencyPoint.subtract(complexPoles[10]));
            break;
          }
          default:
            break;
        }
        // Ratio of the pole product to the distance product; its magnitude falls as Ω moves away
        // from 0 beyond the ripple band.
        response = numerator.divide(response);
        responseGains[i] = (float) response.abs();
        // Applies the even-order ripple scaling to the gain before both dB values are derived from
        // it.
        responseGains[i] = (responseGains[i] * localRipple);
        float s2 = 1.0f - responseGains[i] * responseGains[i];
        if(s2 <= 0.0F)
          s2 = 1.0e-10F;
        // Gain in dB and reflection in dB, derived as in the Butterworth sweep, with the
        // reflection floored at −100 dB.
        magnitudeDb[i - 1] = (float) (10.0 * Math.log10(responseGains[i] * responseGains[i]));
        reflectionDb[i - 1] = (float) (10.0 * Math.log10(s2));
        frequencyAxis[i - 1] = frequencyGrid[i];
      }
  }
}
