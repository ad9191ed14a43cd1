package mwave.electronic_toolbox_free;

/**
 * The C, L and Fr values feed each other through shared fields. omega, I, J and K are
 * scratch fields that later calls overwrite.
 */
public class AttenuatorDesign
{
	// constants
	private double PI=Math.PI;
	   
	   // local variables
	private double omega, I, J, K; // local storage variables
	    private double denomTerm; // Denominator of Rs and Xs

	    // public inputs
	    public double frequency;
	    public double impedance;
	    public double resistance;

	    public double capacitance;
	    public double inductance;
	    public double resonanceFrequency; 

	    // public outputs
	    public double quality;
	    public double bandwidth;
	    public double seriesReactance;
	    public double parallelReactance;
	    public double seriesResistance;

	    public double parallelResistance;

	    double solveCapacitance()
	    {
	    	  omega=2*PI*frequency;        //Calculate Omega
	    	  I=Math.sqrt((1/(impedance*impedance))-(1/(resistance*resistance)));   //Intermediate Calculation I
	    	  J=1/(4*PI*PI*frequency*frequency*inductance);                                    //Intermediate Calculation J
	    	  capacitance=I/omega+J;

	    	  computeImpedance();
	    	  computeResonanceFrequency();
	    	  computeQuality();
	      
	        
	       return capacitance;
	    }
	    
	    double computeResonanceFrequency()
	    {
	    	//This method computes the resonance frequency
	    	  resonanceFrequency=1/(2*PI*Math.sqrt(inductance*capacitance));
	    	  computeQuality();
	    	  return resonanceFrequency;
	    }
	    
	    
	    
	    double solveInductance()
	    {
	        
	        
	    	  omega=2*PI*frequency;        //Calculate Omega
	    	  I=Math.sqrt((1/(impedance*impedance))-(1/(resistance*resistance)));   //Intermediate Calculation
	    	  J = 4*PI*PI*frequency*frequency*capacitance;
	    	  K = I*omega;
	    	  // Picking J-K only when J>K keeps inductance positive.
	    	  if(J>K)
	    	  {
	    		  inductance=1/(J-K);
	    	  }
	    	  else
	    	  {
	    		  inductance=1/(J+K);
	    	  }

	    	  computeImpedance();
	    	  computeResonanceFrequency();
	    	  computeQuality();

	        
	    	  return inductance;
	    }
	    
	    /**
	     * parallelResistance must be set first; computeImpedance does this. bandwidth needs
	     * resonanceFrequency from computeResonanceFrequency.
	     */
	    void computeQuality()
	    {
	    	quality=parallelResistance*Math.sqrt(capacitance/inductance);
	    	bandwidth=resonanceFrequency/quality;
	    }
	    
	    void computeSeriesParts()
	    {
	    		double alpha = 2*PI*inductance*frequency;
	    		omega = alpha;
	    		double beta=1/(2*PI*frequency*capacitance);
	    		I = beta;
	    		denomTerm = alpha*alpha*beta*beta+ resistance*resistance*(alpha-beta)*(alpha-beta);
	    		seriesResistance = resistance*alpha*alpha*beta*beta/denomTerm;
	    		seriesReactance = resistance*resistance*beta*alpha*(beta-alpha)/denomTerm;
	    		
	    	
	    }
	    
	    /**
	     * Overwrites impedance and, through computeSeriesParts, omega and I. parallelReactance becomes
	     * infinite when omega²·L·C equals 1.
	     */
	    double computeImpedance()
	    {
	    	omega = 2*PI*frequency;
	    	parallelResistance = resistance;
	    	parallelReactance = omega*inductance/(1-omega*omega*inductance*capacitance);
	    	I = 1/(resistance*resistance);
	    	J = 1/(2*PI*frequency*inductance);
	    	K = 2*PI*frequency*capacitance;
	    	impedance = 1/Math.sqrt( I + Math.pow( K - J, 2));
	    	computeSeriesParts();
	    	computeResonanceFrequency();
	    	computeQuality();
	    	return impedance;
	    }
	    
	    /**
	     * Inverts quality = R·sqrt(C/L). For example, quality 100 with C 4 and L 1 gives resistance
	     * 50.
	     */
	    void solveFromQuality()
	    {
	    	resistance = parallelResistance = quality/Math.sqrt(capacitance/inductance);
	    	computeImpedance();
	    	computeResonanceFrequency();
	    	computeQuality();
	    }
	    
	    
}
