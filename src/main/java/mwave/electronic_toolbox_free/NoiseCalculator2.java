/*
 * Models the noise of a resistive source feeding an amplifier: kTB thermal power, excess noise
 * from the noise figure, input noise as their sum, output noise scaled by gain, and the matching
 * noise voltages across resistance. Each entry point starts from a different known quantity
 * (temperature, source voltage or thermal dBm) and derives temperature. It then runs the same
 * chain in the order thermal, amplifier, input, output, voltages, because each step reads fields
 * the one before it wrote.
 */
package mwave.electronic_toolbox_free;

public class NoiseCalculator2 {

	private double inputNoiseDbw, inputNoisePower;
	public double inputNoiseDbm = 99.0;
	private double boltzmannConstant = 1.3806503e-23;
	private double outputNoiseDbw;
	public double outputNoisePower;
	public double amplifierNoisePower;
	public double thermalNoisePower;
	private double thermalNoiseDbw;
	private double noiseFactor, excessNoiseTemp;

	public double bandwidth;
	public double temperature;
	public double noiseFigureDb;
	public double referenceTemp;
	public double gainDb;
	public double sourceVoltageNoise;
	public double sourceVoltageDb;
	public double outputVoltageNoise;
	public double outputVoltageDb;
	public double outputNoiseDbm;
	public double inputVoltageNoise;
	public double inputVoltageDb;
	public double resistance;
	public double thermalNoiseDbm;

	void fromSourceVoltage(){
		// Available noise power of a source into a matched load is V²/(4R). Dividing by kB
		// recovers the temperature, which computeAmplifierNoise uses to recompute the same power.
		thermalNoisePower = sourceVoltageNoise*sourceVoltageNoise/(resistance*4);
		thermalNoiseDbw = Math.log10(thermalNoisePower)*10;
		thermalNoiseDbm = thermalNoiseDbw+30;
		temperature = (thermalNoisePower/bandwidth)/boltzmannConstant;

		computeAmplifierNoise();
		computeInputNoiseDbm();
		computeOutputNoise();
		computeVoltages();
	}
	void fromSourceVoltageDb(){
		
		sourceVoltageNoise = Math.pow(10, sourceVoltageDb/20);
		fromSourceVoltage();
	}
	void fromThermalNoiseDbm(){

		// Inverts thermal dBm back to kelvin; the factor 1000 turns milliwatts into watts.
		// Example: −174 dBm at 1 Hz gives 10^(−17.4)/(k·1000) ≈ 288 K.
		temperature = Math.pow(10, ((thermalNoiseDbm-Math.log10(bandwidth)*10)/10))
				/(boltzmannConstant*1000);
		computeThermalNoise();
		computeAmplifierNoise();
		computeInputNoiseDbm();
		computeOutputNoise();
		computeVoltages();
	}
	void computeVoltages(){
		sourceVoltageNoise = Math.sqrt(thermalNoisePower*4*resistance);
		outputVoltageNoise = Math.sqrt(outputNoisePower*4*resistance);
		inputVoltageNoise = Math.sqrt(inputNoisePower*4*resistance);
		sourceVoltageDb = 20*Math.log10(sourceVoltageNoise);
		outputVoltageDb = 20*Math.log10(outputVoltageNoise);
		inputVoltageDb =  20*Math.log10(inputVoltageNoise);
	}
	void computeInputNoiseDbm(){
		inputNoisePower = thermalNoisePower+amplifierNoisePower;
		inputNoiseDbw = Math.log10(inputNoisePower)*10;
		inputNoiseDbm = inputNoiseDbw+30;
	}
	void recalculateAll(){
		computeThermalNoise();
		computeAmplifierNoise();
		computeInputNoiseDbm();
		computeOutputNoise();
		computeVoltages();
	}
	void computeThermalNoise(){
		// Example: 290 K over 1 MHz gives about 4.0e-15 W, which is −144 dBW or −114 dBm.
		thermalNoisePower = boltzmannConstant*temperature*bandwidth; 
		thermalNoiseDbw = Math.log10(thermalNoisePower)*10;
		thermalNoiseDbm = thermalNoiseDbw+30;
	}
	void computeAmplifierNoise(){
		computeThermalNoise();
		noiseFactor = Math.pow(10,noiseFigureDb/10);
		// A 3 dB noise figure gives a factor of about 1.995, so at a 290 K reference the excess
		// temperature is near 289 K.
		excessNoiseTemp = referenceTemp*(noiseFactor-1);
		amplifierNoisePower = boltzmannConstant*excessNoiseTemp*bandwidth;
	}
	void computeOutputNoise(){
		// Input noise is scaled by the linear gain taken from gainDb.
		outputNoisePower = (thermalNoisePower+amplifierNoisePower)*Math.pow(10,gainDb/10);
		outputNoiseDbw = Math.log10(outputNoisePower)*10;
		outputNoiseDbm = outputNoiseDbw+30;
	}
}
