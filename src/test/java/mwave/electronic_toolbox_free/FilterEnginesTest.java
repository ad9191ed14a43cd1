/*
 * Drives the four ladder engines and the RLC engine directly, without any screen, by setting their
 * public fields and calling their design or solve methods. The order test feeds each engine the
 * same three loss pairs through orders. Its band edges are chosen so that every engine sees a
 * selectivity of 2, which lets one expected array serve all four. The element test fixes the order
 * at 4 and compares the first six gValues with one table. The RLC tests go through solve, which
 * builds a 1 kHz circuit and takes a method reference that picks the unknown element, then read
 * the fitted value, the gain at fs and the sweep.
 */
package mwave.electronic_toolbox_free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.function.Consumer;

import org.junit.Test;

/**
 * The rules the filter screens rest on, engine by engine: the order each family needs for given
 * losses (and the cap at 10 sections), the even-order Chebyshev elements, and the ten R/L/C
 * circuits.
 */
public class FilterEnginesTest {

	/**
	 * Stop edge at twice the pass edge (or a band selectivity of 2): 0.5 dB / 40 dB needs a 5th
	 * order Chebyshev (4.82 rounded up), 3 dB / 40 dB a 7th order Butterworth (6.64), and 3 dB /
	 * 100 dB a 17th order Butterworth, which is cut to 10.
	 */
	@Test
	public void eachLadderEngineFindsTheOrderFromTheLosses() {
		// Holds the Chebyshev order, the Butterworth order, the capped order and the order asked
		// before the cap. For 3 dB / 100 dB the Butterworth count is log10(10^10 / 0.995) / (2
		// log10 2) = 10.002 / 0.602 = 16.61, rounded up to 17.
		int[] expected = { 5, 7, 10, 17 };

		FilterDesigner lowpass = new FilterDesigner();
		// The low pass has its pass edge below its stop edge, so the edge ratio 2 is the
		// selectivity.
		lowpass.passbandEdge = 1;
		lowpass.stopbandEdge = 2;
		int[] lowpassOrders = orders(loss -> {
			lowpass.passbandRipple = loss[0];
			lowpass.stopbandAttenuation = loss[1];
		}, lowpass::designChebyshev, lowpass::designButterworth, () -> lowpass.order, () -> lowpass.unclampedOrder);

		FilterDesign2 highpass = new FilterDesign2();
		// The high pass swaps the edges, so fc / fs = 2 gives the same selectivity.
		highpass.passbandEdge = 2;
		highpass.stopbandEdge = 1;
		int[] highpassOrders = orders(loss -> {
			highpass.passbandRipple = loss[0];
			highpass.stopbandAttenuation = loss[1];
		}, highpass::designChebyshev, highpass::designButterworth, () -> highpass.order, () -> highpass.estimatedOrder);

		// centre 100, relative bandwidth 0.2; fs where |x - 1/x| = 0.4 (x = fs / centre)
		FilterDesigner2 bandpass = new FilterDesigner2();
		// These edges multiply to 10000 and differ by 20, so the geometric centre is exactly 100
		// and the relative bandwidth exactly 0.2.
		bandpass.lowerCutoff = Math.sqrt(10100) - 10;
		bandpass.upperCutoff = Math.sqrt(10100) + 10;
		// x = 0.2 + sqrt(1.04) solves x^2 - 0.4x - 1 = 0, so x - 1/x = 0.4 and 0.4 / 0.2 = 2.
		bandpass.stopbandEdge = 100 * (0.2 + Math.sqrt(1.04));
		int[] bandpassOrders = orders(loss -> {
			bandpass.passbandAttenuation = loss[0];
			bandpass.stopbandAttenuation = loss[1];
		}, bandpass::designChebyshev, bandpass::designButterworth, () -> bandpass.order,
				() -> bandpass.requestedOrder);

		// same band; fs where |x - 1/x| = 0.1
		FilterDesign bandstop = new FilterDesign();
		bandstop.lowerFrequency = Math.sqrt(10100) - 10;
		bandstop.upperFrequency = Math.sqrt(10100) + 10;
		// Here x - 1/x = 0.1, and the bandwidth over that, 0.2 / 0.1, is again 2 for the band
		// stop.
		bandstop.stopEdge = 100 * (0.05 + Math.sqrt(1.0025));
		int[] bandstopOrders = orders(loss -> {
			bandstop.passbandRipple = loss[0];
			bandstop.stopbandAttenuation = loss[1];
		}, bandstop::designChebyshev, bandstop::designButterworth, () -> bandstop.order,
				() -> bandstop.requestedOrder);

		assertArrayEquals(expected, lowpassOrders);
		assertArrayEquals(expected, highpassOrders);
		assertArrayEquals(expected, bandpassOrders);
		assertArrayEquals(expected, bandstopOrders);
	}

