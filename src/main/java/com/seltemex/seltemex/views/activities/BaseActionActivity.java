/*
 * Base screen for an animated character. It plays the character on resume, stops it on pause and
 * back, and shares it by mail, Facebook or Twitter or saves its selected track as a ringtone.
 * Subclasses must set _ObjAnimi_Character, the Facebook and Twitter buttons and _ObjSharingLogger
 * before the share or play handlers run, since those handlers use them without null checks.
 * Facebook and Twitter shares fill the logger's network and target and disable both share buttons.
 * The BaseSharerListener callbacks enable the buttons again, and OnExecutedSharing also sends the
 * logger to analytics.
 */
package com.seltemex.seltemex.views.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.seltemex.seltemex.R;
import com.seltemex.seltemex.business.bos.AnimatedCharacter;
import com.seltemex.seltemex.common.Globals;
import com.jalsara.jalsara.controls.AnimatedObjectButton;
import com.solretec.solretec.activities.BaseActivity;
import com.solretec.solretec.business.apprater.Appirater;
import com.solretec.solretec.business.audiocontroller.AudioFile;
import com.solretec.solretec.business.sharingmanager.BaseSharer;
import com.solretec.solretec.business.sharingmanager.FacebookSharer;
import com.solretec.solretec.business.sharingmanager.MailSharer;
import com.solretec.solretec.business.sharingmanager.ShareItem;
import com.solretec.solretec.business.sharingmanager.SharingLoggerObject;
import com.solretec.solretec.business.sharingmanager.TwitterSharer;
import com.solretec.solretec.common.Constants;
import com.solretec.solretec.common.GlobalContext;
import com.solretec.solretec.utils.AppInfo;
import com.solretec.solretec.utils.RingtoneChanger;

public class BaseActionActivity extends BaseActivity implements AnimatedObjectButton.AnimatedObjectButtonListener, BaseSharer.BaseSharerListener {

	/**
	 * Character button whose objAnimated holds the AnimatedCharacter; the share, ringtone and
	 * playback code all cast and read it.
	 */
	protected AnimatedObjectButton _ObjAnimi_Character;
	/**
	 * Its Action comes from the subclass; Network and Target are set for each share and sent in
	 * OnExecutedSharing.
	 */
	protected SharingLoggerObject _ObjSharingLogger;
	
	// Sharing Views
	protected ImageButton _ObjBtn_Facebook;
	protected ImageButton _ObjBtn_Twitter;
	protected ImageButton _ObjBtn_Ringtone;

	@Override
	public void onDestroy(){
		this._ObjAnimi_Character = null;
		this._ObjSharingLogger = null;
		this._ObjBtn_Facebook = null;
		this._ObjBtn_Twitter = null;
		this._ObjBtn_Ringtone = null;
		super.onDestroy();
	}
	
