/*
 * Runs the main stage screen, where character, stereo, gun, chair and bulb line views are each
 * given an AnimatedObject holding their drawable, audio track ids and, for characters, resource
 * ids for name and description. One pause/resume pair drives most of the flow: pausing disables
 * every view under parent_view, stops the animations and stops the background track, and resuming
 * re-enables them, restarts the animations and replays the selected track. Character and mouth
 * taps pause first and then open another screen. The activity lifecycle and the chair callbacks
 * also pause and resume through the same pair. Settings changes arrive through the
 * SettingsManagerListener callbacks.
 */
package com.seltemex.seltemex.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.analytics.tracking.android.EasyTracker;
import com.seltemex.seltemex.R;
import com.seltemex.seltemex.business.bos.AnimatedCharacter;
import com.seltemex.seltemex.business.bos.MoneyMan;
import com.seltemex.seltemex.common.Constants;
import com.seltemex.seltemex.common.Globals;
import com.seltemex.seltemex.controls.BulbLine;
import com.seltemex.seltemex.controls.ChairControl;
import com.seltemex.seltemex.controls.MoneyManButton;
import com.seltemex.seltemex.settings.SettingsManager;
import com.seltemex.seltemex.settings.SettingsManagerListener;
import com.jalsara.jalsara.controls.AnimatedObjectButton;
import com.jalsara.jalsara.entities.AnimatedObject;
import com.solretec.solretec.activities.BaseActivity;
import com.solretec.solretec.business.apprater.Appirater;
import com.solretec.solretec.business.audiocontroller.AudioController;
import com.solretec.solretec.business.audiocontroller.AudioFile;

