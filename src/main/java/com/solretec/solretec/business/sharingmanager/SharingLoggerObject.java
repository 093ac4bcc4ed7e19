/*
 * Record of a sharing action with network, action and target, defaulting to Facebook, Link and the
 * app's store address.
 */
package com.solretec.solretec.business.sharingmanager;

import com.solretec.solretec.utils.AppInfo;

public class SharingLoggerObject {
	
	public String Network;
	public String Action;
	public String Target;
	
	public SharingLoggerObject(){
		this.Network = "Facebook"; // Set default value
		this.Action = "Link"; // Set default value
		this.Target = AppInfo.getAppURL();
	}

}
