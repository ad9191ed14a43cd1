/*
 * Stand-in for androidx.core's MenuCompat (androidx.core ships only as an AAR that Maven cannot
 * put on a class path). setGroupDividerEnabled does what the library does on API 28 and later.
 */
package androidx.core.view;

import android.os.Build;
import android.view.Menu;

public final class MenuCompat {
	public static void setGroupDividerEnabled(Menu menu, boolean enabled) {
		// Unlike androidx, this skips SupportMenu menus below API 28.
		if (Build.VERSION.SDK_INT >= 28) {
			menu.setGroupDividerEnabled(enabled);
		}
	}
}
