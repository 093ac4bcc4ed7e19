/*
 * Screen for one character taken from the launching intent. The user can pick one of up to four
 * audio tracks and, for the money-man character, record a name. onCreate sets the layout, and
 * InitializeCharacterButton wires the character button, the sharing buttons and the sharing
 * logger. InitializeTracksButtons then enables the speakers and sets mic and ringtone visibility.
 * The IsInRecordingMode flag ties the record click to onDidFinishPlayingPlaylist, which re-enables
 * the mic and replays the character only after a playlist that ends in recording mode.
 */
package com.seltemex.seltemex.views.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.seltemex.seltemex.R;
import com.seltemex.seltemex.business.bos.AnimatedCharacter;
import com.seltemex.seltemex.common.Constants;
import com.seltemex.seltemex.common.Globals;
import com.seltemex.seltemex.controls.MoneyManButton;
import com.jalsara.jalsara.controls.AnimatedObjectButton;
import com.solretec.solretec.business.audiocontroller.AudioFile;
import com.solretec.solretec.business.sharingmanager.SharingLoggerObject;
import com.solretec.solretec.utils.AppInfo;

public class ActionActivity extends BaseActionActivity {
	/**
	 * Set by btnRecordClicked and cleared by btnCharacterClicked, including the calls made from
	 * btnSelectTrackClicked and onDidFinishPlayingPlaylist.
	 */
	private boolean IsInRecordingMode = false;
	
	private ImageButton objBtn_speaker01;
	private ImageButton objBtn_speaker02;
	private ImageButton objBtn_speaker03;
	private ImageButton objBtn_speaker04;
	
	@Override
	public void onDestroy() {
		objBtn_speaker01 = null;
		objBtn_speaker02 = null;
		objBtn_speaker03 = null;
		objBtn_speaker04 = null;
		super.onDestroy();
	}

	@Override
	public void btnCharacterClicked(View v) {
		IsInRecordingMode = false;
		super.btnCharacterClicked(v);
	}

	public void btnRecordClicked(View v){
		
		// The mic stays disabled until onDidFinishPlayingPlaylist re-enables it for the money-man
		// character in recording mode.
		v.setEnabled(false);		
		IsInRecordingMode =  true;
		
		// Stops the current audio and animation before recording; the cast below holds only when
		// the character button is a MoneyManButton.
		super.Stop();
		((MoneyManButton)this._ObjAnimi_Character).RecordName();		
	}

	public void btnSelectTrackClicked(View v){
		this.objBtn_speaker01.setBackgroundColor(getResources().getColor(R.color.transparent));
		this.objBtn_speaker02.setBackgroundColor(getResources().getColor(R.color.transparent));
		this.objBtn_speaker03.setBackgroundColor(getResources().getColor(R.color.transparent));
		this.objBtn_speaker04.setBackgroundColor(getResources().getColor(R.color.transparent));
		
		v.setBackgroundResource(R.drawable.speaker_selected);
		// The view tag is a numeric string used as the track index; a missing or non-numeric tag
		// makes parseInt throw.
		this._ObjAnimi_Character.objAnimated.SelectedAudioTrack =  Integer.parseInt((String)v.getTag());
		
		// Passing null restarts playback through Stop and Play and leaves recording mode.
		btnCharacterClicked(null);		
	}
	
	@Override
	public void onDidFinishRecordingFile(AudioFile objAudioFile) {		
		hideShowGuage(View.GONE);
	}

	@Override
	public void onDidStartRecordingFile() {		
		hideShowGuage(View.VISIBLE);
	}	
	
	/**
	 * @param VisabilityStatus This could be val(View.GONE) - val(View.VISIBLE) - val(View.INVISIBLE)
	 */
	private void hideShowGuage(int VisabilityStatus){
		// Shows the progress bar and the record-your-name label together while a recording runs,
		// and hides both when it finishes.
		findViewById(R.id.action_progress_bar).setVisibility(VisabilityStatus);
		findViewById(R.id.action_lbl_record_your_name).setVisibility(VisabilityStatus);
	}
	
