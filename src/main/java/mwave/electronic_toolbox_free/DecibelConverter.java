package mwave.electronic_toolbox_free;

/**
 * power is the central value. Each setter derives power, then updateFromPower rewrites every other
 * field.
 */
public class DecibelConverter {
    public double power = 0;
    public double powerWatts = 0;
    public double powerDbm = 0;
    public double impedance = 0;
    public double voltageDbv = 0;
    public double currentDbi = 0;

    public double voltageRms = 0;
    public double currentRms = 0;

    public double voltageMillivolts = 0;
    public double currentMilliamps = 0;

    public double voltagePeak = 0;
    public double currentPeak = 0;
    public double rmsVoltageMilli = 0;
    public double rmsCurrentMilli = 0;
    public double peakVoltage = 0;
    public double peakCurrent = 0;
    public double peakCurrentMilli = 0;
    public double peakVoltageMilli = 0;

    void updateFromPower() {
        powerWatts = power / 1000;
        // A zero power gives negative infinity here, and a negative power gives NaN.
        powerDbm = Math.log10(power) * 10;

        // Example: impedance 50 and power 2 give voltageRms 10 and powerDbm of about 3.01.
        voltageRms = Math.sqrt(impedance * power);
        voltageMillivolts = voltageRms * 1000;
        currentMilliamps = voltageRms / 1e3;

        // Example: voltageRms 10 gives about 14.14.
        voltagePeak = Math.sqrt(2) * voltageRms;
        rmsCurrentMilli = voltagePeak * 1000;
        rmsVoltageMilli = voltagePeak / 1e3;

        voltageDbv = Math.log10(voltageRms) * 20;

        currentRms = Math.sqrt(power / impedance);
        peakVoltage = currentRms * 1e3;
        peakCurrent = currentRms / 1e3;

        currentPeak = Math.sqrt(2) * currentRms;
        peakVoltageMilli = currentPeak * 1000;
        peakCurrentMilli = currentPeak / 1e3;

        currentDbi = Math.log10(currentRms) * 20;
    }

    void refreshPowerFromCurrent() {
        power = Math.pow(currentRms, 2) * impedance;
        updateFromPower();
    }

    void refreshPowerFromRmsCurrent() {
        currentRms = currentPeak / Math.sqrt(2);
        power = Math.pow(currentRms, 2) * impedance;
        updateFromPower();
    }

    void refreshPowerFromDbi() {
        // This inverts currentDbi = 20 * log10(currentRms), so currentDbi 0 gives currentRms 1.
        currentRms = Math.pow(10, currentDbi / 20);
        power = Math.pow(currentRms, 2) * impedance;
        updateFromPower();
    }

    void refreshPowerDbm() {
        voltageRms = Math.pow(10, voltageDbv / 20);
        // A zero impedance divides by zero here.
        power = Math.pow(voltageRms, 2) / impedance;
        updateFromPower();
    }

    void refreshPower() {
        // This inverts powerDbm = 10 * log10(power), so 30 gives 1000.
        power = Math.pow(10, powerDbm / 10);
        updateFromPower();
    }

    void refreshPowerFromVoltage() {
        power = Math.pow(voltageRms, 2) / impedance;
        updateFromPower();
    }

    void refreshPowerFromRmsVoltage() {
        voltageRms = voltagePeak / Math.sqrt(2);
        power = Math.pow(voltageRms, 2) / impedance;
        updateFromPower();
    }

    void refreshDerived() {
        updateFromPower();
    }
}