	/** Chebyshev order, Butterworth order, then a Butterworth past the cap: order and asked order. */
	private static int[] orders(Consumer<double[]> losses, Runnable chebyshev, Runnable butterworth,
			java.util.function.IntSupplier order, java.util.function.IntSupplier asked) {
		// Each order is read right after its design call, because the same engine is reused and
		// the next call overwrites order.
		losses.accept(new double[] { 0.5, 40 });
		chebyshev.run();
		int chebyshevOrder = order.getAsInt();
		losses.accept(new double[] { 3, 40 });
		butterworth.run();
		int butterworthOrder = order.getAsInt();
		// The last run is read twice: order after the cap and the asked order, which the field
		// passed as asked keeps before it is cut to 10.
		losses.accept(new double[] { 3, 100 });
		butterworth.run();
		return new int[] { chebyshevOrder, butterworthOrder, order.getAsInt(), asked.getAsInt() };
	}

	/**
	 * A 4th order 0.5 dB Chebyshev has g = 1.6703, 1.1926, 2.3661, 0.8419 and, being even, a
	 * termination of tanh^2(beta/4) = 1 / 1.9841.
	 */
	@Test
	public void eachLadderEngineGivesTheEvenOrderChebyshevElements() {
		// Index 0 is the source termination g0 = 1, indices 1 to 4 are the elements and index 5 is
		// the load. copyOf trims longer arrays to these six.
		double[] table = { 1, 1.6703, 1.1926, 2.3661, 0.8419, 0.5040 };

		FilterDesigner lowpass = new FilterDesigner();
		lowpass.passbandEdge = 1;
		lowpass.stopbandEdge = 2;
		lowpass.passbandRipple = 0.5;
		// The order is set directly and stopbandAttenuation is never set, because the fixed-order
		// design does not search for n.
		lowpass.order = 4;
		lowpass.designChebyshevFixedOrder();

		FilterDesign2 highpass = new FilterDesign2();
		highpass.passbandEdge = 2;
		highpass.stopbandEdge = 1;
		highpass.passbandRipple = 0.5;
		highpass.order = 4;
		highpass.designChebyshevFixedOrder();

		FilterDesigner2 bandpass = new FilterDesigner2();
		bandpass.lowerCutoff = 90;
		bandpass.upperCutoff = 110;
		bandpass.stopbandEdge = 130;
		bandpass.passbandAttenuation = 0.5;
		bandpass.order = 4;
		bandpass.designChebyshevFixedOrder();

		FilterDesign bandstop = new FilterDesign();
		bandstop.lowerFrequency = 90;
		bandstop.upperFrequency = 110;
		bandstop.stopEdge = 100;
		bandstop.passbandRipple = 0.5;
		bandstop.order = 4;
		bandstop.designChebyshevFixedOrder();

		// The g values are normalized, so neither the band edges nor the filter type change them,
		// and one table holds within 1e-4 for all four engines.
		assertArrayEquals(table, Arrays.copyOf(lowpass.gValues, 6), 1e-4);
		assertArrayEquals(table, Arrays.copyOf(highpass.gValues, 6), 1e-4);
		assertArrayEquals(table, Arrays.copyOf(bandpass.gValues, 6), 1e-4);
		assertArrayEquals(table, Arrays.copyOf(bandstop.gValues, 6), 1e-4);
	}

	/**
	 * Solves one element of a circuit for a 1 kHz corner (R = 1 kOhm, C = 1 uF) and returns the
	 * engine after its sweep, with the gain at Fs just above the corner in gainAtFsDb (at the exact
	 * resonance an ideal L parallel to C divides by zero).
	 */
	private static RlcFrequencyResponse solve(double rout, double rs, Consumer<RlcFrequencyResponse> solver) {
		RlcFrequencyResponse circuit = new RlcFrequencyResponse();
		circuit.frequency = 1000;
		// fs is a hundredth of a hertz above the corner. This keeps the parallel LC circuits
		// finite and moves a first-order gain by far less than the 1e-3 dB tolerance.
		circuit.fs = 1000.01;
		// Setting normalization to the corner frequency puts the value 1 on the sweep axis at the
		// corner.
		circuit.normalization = 1000;
		circuit.resistance = 1000;
		circuit.capacitance = 1e-6;
		// rout is the load and rs the source resistance. Each circuit uses the one it needs, and
		// none in the callers leaves the other empty.
		circuit.outputResistance = rout;
		circuit.r1 = rs;
		solver.accept(circuit);
		return circuit;
	}

