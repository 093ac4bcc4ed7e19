/*
 * Drives the character screen through the real stage: each screen test opens it by clicking a
 * stage button, then acts on its views and reads results back through Robolectric shadows and the
 * reflective helpers of AppTestCase. Timing rests on the base class's media info, where every
 * track lasts 1000 ms, so idling the main looper by whole seconds steps through played files. Two
 * nested MediaRecorder shadows model a missing and a busy microphone, and a nested content
 * provider takes the media store's place so that ringtone saving can reach its file.
 */
package com.seltemex.seltemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;

import com.jalsara.jalsara.controls.AnimatedObjectButton;
import com.seltemex.seltemex.common.Globals;
import com.seltemex.seltemex.views.activities.ActionActivity;
import com.solretec.solretec.business.apprater.Appirater;
import com.solretec.solretec.Main;
import com.solretec.solretec.business.audiocontroller.AudioController;
import com.solretec.solretec.business.audiocontroller.AudioFile;
import com.solretec.solretec.business.audiocontroller.AudioRecordingSettings;
import com.solretec.solretec.business.audiocontroller.Playlist;
import com.solretec.solretec.utils.AppInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The character screen, opened from the stage and driven by its buttons.
 */
public class CharacterScreenTest extends AppTestCase {

	/**
	 * Looks up the animated character by ID; the return type relies on findViewById's generic
	 * cast.
	 */
	private static AnimatedObjectButton character(ActionActivity objAction) {
		return objAction.findViewById(R.id.action_btn_character);
	}

	/**
	 * Reads the character's private audio controller by reflection; gives null when the controller
	 * or its player is gone, which the close and skipped-recording cases assert.
	 */
	private static MediaPlayer characterPlayer(ActionActivity objAction) {
		return player(character(objAction), "_ObjAudioController");
	}

	@Test
	public void characterPlaysRestartsOnTapAndCloseStopsIt() {
		ActionActivity objAction = openFromStage(R.id.main_btn_drummer, ActionActivity.class).get();
		assertTrue(character(objAction).isAnimating());
		// The drummer's first track plays as soon as the screen is set up, without a tap.
		assertEquals(R.raw.mp3file_drummer_track_01, shadowOf(characterPlayer(objAction)).getSourceResId());
		// Idling moves the shadow player's clock, so half a second of looper time shows as at
		// least 500 ms of position.
		idle(500);
		assertTrue(characterPlayer(objAction).getCurrentPosition() >= 500);

		// A tap sends the same track back to position 0 rather than stopping it, and the animation
		// keeps running.
		character(objAction).performClick();
		assertEquals(0, characterPlayer(objAction).getCurrentPosition());
		assertTrue(character(objAction).isAnimating());

		// One close click stops the animation, drops the player and finishes the activity.
		objAction.findViewById(R.id.action_btn_close).performClick();
		assertFalse(character(objAction).isAnimating());
		assertNull(characterPlayer(objAction));
		assertTrue(objAction.isFinishing());
	}

	@Test
	public void speakersFollowTheTrackCountAndPlayTheChosenTrack() {
		ActionActivity objAction = openFromStage(R.id.main_btn_drummer, ActionActivity.class).get();
		ImageButton objSpeaker02 = objAction.findViewById(R.id.action_btn_speaker_02);
		// Speaker 03 on and 04 off marks where the drummer's tracks end; speakers past the track
		// count are disabled.
		assertTrue(objAction.findViewById(R.id.action_btn_speaker_03).isEnabled());
		assertFalse(objAction.findViewById(R.id.action_btn_speaker_04).isEnabled());

		objSpeaker02.performClick();
		// The chosen speaker takes the selected drawable while the others drop to a transparent
		// colour with alpha 0, and the player switches to the matching track.
		assertEquals(R.drawable.speaker_selected, shadowOf(objSpeaker02.getBackground()).getCreatedFromResId());
		assertEquals(0, ((ColorDrawable) objAction.findViewById(R.id.action_btn_speaker_01).getBackground()).getAlpha());
		assertEquals(R.raw.mp3file_drummer_track_02, shadowOf(characterPlayer(objAction)).getSourceResId());

		// A second stage and screen are opened in the same test; the male singer enables speaker
		// 01 only.
		ActionActivity objSinger = openFromStage(R.id.main_btn_singermale, ActionActivity.class).get();
		assertTrue(objSinger.findViewById(R.id.action_btn_speaker_01).isEnabled());
		assertFalse(objSinger.findViewById(R.id.action_btn_speaker_02).isEnabled());
	}

