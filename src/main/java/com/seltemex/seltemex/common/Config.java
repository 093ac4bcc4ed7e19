package com.seltemex.seltemex.common;

public class Config
{
	// ADMOB ad unit id
	// ==================================
	
	public static final String ADMOB_AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID";	
	
	// KORSI FILKLOP PERIOD
	// ==================================
	
	public static final float KORSI_FILKLOP_PERIOD = 4.5f;
	
	// RECORDED FILE NAME
	// ----------------------------------
	
	public static final String RECORDED_FILE_NAME = "recorded_file.3gp";   

	/**
	 * Milliseconds; MoneyManButton.RecordName passes it to RecordFile.
	 */
	public static final int RECORDING_DURATION = 2000; // 2 seconds

}