	@Override
	public void onDidFinishPlayingPlaylist() {
		if (((AnimatedCharacter)this._ObjAnimi_Character.objAnimated).CharacterType == Constants.Characters.MONEY_MAN && this.IsInRecordingMode == true){
			ImageButton objBtnRecord = (ImageButton) findViewById(R.id.action_btn_mic);
			objBtnRecord.setEnabled(true);
			btnCharacterClicked(null);
			
		}
	}

	@Override
	public void onDidFinishPlayingFile() {
		
	}

	private void InitializeCharacterButton()
	{
		// Requires an AnimatedCharacter under MainActivity.EXTRA_CHARACTER. A missing extra gives
		// null, and reading CharacterType then throws a NullPointerException.
		AnimatedCharacter objCharacter = (AnimatedCharacter) getIntent().getSerializableExtra(MainActivity.EXTRA_CHARACTER);
		
		if(objCharacter.CharacterType ==  Constants.Characters.MONEY_MAN)
			_ObjAnimi_Character = (MoneyManButton)findViewById(R.id.action_btn_character);
		
		this._ObjAnimi_Character = (AnimatedObjectButton)findViewById(R.id.action_btn_character);
		this._ObjAnimi_Character.setButtonListener(this);
		
		// Track 0 matches speaker 01, which InitializeTracksButtons never disables. It is also the
		// entry onRingtonePressed uses until another speaker is picked.
		objCharacter.SelectedAudioTrack = 0;
		this._ObjAnimi_Character.objAnimated = objCharacter;
		this._ObjAnimi_Character.setImageResource(objCharacter.DrawableID);
		
		// Intialize Sharing Buttons
		_ObjBtn_Facebook = (ImageButton)findViewById(R.id.action_btn_sharing_facebook);
		_ObjBtn_Twitter = (ImageButton)findViewById(R.id.action_btn_sharing_twitter);
		_ObjBtn_Ringtone = (ImageButton)findViewById(R.id.action_btn_ringtone);
		
		this._ObjSharingLogger = new SharingLoggerObject();
		this._ObjSharingLogger.Action = this.getResources().getString(R.string.sharing_action_character_pic);
		
		InitializeTracksButtons();
	}
	
	private void InitializeTracksButtons(){
		objBtn_speaker01 = (ImageButton)findViewById(R.id.action_btn_speaker_01);		
		objBtn_speaker02 = (ImageButton)findViewById(R.id.action_btn_speaker_02);
		objBtn_speaker03 = (ImageButton)findViewById(R.id.action_btn_speaker_03);
		objBtn_speaker04 = (ImageButton)findViewById(R.id.action_btn_speaker_04);
		
		objBtn_speaker02.setEnabled(false);
		objBtn_speaker03.setEnabled(false);
		objBtn_speaker04.setEnabled(false);
		
		// A speaker is enabled only when its tag index is below the track count. With 3 tracks, a
		// tag of 2 gives 2 < 3 and is enabled, while a tag of 3 gives 3 < 3 and stays disabled.
		int TracksCount = this._ObjAnimi_Character.objAnimated.ObjAudioTracksList.length;
		if(Integer.parseInt((String)objBtn_speaker02.getTag()) < TracksCount)
			objBtn_speaker02.setEnabled(true);
		
		if(Integer.parseInt((String)objBtn_speaker03.getTag()) < TracksCount)
			objBtn_speaker03.setEnabled(true);
		
		if(Integer.parseInt((String)objBtn_speaker04.getTag()) < TracksCount)
			objBtn_speaker04.setEnabled(true);
		
		ImageButton objBtn_mic =  (ImageButton) findViewById(R.id.action_btn_mic);
		// The money-man character hides the ringtone button and shows the mic only where recording
		// hardware is available. Other characters hide the mic and show the ringtone button only
		// where telephony is supported.
		if(((AnimatedCharacter)this._ObjAnimi_Character.objAnimated).CharacterType == Constants.Characters.MONEY_MAN){
			_ObjBtn_Ringtone.setVisibility(View.INVISIBLE);
			
			if(Globals.sharedGlobals().ObjSettings.RecordingHardwareAvailable)
				objBtn_mic.setVisibility(View.VISIBLE);		
		}
		else{
			objBtn_mic.setVisibility(View.INVISIBLE);
			
			if(AppInfo.isTelephonySupported())
				_ObjBtn_Ringtone.setVisibility(View.VISIBLE);		
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_action);
		
		InitializeCharacterButton();
	}
}
