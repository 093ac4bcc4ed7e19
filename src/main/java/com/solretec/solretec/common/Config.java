/*
 * Application-wide constants: four integer thresholds, a recording file name, labels naming the
 * Facebook, Twitter, SMS and Email sharers, and UI action labels.
 */
package com.solretec.solretec.common;

public class Config {

	public final static int DAYS_UNTIL_PROMPT = 0;  
	public final static int USES_UNTIL_PROMPT = 5;  
	public final static int SIGNIFICANT_EVENTS_UNTIL_PROMPT = 2; 
	public final static int TIME_BEFORE_REMINDING = 2;
	public final static String RECORDED_FILE_NAME = "recorded_file.3gp";
	/**
	 * Same text as the Network default in SharingLoggerObject.
	 */
	public final static String SHARING_SHARER_FACEBOOK = "Facebook";
	public final static String SHARING_SHARER_TWITTER = "Twitter";
	public final static String SHARING_SHARER_SMS = "SMS"; 	
	public final static String SHARING_SHARER_EMAIL = "Email"; 	
	public final static String UIACTION = "UI Action";
	public final static String UIACTION_BUTTON_CLICK = "Button Click";
	
}
