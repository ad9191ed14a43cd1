package mwave.electronic_toolbox_free;

/**
 * Inductance scales as turns^1.3*(diameter+wireDiameter)^1.7/(wireDiameter+turnSpacing)^0.7. The solvers invert
 * this with exponents 1/1.7 = 0.588... and 1/0.7 = 1.428...
 */
public class WireSizing {
    private int loopNum;
    public double inductance;
    public double length;
    public double wireDiameter;
    public double turns;
    public double turnSpacing;
    public double diameter;
    public double valid;

    void solveDiameter(){
        // One turn divides by zero, giving an infinite or NaN turnSpacing.
        turnSpacing = (this.length-this.wireDiameter*this.turns)/(this.turns-1);//recalculate turnSpacing to maximize width
        this.valid = 1;
        if(this.turnSpacing < 0){
            this.turnSpacing = 0;
        }
        loopNum = 0;
        //Reduce the turns until the coil diameter is at least twice the wire diameter
            do {
                // This is computeInductance solved for diameter.
                this.diameter = Math.pow((this.inductance*25.4*Math.pow((this.wireDiameter+this.turnSpacing),0.7)/(Math.pow(this.turns, 1.3)*0.000017)),0.5882352941176471)-this.wireDiameter;
                loopNum++;
                // Turns are decremented after each trial, so the +1 below restores the last turns
                // tried.
                this.turns=this.turns-1;
            }while(this.diameter < this.wireDiameter*2 && loopNum <10000);
        this.turns=this.turns+1;
        this.length=this.wireDiameter*this.turns+this.turnSpacing*(this.turns-1);//recalculate length to maximize width
        // Loops are capped at 10000 passes. Reaching the cap or ending below one wire marks the
        // result invalid.
        if(loopNum ==10000 || this.turns<1){this.valid =0;}
    }
    void computeInductance(){ //use length, diameter, wire diameter and turns to compute inductance
        this.turnSpacing = (this.length-this.wireDiameter*this.turns)/(this.turns-1);//recalculate turnSpacing to maximize width
        this.valid = 1;
        if(this.turnSpacing < 0){
            this.turnSpacing = 0;
            // Here a negative turnSpacing is also flagged invalid, whereas solveDiameter only
            // clamps it.
            this.valid = 0;
        }
        this.length=this.wireDiameter*this.turns+this.turnSpacing*(this.turns-1);//recalculate length to maximize width
        this.inductance = (Math.pow(turns,1.3)*0.000017)*Math.pow((diameter+wireDiameter),1.7)/(Math.pow((wireDiameter + turnSpacing),0.7))/25.4;
    }
    void solveTurns(){
        this.valid = 1;
        // ropr equals 1/0.7 and inverts the 0.7 power on wireDiameter+turnSpacing.
        double hc = 1.7e-5; double ropr = 1.4285714285714286; double nmt = 1.3;//Physical constants
        //Initial turns estimate
        this.turns = Math.floor(Math.sqrt(this.inductance*25400*((this.diameter+this.wireDiameter)*18+this.length*40)/Math.pow((this.diameter+this.wireDiameter),2)));
        // The length is widened to fit turns*wireDiameter, and the turns are then estimated again from
        // the longer length.
        if(this.turns*this.wireDiameter > this.length){this.length = this.turns*this.wireDiameter;}
            this.turns = Math.floor(Math.sqrt(this.inductance*25400*((this.diameter+this.wireDiameter)*18+this.length*40)/Math.pow((this.diameter+this.wireDiameter),2)));
            this.turnSpacing = Math.pow(((Math.pow(this.turns,nmt)*hc*Math.pow((this.diameter+this.wireDiameter),1.7))/(this.inductance*25.4)),ropr) - this.wireDiameter;
            loopNum = 0;
            do{//Reduce the turns while the turnSpacing exceeds the diameter
                this.turnSpacing = Math.pow(((Math.pow(this.turns,nmt)*hc*Math.pow((this.diameter+this.wireDiameter),1.7))/(this.inductance*25.4)),ropr) - this.wireDiameter;
                loopNum++;
                this.turns=this.turns-1;
            }while(this.turnSpacing > this.diameter && loopNum <10000);
            this.turns=this.turns+1;
            // The counter restarts here, so valid reflects only the second loop reaching its cap.
            loopNum = 0;
            do{
                this.turnSpacing = Math.pow(((Math.pow(this.turns,nmt)*hc*Math.pow((this.diameter+this.wireDiameter),1.7))/(this.inductance*25.4)),ropr) - this.wireDiameter;
                loopNum++;
                this.turns=this.turns+1;
            }while(this.turnSpacing < 0 && loopNum <10000);
            // Undo the increment made after the last turnSpacing was computed.
            this.turns = this.turns - 1;
        this.length=this.wireDiameter*this.turns+this.turnSpacing*(this.turns-1);//recalculate length to maximize width
        if(loopNum ==10000){this.valid =0;}
    }

    void solveLength(){
        this.valid = 1;
        loopNum = 0;
            do{//Increase the turns until the turnSpacing is no longer negative
                // Starts from the caller's turns and steps up until the turnSpacing is at least 0.
                this.turnSpacing = Math.pow(((Math.pow(this.turns,1.3)*0.000017*Math.pow((this.diameter+this.wireDiameter),1.7))/(this.inductance*25.4)),1.4285714285714286) - this.wireDiameter;
                loopNum++;
                this.turns = this.turns + 1;
            }while(this.turnSpacing < 0 && loopNum <10000);
            this.turns = this.turns - 1;
        this.length=this.wireDiameter*this.turns+this.turnSpacing*(this.turns-1);//recalculate length to maximize width
        if(loopNum ==10000){this.valid =0;}
    }
}
