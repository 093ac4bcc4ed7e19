package com.seltemex.seltemex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.seltemex.seltemex.common.Globals;
import com.seltemex.seltemex.settings.SettingsManager;
import com.seltemex.seltemex.views.activities.MainActivity;
import com.solretec.solretec.Main;
import com.solretec.solretec.business.audiocontroller.AudioController;
import com.solretec.solretec.common.GlobalContext;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Resets the app's statics, gives the host's MediaPlayer its decoder, and starts screens as the
 * app does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	@Before
	public void resetApp() {
		Globals.Instance = null;
		GlobalContext.objContext = null;
		// A track lasts 1000 ms, as a device's decoder would say.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/** Idles the main looper for the given milliseconds. */
	protected static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Waits in real time for a background timer, running the UI work it posts. */
	protected static void waitReal(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The activity that the given one started, built from its intent and resumed. */
	protected static <T extends Activity> ActivityController<T> next(Activity from, Class<T> expected) {
		Intent objIntent = shadowOf(from).getNextStartedActivity();
		org.junit.Assert.assertEquals(expected.getName(), objIntent.getComponent().getClassName());
		ActivityController<T> objController = Robolectric.buildActivity(expected, objIntent).setup();
		idle(10);
		return objController;
	}

	/** The main stage, after the settings are loaded as the splash loads them. */
	protected static ActivityController<MainActivity> startStage() {
		Main.initialize(RuntimeEnvironment.getApplication());
		new SettingsManager().LoadSettings();
		ActivityController<MainActivity> objController = Robolectric.buildActivity(MainActivity.class).setup();
		idle(10);
		return objController;
	}

	/** A screen that the stage opens with the given button. */
	protected static <T extends Activity> ActivityController<T> openFromStage(int buttonID, Class<T> expected) {
		MainActivity objMain = startStage().get();
		objMain.findViewById(buttonID).performClick();
		return next(objMain, expected);
	}

	/** The player of the audio controller that an object keeps in the named field. */
	protected static android.media.MediaPlayer player(Object owner, String fieldName) {
		AudioController objController = (AudioController) field(owner, fieldName);
		return objController == null ? null : objController.ObjMediaPlayer;
	}

	protected static Object field(Object owner, String fieldName) {
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(fieldName);
				f.setAccessible(true);
				return f.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + fieldName);
	}
}
