// Stand-in for Google's ads library (not served by Maven Central; ads are not rebuilt here).
package com.google.android.gms.ads;

/**
 * Told when an ad has loaded or failed to load.
 */
public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
