// Stand-in for Google's ads library (not served by Maven Central; ads are not rebuilt here).
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * A banner view; here it shows nothing and loads nothing.
 */
public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
	}

	/**
	 * Loads nothing in this stub, unlike the library's, which fetches a banner.
	 */
	public void loadAd(AdRequest request) {
	}
}
