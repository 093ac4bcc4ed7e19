/*
 * Finds an encoder and output format that this device can record with by running a short
 * microphone test recording, capped at 1000 ms, to a cache file, once for each candidate.
 * LoadSettings tries three fixed combinations in turn. After that it falls back to setupAltAudio,
 * which tries encoder constants found by reflection. The chosen values and whether recording
 * worked go to default shared preferences, and then the listener is told the settings are ready.
 * Once an encoder value is stored, later calls only notify.
 */
package com.solretec.solretec.business.audiocontroller;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaRecorder;
import android.preference.PreferenceManager;

import java.lang.reflect.Field;

public class AudioRecordingSettings {
	
	//---------------- Variable Declaration ----------------

	public static final String AUDIO_ENCODER_KEY  			= "AUDIO_ENCODER_KEY";
	public static final String AUDIO_OUTPUT_FORMAT_KEY 		= "AUDIO_OUTPUT_FORMAT_KEY";
	public static final String RECORDING_HARDWARE_AVAILABLE_KEY = "RECORDING_HARDWARE_AVAILABLE_KEY";
	
	public static final int	   AUDIO_ENCODER_DEFAULT		= MediaRecorder.AudioEncoder.AMR_NB;
	public static final int	   AUDIO_OUTPUT_FORMAT_DEFAULT	= MediaRecorder.OutputFormat.THREE_GPP;
	public static final boolean RECORDING_HARDWARE_AVAILABLE_DEFAULT	= true;
	
	private Context 			context;
	private SharedPreferences	objSharedPreferences;
	private AudioRecordingSettingsListener objListener;
	
	private MediaRecorder 		objRecorder;
	private String 				testFilePath 			= "test.3gp";
	private int 				maxDuration				= 1000;
	private int					audioEncoder			= 0;
	private int 				audioOutputFormat 		= 0;
	/**
	 * Index of the next fixed combination LoadSettings tries; 3 switches to the reflection search.
	 */
	private int	 				audioLoop				= 0;

	public interface AudioRecordingSettingsListener
	{
		public void onAudioRecordingSettingsLoaded();
	}
	
	//---------------- Constructor ----------------
	
	public AudioRecordingSettings(Context objContext)
	{	
		// A no-op listener lets the notify calls run without a null check.
		AudioRecordingSettingsListener objNullListener = new AudioRecordingSettingsListener() {
			
			@Override
			public void onAudioRecordingSettingsLoaded() {
				
			}
		}	;	
		
		initialize(objContext, objNullListener);
	}
	
	public AudioRecordingSettings(Context objContext, AudioRecordingSettingsListener objListener)
	{
		initialize(objContext, objListener);
	}
	
	//---------------- Private Methods ----------------
	
	private void initialize(Context objContext, AudioRecordingSettingsListener objListener)
	{
		context 			 = objContext;
		objSharedPreferences = PreferenceManager.getDefaultSharedPreferences(objContext);
		
		// Replaces the field's relative default with an absolute path in the app cache directory.
		testFilePath = context.getCacheDir().getAbsolutePath() + "/test.3gp";
		this.objListener = objListener;
	}
	
	private void saveAudioConfigurations(boolean hasAudio)
	{
		//permanently save the configuration
		SharedPreferences.Editor objEditor = objSharedPreferences.edit();
		objEditor.putInt(AUDIO_ENCODER_KEY, audioEncoder);
		objEditor.putInt(AUDIO_OUTPUT_FORMAT_KEY, audioOutputFormat);
		objEditor.putBoolean(RECORDING_HARDWARE_AVAILABLE_KEY, hasAudio);
		// commit writes synchronously, so the values are stored before the listener runs.
		objEditor.commit();
		
		objListener.onAudioRecordingSettingsLoaded();
	}
	
	private void stopRecording()
	{
		if(objRecorder!=null)
		{
			// reset returns the recorder to idle even while it records, so it is released without
			// a stop call.
			objRecorder.reset();
			objRecorder.release();
			objRecorder=null;
		}
	}
	
