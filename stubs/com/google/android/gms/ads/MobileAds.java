/*
 * Stand-in for the Google Mobile Ads SDK's MobileAds (play-services-ads, not served by any
 * registry reachable here). It serves no ads: initialize does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
	public static void initialize(Context context, String applicationId) {
	}
}
