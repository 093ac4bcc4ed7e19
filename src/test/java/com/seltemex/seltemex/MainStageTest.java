/*
 * Tests the main stage's controls on a stage started as after the splash, reading animation state,
 * track sources and the light mask's alpha through shadows and reflection. Looper idling covers
 * work posted on the main thread, while the chair and lamp tests wait in real time because their
 * effects run on background timers. Each test asserts what one control visibly does: opening a
 * screen, playing a sound or changing the mask.
 */
package com.seltemex.seltemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.ads.AdView;
import com.jalsara.jalsara.controls.AnimatedObjectButton;
import com.seltemex.seltemex.business.bos.AnimatedCharacter;
import com.seltemex.seltemex.common.Constants;
import com.seltemex.seltemex.controls.BulbLine;
import com.seltemex.seltemex.settings.SettingsManager;
import com.seltemex.seltemex.views.activities.ActionActivity;
import com.seltemex.seltemex.views.activities.MainActivity;
import com.seltemex.seltemex.views.activities.SettingsActivity;
import com.seltemex.seltemex.views.activities.SplashActivity;
import com.seltemex.seltemex.views.activities.ZaghrutaActivity;
import com.solretec.solretec.common.GlobalContext;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.Set;

/**
 * The main stage, driven by its own buttons.
 */
public class MainStageTest extends AppTestCase {

	/**
	 * The mask's darkness is its background colour alpha, 0 transparent up to 255 opaque.
	 */
	private static int maskAlpha(MainActivity objMain) {
		return ((ColorDrawable) objMain.ObjView_LightMask.getBackground()).getAlpha();
	}

	@Test
	public void stageAnimatesAndLoopsItsTrackUntilPaused() {
		// The controller is kept so the test can pause the stage.
		ActivityController<MainActivity> objController = startStage();
		MainActivity objMain = objController.get();
		AnimatedObjectButton objDrummer = objMain.findViewById(R.id.main_btn_drummer);
		AnimatedObjectButton objStereo = objMain.findViewById(R.id.main_btn_stereo_01);
		BulbLine objBulbLine = objMain.findViewById(R.id.main_control_bulbline);
		assertTrue(objDrummer.isAnimating());
		assertTrue(objStereo.isAnimating());
		// The bulb line's frames run from the start, alongside the characters.
		assertTrue(((AnimationDrawable) objBulbLine.ObjImg_Frames.getDrawable()).isRunning());

		// The stage's own audio controller plays the first stereo track as background.
		MediaPlayer objPlayer = player(objMain, "objAudioController");
		assertEquals(R.raw.mp3file_stereo_01, shadowOf(objPlayer).getSourceResId());
		// After 2500 ms, well past the 1000 ms track length, the player is still playing, so it
		// loops rather than ending.
		idle(2500);
		assertTrue(objPlayer.isLooping() && objPlayer.isPlaying());

		// An ad view is added as the first child of the ad layout.
		assertTrue(((LinearLayout) objMain.findViewById(R.id.ad_layout)).getChildAt(0) instanceof AdView);
		// The first-time hint shows on a fresh start.
		assertEquals(View.VISIBLE, objMain.findViewById(R.id.main_lbl_firsttime).getVisibility());

		// Pausing stops the animations and the bulbs and releases the background player.
		objController.pause();
		assertFalse(objDrummer.isAnimating());
		assertFalse(((AnimationDrawable) objBulbLine.ObjImg_Frames.getDrawable()).isRunning());
		assertNull(player(objMain, "objAudioController"));
	}

