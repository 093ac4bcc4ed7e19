/*
 * Starts the app from the launcher intent the package manager resolves, checks that the splash
 * loads the default settings into Globals and applies the language, then follows the splash to the
 * main stage.
 */
package com.seltemex.seltemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.seltemex.seltemex.common.Globals;
import com.seltemex.seltemex.views.activities.MainActivity;
import com.seltemex.seltemex.views.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The app started from the manifest's launcher intent, through the splash to the main stage.
 */
public class LaunchTest extends AppTestCase {

	@Test
	public void launcherLoadsSettingsAndOpensTheStage() {
		Intent objLaunch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.seltemex.seltemex");
		assertEquals(SplashActivity.class.getName(), objLaunch.getComponent().getClassName());
		SplashActivity objSplash = Robolectric.buildActivity(SplashActivity.class, objLaunch).setup().get();

		// The settings are in Globals, Arabic by default and applied.
		assertEquals("ar_EG", Globals.sharedGlobals().ObjSettings.Language);
		assertTrue(Globals.sharedGlobals().ObjSettings.LightsEffectOn);
		// The lights label resolves to its Arabic resource text, so the locale was applied before
		// this string was read.
		assertEquals("الأنوار", objSplash.getString(R.string.Settings_Label_Lights));

		// Two seconds of looper time let the splash's delay pass; it then finishes and starts the
		// stage, which next builds from that intent.
		idle(2000);
		assertTrue(objSplash.isFinishing());
		MainActivity objMain = next(objSplash, MainActivity.class).get();
		// The light mask exists once the stage is set up.
		assertNotNull(objMain.ObjView_LightMask);
	}
}