	@Test
	public void eachRlcCircuitIsSolvedAndHasItsGainAtTheCorner() {
		// Expected values for a 1 kHz corner: C = 1/(2 pi f R) = 159.15 nF and L = R/(2 pi f) =
		// 0.15915 H. For the LC pair, L = 1/(C (2 pi f)^2) = 25.33 mH and Z0 = sqrt(L/C) = 159.15
		// Ohm.
		double rc = 1 / (2 * Math.PI * 1000 * 1000);
		double rl = 1000 / (2 * Math.PI * 1000);
		double lc = 1 / (1e-6 * Math.pow(2 * Math.PI * 1000, 2));
		double z0 = Math.sqrt(lc / 1e-6);
		// none is the value these tests give for a resistance left empty; the band stop test at
		// the end shows it treated as no load.
		double none = -99;

		// first order: 3 dB down at the corner
		assertEquals(rc, solve(none, 0, RlcFrequencyResponse::solveCapacitanceThenSweep7).capacitance, rc * 1e-9);
		// Each solver overwrites only the element its name gives, and the 1e-9 relative tolerance
		// allows for rounding alone.
		assertEquals(rc, solve(none, 0, RlcFrequencyResponse::solveCapacitanceThenSweep2).capacitance, rc * 1e-9);
		assertEquals(rl, solve(none, 0, RlcFrequencyResponse::solveInductanceThenSweep4).inductance, rl * 1e-9);
		assertEquals(rl, solve(none, 0, RlcFrequencyResponse::solveInductanceThenSweep8).inductance, rl * 1e-9);
		for (Consumer<RlcFrequencyResponse> firstOrder : Arrays.<Consumer<RlcFrequencyResponse>>asList(
				RlcFrequencyResponse::solveResistanceThenSweep7, RlcFrequencyResponse::solveResistanceThenSweep2)) {
			// The resistance solvers need C given. R already starts at 1000 from solve, so the
			// check is that the solver gets 1000 back from fs and C.
			RlcFrequencyResponse circuit = solve(none, 0, c -> {
				c.capacitance = rc;
				firstOrder.accept(c);
			});
			assertEquals(1000, circuit.resistance, 1e-6);
			// -3.0103 dB is 20 log10(1 / sqrt 2), the half-power point of a first-order circuit.
			assertEquals(-3.0103, circuit.gainAtFsDb, 1e-3);
		}
		assertEquals(-3.0103, solve(none, 0, RlcFrequencyResponse::solveInductanceThenSweep4).gainAtFsDb, 1e-3);
		assertEquals(-3.0103, solve(none, 0, RlcFrequencyResponse::solveInductanceThenSweep8).gainAtFsDb, 1e-3);

		// LC low and high pass loaded with sqrt(L/C): 0 dB at resonance
		RlcFrequencyResponse lowpass = solve(z0, 0, RlcFrequencyResponse::solveInductanceThenSweep3);
		RlcFrequencyResponse highpass = solve(z0, 0, RlcFrequencyResponse::solveInductanceThenSweep1);
		assertEquals(lc, lowpass.inductance, lc * 1e-9);
		assertEquals(lc, highpass.inductance, lc * 1e-9);
		assertEquals(0, lowpass.gainAtFsDb, 1e-3);
		assertEquals(0, highpass.gainAtFsDb, 1e-3);

		// band pass circuits pass the resonance, band stop circuits block it
		assertEquals(0, solve(50, 0, RlcFrequencyResponse::solveInductanceThenSweep9).gainAtFsDb, 1e-3);
		assertEquals(0, solve(none, 50, RlcFrequencyResponse::solveInductanceThenSweep5).gainAtFsDb, 1e-3);
		assertTrue(solve(50, 0, RlcFrequencyResponse::solveInductanceThenSweep6).gainAtFsDb < -60);
		assertTrue(solve(none, 50, RlcFrequencyResponse::solveInductanceThenSweep10).gainAtFsDb < -60);

		// the plotted frequencies are in units of the corner, and the curve falls past it
		RlcFrequencyResponse sweep = solve(none, 0, c -> {
			// With fs empty, only the sweep is checked.
			c.fs = none;
			c.solveCapacitanceThenSweep7();
		});
		assertEquals(-3.01, FiltersTest.curveAt(sweep.normalizedFrequencies, sweep.magnitudesDb, 1), 0.01);
		// At 100 times the corner, a first-order roll-off is 20 log10(sqrt(1 + 100^2)) = 40.0 dB
		// down.
		assertEquals(-40, FiltersTest.curveAt(sweep.normalizedFrequencies, sweep.magnitudesDb, 100), 0.1);
	}

	/** An empty Rout leaves the parallel band stop unloaded: no current flows, so Vout = Vin. */
	@Test
	public void parallelBandStopWithoutRoutPassesEverything() {
		// R1 = 50 still feeds the circuit, but with no load current the drop across it is zero.
		// Both the gain at Fs and a point in the sweep therefore stay at 0 dB.
		RlcFrequencyResponse circuit = solve(-99, 50, RlcFrequencyResponse::solveInductanceThenSweep6);
		assertEquals(0, circuit.gainAtFsDb, 1e-9);
		assertEquals(0, circuit.magnitudesDb[500], 1e-9);
	}
}
