package j.a.a.q;

import android.graphics.Paint;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the obfuscated chart library's logarithmic axis (j.a.a.q.l), which no registry
 * serves: a number axis on a log10 scale with ticks at the powers of ten. Values of zero or below
 * have no place on it and are left out.
 */
public class l extends n {

	public l(String label) {
		super(label);
	}

	/** A log-axis option the app turns on; this axis has no other mode, so it changes nothing. */
	public void i1(boolean flag) {
	}

	@Override
	public double scale(double value) {
		return value > 0 ? Math.log10(value) : Double.NaN;
	}

	/** The powers of ten inside the range: every one or, where their labels would crowd, every few. */
	@Override
	public List<BigDecimal> ticks(float length, Paint font, boolean across) {
		List<BigDecimal> decades = new ArrayList<>();
		float needed = 2 * font.getTextSize();
		for (int power = (int) Math.ceil(lower); power <= upper; power++) {
			BigDecimal tick = BigDecimal.ONE.scaleByPowerOfTen(power);
			decades.add(tick);
			if (across) {
				needed = Math.max(needed, font.measureText(tickLabel(tick)) + font.getTextSize());
			}
		}
		int every = Math.max(1, (int) Math.ceil(needed * (upper - lower) / length));
		List<BigDecimal> ticks = new ArrayList<>();
		for (int i = 0; i < decades.size(); i += every) {
			ticks.add(decades.get(i));
		}
		return ticks;
	}
}
