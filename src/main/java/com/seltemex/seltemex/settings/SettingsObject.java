/*
 * Plain holder for loaded settings: public fields that SettingsManager fills from shared
 * preferences, plus the defaults used when a preference key is absent.
 */
package com.seltemex.seltemex.settings;

public class SettingsObject {
	public static final String LANGUAGE_DEFAULT = "ar_EG";
	public static final boolean LIGHTS_EFFECT_ON_DEFAULT = true;
	public static final boolean BACKGROUND_SOUND_DEFAULT = true;
	public static final boolean FIRST_TIME_DEFAULT = true;
	
	// Sound Processing Settings
	public boolean RecordingHardwareAvailable;
	public int AudioEncoder;
	public int AudioOutputFormat;
	
	// Properties
	public boolean BackgroundAudioOn;
	public boolean LightsEffectOn;
	public String Language;
	public boolean FirstTime;
	
}