	@Test
	public void moneyManRecordsANameAndGreetsWithIt() throws IOException {
		ActionActivity objAction = openFromStage(R.id.main_btn_moneyman, ActionActivity.class).get();
		View objMic = objAction.findViewById(R.id.action_btn_mic);
		assertEquals(View.VISIBLE, objMic.getVisibility());
		// For the money man the mic is shown and the ringtone button is hidden.
		assertEquals(View.INVISIBLE, objAction.findViewById(R.id.action_btn_ringtone).getVisibility());

		// Starting a recording disables the mic, shows the progress bar and the prompt, and arms
		// the recorder with a 2000 ms limit.
		objMic.performClick();
		assertFalse(objMic.isEnabled());
		assertEquals(View.VISIBLE, objAction.findViewById(R.id.action_progress_bar).getVisibility());
		assertEquals(View.VISIBLE, objAction.findViewById(R.id.action_lbl_record_your_name).getVisibility());
		// The recorder is read from the controller after the click, once recording has begun.
		MediaRecorder objRecorder = ((AudioController) field(character(objAction), "_ObjAudioController")).ObjMediaRecorder;
		assertEquals(2000, shadowOf(objRecorder).getMaxDuration());

		// The device writes the recording and reports the maximum duration after 2 s.
		File objRecording = objAction.getFileStreamPath("recorded_file.3gp");
		// An empty file at the app's recording path is enough for the screen to treat the
		// recording as present.
		new FileOutputStream(objRecording).close();
		// The shadow keeps the info listener, so the test fires the maximum-duration event itself
		// instead of waiting.
		shadowOf(objRecorder).getInfoListener().onInfo(objRecorder, MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);
		assertEquals(View.GONE, objAction.findViewById(R.id.action_progress_bar).getVisibility());
		assertEquals(View.GONE, objAction.findViewById(R.id.action_lbl_record_your_name).getVisibility());

		// The greeting plays in three 1000 ms steps: the pre clip, then the recording, which comes
		// from a file so its resource ID reads 0, then the post clip.
		assertEquals(R.raw.mp3file_tahya_pre, shadowOf(characterPlayer(objAction)).getSourceResId());
		idle(1000);
		assertEquals(0, shadowOf(characterPlayer(objAction)).getSourceResId());
		idle(1000);
		assertEquals(R.raw.mp3file_tahya_post, shadowOf(characterPlayer(objAction)).getSourceResId());
		// The mic stays disabled through the whole greeting and is enabled again only when the
		// character returns to its own track.
		assertFalse(objMic.isEnabled());
		idle(1000);
		assertTrue(objMic.isEnabled());
		assertEquals(R.raw.mp3file_moneyman_track_01, shadowOf(characterPlayer(objAction)).getSourceResId());

		// A recording that left no file is passed over without a crash.
		objMic.performClick();
		// Deleting the file before the event leaves the greeting with no recording to play.
		objRecording.delete();
		objRecorder = ((AudioController) field(character(objAction), "_ObjAudioController")).ObjMediaRecorder;
		shadowOf(objRecorder).getInfoListener().onInfo(objRecorder, MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);
		idle(1000);
		// After the skipped recording no player remains.
		assertNull(characterPlayer(objAction));
	}

	/** A device with no microphone: the recorder's audio source cannot be set. */
	@Implements(MediaRecorder.class)
	public static class NoMicrophoneRecorder extends ShadowMediaRecorder {
		/**
		 * Any call to set an audio source throws, which the app reads as no recording hardware, as
		 * the test below asserts.
		 */
		@Implementation
		protected void setAudioSource(int audioSource) {
			throw new RuntimeException("setAudioSource failed.");
		}
	}

