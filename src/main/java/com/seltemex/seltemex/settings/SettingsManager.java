/*
 * Loads and saves the app's user settings, keeping the live copy in
 * Globals.sharedGlobals().ObjSettings. LoadSettings first hands this manager to an
 * AudioRecordingSettings as its listener. The shared preferences are read into a new
 * SettingsObject only when onAudioRecordingSettingsLoaded runs; then the stored language is
 * applied and the SettingsManagerListener is told. The Switch methods and SaveFirstTimeFlag change
 * one field of the shared object and write it straight back through SaveSettings, so they expect a
 * loaded object to be in Globals.
 */
package com.seltemex.seltemex.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.seltemex.seltemex.common.Globals;
import com.solretec.solretec.business.LanguageManager;
import com.solretec.solretec.business.audiocontroller.AudioRecordingSettings;
import com.solretec.solretec.common.GlobalContext;

public class SettingsManager implements AudioRecordingSettings.AudioRecordingSettingsListener {

	/**
	 * Preference keys written by SaveSettings and read by loadAppSettings. Renaming one makes the
	 * stored value unreachable, so its default comes back.
	 */
	public final static String LANGUAGE_KEY = "LANGUAGE_KEY";
	public final static String LIGHTS_EFFECT_ON_KEY = "LIGHTS_EFFECT_ON_KEY";
	public final static String BACKGROUND_SOUND_KEY = "BACKGROUND_SOUND_KEY";
	public final static String FIRST_TIME_KEY = "FIRST_TIME_KEY";
	
	private SettingsManagerListener ObjSettingsManagerListener;
	
	/**
	 * Installs a listener whose methods do nothing, so loadAppSettings can notify it without a
	 * null check.
	 */
	public SettingsManager(){
		ObjSettingsManagerListener = new SettingsManagerListener() {
			
			@Override
			public void OnSettingsLoaded() {					
			}
			
			@Override
			public void OnLightsEffectChange() {
			}
			
			@Override
			public void OnLanguageChange() {
			}
			
			@Override
			public void OnBackgroundSoundChange() {
			}
		};
	}
	
	/**
	 * The given listener must be non-null, since loadAppSettings calls OnSettingsLoaded on it
	 * unchecked.
	 */
	public SettingsManager(SettingsManagerListener objSettingsManagerListener){
		this.ObjSettingsManagerListener = objSettingsManagerListener;		
	}
	
	/**
	 * A key absent from preferences yields the matching default, so a first run gets ar_EG, lights
	 * and background sound on, and FirstTime true.
	 */
	private void loadAppSettings(){
	
		SharedPreferences objSharedPreferences =  PreferenceManager.getDefaultSharedPreferences(Globals.sharedGlobals().getContext());
		SettingsObject objSettings = new SettingsObject();
		objSettings.Language = objSharedPreferences.getString(LANGUAGE_KEY, SettingsObject.LANGUAGE_DEFAULT);
		objSettings.LightsEffectOn = objSharedPreferences.getBoolean(LIGHTS_EFFECT_ON_KEY, SettingsObject.LIGHTS_EFFECT_ON_DEFAULT);
		objSettings.BackgroundAudioOn = objSharedPreferences.getBoolean(BACKGROUND_SOUND_KEY, SettingsObject.BACKGROUND_SOUND_DEFAULT);
		objSettings.FirstTime = objSharedPreferences.getBoolean(FIRST_TIME_KEY, SettingsObject.FIRST_TIME_DEFAULT);
		
		// SaveSettings does not write these three keys, so this class only reads them.
		objSettings.AudioEncoder = objSharedPreferences.getInt(AudioRecordingSettings.AUDIO_ENCODER_KEY, AudioRecordingSettings.AUDIO_ENCODER_DEFAULT);
		objSettings.AudioOutputFormat = objSharedPreferences.getInt(AudioRecordingSettings.AUDIO_OUTPUT_FORMAT_KEY, AudioRecordingSettings.AUDIO_OUTPUT_FORMAT_DEFAULT);
		objSettings.RecordingHardwareAvailable =  objSharedPreferences.getBoolean(AudioRecordingSettings.RECORDING_HARDWARE_AVAILABLE_KEY, AudioRecordingSettings.RECORDING_HARDWARE_AVAILABLE_DEFAULT);
		
		
		// Publishes the settings before the language change and the listener call, so both see the
		// loaded values.
		Globals.sharedGlobals().ObjSettings = objSettings;
		LanguageManager.changeLanguage(Globals.sharedGlobals().ObjSettings.Language);

		this.ObjSettingsManagerListener.OnSettingsLoaded();
	}
	
