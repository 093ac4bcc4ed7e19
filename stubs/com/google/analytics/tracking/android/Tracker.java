// Stand-in for the Google Analytics Tracker, which can't be had here: each call logs one line with
// its arguments and sends nothing.
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {

	public void sendEvent(String category, String action, String label, Long value) {
		Log.i("Tracker", "sendEvent " + category + ", " + action + ", " + label + ", " + value);
	}

	public void sendSocial(String network, String action, String target) {
		Log.i("Tracker", "sendSocial " + network + ", " + action + ", " + target);
	}
}