	@Test
	@Config(shadows = NoMicrophoneRecorder.class)
	public void withoutAMicrophoneTheMicIsHidden() {
		ActionActivity objAction = openFromStage(R.id.main_btn_moneyman, ActionActivity.class).get();
		// The shared settings record no recording hardware, and the mic is hidden rather than
		// disabled.
		assertFalse(Globals.sharedGlobals().ObjSettings.RecordingHardwareAvailable);
		assertEquals(View.INVISIBLE, objAction.findViewById(R.id.action_btn_mic).getVisibility());
	}

	/** A microphone that another app holds: recording cannot start, nor stop. */
	@Implements(MediaRecorder.class)
	public static class BusyMicrophoneRecorder extends ShadowMediaRecorder {
		/**
		 * Start throws so recording cannot begin; stop throws too, so the screen's teardown has to
		 * complete in spite of it.
		 */
		@Implementation
		protected void start() {
			throw new IllegalStateException("start failed.");
		}

		@Implementation
		protected void stop() {
			throw new IllegalStateException("stop called in an invalid state.");
		}
	}

	@Test
	@Config(shadows = BusyMicrophoneRecorder.class)
	public void recordingThatCannotStartLeavesNoRecorderBehind() {
		// The recording probe passed when the microphone was free.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt(AudioRecordingSettings.AUDIO_ENCODER_KEY, MediaRecorder.AudioEncoder.AMR_NB).commit();
		// With the encoder preset, the failure comes when the mic is clicked.
		ActivityController<ActionActivity> objController = openFromStage(R.id.main_btn_moneyman, ActionActivity.class);
		objController.get().findViewById(R.id.action_btn_mic).performClick();
		// A start that throws leaves the controller without a recorder.
		assertNull(((AudioController) field(character(objController.get()), "_ObjAudioController")).ObjMediaRecorder);
		// Running pause, stop and destroy checks that teardown completes while the shadow's stop
		// throws.
		objController.pause().stop().destroy();
	}

	/**
	 * A playlist entry needs only its resource ID for these tests.
	 */
	private static AudioFile track(int resourceID) {
		AudioFile objAudioFile = new AudioFile();
		objAudioFile.FileID = resourceID;
		return objAudioFile;
	}

	@Test
	public void playlistPlaysInOrderRepeatsWholePassesThenReportsOnce() {
		// Main is initialized with the application because this test opens no screen.
		Main.initialize(RuntimeEnvironment.getApplication());
		final List<String> events = new ArrayList<String>();
		AudioController objController = new AudioController();
		// The delegate logs only the two finish events the test checks.
		objController.SetAudioControllerDelegate(new AudioController.AudioControllerInterface() {
			public void AudioControllerDidFinishRecording(AudioFile objAudioFile) {}
			public void AudioControllerDidStartRecording() {}
			public void AudioControllerDidFinishPlayingFile() { events.add("file"); }
			public void AudioControllerDidFinishPlayingPlaylist() { events.add("playlist"); }
			public void AudioControllerDidFinishPlaying() {}
		});
		Playlist objPlaylist = new Playlist();
		objPlaylist.AddAudioFile(track(R.raw.mp3file_gunshot));
		objPlaylist.AddAudioFile(track(R.raw.mp3file_stereo_01));
		// RepeatCount 1 gives two passes over the two files: four plays in all.
		objPlaylist.RepeatCount = 1;
		objController.PlayFileList(objPlaylist);

		List<Integer> played = new ArrayList<Integer>();
		// Each turn idles one track length, 1000 ms, so the next file has taken over by the
		// following turn.
		for (int i = 0; i < 4; i++) {
			MediaPlayer objPlayer = objController.ObjMediaPlayer;
			played.add(shadowOf(objPlayer).getSourceResId());
			idle(1000);
			// Each file's player is released once the next one takes over.
			assertEquals(i < 3, shadowOf(objPlayer).getState() == ShadowMediaPlayer.State.END);
		}
		assertEquals(Arrays.asList(R.raw.mp3file_gunshot, R.raw.mp3file_stereo_01, R.raw.mp3file_gunshot,
				R.raw.mp3file_stereo_01), played);
		// A full playlist reports once at its end, and its files do not report one by one.
		assertEquals(Arrays.asList("playlist"), events);

		// Out of the playlist, a single file reports itself.
		objController.PlayFile(track(R.raw.mp3file_gunshot));
		idle(1000);
		assertEquals(Arrays.asList("playlist", "file"), events);
	}

