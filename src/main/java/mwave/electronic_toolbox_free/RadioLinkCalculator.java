/*
 * Computes the clearance of a radio path over an obstacle. The obstacle height is lowered by earth
 * bulge on a 4/3 earth radius and by a scaled Fresnel zone radius below the straight line between
 * the two antenna heights. The solver methods either find that clearance or back-solve one antenna
 * height for a target clearance. The methods share their fields as scratch state, so calls
 * overwrite angle, distanceToRx, fresnelRadius and bulge. optimiseClearance then searches along
 * the path with obstacle height zero and stores the lowest clearance in minimumClearance.
 */
package mwave.electronic_toolbox_free;

public class RadioLinkCalculator {
    public double frequency = 0;
    public double txHeight = 0;
    public double rxHeight = 0;
    public double distance = 0;
    public double clearancePercent = 0;
    public double obstacleHeight = 0;
    public double bulge = 0;
    public double distanceToTx = 0;
    public double distanceToRx = 0;
    public double fresnelRadius = 0;
    public double clearance = 0;
    public double searchClearance = 0;
    public double searchTxDistance = 0;
    public double searchRxDistance = 0;
    public double slantLength = 0;
    public double angleDegrees = 0;
    public double minimumClearance = 0;

    /**
     * These hold values across a nested search: optimiseClearance keeps clearance, distanceToTx,
     * fresnelRadius and bulge here, and solveObstacleDistance keeps the first search result.
     */
    double savedClearance = 0;
    double savedTxDistance = 0;
    double savedFresnel = 0;
    double savedBulge = 0;
    double savedSearchTxDistance = 0;
    double savedSearchClearance = 0;

    private double lineHeight = 0;
    private double wavelength = 0;
    private double step = 0;
    private double halfDistance = 0;
    private double sagittaA = 0;
    private double offsetFromCentre = 0;
    private double bestClearance = 0;
    private int zoneNumber = 1;
    private double angle = 0;
    private double pi = Math.PI;
    private double vacuumPermeability = 1.2566370614359173e-06;
    private double vacuumPermittivity = 8.85418782e-12;
    /**
     * 1 / sqrt(mu0 * eps0) gives about 2.998e8 m/s.
     */
    private double speedOfLight = 1 / Math.sqrt(vacuumPermeability * vacuumPermittivity);
    private double earthRadius = 6.378e6;
    /**
     * 4/3 of 6.378e6 is about 8.504e6 m.
     */
    private double effectiveEarthRadius = earthRadius * 4.0 / 3.0;

    double solveClearance() {
        angle = Math.atan((rxHeight - txHeight) / distance);

        // solveBulge must run first because it sets distanceToRx from distanceToTx, and
        // solveFresnelRadius reads that as d2.
        solveBulge();
        solveFresnelRadius();

        angleDegrees = 180.0 / pi * angle;
        // Example: txHeight 10, rxHeight 30 and distance 10000 give tan 0.002, so distanceToRx
        // 4000 gives lineHeight 8.
        lineHeight = Math.tan(angle) * distanceToRx;
        clearance = txHeight + lineHeight - fresnelRadius - obstacleHeight - bulge;

        // optimiseClearance restores clearance, so the value returned is the one computed above.
        // minimumClearance is set as a side effect and obstacleHeight is left at 0.
        optimiseClearance();

        return clearance;
    }

    void solveSearchClearance() {
        // solveFresnelRadius overwrites angle when both heights are nonzero, and angle is
        // recomputed just after.
        angle = 0;
        // The search position is copied into the shared distance fields, and they stay changed
        // after return.
        distanceToTx = searchTxDistance;
        distanceToRx = searchRxDistance;

        solveFresnelRadius();
        solveBulge();
        angle = Math.atan((rxHeight - txHeight) / distance);
        angleDegrees = 180.0 / pi * angle;
        lineHeight = Math.tan(angle) * distanceToRx;
        searchClearance = txHeight + lineHeight - fresnelRadius - obstacleHeight - bulge;
    }

    void solveTxHeight() {
        angle = 0;
        solveFresnelRadius();
        solveBulge();

        // Example: rxHeight 20, fresnelRadius + bulge + clearance + obstacleHeight 30, distance
        // 10000 and distanceToTx 5000 give 20 + 10 * 2 = 40.
        txHeight = rxHeight + (fresnelRadius + bulge + clearance + obstacleHeight - rxHeight) * distance / distanceToTx;

        // The Fresnel radius depends on both heights through the slant path, so it is recomputed
        // with the new txHeight. The assignment inside atan reapplies the formula with that
        // radius.
        solveFresnelRadius();
        angle = Math.atan((rxHeight - (txHeight = rxHeight + (fresnelRadius + bulge + clearance + obstacleHeight - rxHeight) * distance / distanceToTx)) / distance);
        angleDegrees = 180.0 / pi * angle;

        // A negative height is clamped to 0 and solveClearance recomputes clearance for it, so
        // clearance no longer holds the target.
        if (txHeight < 0) {
            txHeight = 0;
            solveClearance();
        }

        optimiseClearance();
    }

