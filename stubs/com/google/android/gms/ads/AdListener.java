/*
 * Stand-in for the Google Mobile Ads SDK's AdListener (play-services-ads, not served by any
 * registry reachable here). Its callbacks do nothing; the stand-in never loads an ad, so
 * onAdLoaded is never called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}
}
