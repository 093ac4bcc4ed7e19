// Stand-in for the Google Analytics EasyTracker, which can't be had here: each call logs one line
// with its arguments and sends nothing.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.util.Log;

public class EasyTracker {

	private static EasyTracker _ObjInstance;
	private static Tracker _ObjTracker;

	public static EasyTracker getInstance() {
		if (_ObjInstance == null) {
			_ObjInstance = new EasyTracker();
		}
		return _ObjInstance;
	}

	public static Tracker getTracker() {
		if (_ObjTracker == null) {
			_ObjTracker = new Tracker();
		}
		return _ObjTracker;
	}

	public void activityStart(Activity objActivity) {
		Log.i("EasyTracker", "activityStart " + objActivity.getClass().getSimpleName());
	}

	public void activityStop(Activity objActivity) {
		Log.i("EasyTracker", "activityStop " + objActivity.getClass().getSimpleName());
	}
}