	@Override
	public void OnStartSharing() {
		// Posts the UI work to the UI thread with runOnUiThread, so the sharer can report from
		// another thread.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// The buttons stay disabled until the share ends.
				enableDisableSharingButtons(false);
				Toast.makeText(Globals.sharedGlobals().getContext() ,getResources().getString(R.string.sharing_is_progressing), 
    					Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void OnErrorSharing() {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// A failed share enables both share buttons again so the user can retry.
				enableDisableSharingButtons(true);
				Toast.makeText(Globals.sharedGlobals().getContext() ,getResources().getString(R.string.error_sharing), 
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void OnCancelSharing() {
		// Cancel and back also end the share, so both re-enable the share buttons.
		this.enableDisableSharingButtons(true);
	}
	
	@Override
	public void OnBackSharing() {
		this.enableDisableSharingButtons(true);
	}

	public void btnEmailShareClicked(View v){
		if (AppInfo.connectedToNetwork()) {
			// Only this button is disabled, and only for the span of the share call; the Facebook
			// and Twitter buttons are not touched.
			v.setEnabled(false);
			MailSharer objMailSharer = new MailSharer(this);
			// With app name A, character name N and description D, the subject is "[A] N" and the
			// body is D, a newline, then the app URL.
			String Subject = "[" +  this.getResources().getString(R.string.app_name) +"] "
					+ this.getResources().getString(((AnimatedCharacter)this._ObjAnimi_Character.objAnimated).Name);
			String Body = this.getResources().getString(((AnimatedCharacter)this._ObjAnimi_Character.objAnimated).Description) +
					"\n" +
					AppInfo.getAppURL();
			int Image = ((AnimatedCharacter)this._ObjAnimi_Character.objAnimated).SharedResource;
			objMailSharer.share(Subject, Body, Image);
			
			v.setEnabled(true);
			EasyTracker.getTracker().sendEvent("UI Action", "Button Click","Email Character Share", 0L);
		} else
			Toast.makeText(this, getResources().getString(R.string.internet_not_connected), Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Toggles only the Facebook and Twitter buttons; the email and ringtone buttons keep their
	 * state.
	 */
	public void enableDisableSharingButtons(boolean status){
		this._ObjBtn_Facebook.setEnabled(status);
		this._ObjBtn_Twitter.setEnabled(status);
	}
	
	public void btnFacebookShareClicked(View v){
		if (AppInfo.connectedToNetwork()) {
			enableDisableSharingButtons(false);
			
			// Network and Target must be set before share, since OnExecutedSharing reads them from
			// the logger.
			_ObjSharingLogger.Network = "Facebook";
			_ObjSharingLogger.Target = this.getResources().getString(((AnimatedCharacter)this._ObjAnimi_Character.objAnimated).Name);
			FacebookSharer objFacebookSharer = new FacebookSharer(this);
			objFacebookSharer.setBaseSharerListener(this);
			ShareItem objShareItem = new ShareItem();
			objShareItem.Type = Constants.ShareType.PICTURE;
			// Builds "[A] N: D", a newline and the app URL, where A is the app name, N the
			// character name and D its description; the Twitter handler builds the same message.
			objShareItem.Message = "[" +  this.getResources().getString(R.string.app_name) +"] "
					+ this.getResources().getString(((AnimatedCharacter)this._ObjAnimi_Character.objAnimated).Name) + 
					": " + 
					this.getResources().getString(((AnimatedCharacter)this._ObjAnimi_Character.objAnimated).Description) +
					"\n" +
					AppInfo.getAppURL();
			objShareItem.ImageResrouceID = ((AnimatedCharacter)this._ObjAnimi_Character.objAnimated).SharedResource;
			objFacebookSharer.share(objShareItem);

			EasyTracker.getTracker().sendEvent("UI Action", "Button Click","Facebook Character Share", 0L);
		} else
			Toast.makeText(this, getResources().getString(R.string.internet_not_connected), Toast.LENGTH_SHORT).show();
	}

	public void btnTwitterShareClicked(View v){
		if (AppInfo.connectedToNetwork()) {
			enableDisableSharingButtons(false);
			
			_ObjSharingLogger.Network = "Twitter";
			_ObjSharingLogger.Target = this.getResources().getString(((AnimatedCharacter)this._ObjAnimi_Character.objAnimated).Name);
			TwitterSharer objTwitterSharer = new TwitterSharer(this);		
			objTwitterSharer.setBaseSharerListener(this);
			ShareItem objShareItem = new ShareItem();
			objShareItem.Type = Constants.ShareType.PICTURE;
			objShareItem.Message = "[" +  this.getResources().getString(R.string.app_name) +"] "
					+ this.getResources().getString(((AnimatedCharacter)this._ObjAnimi_Character.objAnimated).Name) + 
					": " + 
					this.getResources().getString(((AnimatedCharacter)this._ObjAnimi_Character.objAnimated).Description) +
					"\n" +
					AppInfo.getAppURL();
			objShareItem.ImageResrouceID = ((AnimatedCharacter)this._ObjAnimi_Character.objAnimated).SharedResource;			
			objTwitterSharer.share(objShareItem);

			EasyTracker.getTracker().sendEvent("UI Action", "Button Click","Twitter Character Share", 0L);
		} else
			Toast.makeText(this, getResources().getString(R.string.internet_not_connected), Toast.LENGTH_SHORT).show();
	}	
	
	@Override
	public void onDidStartRecordingFile() {}

	@Override
	public void onDidFinishRecordingFile(AudioFile objAudioFile) {}

	/**
	 * Stops any running audio and animation before firing the button again, so a click during
	 * playback restarts it.
	 */
	public void btnCharacterClicked(View v){
		Stop();
		Play();
	}

	@Override
	public void onDidFinishPlayingPlaylist() {}

	@Override
	public void onDidFinishPlayingFile() {}	
	
	@Override
	public void onBackPressed(){
		// Stops playback and calls finish directly instead of the default back handling.
		Stop();
		super.finish();
	}

	public void onClosePressed(View v){
		onBackPressed();		
	}
	
	public void Play(){
		_ObjAnimi_Character.Fire(true);
	}
	
	public void Stop(){
		// Stop tolerates a null button, so it can run before a subclass sets the button or after
		// onDestroy clears it.
		if(_ObjAnimi_Character != null){
			_ObjAnimi_Character.stopAudio();
			_ObjAnimi_Character.StopButtonAnimation();
		}
	}
	
	
	@Override
	public void onPause(){
		// Stops audio and animation when the screen leaves the foreground; onResume starts them
		// again.
		Stop();
		super.onPause();
	}
	
	
	@Override
	public void onResume(){

		super.onResume();
		// Replay the character once the content view is ready
		if(GlobalContext.objContext != null)
		{
			// Posting to the content view queues Play behind the pending view work. On first start
			// this also runs after onCreate, so the character plays as soon as the screen opens.
			getWindow().getDecorView().findViewById(android.R.id.content).post(new Runnable() {
				
				@Override
				public void run() {
					Play();
				}

				
			});
		}
	}
	
	public void onRingtonePressed(View v){
		AlertDialog.Builder objAlertDialogBuilder = new AlertDialog.Builder(this);
		objAlertDialogBuilder.setTitle(this.getString(R.string.app_name));
		// Not cancelable, so the dialog closes only through its OK or Cancel button.
		objAlertDialogBuilder
		.setMessage(this.getString(R.string.action_activity_ringtone_confirmation))
		.setCancelable(false)
		.setPositiveButton(this.getString(R.string.action_activity_dialog_ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,
					int id) {

				// The ringtone title is the app name, a space and the character name.
				String Title = BaseActionActivity.this.getResources().getString(R.string.app_name) + " " +
						BaseActionActivity.this.getResources().getString(((AnimatedCharacter)BaseActionActivity.this._ObjAnimi_Character.objAnimated).Name);
				
				// Picks the track chosen with the speaker buttons. ActionActivity starts
				// SelectedAudioTrack at 0, so the first track is used until a speaker is clicked.
				int ResourceID = _ObjAnimi_Character.objAnimated.ObjAudioTracksList[_ObjAnimi_Character.objAnimated.SelectedAudioTrack];
				
				boolean status = RingtoneChanger.saveAsRingtone(Globals.sharedGlobals().getContext(), ResourceID, Title);
					
				// The boolean result of saveAsRingtone picks the success or the error toast.
				if(status)
					Toast.makeText(GlobalContext.objContext, BaseActionActivity.this.getResources().getString(R.string.action_activity_ringtone_added), Toast.LENGTH_LONG).show();
				else
					Toast.makeText(GlobalContext.objContext, BaseActionActivity.this.getResources().getString(R.string.action_activity_ringtone_error) , Toast.LENGTH_LONG).show();
				EasyTracker.getTracker().sendEvent("UI Action", "Button Click","Set Ringtone", 0L);
			}
		})
		.setNegativeButton(this.getString(R.string.action_activity_dialog_cancel),new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});

		// Show it.
		AlertDialog objAlertDialog = objAlertDialogBuilder.create();
		objAlertDialog.show();
	}

	@Override
	public void OnExecutedSharing() {
		// A completed share counts as a significant event for Appirater before the social hit is
		// sent with the logger's network, action and target.
		Appirater objAppirater = new Appirater(this);
    	objAppirater.userDidSignificantEvent(true);
    	
    	EasyTracker.getTracker().sendSocial(_ObjSharingLogger.Network, _ObjSharingLogger.Action, _ObjSharingLogger.Target);
		
		// The UI part runs through runOnUiThread, like the start and error callbacks.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				enableDisableSharingButtons(true);
				Toast.makeText(Globals.sharedGlobals().getContext() ,getResources().getString(R.string.shared_successfully), 
    					Toast.LENGTH_SHORT).show();
			}
		});
		
	}
}