	/**
	 * The device's media store as the app was written for: it takes the file's path and reads the
	 * file from there. The host's own refuses any path.
	 */
	public static class DeviceMediaProvider extends ContentProvider {
		/**
		 * Rows in insertion order; a row's ID is its position plus one.
		 */
		private final List<ContentValues> rows = new ArrayList<ContentValues>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// One row a file: a second row for a path already there is refused.
			for (ContentValues row : rows) {
				// Duplicates are found by the DATA column; returning null marks a refused insert.
				if (row.getAsString(MediaStore.MediaColumns.DATA).equals(values.getAsString(MediaStore.MediaColumns.DATA))) {
					return null;
				}
			}
			rows.add(values);
			// The first row gets ID 1, the second ID 2.
			return ContentUris.withAppendedId(uri, rows.size());
		}

		@Override
		public String getType(Uri uri) {
			// The ID is turned back into an index, ID minus one, to find the row's MIME type.
			return rows.get((int) ContentUris.parseId(uri) - 1).getAsString(MediaStore.MediaColumns.MIME_TYPE);
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			String path = rows.get((int) ContentUris.parseId(uri) - 1).getAsString(MediaStore.MediaColumns.DATA);
			// The ringtone's bytes are read, read only, from the file path the row stored.
			return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Query returns no cursor; update and delete report zero rows.
			return null;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void ringtoneIsSavedAfterConfirmation() {
		// Registering under the media store authority routes the app's inserts and reads to this
		// provider.
		Robolectric.setupContentProvider(DeviceMediaProvider.class, MediaStore.AUTHORITY);
		ActionActivity objAction = openFromStage(R.id.main_btn_drummer, ActionActivity.class).get();
		View objRingtone = objAction.findViewById(R.id.action_btn_ringtone);
		assertEquals(View.VISIBLE, objRingtone.getVisibility());

		objRingtone.performClick();
		// Cancelling saves nothing, so no toast appears.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(10);
		assertNull(ShadowToast.getLatestToast());

		objRingtone.performClick();
		AlertDialog objDialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(objAction.getString(R.string.action_activity_ringtone_confirmation),
				shadowOf(objDialog).getMessage().toString());
		objDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(10);
		// Expected path: the sounds folder in external storage, named with the app name, a space,
		// the character name and .mp3.
		File objFile = new File(Environment.getExternalStorageDirectory(), "sounds/"
				+ objAction.getString(R.string.app_name) + " " + objAction.getString(R.string.Drummer_Name) + ".mp3");
		// A non-empty file shows the track's bytes were copied.
		assertTrue(objFile.length() > 0);
		assertEquals(objAction.getString(R.string.action_activity_ringtone_added), ShadowToast.getTextOfLatestToast());
		// The saved sound became the default ringtone.
		Uri objRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(objAction, RingtoneManager.TYPE_RINGTONE);
		assertNotNull(objRingtoneUri);

		// Saved again, the store refuses the second row: an error, and the ringtone stays.
		objRingtone.performClick();
		// The second insert for the same path returns null, which the screen reports as an error.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(10);
		assertEquals(objAction.getString(R.string.action_activity_ringtone_error), ShadowToast.getTextOfLatestToast());
		assertEquals(objRingtoneUri, RingtoneManager.getActualDefaultRingtoneUri(objAction, RingtoneManager.TYPE_RINGTONE));
	}

	@Test
	public void ringtoneThatCannotBeSavedShowsTheError() throws IOException {
		// A file where the sounds folder should be makes the save fail.
		new File(Environment.getExternalStorageDirectory(), "sounds").createNewFile();
		ActionActivity objAction = openFromStage(R.id.main_btn_drummer, ActionActivity.class).get();
		objAction.findViewById(R.id.action_btn_ringtone).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(10);
		// This failure shows the same error toast as a refused insert.
		assertEquals(objAction.getString(R.string.action_activity_ringtone_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pictureIsSharedOnFacebookAndTwitter() {
		ActionActivity objAction = openFromStage(R.id.main_btn_drummer, ActionActivity.class).get();
		String name = objAction.getString(R.string.Drummer_Name);
		// Shared text: the app name in brackets, the character name, a colon, its description, a
		// newline and the app's URL.
		String message = "[" + objAction.getString(R.string.app_name) + "] " + name + ": "
				+ objAction.getString(R.string.Drummer_Description) + "\n" + AppInfo.getAppURL();
		int[] buttons = { R.id.action_btn_sharing_facebook, R.id.action_btn_sharing_twitter };
		String[] networks = { "Facebook", "Twitter" };
		for (int i = 0; i < buttons.length; i++) {
			// Logs are cleared each turn so that get(0) is this click's first entry.
			ShadowLog.clear();
			objAction.findViewById(buttons[i]).performClick();
			// A progress toast shows during the share and a success toast after it; the button is
			// enabled again afterwards.
			assertTrue(ShadowToast.showedToast(objAction.getString(R.string.sharing_is_progressing)));
			assertTrue(ShadowLog.getLogsForTag("SocialAuthAdapter").get(0).msg.endsWith(message));
			// The tracker entry names the network, the character-picture action and the character.
			assertEquals("sendSocial " + networks[i] + ", " + objAction.getString(R.string.sharing_action_character_pic)
					+ ", " + name, ShadowLog.getLogsForTag("Tracker").get(0).msg);
			assertEquals(objAction.getString(R.string.shared_successfully), ShadowToast.getTextOfLatestToast());
			assertTrue(objAction.findViewById(buttons[i]).isEnabled());
			// Each share counts as an Appirater significant event: 1 after the first share, 2
			// after the second.
			assertEquals(i + 1, objAction.getSharedPreferences(Appirater.PREFERENCES_NAME, Context.MODE_PRIVATE)
					.getInt(Appirater.SIGNIFICANT_EVENT_COUNT_KEY, 0));
		}
	}

	@Test
	public void sharingNeedsANetwork() {
		ActionActivity objAction = openFromStage(R.id.main_btn_drummer, ActionActivity.class).get();
		ConnectivityManager objConnectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network reads as no connection.
		shadowOf(objConnectivity).setActiveNetworkInfo(null);
		ShadowLog.clear();
		objAction.findViewById(R.id.action_btn_sharing_facebook).performClick();
		assertEquals(objAction.getString(R.string.internet_not_connected), ShadowToast.getTextOfLatestToast());
		// The share stops before the adapter logs anything.
		assertTrue(ShadowLog.getLogsForTag("SocialAuthAdapter").isEmpty());
	}

	@Test
	public void emailCarriesTheCharacterAndItsPicture() {
		ActionActivity objAction = openFromStage(R.id.main_btn_drummer, ActionActivity.class).get();
		objAction.findViewById(R.id.action_btn_sharing_emailicon).performClick();
		// The email goes out as a chooser titled from resources, wrapping the send intent.
		Intent objChooser = shadowOf(objAction).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, objChooser.getAction());
		assertEquals(objAction.getString(R.string.email_client_chooser), objChooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent objMail = objChooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, objMail.getAction());
		// The subject is the bracketed app name and the character name; the body is the
		// description and the app's URL.
		assertEquals("[" + objAction.getString(R.string.app_name) + "] " + objAction.getString(R.string.Drummer_Name),
				objMail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(objAction.getString(R.string.Drummer_Description) + "\n" + AppInfo.getAppURL(),
				objMail.getStringExtra(Intent.EXTRA_TEXT));
		Uri objPicture = objMail.getParcelableExtra(Intent.EXTRA_STREAM);
		// The stream URI ends in the drawable's resource ID, since MailSharer builds
		// android.resource URIs from the package name and the ID.
		assertEquals(String.valueOf(R.drawable.sharing_resource_drummer), objPicture.getLastPathSegment());
	}
}
