/*
 * Converts power into a resistive impedance to the matching RMS and peak voltage and current,
 * their milli and kilo scalings, and dBW, dBV and dBA. updateFromPower rewrites every field from
 * power and impedance. Each refresh method first derives power from one edited field and then
 * calls it, so the edited field is itself rewritten from that power.
 */
package mwave.electronic_toolbox_free;

public class DecibelConverter {
    public double power = 0;
    public double powerKilowatts = 0;
    public double powerDbw = 0;
    public double impedance = 0;
    public double voltageDbv = 0;
    public double currentDba = 0;

    public double voltageRms = 0;
    public double currentRms = 0;

    public double voltageMillivolts = 0;
    public double voltageKilovolts = 0;

    public double voltagePeak = 0;
    public double currentPeak = 0;
    public double voltagePeakKilovolts = 0;
    public double voltagePeakMillivolts = 0;
    public double currentMilliamps = 0;
    public double currentKiloamps = 0;
    public double currentPeakKiloamps = 0;
    public double currentPeakMilliamps = 0;

    void updateFromPower() {
        powerKilowatts = power / 1000;
        // Power 0 gives negative infinity here and a negative power gives NaN, and both carry into
        // the voltage and current fields.
        powerDbw = Math.log10(power) * 10;

        // Example: impedance 50 and power 2 give voltageRms 10 and powerDbw of about 3.01.
        voltageRms = Math.sqrt(impedance * power);
        voltageMillivolts = voltageRms * 1000;
        voltageKilovolts = voltageRms / 1e3;

        // Example: voltageRms 10 gives about 14.14.
        voltagePeak = Math.sqrt(2) * voltageRms;
        voltagePeakMillivolts = voltagePeak * 1000;
        voltagePeakKilovolts = voltagePeak / 1e3;

        // voltageRms 10 gives 20 dBV, since an amplitude ratio uses 20 times the logarithm.
        voltageDbv = Math.log10(voltageRms) * 20;

        // Example: power 2 and impedance 50 give 0.2, so currentDba is about -13.98; impedance 0
        // divides by zero.
        currentRms = Math.sqrt(power / impedance);
        currentMilliamps = currentRms * 1e3;
        currentKiloamps = currentRms / 1e3;

        currentPeak = Math.sqrt(2) * currentRms;
        currentPeakMilliamps = currentPeak * 1000;
        currentPeakKiloamps = currentPeak / 1e3;

        currentDba = Math.log10(currentRms) * 20;
    }

    void refreshPowerFromCurrent() {
        power = Math.pow(currentRms, 2) * impedance;
        updateFromPower();
    }

    void refreshPowerFromPeakCurrent() {
        // The peak is turned into RMS first: currentPeak 1 gives about 0.707, so impedance 50
        // gives power 25.
        currentRms = currentPeak / Math.sqrt(2);
        power = Math.pow(currentRms, 2) * impedance;
        updateFromPower();
    }

    void refreshPowerFromDba() {
        // This inverts currentDba = 20 * log10(currentRms), so currentDba 0 gives currentRms 1.
        currentRms = Math.pow(10, currentDba / 20);
        power = Math.pow(currentRms, 2) * impedance;
        updateFromPower();
    }

    void refreshPowerFromDbv() {
        // Example: voltageDbv 20 gives voltageRms 10, and impedance 50 then gives power 2.
        voltageRms = Math.pow(10, voltageDbv / 20);
        power = Math.pow(voltageRms, 2) / impedance;
        updateFromPower();
    }

    void refreshPowerFromDbw() {
        // This inverts powerDbw = 10 * log10(power), so 30 gives 1000.
        power = Math.pow(10, powerDbw / 10);
        updateFromPower();
    }

    void refreshPowerFromVoltage() {
        power = Math.pow(voltageRms, 2) / impedance;
        updateFromPower();
    }

    void refreshPowerFromPeakVoltage() {
        voltageRms = voltagePeak / Math.sqrt(2);
        power = Math.pow(voltageRms, 2) / impedance;
        updateFromPower();
    }

    /**
     * Recomputes every derived field from the current power and impedance without changing power.
     */
    void refreshDerived() {
        updateFromPower();
    }
}