    void solveRxHeight() {
        angle = 0;
        solveFresnelRadius();
        solveBulge();

        // This mirrors solveTxHeight with the roles swapped, and it divides by the distanceToRx
        // that solveBulge has just set.
        rxHeight = txHeight + (fresnelRadius + bulge + clearance + obstacleHeight - txHeight) * distance / distanceToRx;

        solveFresnelRadius();
        angle = Math.atan(((rxHeight = txHeight + (fresnelRadius + bulge + clearance + obstacleHeight - txHeight) * distance / distanceToRx) - txHeight) / distance);
        angleDegrees = 180.0 / pi * angle;

        if (rxHeight < 0) {
            rxHeight = 0;
            solveClearance();
        }

        optimiseClearance();
    }

    // Earth bulge at the obstacle, using the effective (4/3) earth radius
    double solveBulge() {
        distanceToRx = distance - distanceToTx;
        halfDistance = distance / 2;
        // sagittaA is the drop of the earth arc at mid-path below its chord. For distance 10000 it
        // is about 5000^2 / (2 * 8.504e6), about 1.47 m. Subtracting the drop at offsetFromCentre
        // gives a bulge of 1.47 at mid-path and 0 at either end.
        sagittaA = effectiveEarthRadius - Math.sqrt(effectiveEarthRadius * effectiveEarthRadius - halfDistance * halfDistance);
        offsetFromCentre = Math.abs(distance / 2 - distanceToRx);
        bulge = sagittaA + Math.sqrt(effectiveEarthRadius * effectiveEarthRadius - offsetFromCentre * offsetFromCentre) - effectiveEarthRadius;
        return bulge;
    }

    void solveObstacleDistance() {
        // The first search uses the caller's obstacleHeight. optimiseClearance then zeroes it and
        // searches again, so the first result is saved and put back.
        searchMinimum();
        savedSearchClearance = searchClearance;
        savedSearchTxDistance = searchTxDistance;
        optimiseClearance();
        searchClearance = savedSearchClearance;
        searchTxDistance = savedSearchTxDistance;
    }

    // Coarse forward search along the path, then finer steps backwards and forwards
    void searchMinimum() {
        bestClearance = rxHeight;
        // For distance 10000 the steps are 100, then 1, then 0.01.
        step = distance / 100;
        searchTxDistance = step;
        searchRxDistance = distance - step;

        // The forward walk advances while clearance keeps falling. At the first point that does
        // not fall, searchTxDistance stays on that point.
        do {
            solveSearchClearance();
            if (searchClearance < bestClearance) {
                bestClearance = searchClearance;
                searchTxDistance += step;
                searchRxDistance = distance - searchTxDistance;
            } else {
                break;
            }
        } while (searchTxDistance < distance);

        step = step / 100;
        // Setting best 1% beyond the current value (10 gives 10.1, -10 gives -9.9) makes the next
        // loop run at least once. A clearance of exactly 0 skips it.
        if (searchClearance > 0) bestClearance = searchClearance * 1.01;
        else bestClearance = searchClearance * 0.99;

        // On the break, searchTxDistance is left at or before the start without recomputing
        // clearance there.
        while (searchClearance < bestClearance) {
            bestClearance = searchClearance;
            searchTxDistance -= step;
            searchRxDistance = distance - searchTxDistance;
            if(searchTxDistance<=0) break;
            solveSearchClearance();
        }

        step = step / 100;
        if (searchClearance > 0) bestClearance = searchClearance * 1.01;
        else bestClearance = searchClearance * 0.99;

        while (searchClearance < bestClearance) {
            bestClearance = searchClearance;
            searchTxDistance += step;
            searchRxDistance = distance - searchTxDistance;
            if(searchTxDistance>=distance) break;
            solveSearchClearance();
        }
    }

    void optimiseClearance() {
        // obstacleHeight is zeroed and not restored, so minimumClearance has no obstacle height
        // and later calls see 0.
        obstacleHeight = 0;
        savedClearance = clearance;
        savedTxDistance = distanceToTx;
        savedFresnel = fresnelRadius;
        savedBulge = bulge;
        // Only clearance, distanceToTx, fresnelRadius and bulge are restored afterwards.
        // distanceToRx, angle and the search fields keep their last search values.
        clearance = searchClearance;
        distanceToTx = searchTxDistance;
        searchMinimum();
        minimumClearance = searchClearance;
        clearance = savedClearance;
        distanceToTx = savedTxDistance;
        fresnelRadius = savedFresnel;
        bulge = savedBulge;
    }

    double solveFresnelRadius() {
        double d1 = 0;
        double d2 = 0;

        // When either height is 0 the path counts as level. Otherwise the distances are stretched
        // along the slant by dividing by cos(angle), which also writes the shared angle.
        if (rxHeight == 0 || txHeight == 0) {
            slantLength = distance;
            d1 = distanceToTx;
            d2 = distanceToRx;
        } else {
            angle = Math.atan((rxHeight - txHeight) / distance);
            slantLength = Math.sqrt((rxHeight - txHeight) * (rxHeight - txHeight) + distance * distance);
            d1 = distanceToTx / Math.cos(angle);
            d2 = distanceToRx / Math.cos(angle);
        }

        // d2 was read above from distanceToRx as it stood on entry, so this refresh matters only
        // to later readers.
        distanceToRx = distance - distanceToTx;
        wavelength = speedOfLight / frequency;
        // Example: frequency 3e9 gives wavelength about 0.1, and d1 = d2 = 5000 with slant 10000
        // give sqrt(250), about 15.8. clearancePercent 60 then gives about 9.49.
        fresnelRadius = Math.sqrt(zoneNumber * wavelength * d1 * d2 / slantLength);
        fresnelRadius = fresnelRadius * clearancePercent / 100;

        return fresnelRadius;
    }
}
