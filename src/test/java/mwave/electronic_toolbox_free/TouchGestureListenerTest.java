/*
 * Feeds synthetic MotionEvents straight into TouchGestureListener's onFling and onDoubleTap and
 * records what its GestureCallback receives: swipe direction codes in a list and double taps in a
 * counter. JUnit makes a fresh instance for each test, so every test starts with an empty list, a
 * zero count and a new listener.
 */
package mwave.electronic_toolbox_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouchGestureListenerTest {
	private final List<Integer> swipes = new ArrayList<>();
	private int doubleTaps;
	private final TouchGestureListener listener = new TouchGestureListener(
			Robolectric.buildActivity(Activity.class).setup().get(), new TouchGestureListener.GestureCallback() {
				@Override
				public void onSwipe(int direction) {
					swipes.add(direction);
				}

				@Override
				public void onDoubleTapped() {
					doubleTaps++;
				}
			});

	/**
	 * The down event is at time 0 and the up event at 10 ms; the boolean onFling returns tells
	 * whether it took the gesture.
	 */
	private boolean fling(float x1, float y1, float x2, float y2, float vx, float vy) {
		return listener.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0),
				MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x2, y2, 0), vx, vy);
	}

	@Test
	public void flingsGiveTheFourDirections() {
		// Each accepted fling travels 200 px along one axis with only 10 px of drift along the
		// other.
		assertTrue(fling(400, 100, 200, 110, -500, 0));
		assertTrue(fling(200, 100, 400, 110, 500, 0));
		assertTrue(fling(100, 400, 110, 200, 0, -500));
		assertTrue(fling(100, 200, 110, 400, 0, 500));
		assertEquals(List.of(3, 4, 1, 2), swipes);
	}

	@Test
	public void shortSlowAndOverlongFlingsAreIgnored() {
		assertFalse(fling(200, 100, 150, 100, -500, 0)); // 50 px: too short
		assertFalse(fling(400, 100, 200, 100, -5, 0)); // too slow
		assertFalse(fling(1200, 100, 100, 100, -500, 0)); // over 1000 px
		assertTrue(swipes.isEmpty());
	}

	@Test
	public void doubleTapReachesTheCallback() {
		assertTrue(listener.onDoubleTap(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
		assertEquals(1, doubleTaps);
	}
}