	private void LoadRecordingSettings(Context objContext){
		AudioRecordingSettings objAudioRecordingSettings = new AudioRecordingSettings(objContext, this);
		objAudioRecordingSettings.LoadSettings();
	}
	
	/**
	 * Reads recording settings first; the app settings are loaded only in
	 * onAudioRecordingSettingsLoaded, so callers should wait for OnSettingsLoaded before using
	 * them.
	 */
	public void LoadSettings(){
		LoadRecordingSettings(GlobalContext.objContext);
	}

	@Override
	public void onAudioRecordingSettingsLoaded() {
		// Gives Globals the context before loadAppSettings reads it through the no-argument
		// sharedGlobals().getContext().
		Globals.sharedGlobals(GlobalContext.objContext);
		this.loadAppSettings();
	}
	
	/**
	 * Commits synchronously with commit(), so the values are written when the method returns.
	 */
	public void SaveSettings()
	{
		SharedPreferences objSharedPreferences =  PreferenceManager.getDefaultSharedPreferences(Globals.sharedGlobals().getContext());
		SharedPreferences.Editor objEditor = objSharedPreferences.edit();
		objEditor.putString(LANGUAGE_KEY, Globals.sharedGlobals().ObjSettings.Language);
		objEditor.putBoolean(LIGHTS_EFFECT_ON_KEY, Globals.sharedGlobals().ObjSettings.LightsEffectOn);
		objEditor.putBoolean(BACKGROUND_SOUND_KEY, Globals.sharedGlobals().ObjSettings.BackgroundAudioOn);
		objEditor.putBoolean(FIRST_TIME_KEY, Globals.sharedGlobals().ObjSettings.FirstTime);
		objEditor.commit();		
	}	
	
	public void SwitchBackgroundSoundState(){
		Globals.sharedGlobals().ObjSettings.BackgroundAudioOn = !Globals.sharedGlobals().ObjSettings.BackgroundAudioOn;		
		this.SaveSettings();
	}
	
	/**
	 * Toggles between ar_EG and en_US. Any other value, null included, becomes en_US, because
	 * equals is called on the literals. The new locale is applied before saving.
	 */
	public void SwitchLanguage(){
		if("ar_EG".equals(Globals.sharedGlobals().ObjSettings.Language))
			Globals.sharedGlobals().ObjSettings.Language = "en_US";
		else if("en_US".equals(Globals.sharedGlobals().ObjSettings.Language))
			Globals.sharedGlobals().ObjSettings.Language = "ar_EG";
		else
			Globals.sharedGlobals().ObjSettings.Language = "en_US";
		LanguageManager.changeLanguage(Globals.sharedGlobals().ObjSettings.Language);
		this.SaveSettings();
	}
	
	public void SwitchLightsEffectsState(){
		Globals.sharedGlobals().ObjSettings.LightsEffectOn = !Globals.sharedGlobals().ObjSettings.LightsEffectOn;
		this.SaveSettings();
	}
	
	/**
	 * Sets FirstTime to false; nothing in this class sets it back to true.
	 */
	public void SaveFirstTimeFlag(){
		Globals.sharedGlobals().ObjSettings.FirstTime = false;
		this.SaveSettings();
	}
	
}
