/*
 * Computes an output voltage from four input voltages, each through its own resistor, scaled by 1
 * + feedbackResistance / groundResistance and clamped to the limits. The caller writes the public
 * fields, calls compute, then reads outputVoltage. When any of resistance1 to resistance4 or
 * groundResistance is zero, compute returns false and leaves outputVoltage from any earlier call
 * unchanged.
 */
package mwave.electronic_toolbox_free;

public class ParallelNetwork {
	private boolean valid;

	public double resistance1;
	public double resistance2;
	public double resistance3;
	public double resistance4;
	public double feedbackResistance;
	public double groundResistance;
	public double inputVoltage1;
	public double inputVoltage2;
	public double inputVoltage3;
	public double inputVoltage4;
	public double outputVoltage;
	public double upperLimit;
	public double lowerLimit;
	public double gain;
	private double parallelResistance;

	public ParallelNetwork() {
	}

	boolean compute() {
		valid = true;

		if ((resistance1 == 0.0) || (resistance2 == 0.0)
				|| (resistance3 == 0.0) || (resistance4 == 0.0)
				|| (groundResistance == 0.0)) {
			valid = false;
		} else {
			parallelResistance = 1 / (1 / resistance1 + 1 / resistance2 + 1 / resistance3 + 1 / resistance4);
			// Take all four resistors, feedbackResistance and groundResistance at 1000 and every
			// input at 1. The parallel value is then 250, the factor is 2 and the sum is 0.004,
			// which gives 2.
			outputVoltage = parallelResistance * (feedbackResistance / groundResistance + 1)
					* (inputVoltage1 / resistance1 + inputVoltage2 / resistance2
							+ inputVoltage3 / resistance3 + inputVoltage4 / resistance4);

			// clamp the output to the limits
			if (outputVoltage > upperLimit)
				outputVoltage = upperLimit;
			// The limits default to 0.0 like any unset field. Unless both are set, the output is
			// clamped to 0.
			if (outputVoltage < lowerLimit)
				outputVoltage = lowerLimit;
		     gain=0;
		}

		return valid;
	}
}
