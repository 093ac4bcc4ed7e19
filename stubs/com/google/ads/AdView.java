// Stand-in for the AdMob banner, which can't be had here: an empty view that shows no ad.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	public AdView(Activity objActivity, AdSize objAdSize, String adUnitId) {
		super(objActivity);
	}

	public void loadAd(AdRequest objAdRequest) {}

	public void destroy() {}
}
