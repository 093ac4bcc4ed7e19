/*
 * Runs a screen with a main animated character button, a mouth button and a horizontal strip of
 * five character buttons, and hands audio playback to the base activity. Tapping a strip button
 * makes its character the main one and restarts playback. Play and Stop add the mouth animation
 * and vibration to the base playback. SwitchButtons swaps the main and mouth buttons' layout
 * params, scale types and place in the active layout, and mouthIsActive records which arrangement
 * is showing. Touches on the left and right scroll buttons go through a GestureDetector: a single
 * tap pages the strip, and a long press posts a self-repeating runnable that scrolls the strip
 * until the finger lifts.
 */
package com.seltemex.seltemex.views.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seltemex.seltemex.R;
import com.seltemex.seltemex.business.bos.AnimatedCharacter;
import com.seltemex.seltemex.common.Constants;
import com.jalsara.jalsara.controls.AnimatedObjectButton;
import com.jalsara.jalsara.controls.CustomHorizontalScrollView;
import com.jalsara.jalsara.entities.AnimatedObject;
import com.solretec.solretec.business.sharingmanager.SharingLoggerObject;
import com.solretec.solretec.utils.AppInfo;

public class ZaghrutaActivity extends BaseActionActivity implements
		View.OnTouchListener, GestureDetector.OnGestureListener {

	// <editor-fold defaultstate="collapsed" desc="Fields">

	private AnimatedObjectButton ObjAnimi_Mouth;
	private AnimatedObjectButton ObjChar_ZaghrotaGirl_Alex;
	private AnimatedObjectButton ObjChar_ZaghrotaGirl_Cairo;
	private AnimatedObjectButton ObjChar_ZaghrotaGirl_Nuba;
	private AnimatedObjectButton ObjChar_ZaghrotaGirl_Sinai;
	private AnimatedObjectButton ObjChar_ZaghrotaGirl_UpperEgypt;
	private LinearLayout ObjLinearLayout_Active;
	private boolean mouthIsActive;
	private ImageButton objBtn_Left;
	private ImageButton objBtn_Right;
	private CustomHorizontalScrollView objCustomHorizontalScrollView;
	private GestureDetector objGestureDetector;
	private View mCurBtn;
	
	private Handler objHandler = new Handler();

	// Keeps scrolling in the direction of the held button until stopped
	private Runnable objScrollerRunnable = new Runnable() {
		@Override
		public void run() {
			// Each pass moves the strip 6 pixels. Only FOCUS_LEFT flips it to -6, so any other
			// direction scrolls right, including 0 when the last touched view is neither scroll
			// button.
			int scrollAmount = 6;
			if (getCurrentBtnDirection() == objCustomHorizontalScrollView.FOCUS_LEFT) {
				scrollAmount *= -1;
			}
			objCustomHorizontalScrollView.scrollBy(scrollAmount, 0);
			// Re-posting itself makes the scroll run once per pass of the message queue with no
			// end of its own. Only removeCallbacks on this handler stops it.
			objHandler.post(this);
		}
	};

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="Event Dispatchers">

	// <editor-fold defaultstate="collapsed" desc="onCreate">
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_zaghruta);

		Initialize();
	}
	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="onDestroy">
	@Override
	public void onDestroy() {
		// Pending runs are removed before the fields are nulled, because the runnable reads
		// objCustomHorizontalScrollView on every pass.
		if (objHandler != null) {
			objHandler.removeCallbacks(objScrollerRunnable);
		}
		objHandler = null;
		objCustomHorizontalScrollView = null;
		objBtn_Right = null;
		objBtn_Left = null;
		mCurBtn = null;
		objGestureDetector = null;
		ObjChar_ZaghrotaGirl_Nuba = null;
		ObjChar_ZaghrotaGirl_Alex = null;
		ObjChar_ZaghrotaGirl_Cairo = null;
		ObjChar_ZaghrotaGirl_Sinai = null;
		ObjChar_ZaghrotaGirl_UpperEgypt = null;
		ObjAnimi_Mouth = null;
		ObjLinearLayout_Active = null;
		objScrollerRunnable = null;

		// The base teardown runs last, after this screen's own references are released.
		super.onDestroy();
	}
	// </editor-fold>

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="Event Handlers">

	// <editor-fold defaultstate="collapsed"
	// desc="btnCharacterClicked Event Handler">
	@Override
	public void btnCharacterClicked(View view) {
		// Puts the character button back into its normal arrangement before the base class handles
		// the tap, so the base logic acts on the character and not on the swapped layout.
		if (mouthIsActive) {
			SwitchButtons();
		}
		super.btnCharacterClicked(view);
	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed"
	// desc="btnMouthClicked Event Handler">
	public void btnMouthClicked(View view) {
		// Only swaps when the mouth is not already in place, so repeated taps on the mouth leave
		// the layout alone.
		if (!mouthIsActive) {
			SwitchButtons();
		}
		// Stop runs before Play so a track already playing, the mouth animation and the vibration
		// are all ended before they start again from the beginning.
		Stop();
		Play();
	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed"
	// desc="btnScrollBarCharacterClicked Event Handler">
	public void btnScrollBarCharacterClicked(View view) {

		// Any swapped arrangement is undone first, as in btnCharacterClicked.
		if (mouthIsActive) {
			SwitchButtons();
		}

		Stop();

		// The view must be an AnimatedObjectButton that holds an AnimatedCharacter, or the casts
		// throw. The five strip buttons are set up that way in their Initialize methods.
		AnimatedCharacter objAnimatedCharacter = (AnimatedCharacter) ((AnimatedObjectButton) view).objAnimated;
		// Each character is given a single-entry track list, so index 0 is the only valid track.
		objAnimatedCharacter.SelectedAudioTrack = 0;
		// The main button takes the same AnimatedCharacter object as the strip button, not a copy.
		// Its fields are shared by both buttons.
		_ObjAnimi_Character.objAnimated = objAnimatedCharacter;
		_ObjAnimi_Character.setImageResource(objAnimatedCharacter.DrawableID);

		Play();
	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed"
	// desc="btnScrollLeftClicked Event Handler">
	public void btnScrollLeftClicked(View view) {

	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed"
	// desc="btnScrollRightClicked Event Handler">
	public void btnScrollRightClicked(View view) {

	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed"
	// desc="getCurrentBtnDirection">
	private int getCurrentBtnDirection() {

		// Views are compared by reference against the two scroll buttons. For example, a touch on
		// the right button makes onTouch store it in mCurBtn, so this returns FOCUS_RIGHT. The
		// result stays 0 when mCurBtn matches neither button.
		int direction = 0;
		if (mCurBtn == objBtn_Right) {
			direction = objCustomHorizontalScrollView.FOCUS_RIGHT;
		} else if (mCurBtn == objBtn_Left) {
			direction = objCustomHorizontalScrollView.FOCUS_LEFT;
		}

		return direction;
	}

	// </editor-fold>
	
	// <editor-fold defaultstate="collapsed" desc="Initialization">

	// <editor-fold defaultstate="collapsed" desc="Initialize">
	private void Initialize() {
		// The order matters: the characters must exist before the controls and properties, and
		// Play, Stop and SwitchButtons all need the mouth button that InitializeControls looks up.
		InitializeCharacters();
		InitializeControls();
		InitializeProperties();
	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="InitializeAlex">
	private void InitializeAlex() {
		// The lookup depends on setContentView having already loaded activity_zaghruta, which
		// onCreate does before Initialize.
		ObjChar_ZaghrotaGirl_Alex = (AnimatedObjectButton) findViewById(R.id.zaghruta_btn_alexzaghrotagirl);
		// Registers this activity as the button's listener for the button's own callbacks.
		ObjChar_ZaghrotaGirl_Alex.setButtonListener(this);
		ObjChar_ZaghrotaGirl_Alex.objAnimated = new AnimatedCharacter();
		((AnimatedCharacter) ObjChar_ZaghrotaGirl_Alex.objAnimated).CharacterType = Constants.Characters.ZAGHROTA_GIRL_ALEX;
		((AnimatedCharacter) ObjChar_ZaghrotaGirl_Alex.objAnimated).Name = R.string.ZaghrotaGirl_Alex_Name;
		((AnimatedCharacter) ObjChar_ZaghrotaGirl_Alex.objAnimated).SharedResource = R.drawable.sharing_resource_alexzaghrotagirl;
		((AnimatedCharacter) ObjChar_ZaghrotaGirl_Alex.objAnimated).Description = R.string.ZaghrotaGirl_Alex_Description;
		// The main button later passes DrawableID to setImageResource when this character is
		// selected.
		ObjChar_ZaghrotaGirl_Alex.objAnimated.DrawableID = R.drawable.alexzaghrotagirl_animation;
		// The character gets exactly one audio track, which SelectedAudioTrack 0 points at.
		ObjChar_ZaghrotaGirl_Alex.objAnimated.ObjAudioTracksList = new int[] { R.raw.mp3file_zaghrota_01 };
	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="InitializeCairo">
	private void InitializeCairo() {
		// Same setup as Alex, with this character's own view, strings, drawables and the second
		// audio track.
		ObjChar_ZaghrotaGirl_Cairo = (AnimatedObjectButton) findViewById(R.id.zaghruta_btn_cairozaghrotagirl);
		ObjChar_ZaghrotaGirl_Cairo.setButtonListener(this);
		ObjChar_ZaghrotaGirl_Cairo.objAnimated = new AnimatedCharacter();
		((AnimatedCharacter) ObjChar_ZaghrotaGirl_Cairo.objAnimated).CharacterType = Constants.Characters.ZAGHROTA_GIRL_CAIRO;
		((AnimatedCharacter) ObjChar_ZaghrotaGirl_Cairo.objAnimated).Name = R.string.ZaghrotaGirl_Cairo_Name;
		((AnimatedCharacter) ObjChar_ZaghrotaGirl_Cairo.objAnimated).SharedResource = R.drawable.sharing_resource_cairozaghrotagirl;
		((AnimatedCharacter) ObjChar_ZaghrotaGirl_Cairo.objAnimated).Description = R.string.ZaghrotaGirl_Cairo_Description;
		ObjChar_ZaghrotaGirl_Cairo.objAnimated.DrawableID = R.drawable.cairozaghrotagirl_animation;
		ObjChar_ZaghrotaGirl_Cairo.objAnimated.ObjAudioTracksList = new int[] { R.raw.mp3file_zaghrota_02 };

	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="InitializeCharacters">
	private void InitializeCharacters() {
		InitializeAlex();
		InitializeCairo();
		InitializeNuba();
		InitializeSinai();
		InitializeUpperEgypt();
		// Must run last in this group, because it reads the AnimatedCharacter that InitializeAlex
		// builds.
		InitializeMainCharacter();
	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="InitializeControls">
	private void InitializeControls() {
		InitializeMouth();
		InitializeScroller();
		InitializeGesture();
		ObjLinearLayout_Active = (LinearLayout) findViewById(R.id.zaghruta_layout_active);
		_ObjBtn_Facebook = (ImageButton) findViewById(R.id.zaghruta_btn_sharing_facebook);
		_ObjBtn_Twitter = (ImageButton) findViewById(R.id.zaghruta_btn_sharing_twitter);
		_ObjBtn_Ringtone = (ImageButton) findViewById(R.id.zaghruta_btn_ringtone);
		// The ringtone button is only made visible on devices with telephony. Otherwise it keeps
		// whatever visibility the layout gives it.
		if (AppInfo.isTelephonySupported()) {
			_ObjBtn_Ringtone.setVisibility(View.VISIBLE);
		}
		objBtn_Right = (ImageButton) findViewById(R.id.zaghruta_btn_scroller_right);
		objBtn_Left = (ImageButton) findViewById(R.id.zaghruta_btn_scroller_left);

		// Touch listeners, rather than click listeners, let the gesture detector see the full
		// press, hold and release sequence needed for taps and long presses.
		objBtn_Right.setOnTouchListener(this);
		objBtn_Left.setOnTouchListener(this);
	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="InitializeGesture">
	private void InitializeGesture() {
		// The activity serves as both the Context and the OnGestureListener, so the detector's
		// callbacks land in the methods below.
		objGestureDetector = new GestureDetector(this, this);
	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="InitializeMainCharacter">
	private void InitializeMainCharacter() {
		_ObjAnimi_Character = (AnimatedObjectButton) findViewById(R.id.zaghruta_btn_character);
		_ObjAnimi_Character.setButtonListener(this);
		// The screen opens with the Alex character as the main one, sharing Alex's
		// AnimatedCharacter object.
		AnimatedCharacter objAnimatedCharacter = (AnimatedCharacter) ObjChar_ZaghrotaGirl_Alex.objAnimated;
		objAnimatedCharacter.SelectedAudioTrack = 0;
		_ObjAnimi_Character.objAnimated = objAnimatedCharacter;
		_ObjAnimi_Character.setImageResource(objAnimatedCharacter.DrawableID);
	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="InitializeMouth">
	private void InitializeMouth() {
		ObjAnimi_Mouth = (AnimatedObjectButton) findViewById(R.id.zaghruta_btn_mouth);
		// The mouth only gets a plain AnimatedObject with no character or audio data. It is driven
		// only by StartButtonAnimation and StopButtonAnimation.
		ObjAnimi_Mouth.objAnimated = new AnimatedObject();
	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="InitializeNuba">
	private void InitializeNuba() {
		ObjChar_ZaghrotaGirl_Nuba = (AnimatedObjectButton) findViewById(R.id.zaghruta_btn_nubazaghrotagirl);
		ObjChar_ZaghrotaGirl_Nuba.setButtonListener(this);
		ObjChar_ZaghrotaGirl_Nuba.objAnimated = new AnimatedCharacter();
		((AnimatedCharacter) ObjChar_ZaghrotaGirl_Nuba.objAnimated).CharacterType = Constants.Characters.ZAGHROTA_GIRL_NUBA;
		((AnimatedCharacter) ObjChar_ZaghrotaGirl_Nuba.objAnimated).Name = R.string.ZaghrotaGirl_Nuba_Name;
		((AnimatedCharacter) ObjChar_ZaghrotaGirl_Nuba.objAnimated).SharedResource = R.drawable.sharing_resource_nubazaghrotagirl;
		((AnimatedCharacter) ObjChar_ZaghrotaGirl_Nuba.objAnimated).Description = R.string.ZaghrotaGirl_Nuba_Description;
		ObjChar_ZaghrotaGirl_Nuba.objAnimated.DrawableID = R.drawable.nubazaghrotagirl_animation;
		ObjChar_ZaghrotaGirl_Nuba.objAnimated.ObjAudioTracksList = new int[] { R.raw.mp3file_zaghrota_03 };
	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="InitializeProperties">
	private void InitializeProperties() {
		// Creates the logger object inherited from the base class and labels its action with the
		// character-picture string resource.
		_ObjSharingLogger = new SharingLoggerObject();
		_ObjSharingLogger.Action = getResources().getString(
				R.string.sharing_action_character_pic);

		// SwitchButtons relies on this false starting value matching the layout's initial
		// arrangement. Each swap toggles it.
		mouthIsActive = false;
	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="InitializeScroller">
	private void InitializeScroller() {
		objCustomHorizontalScrollView = (CustomHorizontalScrollView) findViewById(R.id.zaghruta_scroller);
	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="InitializeSinai">
	private void InitializeSinai() {
		ObjChar_ZaghrotaGirl_Sinai = (AnimatedObjectButton) findViewById(R.id.zaghruta_btn_sinaizaghrotagirl);
		ObjChar_ZaghrotaGirl_Sinai.setButtonListener(this);
		ObjChar_ZaghrotaGirl_Sinai.objAnimated = new AnimatedCharacter();
		((AnimatedCharacter) ObjChar_ZaghrotaGirl_Sinai.objAnimated).CharacterType = Constants.Characters.ZAGHROTA_GIRL_SINAI;
		((AnimatedCharacter) ObjChar_ZaghrotaGirl_Sinai.objAnimated).Name = R.string.ZaghrotaGirl_Sinai_Name;
		((AnimatedCharacter) ObjChar_ZaghrotaGirl_Sinai.objAnimated).SharedResource = R.drawable.sharing_resource_sinaizaghrotagirl;
		((AnimatedCharacter) ObjChar_ZaghrotaGirl_Sinai.objAnimated).Description = R.string.ZaghrotaGirl_Sinai_Description;
		ObjChar_ZaghrotaGirl_Sinai.objAnimated.DrawableID = R.drawable.sinaizaghrotagirl_animation;
		ObjChar_ZaghrotaGirl_Sinai.objAnimated.ObjAudioTracksList = new int[] { R.raw.mp3file_zaghrota_04 };
	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="InitializeUpperEgypt">
	private void InitializeUpperEgypt() {
		ObjChar_ZaghrotaGirl_UpperEgypt = (AnimatedObjectButton) findViewById(R.id.zaghruta_btn_upperegyptzaghrotagirl);
		ObjChar_ZaghrotaGirl_UpperEgypt.setButtonListener(this);
		ObjChar_ZaghrotaGirl_UpperEgypt.objAnimated = new AnimatedCharacter();
		((AnimatedCharacter) ObjChar_ZaghrotaGirl_UpperEgypt.objAnimated).CharacterType = Constants.Characters.ZAGHROTA_GIRL_UPPER_EGYPT;
		((AnimatedCharacter) ObjChar_ZaghrotaGirl_UpperEgypt.objAnimated).Name = R.string.ZaghrotaGirl_UpperEgypt_Name;
		((AnimatedCharacter) ObjChar_ZaghrotaGirl_UpperEgypt.objAnimated).SharedResource = R.drawable.sharing_resource_upperegyptzaghrotagirl;
		((AnimatedCharacter) ObjChar_ZaghrotaGirl_UpperEgypt.objAnimated).Description = R.string.ZaghrotaGirl_UpperEgypt_Description;
		ObjChar_ZaghrotaGirl_UpperEgypt.objAnimated.DrawableID = R.drawable.upperegyptzaghrotagirl_animation;
		ObjChar_ZaghrotaGirl_UpperEgypt.objAnimated.ObjAudioTracksList = new int[] { R.raw.mp3file_zaghrota_05 };
	}

	// </editor-fold>

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="Playback Events">

	// <editor-fold defaultstate="collapsed" desc="onDidFinishPlayingFile">
	@Override
	public void onDidFinishPlayingFile() {
		// When a track ends on its own, this stops the mouth animation and vibration the same way
		// Stop does, but without calling the base Stop.
		ObjAnimi_Mouth.StopButtonAnimation();
		stopVibration();
	}

	// </editor-fold>

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="IOnTouchListener">

	// <editor-fold defaultstate="collapsed" desc="onTouch">
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The touched view has to be recorded before the detector runs, because onSingleTapUp and
		// onLongPress read it through getCurrentBtnDirection.
		mCurBtn = v;
		objGestureDetector.onTouchEvent(event);

		// Lifting the finger, or a cancelled touch, ends any long-press scroll. removeCallbacks
		// drops every pending post of the runnable, so repeated long presses also stop.
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			stopContinuousScroll();
		}

		// Returning true consumes every event, so the scroll buttons' own touch handling never
		// sees them. Only the gesture callbacks act on them.
		return true;
	}

	// </editor-fold>

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="IOnGestureListener">

	@Override
	public boolean onDown(MotionEvent e) {
		// onTouch ignores the detector's return value, so these false results have no effect on
		// event delivery.
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		// A long press starts the continuous scroll, which runs until onTouch sees ACTION_UP or
		// ACTION_CANCEL.
		startContinuousScroll();
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// A short tap jumps the strip by one page toward the touched button's side.
		perfromPageScroll();
		return true;
	}

	private void perfromPageScroll() {
		objCustomHorizontalScrollView.pageScroll(getCurrentBtnDirection());
	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="Play">
	@Override
	public void Play() {
		// The base playback starts first, then the mouth animation and vibration are added on top.
		super.Play();
		ObjAnimi_Mouth.StartButtonAnimation();
		startVibration();
	}

	// </editor-fold>

	private void startContinuousScroll() {
		// Posts to the handler created along with the activity, so every scroll pass runs on that
		// handler's thread.
		objHandler.post(objScrollerRunnable);
	}
	
	// <editor-fold defaultstate="collapsed" desc="Stop">
	@Override
	public void Stop() {
		// Undoes exactly what Play adds, after the base playback stops.
		super.Stop();
		ObjAnimi_Mouth.StopButtonAnimation();
		stopVibration();
	}

	// </editor-fold>

	private void stopContinuousScroll() {
		// Cancels all queued posts of the scroller at once, whether the runnable was posted one
		// time or more.
		objHandler.removeCallbacks(objScrollerRunnable);
	}

	// <editor-fold defaultstate="collapsed" desc="SwitchButtons">
	private void SwitchButtons() {

		// The LayoutParams objects are swapped by reference, so each button takes on the other's
		// size and layout rules.
		ViewGroup.LayoutParams objLayoutParams_Mouth = ObjAnimi_Mouth
				.getLayoutParams();
		ViewGroup.LayoutParams objLayoutParams_Char = _ObjAnimi_Character
				.getLayoutParams();

		// Scale types are swapped with the params so each image keeps fitting the slot it moves
		// into.
		ImageView.ScaleType mouth_scallType = ObjAnimi_Mouth.getScaleType();
		ImageView.ScaleType char_scallType = _ObjAnimi_Character.getScaleType();

		_ObjAnimi_Character.setLayoutParams(objLayoutParams_Mouth);
		ObjAnimi_Mouth.setLayoutParams(objLayoutParams_Char);

		_ObjAnimi_Character.setScaleType(mouth_scallType);
		ObjAnimi_Mouth.setScaleType(char_scallType);

		// The first child of the active layout is removed without checking which view it is.
		ObjLinearLayout_Active.removeViewAt(0);

		// Trace from the starting value false: index 0 is removed, the character button is
		// appended and the flag becomes true. The next call removes index 0 again, appends the
		// mouth and sets the flag back to false.
		if (mouthIsActive) {
			ObjLinearLayout_Active.addView(ObjAnimi_Mouth);
		} else {
			ObjLinearLayout_Active.addView(_ObjAnimi_Character);
		}

		mouthIsActive = !mouthIsActive;
	}

	// </editor-fold>

	// </editor-fold>

}
