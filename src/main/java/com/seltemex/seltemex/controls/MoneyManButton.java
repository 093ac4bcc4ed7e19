/*
 * Records a short clip through the inherited audio controller, then plays it inside a greeting.
 * RecordName starts a recording of Config.RECORDING_DURATION. When the controller reports the
 * recording finished, the override passes the file to playGreetingSound, which queues the fixed
 * intro clip, the recording and the fixed outro clip as one playlist.
 */
package com.seltemex.seltemex.controls;

import android.content.Context;
import android.util.AttributeSet;

import com.seltemex.seltemex.R;
import com.seltemex.seltemex.common.Config;
import com.jalsara.jalsara.controls.AnimatedObjectButton;
import com.solretec.solretec.business.audiocontroller.AudioFile;
import com.solretec.solretec.business.audiocontroller.Playlist;

public class MoneyManButton extends AnimatedObjectButton
{	
	// Constructors
	// ---------------------------------------------------------------
	public MoneyManButton(Context context)  { super(context); }
	public MoneyManButton(Context context, AttributeSet attrs) { super(context, attrs);}
	public MoneyManButton(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle);}
	
	// Public methods
	// ---------------------------------------------------------------
	@Override
	public void AudioControllerDidFinishRecording(AudioFile objAudioFile)
	{
		// The base handler runs before the greeting playlist is built and played.
		super.AudioControllerDidFinishRecording(objAudioFile);
		playGreetingSound(objAudioFile);
	}
	
	public void RecordName()
	{		
		// Nothing plays here; the greeting starts only from the finished-recording callback above.
		_ObjAudioController.RecordFile(Config.RECORDING_DURATION);
	}
	
	// Private methods
	// ---------------------------------------------------------------

	// Plays the greeting intro, the recorded name and the greeting outro in sequence
	private void playGreetingSound(AudioFile objAudioFile_Name)
	{
		Playlist objPlayList = new Playlist();
		
		AudioFile objAudioFile = new AudioFile();
		objAudioFile.FileID = R.raw.mp3file_tahya_pre; 
		objAudioFile.RepeatCount = 0;
		objPlayList.AddAudioFile(objAudioFile);
		// The recorded file sits between the two fixed clips, so the order is intro, recording,
		// outro.
		objPlayList.AddAudioFile(objAudioFile_Name);
		
		AudioFile objAudioFile1 = new AudioFile();
		objAudioFile1.FileID = R.raw.mp3file_tahya_post;
		objAudioFile1.RepeatCount = 0;
		objPlayList.AddAudioFile(objAudioFile1);
		
		
		// The whole list goes to the controller in one call instead of three separate plays.
		_ObjAudioController.PlayFileList(objPlayList);
	}
}