	@Test
	public void eachCharacterOpensItsScreenAndTheFirstTapHidesTheHint() {
		MainActivity objMain = startStage().get();
		// IDs and expected character types are paired by index.
		int[] ids = { R.id.main_btn_drummer, R.id.main_btn_fluteguy, R.id.main_btn_moneyman, R.id.main_btn_sagatgirl,
				R.id.main_btn_singermale, R.id.main_btn_bellydancer, R.id.main_btn_singerfemale };
		Constants.Characters[] types = { Constants.Characters.DRUMMER, Constants.Characters.FLUTE_GUY,
				Constants.Characters.MONEY_MAN, Constants.Characters.SAGAT_GIRL, Constants.Characters.SINGER_MALE,
				Constants.Characters.BELLY_DANCER, Constants.Characters.SINGER_FEMALE };
		for (int i = 0; i < ids.length; i++) {
			objMain.findViewById(ids[i]).performClick();
			Intent objIntent = shadowOf(objMain).getNextStartedActivity();
			assertEquals(ActionActivity.class.getName(), objIntent.getComponent().getClassName());
			// The screen learns its character from the serialized extra.
			AnimatedCharacter objCharacter = (AnimatedCharacter) objIntent.getSerializableExtra(MainActivity.EXTRA_CHARACTER);
			assertEquals(types[i], objCharacter.CharacterType);
		}
		// A tap on a character hides the hint and stores the first-time flag as false, so it stays
		// hidden.
		assertEquals(View.GONE, objMain.findViewById(R.id.main_lbl_firsttime).getVisibility());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(objMain).getBoolean(SettingsManager.FIRST_TIME_KEY, true));
	}

	@Test
	public void chairFlickersTheMaskAndPausesTheStageUntilItStops() throws InterruptedException {
		MainActivity objMain = startStage().get();
		AnimatedObjectButton objDrummer = objMain.findViewById(R.id.main_btn_drummer);
		// Timing starts before the click so the pause length can be checked.
		long start = System.currentTimeMillis();
		// The chair pauses and disables the characters while the mask flickers.
		objMain.findViewById(R.id.main_btn_chair).performClick();
		assertFalse(objDrummer.isAnimating());
		assertFalse(objDrummer.isEnabled());

		Set<Integer> seen = new HashSet<Integer>();
		// Real waiting, up to 10 s, until the drummer animates again; the alpha is sampled only
		// while the stage is still paused.
		while (!objDrummer.isAnimating() && System.currentTimeMillis() - start < 10000) {
			waitReal(20);
			if (!objDrummer.isAnimating())
				seen.add(maskAlpha(objMain));
		}
		// Seeing both 0 and 255 shows the mask flickered rather than holding one value.
		assertTrue(seen.contains(0) && seen.contains(255));
		// The pause lasts at least 4400 ms before the stage resumes.
		assertTrue(System.currentTimeMillis() - start >= 4400);
		assertTrue(objDrummer.isAnimating() && objDrummer.isEnabled());
	}

	@Test
	public void gunShootsOnce() {
		MainActivity objMain = startStage().get();
		AnimatedObjectButton objGun = objMain.findViewById(R.id.main_btn_gun);
		// One click plays the gunshot once together with the animation.
		objGun.performClick();
		assertTrue(objGun.isAnimating());
		assertEquals(R.raw.mp3file_gunshot, shadowOf(player(objGun, "_ObjAudioController")).getSourceResId());
		// 1100 ms covers the 1000 ms track plus a margin; then the animation stops and the gun's
		// controller is gone.
		idle(1100);
		assertFalse(objGun.isAnimating());
		assertNull(player(objGun, "_ObjAudioController"));
	}

	@Test
	public void stereoTrackBecomesTheBackgroundTrack() {
		MainActivity objMain = startStage().get();
		// Stereo 03 replaces the background track and keeps looping.
		objMain.findViewById(R.id.main_btn_stereo_03).performClick();
		MediaPlayer objPlayer = player(objMain, "objAudioController");
		assertEquals(R.raw.mp3file_stereo_03, shadowOf(objPlayer).getSourceResId());
		assertTrue(objPlayer.isLooping() && objPlayer.isPlaying());
	}

	@Test
	public void lampsBreakAndMendAndDarkenTheMaskWithTheLightsOn() throws InterruptedException {
		MainActivity objMain = startStage().get();
		BulbLine objBulbLine = objMain.findViewById(R.id.main_control_bulbline);
		ImageButton objLamp = objBulbLine.ObjBtn_Lamp_03;
		// The first click breaks the lamp with a crash sound; a second one shows the empty broken
		// lamp.
		objLamp.performClick();
		assertEquals(R.drawable.brokenlamp, shadowOf(objLamp.getDrawable()).getCreatedFromResId());
		assertEquals(R.raw.mp3file_lampcrash_short, shadowOf(player(objBulbLine, "_ObjAudioController")).getSourceResId());
		objLamp.performClick();
		assertEquals(R.drawable.brokenlamp_empty, shadowOf(objLamp.getDrawable()).getCreatedFromResId());

		// Frame 03 darkens one lamp; the others five. All ten broken make 250 in any frame.
		waitReal(400);
		// The mask is refreshed on a timer, so 400 ms of real time pass first; at 25 a broken
		// lamp, one darkened lamp gives 25 and five give 125.
		assertTrue(maskAlpha(objMain) == 25 || maskAlpha(objMain) == 125);
		ImageButton[] lamps = { objBulbLine.ObjBtn_Lamp_01, objBulbLine.ObjBtn_Lamp_02, objBulbLine.ObjBtn_Lamp_03,
				objBulbLine.ObjBtn_Lamp_04, objBulbLine.ObjBtn_Lamp_05, objBulbLine.ObjBtn_Lamp_06,
				objBulbLine.ObjBtn_Lamp_07, objBulbLine.ObjBtn_Lamp_08, objBulbLine.ObjBtn_Lamp_09,
				objBulbLine.ObjBtn_Lamp_10 };
		for (ImageButton objEach : lamps)
			objEach.performClick();
		waitReal(400);
		// Ten broken lamps: 10 × 25 = 250.
		assertEquals(250, maskAlpha(objMain));

		// With the lights off a click changes nothing.
		new SettingsManager().SwitchLightsEffectsState();
		objBulbLine.ObjBtn_Lamp_01.performClick();
		// Lamp 01 was broken once in the loop; with the lights off a further click leaves it at
		// brokenlamp instead of the empty drawable.
		assertEquals(R.drawable.brokenlamp, shadowOf(objBulbLine.ObjBtn_Lamp_01.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void mouthOpensTheZaghrutaAndSettingsSlideIn() {
		MainActivity objMain = startStage().get();
		// The mouth opens the zaghruta screen.
		objMain.findViewById(R.id.main_btn_mouth).performClick();
		assertEquals(ZaghrutaActivity.class.getName(), shadowOf(objMain).getNextStartedActivity().getComponent().getClassName());

		objMain.findViewById(R.id.main_btn_settings).performClick();
		assertEquals(SettingsActivity.class.getName(), shadowOf(objMain).getNextStartedActivity().getComponent().getClassName());
		// The settings screen enters with the right slide-in animation.
		assertEquals(R.anim.right_slide_in, shadowOf(objMain).getPendingTransitionEnterAnimationResourceId());
	}

	@Test
	public void restartWithoutContextRelaunchesTheLauncher() {
		ActivityController<MainActivity> objController = startStage();
		// Stopping first lets restart run the activity's restart path.
		objController.pause().stop();
		// Clearing the app context models statics lost while the activity was stopped.
		GlobalContext.objContext = null;
		objController.restart();
		Intent objIntent = shadowOf(objController.get()).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), objIntent.getComponent().getClassName());
		// The relaunch carries CLEAR_TOP, and the stage itself finishes.
		assertTrue((objIntent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(objController.get().isFinishing());
	}
}
