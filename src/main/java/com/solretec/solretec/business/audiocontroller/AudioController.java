/*
 * Plays bundled resources or recorded files through one MediaPlayer, steps through a Playlist with
 * repeats, and records microphone audio to a fixed file through one MediaRecorder. The end of
 * playback and recorder info events come back to this object as listener, and it then notifies the
 * delegate. The delegate starts as a no-op implementation, so callbacks need no null check.
 * Starting a new file or recording first releases the previous player or recorder.
 */
package com.solretec.solretec.business.audiocontroller;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.solretec.solretec.common.Config;
import com.solretec.solretec.common.GlobalContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class AudioController implements MediaPlayer.OnCompletionListener, MediaRecorder.OnInfoListener {

	//---------------- Variables Declaration ----------------

	public interface AudioControllerInterface 
	{

		public void AudioControllerDidFinishRecording(AudioFile objAudioFile);
		public void AudioControllerDidStartRecording();
		public void AudioControllerDidFinishPlayingFile();
		public void AudioControllerDidFinishPlayingPlaylist(); 
		public void AudioControllerDidFinishPlaying();
	}

	public  MediaPlayer 		ObjMediaPlayer;
	public  MediaRecorder  		ObjMediaRecorder;
	private Playlist			_ObjPlaylist;
	private Context				_ObjContext;

	/**
	 * True while onCompletion should move through _ObjPlaylist instead of reporting one finished
	 * file.
	 */
	private boolean				InPlaylistMode;
	public AudioControllerInterface 	delegate;

	//---------------- Constructors ----------------

	public AudioController(Context objContext)
	{
		_ObjContext	= objContext;

		InitializeProperties();
	}

	public AudioController()
	{
		_ObjContext	= GlobalContext.objContext;

		InitializeProperties();
	}

	//---------------- Private Methods ----------------

	private void InitializeProperties()
	{
		InPlaylistMode 	= false;

		delegate = new AudioControllerInterface() {

			@Override
			public void AudioControllerDidStartRecording() {}

			@Override
			public void AudioControllerDidFinishRecording(AudioFile objAudioFile) {}

			@Override
			public void AudioControllerDidFinishPlayingFile() {}

			@Override
			public void AudioControllerDidFinishPlayingPlaylist() {}

			@Override
			public void AudioControllerDidFinishPlaying() {}
		};
	}

	//---------------- Public Methods ----------------

	public boolean IsPlayingAudio()
	{
		if(ObjMediaPlayer != null)
		{
			return ObjMediaPlayer.isPlaying();
		}

		return false;
	}

	public void onCompletion(MediaPlayer objMediaPlayer) 
	{
		// With RepeatCount 1 and files A and B, A and B play, then RepeatCount drops to 0 and they
		// play again; the next end drops it to -1 and the playlist-finished callback fires.
		if(InPlaylistMode)
		{
			if(_ObjPlaylist.NextItemIndex < _ObjPlaylist.ObjFilesList.size())
			{
				PlayFile(_ObjPlaylist.ObjFilesList.get(_ObjPlaylist.NextItemIndex));
				_ObjPlaylist.NextItemIndex++;
			}
			else
			{
				--_ObjPlaylist.RepeatCount;

				if(_ObjPlaylist.RepeatCount >= 0)
				{
					_ObjPlaylist.NextItemIndex = 0;
					PlayFile(_ObjPlaylist.ObjFilesList.get(_ObjPlaylist.NextItemIndex));
					_ObjPlaylist.NextItemIndex++;
				}
				else
				{	
					InPlaylistMode = false;
					delegate.AudioControllerDidFinishPlayingPlaylist();
				}
			}
		}
		else
		{
			delegate.AudioControllerDidFinishPlayingFile();
		}
	}

	public void onInfo(MediaRecorder mr, int what, int extra) 
	{
		// The file at Config.RECORDED_FILE_NAME is reported to the delegate on each info event,
		// and is stopped first when the max duration is reached.
		if(what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED)
		{
			StopRecording();
		}

		AudioFile objAudioFile = new AudioFile();
		objAudioFile.IsRecorded = true;
		File objFile = _ObjContext.getFileStreamPath(Config.RECORDED_FILE_NAME);

		objAudioFile.FilePath 	= objFile.getAbsolutePath();
		delegate.AudioControllerDidFinishRecording(objAudioFile);
	}

	public void PausePlayer()
	{
		if(ObjMediaPlayer != null)
		{
			ObjMediaPlayer.pause();
		}
	}

	public void PlayFile(AudioFile objAudioFile)
	{
		if(ObjMediaPlayer != null)
		{
			ObjMediaPlayer.release();
		}

		// Bundled files open by resource ID through MediaPlayer.create, which returns a prepared
		// player; recorded files are read from FilePath through a file descriptor and prepared
		// here.
		if(!objAudioFile.IsRecorded)
		{
			ObjMediaPlayer = MediaPlayer.create(_ObjContext, objAudioFile.FileID);
		}
		else
		{
			ObjMediaPlayer = new MediaPlayer();
			FileInputStream objFileInputStream = null;
			try 
			{
				objFileInputStream = new FileInputStream(objAudioFile.FilePath);
				// setDataSource(FileDescriptor) lets the caller close the descriptor once the call
				// returns, so the stream is closed in finally.
				ObjMediaPlayer.setDataSource(objFileInputStream.getFD());
				ObjMediaPlayer.prepare();

			} 
			catch (Exception e)
			{
				e.printStackTrace();
				// An unprepared player cannot start, so the file is not played.
				ObjMediaPlayer.release();
				ObjMediaPlayer = null;
				return;
			}
			finally
			{
				try 
				{
					if(objFileInputStream != null)
					{
						objFileInputStream.close();
					}
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}
			}
		}

		ObjMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		// A looping player raises no completion event, so with IsLooping set a playlist does not
		// move on.
		ObjMediaPlayer.setLooping(objAudioFile.IsLooping);
		ObjMediaPlayer.setOnCompletionListener(this);
		ObjMediaPlayer.setVolume(1, 1);

		ObjMediaPlayer.start();
	}

	public void PlayFileList(Playlist objPlaylist)
	{
		InPlaylistMode = true;

		_ObjPlaylist =  objPlaylist;
		// The playlist's NextItemIndex must point at an existing file; it is raised after
		// starting, so it always names the file to play next.
		PlayFile(_ObjPlaylist.ObjFilesList.get(_ObjPlaylist.NextItemIndex));
		_ObjPlaylist.NextItemIndex++;
	}

	public void RecordFile()
	{
		RecordFile(0);
	}

	public void RecordFile(int MaxDuration)
	{
		// A recording still running is ended, so its recorder and the microphone are freed.
		StopRecording();
		ObjMediaRecorder = new MediaRecorder(); 
		ObjMediaRecorder.setOnInfoListener(this);
		ObjMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC); 
		ObjMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		// MaxDuration is in milliseconds; the 0 from the no-argument overload sets no limit.
		ObjMediaRecorder.setMaxDuration(MaxDuration);
		ObjMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		File objFile = _ObjContext.getFileStreamPath(Config.RECORDED_FILE_NAME);
		ObjMediaRecorder.setOutputFile(objFile.getAbsolutePath());

		try 
		{
			ObjMediaRecorder.prepare();
			ObjMediaRecorder.start();
			delegate.AudioControllerDidStartRecording();

		} 
		catch (IllegalStateException e) 
		{
			e.printStackTrace();
			// A recorder that did not start cannot be stopped later, so it is released now.
			ObjMediaRecorder.release();
			ObjMediaRecorder = null;
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
			ObjMediaRecorder.release();
			ObjMediaRecorder = null;
		}
	}

	public void SetAudioControllerDelegate(AudioControllerInterface objDelegate)
	{
		delegate = objDelegate;
	}

	/**
	 * Also leaves playlist mode and ends any recording, so the cleared playlist is not advanced.
	 */
	public void StopPlayer()
	{
		InPlaylistMode = false;

		if(ObjMediaPlayer != null)
		{
			ObjMediaPlayer.stop();
			ObjMediaPlayer.release();
			ObjMediaPlayer = null;
		}

		_ObjPlaylist = null;
		StopRecording();
	}

	public void StopRecording()
	{
		if(ObjMediaRecorder != null)
		{
			// RecordFile releases and nulls a recorder whose prepare or start throws
			// IllegalStateException or IOException, so such a recorder never gets here.
			ObjMediaRecorder.stop();
			ObjMediaRecorder.reset();
			ObjMediaRecorder.release();
			ObjMediaRecorder = null;
		}
	}
}
