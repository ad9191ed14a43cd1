package mwave.electronic_toolbox_free;

public class NoiseCalculator {

	void reset() 
	{
	}
																											      								  	  	
	//********************************************************************
	void computeAttenuation()
	{
		// Must run after a compute method has set txGainLinear, rxGainLinear, wavelength and
		// distance. Example: wavelength 0.1 m, distance 1 m, both linear factors 1 give about 42.0
		// dB.
		attenuationDb = 						// attenuation dB
			-10.0 * (Math.log10(		
				txGainLinear * rxGainLinear * wavelength * wavelength /
				Math.pow(((piValue * 4.0) * distance),2)));
	}

	private double excessNoiseTemp;
	private double noiseFactorLin;
	private double lossLinear;
	private double sourceNoise;		// noise due to an additional source
	private double thermalNoise;
	private double totalNoise;
	
	
	// Given: distance.
	void computeForward()
	{
		// Each dB input becomes linear as 10^(dB/10); 3 dB gives about 2.0.
		rxGainLinear 				= Math.pow(10.0, rxGainDb/10.0);
		txGainLinear 			= Math.pow(10.0, txGainDb / 10.0);
		wavelength 		= lightSpeed / frequency;
		lossLinear	= Math.pow(10.0, lossDb/10.0);
		rxPowerWatts 			= 							// linear power at the antenna
			txPowerWatts * txGainLinear * rxGainLinear *
			wavelength * wavelength / 
			(lossLinear * Math.pow(((piValue * 4.0) * distance),2));
			
		rxPowerDbw = 								// received input power
			10.0 * Math.log10(rxPowerWatts);		// at specified distance

		// Adding 30 turns dBW into dBm, the scale noiseDbm uses.
		rxPowerDbm = 								// input power plus 30 dB
			rxPowerDbw + 30.0;
								    
		computeNoisePower();                                                     		   		
										    
		noiseDbw = 						  	
			noiseDbm - 30.0;

		snr = rxPowerDbm - noiseDbm;		// signal to noise ratio
		
		reset();
		computeAttenuation();
	}
	
	// Some of the work in computeForward has to be used in computeTxPower
	void computeNoisePower()
	{
		thermalNoise = 						// Thermal noise
			boltzmannConstant * temperature * bandwidth;		
		
		// A noise figure of 3 dB gives a factor of about 1.995 and about 288.6 K of excess
		// temperature against the 290 K reference.
		noiseFactorLin =						// Noise Factor
			Math.pow(10.0, noiseFigureDb / 10.0);
			
		excessNoiseTemp =					// Excess noise temperature
			(noiseFactorLin - 1.0) * referenceTemp;
		
		sourceNoise =						// Source noise
			boltzmannConstant * excessNoiseTemp * bandwidth;
		
		totalNoise =						// Total noise
			thermalNoise + sourceNoise;
			
		// A zero or negative total noise makes log10 return -Infinity or NaN.
		noiseDbw =						// Noise power (dB)
			10.0 * Math.log10(totalNoise);
		
		noiseDbm =							// Noise power plus 30 dB
			30.0 + noiseDbw;            

	}
	
	// Given: the SNR; solves for the transmit power in watts
	public double txPowerDbm;
	public double txPower;
	public double txPowerDbw;
	public double rxPowerDbm;
	void computeTxPower()
	{
		rxGainLinear 				= Math.pow(10.0, rxGainDb/10.0);
		txGainLinear 			= Math.pow(10.0, txGainDb / 10.0);
		wavelength 		= lightSpeed / frequency;
		lossLinear	= Math.pow(10.0, lossDb / 10.0);
		computeNoisePower();
		
		rxPowerDbm = 								
			snr + noiseDbm;						

		rxPowerDbw = rxPowerDbm - 30.0;

		rxPowerWatts = Math.pow(10.0, rxPowerDbw /10.0);
			
		// This divides out the same path terms that computeForward multiplies by txPowerWatts, so feeding
		// txPower back in as txPowerWatts reproduces this snr.
		txPower = rxPowerWatts / (							// transmit power in watts based
			txGainLinear * rxGainLinear *    	// on power losses and distance									
			wavelength * wavelength / 
			(lossLinear * Math.pow(((piValue * 4.0) * distance),2)));
		
		txPowerDbw = 10.0 * Math.log10(txPower);
		
		txPowerDbm = txPowerDbw + 30.0;
		
		reset();
		computeAttenuation();

	}
																							
	//********************************************************************
	// Given: the SNR; solves for distance
	private double rxGainLinear;
	private double txGainLinear;

	void computeDistance()                                                        		   		
	{																			
		rxGainLinear 				= Math.pow(10.0, rxGainDb/10.0);
		txGainLinear 			= Math.pow(10.0, txGainDb / 10.0);
		wavelength 		= lightSpeed / frequency;		
		lossLinear 		= Math.pow(10.0, lossDb/10.0);
		computeNoisePower();
		rxPowerDbm 				= snr + noiseDbm;
		rxPowerDbw 				= rxPowerDbm - 30.0;
		// Divide Power by 1000 to place it in Watts
		rxPowerWatts 				= Math.pow(10.0, rxPowerDbm / 10.0) / 1000.0;
	
		// The forward power equation is solved here for distance, taking the positive square root.
		distance				=
			Math.pow(txPowerWatts * rxGainLinear * txGainLinear *
			wavelength * wavelength / 
			((lossLinear * rxPowerWatts) *
			Math.pow(((piValue * 4.0)),2)), 0.5);
		
		reset();
		// Attenuation is then computed from the distance just solved.
		computeAttenuation();
	}

	void recalculate()
	{
		computeForward();
		snr = rxPowerDbm - noiseDbm;                   // signal to noise ratio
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
	public double txGainDb;
	public double rxGainDb;
	public double txPowerWatts;	
	public double bandwidth;
	public double temperature;
	public double snr;
	public double lossDb;


	// Outputs
	public 	double rxPower;
	public 	double attenuationDb;
	public	double rxPowerWatts;	
	public 	double noiseDbm;
	public 	double rxPowerDbw;	
	public 	double noiseDbw;
	public 	double wavelength;

}	// public class NoiseCalculator
