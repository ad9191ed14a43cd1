package mwave.electronic_toolbox_free;

/**
 * The C, D and B-section values feed each other through shared fields. omega, I, J and K are
 * scratch fields that later calls overwrite.
 */
public class AttenuatorDesign
{
	// constants
	private double PI=3.1415926535897932384626433832795;
	   
	   // local variables
	private double omega, I, J, K; // local storage variables
	    private double denomTerm; // Denominator of the mismatch terms

	    // public inputs
	    public double frequency;
	    public double transmission;
	    public double impedance;

	    public double resistanceC;
	    public double resistanceD;
	    public double sectionB; 

	    // public outputs
	    public double outputL;
	    public double outputM;
	    public double outputN;
	    public double outputO;
	    public double outputP;

	    public double outputQ;

	    double solveUnbalanced()
	    {
	    	  omega=2*PI*frequency;        //Calculate Omega
	    	  I=Math.sqrt((1/(transmission*transmission))-(1/(impedance*impedance)));   //Intermediate Calculation I
	    	  J=1/(4*PI*PI*frequency*frequency*resistanceD);                                    //Intermediate Calculation J
	    	  resistanceC=I/omega+J;

	    	  computeTransmission();
	    	  computeB();
	    	  computeOutputs();
	      
	        
	       return resistanceC;
	    }
	    
	    double computeB()
	    {
	    	//This method computes the B parameter
	    	  sectionB=1/(2*PI*Math.sqrt(resistanceD*resistanceC));
	    	  computeOutputs();
	    	  return sectionB;
	    }
	    
	    
	    
	    double solveBalanced()
	    {
	        
	        
	    	  omega=2*PI*frequency;        //Calculate Omega
	    	  I=Math.sqrt((1/(transmission*transmission))-(1/(impedance*impedance)));   //Intermediate Calculation
	    	  J = 4*PI*PI*frequency*frequency*resistanceC;
	    	  K = I*omega;
	    	  // Picking J-K only when J>K keeps resistanceD positive.
	    	  if(J>K)
	    	  {
	    		  resistanceD=1/(J-K);
	    	  }
	    	  else
	    	  {
	    		  resistanceD=1/(J+K);
	    	  }

	    	  computeTransmission();
	    	  computeB();
	    	  computeOutputs();

	        
	    	  return resistanceD;
	    }
	    
	    /**
	     * outputQ must be set first; computeTransmission does this. outputM needs
	     * sectionB from computeB.
	     */
	    void computeOutputs()
	    {
	    	outputL=outputQ*Math.sqrt(resistanceC/resistanceD);
	    	outputM=sectionB/outputL;
	    }
	    
	    void computeMismatch()
	    {
	    		double alpha = 2*PI*resistanceD*frequency;
	    		omega = alpha;
	    		double beta=1/(2*PI*frequency*resistanceC);
	    		I = beta;
	    		denomTerm = alpha*alpha*beta*beta+ impedance*impedance*(alpha-beta)*(alpha-beta);
	    		outputP = impedance*alpha*alpha*beta*beta/denomTerm;
	    		outputN = impedance*impedance*beta*alpha*(beta-alpha)/denomTerm;
	    		
	    	
	    }
	    
	    /**
	     * Overwrites transmission and, through computeMismatch, omega and I. outputO becomes
	     * infinite when omega²·D·C equals 1.
	     */
	    double computeTransmission()
	    {
	    	omega = 2*PI*frequency;
	    	outputQ = impedance;
	    	outputO = omega*resistanceD/(1-omega*omega*resistanceD*resistanceC);
	    	I = 1/(impedance*impedance);
	    	J = 1/(2*PI*frequency*resistanceD);
	    	K = 2*PI*frequency*resistanceC;
	    	transmission = 1/Math.sqrt( I + Math.pow( K - J, 2));
	    	computeMismatch();
	    	computeB();
	    	computeOutputs();
	    	return transmission;
	    }
	    
	    /**
	     * Inverts outputL = Z·sqrt(C/D). For example, outputL 100 with C 4 and D 1 gives impedance
	     * 50.
	     */
	    void solveFromLoss()
	    {
	    	impedance = outputQ = outputL/Math.sqrt(resistanceC/resistanceD);
	    	computeTransmission();
	    	computeB();
	    	computeOutputs();
	    }
	    
	    
}
