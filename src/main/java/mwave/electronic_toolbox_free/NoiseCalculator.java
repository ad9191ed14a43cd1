package mwave.electronic_toolbox_free;

public class NoiseCalculator {

	void reset() 
	{
	}
																											      								  	  	
	//********************************************************************
	void computeAttenuation()
	{
		// Must run after a compute method has set sourceLinear, lossLinear, wavelength and
		// distance. Example: wavelength 0.1 m, distance 1 m, both linear factors 1 give about 42.0
		// dB.
		attenuationDb = 						// attenuation dB
			-10.0 * (Math.log10(		
				sourceLinear * lossLinear * wavelength * wavelength /
				Math.pow(((piValue * 4.0) * distance),2)));
	}

	private double excessNoiseTemp;
	private double noiseFactorLin;
	private double noiseFactorLinear;
	private double sourceNoise;		// noise due to an additional source
	private double thermalNoise;
	private double totalNoise;
	
	
	// Given: distance.
	void computeForward()
	{
		// Each dB input becomes linear as 10^(dB/10); 3 dB gives about 2.0.
		lossLinear 				= Math.pow(10.0, lossDb/10.0);
		sourceLinear 			= Math.pow(10.0, sourceTempDb / 10.0);
		wavelength 		= lightSpeed / frequency;
		noiseFactorLinear	= Math.pow(10.0, noiseTempDb/10.0);
		powerRatio 			= 							// linear power at the antenna
			gain * sourceLinear * lossLinear *
			wavelength * wavelength / 
			(noiseFactorLinear * Math.pow(((piValue * 4.0) * distance),2));
			
		inputDb = 								// received input power
			10.0 * Math.log10(powerRatio);		// at specified distance

		// Adding 30 turns dBW into dBm, the scale noiseDb uses.
		signalDb = 								// input power plus 30 dB
			inputDb + 30.0;
								    
		computeNoiseTemp();                                                     		   		
										    
		noisePowerDb = 						  	
			noiseDb - 30.0;

		double noiseDbRatio = 					
			Math.pow(10.0, noisePowerDb/10.0);
			
		snr = signalDb - noiseDb;		// signal to noise ratio
		
		reset();
		computeAttenuation();
	}
	
	// Some of the work in computeForward has to be used in computeReverse
	void computeNoiseTemp()
	{
		thermalNoise = 						// Thermal noise
			boltzmannConstant * bandwidth * resistance;		
		
		// A noise figure of 3 dB gives a factor of about 1.995 and about 288.6 K of excess
		// temperature against the 290 K reference.
		noiseFactorLin =						// Noise Factor
			Math.pow(10.0, noiseFigureDb / 10.0);
			
		excessNoiseTemp =					// Excess noise temperature
			(noiseFactorLin - 1.0) * referenceTemp;
		
		sourceNoise =						// Source noise
			boltzmannConstant * excessNoiseTemp * resistance;
		
		totalNoise =						// Total noise
			thermalNoise + sourceNoise;
			
		// A zero or negative total noise makes log10 return -Infinity or NaN.
		noisePowerDb =						// Noise power (dB)
			10.0 * Math.log10(totalNoise);
		
		noiseDb =							// Noise power plus 30 dB
			30.0 + noisePowerDb;            

	}
	
	// Given: the SNR; solves for the linear gain ratio
	public double noiseDbOutput;
	public double gainRatio;
	public double noiseDbLog;
	public double signalDb;
	void computeReverse()
	{
		lossLinear 				= Math.pow(10.0, lossDb/10.0);
		sourceLinear 			= Math.pow(10.0, sourceTempDb / 10.0);
		wavelength 		= lightSpeed / frequency;
		noiseFactorLinear	= Math.pow(10.0, noiseTempDb / 10.0);
		computeNoiseTemp();
		
		signalDb = 								
			snr + noiseDb;						

		inputDb = signalDb - 30.0;

		powerRatio = Math.pow(10.0, inputDb /10.0);
			
		// This divides out the same path terms that computeForward multiplies by gain, so feeding
		// gainRatio back in as gain reproduces this snr.
		gainRatio = powerRatio / (							// linear gain ratio based
			sourceLinear * lossLinear *    	// on power losses and distance									
			wavelength * wavelength / 
			(noiseFactorLinear * Math.pow(((piValue * 4.0) * distance),2)));
		
		noiseDbLog = 10.0 * Math.log10(gainRatio);
		
		noiseDbOutput = noiseDbLog + 30.0;
		
		reset();
		computeAttenuation();

	}
																							
	//********************************************************************
	// Given: the SNR; solves for distance
	private double lossLinear;
	private double sourceLinear;

	void computeSolveRatio()                                                        		   		
	{																			
		lossLinear 				= Math.pow(10.0, lossDb/10.0);
		sourceLinear 			= Math.pow(10.0, sourceTempDb / 10.0);
		wavelength 		= lightSpeed / frequency;		
		noiseFactorLinear 		= Math.pow(10.0, noiseTempDb/10.0);
		computeNoiseTemp();
		signalDb 				= snr + noiseDb;
		inputDb 				= signalDb - 30.0;
		// Divide Power by 1000 to place it in Watts
		powerRatio 				= Math.pow(10.0, signalDb / 10.0) / 1000.0;
	
		// The forward power equation is solved here for distance, taking the positive square root.
		distance				=
			Math.pow(gain * lossLinear * sourceLinear *
			wavelength * wavelength / 
			((noiseFactorLinear * powerRatio) *
			Math.pow(((piValue * 4.0)),2)), 0.5);
		
		reset();
		// Attenuation is then computed from the distance just solved.
		computeAttenuation();
	}

	void recalculate()
	{
		computeForward();
		snr = signalDb - noiseDb;                   // signal to noise ratio
	}	
  	
	
	
	
	private 		double piValue 			= Math.PI;
	private 		double boltzmannConstant = 1.3807e-23;
	private 		double vacuumPermeability = 1.2566370614359173e-06;
	private 		double vacuumPermittivity = 8.85418782e-12;
	/**
	 * 1/sqrt(permeability × permittivity) comes to about 2.998e8 m/s.
	 */
	private 		double lightSpeed 	= 1.0/(Math.sqrt(vacuumPermeability * vacuumPermittivity));
	private 		double referenceTemp = 290.0;

	// Inputs
	public double noiseFigureDb;
	public double frequency;
	public double distance;
	public double sourceTempDb;
	public double lossDb;
	public double gain;	
	public double resistance;
	public double bandwidth;
	public double snr;
	public double noiseTempDb;


	// Outputs
	public 	double bandwidthFactor;
	public 	double attenuationDb;
	public	double powerRatio;	
	public 	double noiseDb;
	public 	double inputDb;	
	public 	double noisePowerDb;
	public 	double wavelength;

}	// public class NoiseCalculator
