package mwave.electronic_toolbox_free;

/**
 * Inductance scales as count^1.3*(maxWidth+spacing)^1.7/(spacing+residual)^0.7. The solvers invert
 * this with exponents 1/1.7 = 0.588... and 1/0.7 = 1.428...
 */
public class WireSizing {
    private int loopNum;
    public double inductance;
    public double totalWidth;
    public double spacing;
    public double count;
    public double residual;
    public double maxWidth;
    public double valid;

    void solveForDivisions(){
        // A count of 1 divides by zero, giving an infinite or NaN residual.
        residual = (this.totalWidth-this.spacing*this.count)/(this.count-1);//recalculate residual to maximize width
        this.valid = 1;
        if(this.residual < 0){
            this.residual = 0;
        }
        loopNum = 0;
        //Reduce the count until the width of each wire is at least twice the spacing
            do {
                // This is computeInductance solved for maxWidth.
                this.maxWidth = Math.pow((this.inductance*25.4*Math.pow((this.spacing+this.residual),0.7)/(Math.pow(this.count, 1.3)*0.000017)),0.5882352941176471)-this.spacing;
                loopNum++;
                // Count is decremented after each trial, so the +1 below restores the last count
                // tried.
                this.count=this.count-1;
            }while(this.maxWidth < this.spacing*2 && loopNum <10000);
        this.count=this.count+1;
        this.totalWidth=this.spacing*this.count+this.residual*(this.count-1);//recalculate total to maximize width
        // Loops are capped at 10000 passes. Reaching the cap or ending below one wire marks the
        // result invalid.
        if(loopNum ==10000 || this.count<1){this.valid =0;}
    }
    void computeInductance(){ //use total width, width, space and count to compute inductance
        this.residual = (this.totalWidth-this.spacing*this.count)/(this.count-1);//recalculate residual to maximize width
        this.valid = 1;
        if(this.residual < 0){
            this.residual = 0;
            // Here a negative residual is also flagged invalid, whereas solveForDivisions only
            // clamps it.
            this.valid = 0;
        }
        this.totalWidth=this.spacing*this.count+this.residual*(this.count-1);//recalculate total to maximize width
        this.inductance = (Math.pow(count,1.3)*0.000017)*Math.pow((maxWidth+spacing),1.7)/(Math.pow((spacing + residual),0.7))/25.4;
    }
    void solveWidth(){
        this.valid = 1;
        // ropr equals 1/0.7 and inverts the 0.7 power on spacing+residual.
        double hc = 1.7e-5; double ropr = 1.4285714285714286; double nmt = 1.3;//Physical constants
        //Initial count estimate
        this.count = Math.floor(Math.sqrt(this.inductance*25400*((this.maxWidth+this.spacing)*18+this.totalWidth*40)/Math.pow((this.maxWidth+this.spacing),2)));
        // The total is widened to fit count*spacing, and the count is then estimated again from
        // the wider total.
        if(this.count*this.spacing > this.totalWidth){this.totalWidth = this.count*this.spacing;}
            this.count = Math.floor(Math.sqrt(this.inductance*25400*((this.maxWidth+this.spacing)*18+this.totalWidth*40)/Math.pow((this.maxWidth+this.spacing),2)));
            this.residual = Math.pow(((Math.pow(this.count,nmt)*hc*Math.pow((this.maxWidth+this.spacing),1.7))/(this.inductance*25.4)),ropr) - this.spacing;
            loopNum = 0;
            do{//Reduce the count while the residual exceeds the width
                this.residual = Math.pow(((Math.pow(this.count,nmt)*hc*Math.pow((this.maxWidth+this.spacing),1.7))/(this.inductance*25.4)),ropr) - this.spacing;
                loopNum++;
                this.count=this.count-1;
            }while(this.residual > this.maxWidth && loopNum <10000);
            this.count=this.count+1;
            // The counter restarts here, so valid reflects only the second loop reaching its cap.
            loopNum = 0;
            do{
                this.residual = Math.pow(((Math.pow(this.count,nmt)*hc*Math.pow((this.maxWidth+this.spacing),1.7))/(this.inductance*25.4)),ropr) - this.spacing;
                loopNum++;
                this.count=this.count+1;
            }while(this.residual < 0 && loopNum <10000);
            // Undo the increment made after the last residual was computed.
            this.count = this.count - 1;
        this.totalWidth=this.spacing*this.count+this.residual*(this.count-1);//recalculate total to maximize width
        if(loopNum ==10000){this.valid =0;}
    }

    void solveCount(){
        this.valid = 1;
        loopNum = 0;
            do{//Increase the count until the residual is no longer negative
                // Starts from the caller's count and steps up until the residual is at least 0.
                this.residual = Math.pow(((Math.pow(this.count,1.3)*0.000017*Math.pow((this.maxWidth+this.spacing),1.7))/(this.inductance*25.4)),1.4285714285714286) - this.spacing;
                loopNum++;
                this.count = this.count + 1;
            }while(this.residual < 0 && loopNum <10000);
            this.count = this.count - 1;
        this.totalWidth=this.spacing*this.count+this.residual*(this.count-1);//recalculate total to maximize width
        if(loopNum ==10000){this.valid =0;}
    }
}
