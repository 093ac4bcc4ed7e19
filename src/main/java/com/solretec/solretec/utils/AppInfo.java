/*
 * Static helpers over the context in GlobalContext, which must be set first: the app's Play Store
 * details address built from the package name, whether a network connection is up or starting, and
 * whether the device has a phone radio.
 */
package com.solretec.solretec.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.solretec.solretec.common.GlobalContext;

public class AppInfo {

	/**
	 * <p><strong>Component:</strong> AppInfo</p>
	 * <p><strong>Description:</strong> Control the details of application.</p>
	 */
    // -------------------------------------------------------------------------------------
	// Methods
	public static String getAppURL() {
		return String.format("https://play.google.com/store/apps/details?id=%s", GlobalContext.objContext.getPackageName());
	}
	
	public static boolean connectedToNetwork(){
		ConnectivityManager objConnectivityManager = (ConnectivityManager) GlobalContext.objContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo objNetworkInfo = objConnectivityManager.getActiveNetworkInfo();
		// No active network gives null, which counts as disconnected; a network still connecting
		// already counts as connected.
		if ((objNetworkInfo != null) && (objNetworkInfo.isConnectedOrConnecting()))
			return true;
		return false;
	}
	
	public static boolean isTelephonySupported(){
		TelephonyManager objTelephonyManager = (TelephonyManager) GlobalContext.objContext.getSystemService(Context.TELEPHONY_SERVICE);
		// PHONE_TYPE_NONE marks a device without telephony.
		if (objTelephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE)
			return false;
		return true;
	}
}