public class MainActivity extends BaseActivity implements
		ChairControl.ChairControlListener, SettingsManagerListener {

	/**
	 * Bundle key under which btnCharacterClicked passes the tapped button's AnimatedObject to
	 * ActionActivity.
	 */
	public static final String EXTRA_CHARACTER = "com.seltemex.seltemex.EXTRA_CHARACTER";
  public static final String EXTRA_SETTINGS_LISTENER = "com.seltemex.seltemex.EXTRA_SETTINGS_LISTENER";

	// View Elements
	public FrameLayout ObjView_LightMask;

	/**
	 * Banner created and attached in loadAdMob and released in onDestroy.
	 */
	private AdView objAdView;

	/**
	 * Hint label made visible in Initialize only while the global first-time flag is set, and
	 * hidden on a character tap in that state.
	 */
	private TextView objLbl_firstTime;

	private AnimatedObjectButton objChar_Singer_Female;
	private AnimatedObjectButton objChar_Singer_Male;
	private AnimatedObjectButton objChar_SagatGirl;
	private AnimatedObjectButton objChar_MoneyMan;
	private AnimatedObjectButton objChar_FluteGuy;
	private AnimatedObjectButton objChar_Drummer;
	private AnimatedObjectButton objChar_BellyDancer;

	private AnimatedObjectButton objAnimi_Stereo_01;
	private AnimatedObjectButton objAnimi_Stereo_02;
	private AnimatedObjectButton objAnimi_Stereo_03;
	private AnimatedObjectButton objAnimi_Gun;
	private ChairControl objAnimi_Chair;
	private BulbLine objAnimi_BulbLine;

	// WORK FIELDS
	private Appirater objAppirater;
	/**
	 * Plays the background track. It is created in InitializeProperties, and PlayBackgroundSound
	 * creates another only if this field is null.
	 */
	private AudioController objAudioController;
	/**
	 * Raw resource id of the looping background track. It starts as the first stereo track and is
	 * replaced by btnStereoClicked.
	 */
	private int selectedBackgroundSound = R.raw.mp3file_stereo_01;

	// ////////////////////////////////////////////////////////////////
	// //////////////////// EVENT HANDLERS ////////////////////////////
	// ////////////////////////////////////////////////////////////////

	@Override
	public void OnBackgroundSoundChange() {
		// Stopping and then playing restarts the track under the new setting. If BackgroundAudioOn
		// is now false, PlayBackgroundSound does nothing, so the sound stays stopped.
		StopBackgroundSound();
		PlayBackgroundSound();
	}

	@Override
	public void OnLanguageChange() {
		// Re-applies the string resource ids and refreshes the first-time hint text.
		this.ReloadStrings();
	}

	@Override
	public void OnLightsEffectChange() {
		// Applies the new light setting at once. StartAnimation reads the same flag on every
		// resume.
		if (Globals.sharedGlobals().ObjSettings.LightsEffectOn)
			objAnimi_BulbLine.startBulbLineAnimation();
		else
			objAnimi_BulbLine.stopBulbLineAnimation();
	}

	// ////////////////////////////////////////////////////////////////
	// //////////////////// BUTTON EVENT HANDLERS /////////////////////
	// ////////////////////////////////////////////////////////////////
	public void btnCharacterClicked(View view) {
		// While the global first-time flag is set, the flag is persisted through a new
		// SettingsManager and the hint label is hidden.
		if (Globals.sharedGlobals().ObjSettings.FirstTime) {
			SettingsManager objSettingsManager = new SettingsManager();
			objSettingsManager.SaveFirstTimeFlag();

			// Hide the FirstTime label
			objLbl_firstTime.setVisibility(View.GONE);
		}

		// Pausing before leaving stops the animations and the background track, and disables the
		// views so they cannot be tapped again while ActionActivity starts.
		this.PauseAudioAndAnimation();

		Intent objIntent = new Intent(this, ActionActivity.class);

		Bundle bundle = new Bundle();
		// The view is cast to AnimatedObjectButton, so this handler must only be bound to such
		// buttons. Its objAnimated goes in through putSerializable.
		bundle.putSerializable(EXTRA_CHARACTER,
				((AnimatedObjectButton) view).objAnimated);
		objIntent.putExtras(bundle);

		this.startActivity(objIntent);
	}

	public void btnChairClicked(View view) {
		// Track Google Analytics
		EasyTracker
				.getTracker()
				.sendEvent("UI Action", "Button Click", "Korsi Fil Klop", 0L);

		// The chair reports back through onChairBreakingStart and onChairBreakingStop, which pause
		// and resume the stage around the effect.
		objAnimi_Chair.Fire(true);
	}

	public void btnGunClicked(View view) {
		// Track Google Analytics
		EasyTracker.getTracker().sendEvent("UI Action", "Button Click",
				"Gun Click", 0L);

		// The gun tap is only tracked and fired. Unlike character taps, it does not pause the
		// stage.
		objAnimi_Gun.Fire(true);
	}

	public void btnMouthClicked(View view) {
		// Audio and animation are stopped before the next screen opens, the same as for character
		// taps.
		this.PauseAudioAndAnimation();

		Intent intent = new Intent(this, ZaghrutaActivity.class);
		startActivity(intent);
	}

	public void btnSettingsClicked(View view) {
		Intent objIntent = new Intent(this, SettingsActivity.class);

		// There is no explicit pause here. onPause stops audio and animation once the settings
		// screen covers this one.
		this.startActivity(objIntent);

		// Called right after startActivity so the slide animations apply to this transition.
		overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
	}

	public void btnStereoClicked(View view) {
		// Each stereo button holds a single track, so index 0 is its track. For example, tapping
		// the second stereo selects R.raw.mp3file_stereo_02; the old track is stopped and the new
		// one plays only if background audio is on.
		this.selectedBackgroundSound = ((AnimatedObjectButton) view).objAnimated.ObjAudioTracksList[0];

		this.StopBackgroundSound();
		this.PlayBackgroundSound();
	}

	// ////////////////////////////////////////////////////////////////
	// /////////////////////// UTILITY METHODS ////////////////////////
	// ////////////////////////////////////////////////////////////////
	private void configureAppiRater() {
		// The rating helper is built with this activity and told about the launch each time
		// onCreate runs.
		objAppirater = new Appirater(this);
		objAppirater.appLaunched(true);
	}

	/**
	 * Sets enabled on every descendant, though not on viewGroup itself. A button inside a nested
	 * layout is reached through the recursive call on that layout.
	 */
	public void enableDisableViewGroup(ViewGroup viewGroup, boolean enabled) {
		int childCount = viewGroup.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View view = viewGroup.getChildAt(i);
			view.setEnabled(enabled);
			if (view instanceof ViewGroup) {
				enableDisableViewGroup((ViewGroup) view, enabled);
			}
		}
	}

	/**
	 * The controller is created before any view is wired, and all buttons are wired here in
	 * onCreate, before onResume calls ReloadStrings and ResumeAudioAndAnimation, which dereference
	 * them.
	 */
	private void Initialize() {
		this.configureAppiRater();
		this.loadAdMob();
		this.InitializeProperties();
		this.InitializeAnimatedObjects();
		this.InitializeCharacters();

		// Looked up after the other views. Its visibility is left as the layout sets it unless the
		// first-time flag is on.
		this.objLbl_firstTime = (TextView) findViewById(R.id.main_lbl_firsttime);
		if (Globals.sharedGlobals().ObjSettings.FirstTime) {
			this.objLbl_firstTime.setVisibility(View.VISIBLE);
		}
	}

	private void InitializeAnimatedObjects() {
		this.InitializeGun();
		this.InitializeChair();
		this.InitializeStereo();
		this.InitializeBulbLine();
	}

	private void InitializeBellyDancer() {
		objChar_BellyDancer = (AnimatedObjectButton) findViewById(R.id.main_btn_bellydancer);
		// Each character button carries its own AnimatedCharacter, and that object is what a tap
		// sends to ActionActivity.
		objChar_BellyDancer.objAnimated = new AnimatedCharacter();
		((AnimatedCharacter) objChar_BellyDancer.objAnimated).CharacterType = Constants.Characters.BELLY_DANCER;

		((AnimatedCharacter) objChar_BellyDancer.objAnimated).Name = R.string.BellyDancer_Name;
		((AnimatedCharacter) objChar_BellyDancer.objAnimated).SharedResource = R.drawable.sharing_resource_bellydancer;
		((AnimatedCharacter) objChar_BellyDancer.objAnimated).Description = R.string.BellyDancer_Description;

		objChar_BellyDancer.objAnimated.DrawableID = R.drawable.bellydancer_animation;

		// Three tracks, the third being the same raw file the drummer lists first.
		objChar_BellyDancer.objAnimated.ObjAudioTracksList = new int[] {
				R.raw.mp3file_bellydancer_track_01,
				R.raw.mp3file_bellydancer_track_02,
				R.raw.mp3file_drummer_track_01 };
	}

	private void InitializeBulbLine() {
		// BulbLine animation is started and stopped by StartAnimation, StopAnimation and
		// OnLightsEffectChange.
		objAnimi_BulbLine = (BulbLine) findViewById(R.id.main_control_bulbline);

		// Initialize the mask (by default we set it to black, and we will adjust
		// its transparency)
		ObjView_LightMask = (FrameLayout) findViewById(R.id.objMask_layout);
		// The mask is public so code outside this class can reach it.
		ObjView_LightMask.setBackgroundColor(getResources().getColor(
				R.color.black));
		// An alpha of 0 out of 255 makes the black background fully transparent, so the stage
		// starts undarkened.
		ObjView_LightMask.getBackground().setAlpha(0);
	}

	private void InitializeChair() {
		objAnimi_Chair = (ChairControl) findViewById(R.id.main_btn_chair);
		// Registers this activity so the chair's break start and stop callbacks pause and resume
		// the stage.
		objAnimi_Chair.setChairControlListener(this);
		objAnimi_Chair.objAnimated = new AnimatedObject();
		// The chair gets only a single track; no drawable id is set for it.
		objAnimi_Chair.objAnimated.ObjAudioTracksList = new int[] { R.raw.mp3file_korsi_fil_klop };
	}

	/**
	 * Every character button must be wired here before StartAnimation, StopAnimation or
	 * ReloadStrings run, since those dereference all seven.
	 */
	private void InitializeCharacters() {
		this.InitializeSagatGirl();
		this.InitializeMoneyMan();
		this.InitializeSingerFemale();
		this.InitializeFluteGuy();
		this.InitializeBellyDancer();
		this.InitializeDrummer();
		this.InitializeSingerMale();
	}

	private void InitializeDrummer() {
		objChar_Drummer = (AnimatedObjectButton) findViewById(R.id.main_btn_drummer);
		objChar_Drummer.objAnimated = new AnimatedCharacter();
		((AnimatedCharacter) objChar_Drummer.objAnimated).CharacterType = Constants.Characters.DRUMMER;

		((AnimatedCharacter) objChar_Drummer.objAnimated).Name = R.string.Drummer_Name;
		((AnimatedCharacter) objChar_Drummer.objAnimated).SharedResource = R.drawable.sharing_resource_drummer;
		((AnimatedCharacter) objChar_Drummer.objAnimated).Description = R.string.Drummer_Description;

		objChar_Drummer.objAnimated.DrawableID = R.drawable.drummer_animation;

		objChar_Drummer.objAnimated.ObjAudioTracksList = new int[] {
				R.raw.mp3file_drummer_track_01,
				R.raw.mp3file_drummer_track_02, R.raw.mp3file_drummer_track_03 };
	}

	private void InitializeFluteGuy() {
		objChar_FluteGuy = (AnimatedObjectButton) findViewById(R.id.main_btn_fluteguy);
		objChar_FluteGuy.objAnimated = new AnimatedCharacter();
		((AnimatedCharacter) objChar_FluteGuy.objAnimated).CharacterType = Constants.Characters.FLUTE_GUY;

		((AnimatedCharacter) objChar_FluteGuy.objAnimated).Name = R.string.FluteGuy_Name;
		((AnimatedCharacter) objChar_FluteGuy.objAnimated).SharedResource = R.drawable.sharing_resource_fluteguy;
		((AnimatedCharacter) objChar_FluteGuy.objAnimated).Description = R.string.FluteGuy_Description;

		objChar_FluteGuy.objAnimated.DrawableID = R.drawable.fluteguy_animation;

		objChar_FluteGuy.objAnimated.ObjAudioTracksList = new int[] {
				R.raw.mp3file_fluteguy_track_01,
				R.raw.mp3file_fluteguy_track_02,
				R.raw.mp3file_fluteguy_track_03,
				R.raw.mp3file_fluteguy_track_04 };
	}

	private void InitializeGun() {
		objAnimi_Gun = (AnimatedObjectButton) findViewById(R.id.main_btn_gun);
		objAnimi_Gun.objAnimated = new AnimatedObject();
		objAnimi_Gun.objAnimated.ObjAudioTracksList = new int[] { R.raw.mp3file_gunshot };
	}

	private void InitializeMoneyMan() {
		// The money man view is cast to MoneyManButton and given a MoneyMan object rather than an
		// AnimatedCharacter.
		objChar_MoneyMan = (MoneyManButton) findViewById(R.id.main_btn_moneyman);
		objChar_MoneyMan.objAnimated = new MoneyMan();
		((MoneyMan) objChar_MoneyMan.objAnimated).CharacterType = Constants.Characters.MONEY_MAN;

		((MoneyMan) objChar_MoneyMan.objAnimated).Name = R.string.MoneyMan_Name;
		((MoneyMan) objChar_MoneyMan.objAnimated).SharedResource = R.drawable.sharing_resource_moneyman;
		((MoneyMan) objChar_MoneyMan.objAnimated).Description = R.string.MoneyMan_Description;

		objChar_MoneyMan.objAnimated.DrawableID = R.drawable.moneyman_animation;

		objChar_MoneyMan.objAnimated.ObjAudioTracksList = new int[] { R.raw.mp3file_moneyman_track_01 };
	}

	private void InitializeProperties() {
		// Created without a context; PlayBackgroundSound creates one with this activity only when
		// the field is null.
		objAudioController = new AudioController();
	}

	private void InitializeSagatGirl() {
		objChar_SagatGirl = (AnimatedObjectButton) findViewById(R.id.main_btn_sagatgirl);
		objChar_SagatGirl.objAnimated = new AnimatedCharacter();
		((AnimatedCharacter) objChar_SagatGirl.objAnimated).CharacterType = Constants.Characters.SAGAT_GIRL;

		((AnimatedCharacter) objChar_SagatGirl.objAnimated).Name = R.string.SagatGirl_Name;
		((AnimatedCharacter) objChar_SagatGirl.objAnimated).SharedResource = R.drawable.sharing_resource_sagatgirl;
		((AnimatedCharacter) objChar_SagatGirl.objAnimated).Description = R.string.SagatGirl_Description;

		objChar_SagatGirl.objAnimated.DrawableID = R.drawable.sagatgirl_animation;

		objChar_SagatGirl.objAnimated.ObjAudioTracksList = new int[] {
				R.raw.mp3file_sagatgirl_track_01,
				R.raw.mp3file_sagatgirl_track_02,
				R.raw.mp3file_sagatgirl_track_03, };
	}

	private void InitializeSingerFemale() {
		objChar_Singer_Female = (AnimatedObjectButton) findViewById(R.id.main_btn_singerfemale);
		objChar_Singer_Female.objAnimated = new AnimatedCharacter();
		((AnimatedCharacter) objChar_Singer_Female.objAnimated).CharacterType = Constants.Characters.SINGER_FEMALE;

		((AnimatedCharacter) objChar_Singer_Female.objAnimated).Name = R.string.Singer_Female_Name;
		((AnimatedCharacter) objChar_Singer_Female.objAnimated).SharedResource = R.drawable.sharing_resource_singerfemale;
		((AnimatedCharacter) objChar_Singer_Female.objAnimated).Description = R.string.Singer_Female_Description;

		objChar_Singer_Female.objAnimated.DrawableID = R.drawable.singerfemale_animation;

		objChar_Singer_Female.objAnimated.ObjAudioTracksList = new int[] {
				R.raw.mp3file_singerfemale_track_01,
				R.raw.mp3file_singerfemale_track_02, };
	}

	private void InitializeSingerMale() {
		objChar_Singer_Male = (AnimatedObjectButton) findViewById(R.id.main_btn_singermale);
		objChar_Singer_Male.objAnimated = new AnimatedCharacter();
		((AnimatedCharacter) objChar_Singer_Male.objAnimated).CharacterType = Constants.Characters.SINGER_MALE;

		((AnimatedCharacter) objChar_Singer_Male.objAnimated).SharedResource = R.drawable.sharing_resource_singermale;

		((AnimatedCharacter) objChar_Singer_Male.objAnimated).Name = R.string.Singer_Male_Name;
		((AnimatedCharacter) objChar_Singer_Male.objAnimated).Description = R.string.Singer_Male_Description;

		objChar_Singer_Male.objAnimated.DrawableID = R.drawable.singermale_animation;

		objChar_Singer_Male.objAnimated.ObjAudioTracksList = new int[] { R.raw.mp3file_singermale_track_01 };
	}

	private void InitializeStereo() {
		objAnimi_Stereo_01 = (AnimatedObjectButton) findViewById(R.id.main_btn_stereo_01);
		objAnimi_Stereo_01.objAnimated = new AnimatedObject();
		objAnimi_Stereo_01.objAnimated.ObjAudioTracksList = new int[] { R.raw.mp3file_stereo_01 };

		objAnimi_Stereo_02 = (AnimatedObjectButton) findViewById(R.id.main_btn_stereo_02);
		objAnimi_Stereo_02.objAnimated = new AnimatedObject();
		objAnimi_Stereo_02.objAnimated.ObjAudioTracksList = new int[] { R.raw.mp3file_stereo_02 };

		objAnimi_Stereo_03 = (AnimatedObjectButton) findViewById(R.id.main_btn_stereo_03);
		objAnimi_Stereo_03.objAnimated = new AnimatedObject();
		objAnimi_Stereo_03.objAnimated.ObjAudioTracksList = new int[] { R.raw.mp3file_stereo_03 };
	}

	private void loadAdMob() {
		// A smart banner is added to ad_layout and then loaded with a generic request.
		objAdView = new AdView(this, AdSize.SMART_BANNER,
				"YOUR_ADMOB_PUBLISHER_ID");
		// Add the adView.
		LinearLayout objLinearLayout = (LinearLayout) findViewById(R.id.ad_layout);
		objLinearLayout.addView(objAdView);

		// Initiate a generic request to load it with an ad.
		AdRequest objAdRequest = new AdRequest();
		objAdView.loadAd(objAdRequest);
	}

	@Override
	public void onChairBreakingStart() {
		// The stage stays paused while the chair breaks, and onChairBreakingStop resumes it.
		this.PauseAudioAndAnimation();
	}

	// ////////////////////////////////////////////////////////////////
	// /////////////////// ACTIVITY LIFE CYCLE EVENTS /////////////////
	// ////////////////////////////////////////////////////////////////
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout is set before Initialize, because every findViewById there depends on it.
		setContentView(R.layout.activity_main);

		this.Initialize();
	}

	@Override
	public void onChairBreakingStop() {
		this.ResumeAudioAndAnimation();
	}

	@Override
	public void onDestroy() {
		// Make sure the playing audio stopped
		this.PauseAudioAndAnimation();

		// Destroy the adView.
		if (objAdView != null) {
			objAdView.destroy();
		}

		// Fields are cleared only after the pause above, which dereferences the animation views
		// and the audio controller. super.onDestroy runs last.
		objAudioController = null;
		objAppirater = null;

		objChar_BellyDancer = null;
		objChar_Drummer = null;
		objChar_FluteGuy = null;
		objChar_MoneyMan = null;
		objChar_SagatGirl = null;
		objChar_Singer_Female = null;
		objChar_Singer_Male = null;
		objLbl_firstTime = null;

		objAnimi_BulbLine = null;
		objAnimi_Chair = null;
		objAnimi_Gun = null;
		objAnimi_Stereo_01 = null;
		objAnimi_Stereo_02 = null;
		objAnimi_Stereo_03 = null;

		ObjView_LightMask = null;

		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Called after super.onPause. It stops sound and animation whenever the screen leaves the
		// foreground, including when another activity opens on top.
		this.PauseAudioAndAnimation();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Strings are reloaded on every resume so a language changed on another screen shows here
		// before audio and animation restart.
		this.ReloadStrings();
		this.ResumeAudioAndAnimation();
	}

  /**
   * Required by SettingsManagerListener; nothing depends on settings finishing loading here.
   */
  @Override
  public void OnSettingsLoaded() {
    // Do nothing
  }

	// /////////////////////////////////////////////////////////////////////
	// ////////////// CONTROL LIFECYCLE (PAUSE/RESUME/STOP) ////////////////
	// /////////////////////////////////////////////////////////////////////
	private void PauseAudioAndAnimation() {
		// Make sure the playing audio stopped (the active views etc..)
		this.enableDisableViewGroup(( ViewGroup ) findViewById(R.id.parent_view),
				false);

		// Stop Animation
		this.StopAnimation();

		// Stop Audio
		this.StopAudio();
	}

	/**
	 * Builds a looping AudioFile for selectedBackgroundSound and passes it to the controller. When
	 * background audio is off it does nothing, so a caller that stops first ends up silent.
	 */
	private void PlayBackgroundSound() {
		// Play background audio if activated
		if (Globals.sharedGlobals().ObjSettings.BackgroundAudioOn) {
			// Create a new instance of AudioFile
			AudioFile objAudioFile = new AudioFile();

			// Set the properties of the AudioFile
			objAudioFile.FileID = this.selectedBackgroundSound;
			objAudioFile.RepeatCount = 0;
			objAudioFile.IsLooping = true;

			if (this.objAudioController == null) {
				// Recreates the controller with this activity as context if the field has been
				// cleared.
				this.objAudioController = new AudioController(this);
			}
			// Play the file
			objAudioController.PlayFile(objAudioFile);
		}
	}

	/**
	 * Names and descriptions are stored as resource ids, so resetting them keeps the same ids.
	 * Whatever reads them resolves the text against the current language.
	 */
	private void ReloadStrings() {
		// Strings
		((AnimatedCharacter) objChar_BellyDancer.objAnimated).Name = R.string.BellyDancer_Name;
		((AnimatedCharacter) objChar_BellyDancer.objAnimated).Description = R.string.BellyDancer_Description;

		((AnimatedCharacter) objChar_Drummer.objAnimated).Name = R.string.Drummer_Name;
		((AnimatedCharacter) objChar_Drummer.objAnimated).Description = R.string.Drummer_Description;

		((AnimatedCharacter) objChar_FluteGuy.objAnimated).Name = R.string.FluteGuy_Name;
		((AnimatedCharacter) objChar_FluteGuy.objAnimated).Description = R.string.FluteGuy_Description;

		((AnimatedCharacter) objChar_MoneyMan.objAnimated).Name = R.string.MoneyMan_Name;
		((AnimatedCharacter) objChar_MoneyMan.objAnimated).Description = R.string.MoneyMan_Description;

		((AnimatedCharacter) objChar_SagatGirl.objAnimated).Name = R.string.SagatGirl_Name;
		((AnimatedCharacter) objChar_SagatGirl.objAnimated).Description = R.string.SagatGirl_Description;

		((AnimatedCharacter) objChar_Singer_Female.objAnimated).Name = R.string.Singer_Female_Name;
		((AnimatedCharacter) objChar_Singer_Female.objAnimated).Description = R.string.Singer_Female_Description;

		((AnimatedCharacter) objChar_Singer_Male.objAnimated).Name = R.string.Singer_Male_Name;
		((AnimatedCharacter) objChar_Singer_Male.objAnimated).Description = R.string.Singer_Male_Description;

		// setText with a resource id resolves the string from the current resources, refreshing
		// the hint after a language change.
		this.objLbl_firstTime.setText(R.string.main_lbl_firsttime);
	}

	// /////////////////////////////////////////////////////
	// ////////////////// HELPER METHODS ///////////////////
	// /////////////////////////////////////////////////////
	private void ResumeAudioAndAnimation() {
		// Posting to the content view queues the work on the UI thread, so it runs after the
		// current callback, such as onResume, has returned rather than inside it.
		getWindow().getDecorView().findViewById(android.R.id.content).post(new Runnable() {
			@Override
			public void run() {
				// Make sure the playing audio started (the active views etc..)
				enableDisableViewGroup(( ViewGroup ) findViewById(R.id.parent_view),
						true);

				// Start Animation
				StartAnimation();
				// The background track starts only after the views are enabled again and the
				// animations have begun.
				PlayBackgroundSound();
			}
		});
	}

	/**
	 * The bulb line starts only when the light setting is on. The seven character and three stereo
	 * buttons always start. The gun and chair are left out here, since their click handlers call
	 * Fire.
	 */
	private void StartAnimation() {
		// Light effect
		if (Globals.sharedGlobals().ObjSettings.LightsEffectOn) {
			objAnimi_BulbLine.startBulbLineAnimation();
		} // End of Light Effect
		objChar_BellyDancer.StartButtonAnimation();
		objChar_Drummer.StartButtonAnimation();
		objChar_FluteGuy.StartButtonAnimation();
		objChar_MoneyMan.StartButtonAnimation();
		objChar_SagatGirl.StartButtonAnimation();
		objChar_Singer_Female.StartButtonAnimation();
		objChar_Singer_Male.StartButtonAnimation();

		objAnimi_Stereo_01.StartButtonAnimation();
		objAnimi_Stereo_02.StartButtonAnimation();
		objAnimi_Stereo_03.StartButtonAnimation();
	}

	/**
	 * Stops the bulb line whatever the light setting, together with the same ten buttons that
	 * StartAnimation starts.
	 */
	private void StopAnimation() {
		// Light effect
		objAnimi_BulbLine.stopBulbLineAnimation();

		// Stop button animation
		objChar_BellyDancer.StopButtonAnimation();
		objChar_Drummer.StopButtonAnimation();
		objChar_FluteGuy.StopButtonAnimation();
		objChar_MoneyMan.StopButtonAnimation();
		objChar_SagatGirl.StopButtonAnimation();
		objChar_Singer_Female.StopButtonAnimation();
		objChar_Singer_Male.StopButtonAnimation();

		objAnimi_Stereo_01.StopButtonAnimation();
		objAnimi_Stereo_02.StopButtonAnimation();
		objAnimi_Stereo_03.StopButtonAnimation();
	}

	/**
	 * Only the background track is stopped here.
	 */
	private void StopAudio() {
		// Stop Background audio if currently playing
		this.StopBackgroundSound();
	}

	/**
	 * Uses the controller created in InitializeProperties, so this must not run after onDestroy
	 * has cleared the field.
	 */
	private void StopBackgroundSound() {
		// Stop audio
		objAudioController.StopPlayer();
	}

}
