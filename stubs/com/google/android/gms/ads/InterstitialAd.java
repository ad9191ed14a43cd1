/*
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd (play-services-ads, not served by any
 * registry reachable here). It serves no ad: loadAd loads nothing, isLoaded() stays false and
 * show() shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
	}

	/**
	 * There is no unit-id check here, unlike the SDK, which throws IllegalStateException.
	 */
	public void loadAd(AdRequest adRequest) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
