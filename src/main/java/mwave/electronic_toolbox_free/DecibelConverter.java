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
    public double gainDb = 0;
    public double lossDb = 0;

    public double voltage = 0;
    public double current = 0;

    public double voltageMillivolts = 0;
    public double currentMilliamps = 0;

    public double rmsVoltage = 0;
    public double rmsCurrent = 0;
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

        // Example: impedance 50 and power 2 give voltage 10 and powerDbm of about 3.01.
        voltage = Math.sqrt(impedance * power);
        voltageMillivolts = voltage * 1000;
        currentMilliamps = voltage / 1e3;

        // Example: voltage 10 gives about 14.14.
        rmsVoltage = Math.sqrt(2) * voltage;
        rmsCurrentMilli = rmsVoltage * 1000;
        rmsVoltageMilli = rmsVoltage / 1e3;

        gainDb = Math.log10(voltage) * 20;

        current = Math.sqrt(power / impedance);
        peakVoltage = current * 1e3;
        peakCurrent = current / 1e3;

        rmsCurrent = Math.sqrt(2) * current;
        peakVoltageMilli = rmsCurrent * 1000;
        peakCurrentMilli = rmsCurrent / 1e3;

        lossDb = Math.log10(current) * 20;
    }

    void setPowerFromCurrent() {
        power = Math.pow(current, 2) * impedance;
        updateFromPower();
    }

    void setPowerFromVoltage() {
        current = rmsCurrent / Math.sqrt(2);
        power = Math.pow(current, 2) * impedance;
        updateFromPower();
    }

    void setPowerFromDbm() {
        // This inverts lossDb = 20 * log10(current), so lossDb 0 gives current 1.
        current = Math.pow(10, lossDb / 20);
        power = Math.pow(current, 2) * impedance;
        updateFromPower();
    }

    void setPowerFromGainDb() {
        voltage = Math.pow(10, gainDb / 20);
        // A zero impedance divides by zero here.
        power = Math.pow(voltage, 2) / impedance;
        updateFromPower();
    }

    void setPowerFromWatts() {
        // This inverts powerDbm = 10 * log10(power), so 30 gives 1000.
        power = Math.pow(10, powerDbm / 10);
        updateFromPower();
    }

    void setPowerFromVoltageRms() {
        power = Math.pow(voltage, 2) / impedance;
        updateFromPower();
    }

    void setPowerFromCurrentRms() {
        voltage = rmsVoltage / Math.sqrt(2);
        power = Math.pow(voltage, 2) / impedance;
        updateFromPower();
    }

    void refreshDerived() {
        updateFromPower();
    }
}
