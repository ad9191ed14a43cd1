/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest (play-services-ads, not served by any
 * registry reachable here). A request carries nothing: the stand-in serves no ads.
 */
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
