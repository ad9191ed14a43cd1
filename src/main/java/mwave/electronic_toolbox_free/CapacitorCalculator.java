/*
 * Solves a parallel-plate capacitor: each solve method derives one of area, capacitance or
 * separation from the other two, the permittivity ratio and the vacuum permittivity, then
 * recomputes charge, flux density, field and stored energy from voltage. Zero divisors give
 * infinity or NaN.
 */
package mwave.electronic_toolbox_free;

public class CapacitorCalculator {
    public double permittivityRatio = 0;
    public double capacitance = 0;
    public double area = 0;
    public double separation = 0;
    public double voltage = 0;
    public double charge = 0;
    public double energy = 0;
    public double fluxDensity = 0;
    public double electricField = 0;

    private double vacuumPermittivity = 8.854187817e-12;

    void solveArea() {
        area = capacitance * separation / (permittivityRatio * vacuumPermittivity);
        charge = voltage * capacitance;
        fluxDensity = charge / area;
        electricField = voltage / separation;
        energy = voltage * voltage * capacitance / 2;
    }

    void solveCapacitance() {
        // Example: ratio 1, area 1 and separation 0.001 give about 8.854e-9, and voltage 10 then
        // gives charge about 8.854e-8.
        capacitance = permittivityRatio * vacuumPermittivity * area / separation;
        charge = voltage * capacitance;
        electricField = voltage / separation;
        fluxDensity = charge / area;
        energy = voltage * voltage * capacitance / 2;
    }

    void solveSeparation() {
        separation = permittivityRatio * vacuumPermittivity * area / capacitance;
        electricField = voltage / separation;
        charge = voltage * capacitance;
        fluxDensity = charge / area;
        energy = voltage * voltage * capacitance / 2;
    }
}
