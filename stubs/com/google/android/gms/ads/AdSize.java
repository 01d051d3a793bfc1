// Stand-in for Google's ads library (not served by Maven Central; ads are not rebuilt here).
package com.google.android.gms.ads;

/**
 * The size of a banner.
 */
public class AdSize {
	/** As wide as the screen, with a height that suits it. */
	public static final AdSize SMART_BANNER = new AdSize();

	private AdSize() {
	}
}
