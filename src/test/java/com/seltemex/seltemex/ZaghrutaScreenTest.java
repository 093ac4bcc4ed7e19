/*
 * Opens the zaghruta screen from the stage's mouth button and checks the girl, her mouth, her
 * track and the vibration, then choosing another girl, the active spot, the paging scroller and
 * the sharing buttons. Small helpers find the character and mouth buttons, read the player held by
 * the character, and ask the shadow vibrator whether it was cancelled.
 */
package com.seltemex.seltemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.jalsara.jalsara.controls.AnimatedObjectButton;
import com.jalsara.jalsara.controls.CustomHorizontalScrollView;
import com.seltemex.seltemex.views.activities.ZaghrutaActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The zaghruta screen, opened by the stage's mouth and driven by its buttons.
 */
public class ZaghrutaScreenTest extends AppTestCase {

	private static AnimatedObjectButton character(ZaghrutaActivity objZaghruta) {
		return objZaghruta.findViewById(R.id.zaghruta_btn_character);
	}

	private static AnimatedObjectButton mouth(ZaghrutaActivity objZaghruta) {
		return objZaghruta.findViewById(R.id.zaghruta_btn_mouth);
	}

	private static MediaPlayer girlPlayer(ZaghrutaActivity objZaghruta) {
		// Reads the player from the character's _ObjAudioController; after back it is null, as the
		// player has been let go.
		return player(character(objZaghruta), "_ObjAudioController");
	}

	private static boolean vibrating(ZaghrutaActivity objZaghruta) {
		// Counts as vibrating until the shadow vibrator has been cancelled.
		return !shadowOf((Vibrator) objZaghruta.getSystemService(Context.VIBRATOR_SERVICE)).isCancelled();
	}

	@Test
	public void girlPlaysWithTheMouthAndVibrationUntilHerTrackEnds() {
		ActivityController<ZaghrutaActivity> objController = openFromStage(R.id.main_btn_mouth, ZaghrutaActivity.class);
		ZaghrutaActivity objZaghruta = objController.get();
		assertTrue(character(objZaghruta).isAnimating());
		assertTrue(mouth(objZaghruta).isAnimating());
		assertTrue(vibrating(objZaghruta));
		assertEquals(R.raw.mp3file_zaghrota_01, shadowOf(girlPlayer(objZaghruta)).getSourceResId());

		// After a second of idling the mouth has stopped and the vibration is cancelled, as the
		// test name ties both to the girl's track.
		idle(1000);
		assertFalse(mouth(objZaghruta).isAnimating());
		assertFalse(vibrating(objZaghruta));

		// Tapping the girl starts her again, so back is checked against a girl who is playing: it
		// stops her animation, drops her player and finishes the screen.
		character(objZaghruta).performClick();
		objZaghruta.onBackPressed();
		assertFalse(character(objZaghruta).isAnimating());
		assertNull(girlPlayer(objZaghruta));
		assertFalse(vibrating(objZaghruta));
		assertTrue(objZaghruta.isFinishing());
	}

	@Test
	public void girlChosenInTheScrollerTakesTheStage() {
		ZaghrutaActivity objZaghruta = openFromStage(R.id.main_btn_mouth, ZaghrutaActivity.class).get();
		AnimatedObjectButton objSinai = objZaghruta.findViewById(R.id.zaghruta_btn_sinaizaghrotagirl);
		objSinai.performClick();
		// The chosen girl's animation object is the very one the character now shows, together
		// with her own drawable and track 04.
		assertSame(objSinai.objAnimated, character(objZaghruta).objAnimated);
		assertEquals(R.drawable.sinaizaghrotagirl_animation, shadowOf(character(objZaghruta).getDrawable()).getCreatedFromResId());
		assertEquals(R.raw.mp3file_zaghrota_04, shadowOf(girlPlayer(objZaghruta)).getSourceResId());
		assertTrue(character(objZaghruta).isAnimating());
	}