	@SuppressWarnings("rawtypes")
	private void setupAltAudio()
	{
		boolean audioHardware = false;
		Class encoderClass;
		Field[] encoderFields;

		encoderClass = MediaRecorder.AudioEncoder.class;
		encoderFields = encoderClass.getFields();

		// Each public field of MediaRecorder.AudioEncoder is tried as the encoder until one
		// prepares and starts, and the encoder value from that try is kept.
		for (Field encoderField : encoderFields) 
		{
			try 
			{
				audioEncoder = encoderField.getInt(null);
			} 
			catch (Exception e) 
			{
				// skip fields that cannot be read as an encoder value
				continue;
			}
			objRecorder = new MediaRecorder();
			try {
				objRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			}
			catch (Exception eAS)
			{
				// without a microphone no encoder can record
				stopRecording();
				break;
			}
			try {
				//try 3GPP first, fall back to the default format
				objRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
				audioOutputFormat = MediaRecorder.OutputFormat.THREE_GPP;
			} 
			catch (Exception eOF) 
			{
				objRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
				audioOutputFormat = MediaRecorder.OutputFormat.DEFAULT;
			}
			objRecorder.setMaxDuration(maxDuration);
			objRecorder.setOutputFile(testFilePath);
			try 
			{
				objRecorder.setAudioEncoder(audioEncoder);
				objRecorder.prepare();
				// A recorder that prepares and starts proves the encoder works, so it is released
				// at once.
				objRecorder.start();
				stopRecording();
				//if it went through audio works so break out of the loop
				audioHardware = true;
				break;
			} 
			catch (Exception e) 
			{
				// clean up and try the next encoder
				stopRecording();
			}
		}

		//permanently save the configuration
		saveAudioConfigurations(audioHardware);
	}
	
	//---------------- Public Methods ----------------
	
	@SuppressWarnings("deprecation")
	public void LoadSettings()
	{
		// -1 means nothing has been stored yet, since saveAudioConfigurations writes the encoder
		// value it tested.
		int storedAudioEncoder = objSharedPreferences.getInt(AUDIO_ENCODER_KEY, -1);
		//make sure that it's not default, other than the first time this runs will have the actual values
		if (storedAudioEncoder > -1)
		{
			objListener.onAudioRecordingSettingsLoaded();
			return;
		}
		
		// Order of tries: case 0 is AMR_NB in 3GPP, case 1 AMR_NB in the default format, case 2
		// the default encoder and format. Each failure raises audioLoop and recurses, so at most
		// three fixed attempts come before case 3.
		switch(audioLoop)
		{
		case 0:
			audioEncoder		= MediaRecorder.AudioEncoder.AMR_NB;
			audioOutputFormat	= MediaRecorder.OutputFormat.THREE_GPP;
			break;
		case 1:
			audioEncoder		= MediaRecorder.AudioEncoder.AMR_NB;
			audioOutputFormat	= MediaRecorder.OutputFormat.DEFAULT;
			break;
		case 2:
			audioEncoder		= MediaRecorder.AudioEncoder.DEFAULT;
			audioOutputFormat	= MediaRecorder.OutputFormat.DEFAULT;
			break;
		case 3:
			setupAltAudio();
			return;
		}
		
	    try
        {
	    	objRecorder = new MediaRecorder();
		    objRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		    objRecorder.setOutputFormat(audioOutputFormat);
		    objRecorder.setMaxDuration(maxDuration);
		    objRecorder.setOutputFile(testFilePath); 
		    objRecorder.setAudioEncoder(audioEncoder);
		    objRecorder.prepare();
		    objRecorder.start();

		    stopRecording();
		    
		    //permanently save the configuration
		    saveAudioConfigurations(true);
        }
        catch (Exception e)
        {
        	//if there is any exception, release the recorder, skip to next iteration and try again
        	stopRecording();
        	// audioLoop stays on the instance, so a later LoadSettings call on the same object
        	// starts from the next combination unless a value is already stored.
        	audioLoop++;
        	LoadSettings();
        	return;
        }
	}
}