	@Test
	public void mouthTakesTheActiveSpotUntilTheGirlIsTapped() {
		ZaghrutaActivity objZaghruta = openFromStage(R.id.main_btn_mouth, ZaghrutaActivity.class).get();
		LinearLayout objActive = objZaghruta.findViewById(R.id.zaghruta_layout_active);
		// The girl's width is kept so the test can check that whichever button holds the active
		// spot takes that width.
		int girlWidth = character(objZaghruta).getLayoutParams().width;
		// Tapping the mouth moves it into the first slot of the active layout, while the girl's
		// track keeps playing; a second tap leaves it there.
		mouth(objZaghruta).performClick();
		assertSame(mouth(objZaghruta), objActive.getChildAt(0));
		assertEquals(girlWidth, mouth(objZaghruta).getLayoutParams().width);
		assertTrue(girlPlayer(objZaghruta).isPlaying());

		mouth(objZaghruta).performClick();
		assertSame(mouth(objZaghruta), objActive.getChildAt(0));

		// Tapping the girl puts her back in the active spot at the same width, still playing.
		character(objZaghruta).performClick();
		assertSame(character(objZaghruta), objActive.getChildAt(0));
		assertEquals(girlWidth, character(objZaghruta).getLayoutParams().width);
		assertTrue(girlPlayer(objZaghruta).isPlaying());
	}

	private static void touch(View objView, int action, long downTime) {
		// Touches at (5, 5); down and up share the same downTime, so they form one gesture.
		objView.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 5, 5, 0));
	}

	@Test
	public void arrowsPageOnATapAndScrollWhileHeld() {
		ZaghrutaActivity objZaghruta = openFromStage(R.id.main_btn_mouth, ZaghrutaActivity.class).get();
		CustomHorizontalScrollView objScroller = objZaghruta.findViewById(R.id.zaghruta_scroller);
		View objRight = objZaghruta.findViewById(R.id.zaghruta_btn_scroller_right);
		View objLeft = objZaghruta.findViewById(R.id.zaghruta_btn_scroller_left);

		long down = SystemClock.uptimeMillis();
		// A quick tap on the right arrow pages by one scroller width, so once settled scrollX
		// equals the width.
		touch(objRight, MotionEvent.ACTION_DOWN, down);
		touch(objRight, MotionEvent.ACTION_UP, down);
		idle(1000);
		assertEquals(objScroller.getWidth(), objScroller.getScrollX());

		// Held: the long press starts a scroll that posts itself until the release.
		down = SystemClock.uptimeMillis();
		touch(objLeft, MotionEvent.ACTION_DOWN, down);
		// Runs main looper tasks one at a time until the scroll has moved more than 60 px left of
		// that page; the cap of 200 keeps the loop from running on if the scroll never starts.
		for (int i = 0; i < 200 && objScroller.getScrollX() > objScroller.getWidth() - 60; i++)
			shadowOf(Looper.getMainLooper()).runOneTask();
		touch(objLeft, MotionEvent.ACTION_UP, down);
		int released = objScroller.getScrollX();
		assertTrue(released <= objScroller.getWidth() - 60);
		idle(1000);
		// Once released, the scroll stays where it stopped.
		assertEquals(released, objScroller.getScrollX());
	}

	@Test
	public void sharingButtonsShareTheGirlShown() {
		ZaghrutaActivity objZaghruta = openFromStage(R.id.main_btn_mouth, ZaghrutaActivity.class).get();
		objZaghruta.findViewById(R.id.zaghruta_btn_cairozaghrotagirl).performClick();
		// Choosing the Cairo girl shows the ringtone button; the email subject is the app name in
		// brackets followed by that girl's name.
		assertEquals(View.VISIBLE, objZaghruta.findViewById(R.id.zaghruta_btn_ringtone).getVisibility());

		objZaghruta.findViewById(R.id.zaghruta_btn_sharing_emailicon).performClick();
		Intent objMail = shadowOf(objZaghruta).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("[" + objZaghruta.getString(R.string.app_name) + "] "
				+ objZaghruta.getString(R.string.ZaghrotaGirl_Cairo_Name), objMail.getStringExtra(Intent.EXTRA_SUBJECT));

		objZaghruta.findViewById(R.id.zaghruta_btn_sharing_twitter).performClick();
		assertEquals(objZaghruta.getString(R.string.shared_successfully), ShadowToast.getTextOfLatestToast());
	}
}
