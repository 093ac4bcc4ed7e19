/*
 * Drives the settings screen end to end: each test opens it from the stage's settings button,
 * clicks its buttons, and checks what follows in saved preferences, drawables, animations, started
 * intents, toasts and log lines. The stage controller is kept in a field, so a test can leave the
 * stage paused while settings is in front and then resume it to see the stage follow the new
 * setting. Sharing is checked through the lines the SocialAuth adapter and the tracker write to
 * the log. A separate helper gives a Facebook adapter a hand-built provider to see how a feed post
 * reports each network answer.
 */
package com.seltemex.seltemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.seltemex.seltemex.common.Globals;
import com.seltemex.seltemex.controls.BulbLine;
import com.seltemex.seltemex.settings.SettingsManager;
import com.seltemex.seltemex.views.activities.HelpActivity;
import com.seltemex.seltemex.views.activities.MainActivity;
import com.seltemex.seltemex.views.activities.SettingsActivity;
import com.solretec.solretec.business.apprater.Appirater;
import com.solretec.solretec.business.sharingmanager.FacebookSocialAdapter;
import com.solretec.solretec.utils.AppInfo;

import org.brickred.socialauth.AuthProvider;
import org.brickred.socialauth.android.SocialAuthError;
import org.brickred.socialauth.android.SocialAuthListener;
import org.brickred.socialauth.exception.SocialAuthException;
import org.brickred.socialauth.util.Response;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The settings and help screens, opened by the stage's settings button.
 */
public class SettingsScreenTest extends AppTestCase {

	/**
	 * The stage from the last openSettings call; backToStage resumes this same controller, so it
	 * only works after openSettings has run.
	 */
	private ActivityController<MainActivity> stage;

	private SettingsActivity openSettings() {
		stage = startStage();
		stage.get().findViewById(R.id.main_btn_settings).performClick();
		// The stage is paused as a real launch of settings would leave it, so the resume in
		// backToStage is what lets the stage take up the changed setting.
		stage.pause();
		SettingsActivity objSettings = next(stage.get(), SettingsActivity.class).get();
		idle(1000);
		return objSettings;
	}

	/** Back on the stage. */
	private MainActivity backToStage() {
		stage.resume();
		idle(10);
		return stage.get();
	}

	/**
	 * Reads the default shared preferences with true as the fallback, so an unwritten key reads as
	 * on; asserting false therefore shows the click really saved the value.
	 */
	private static boolean preference(String key) {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean(key, true);
	}

	/**
	 * Each click is followed by idle(1000), so its animations and posted work can finish before
	 * the caller asserts.
	 */
	private static void click(SettingsActivity objSettings, int id) {
		objSettings.findViewById(id).performClick();
		idle(1000);
	}

	@Test
	public void lightsAreToggledSavedAndFollowedByTheStage() {
		SettingsActivity objSettings = openSettings();
		// The lights button's drawable is a frame animation, and whether it is running is the
		// visible sign of the setting.
		AnimationDrawable objLights = (AnimationDrawable) ((ImageButton) objSettings.findViewById(R.id.settings_btn_lights)).getDrawable();
		assertTrue(objLights.isRunning());
		click(objSettings, R.id.settings_btn_lights);
		assertFalse(preference(SettingsManager.LIGHTS_EFFECT_ON_KEY));
		assertFalse(objLights.isRunning());

		// After resuming, the stage's bulb line must have stopped its frames too, which shows the
		// stage rereads the saved lights setting.
		BulbLine objBulbLine = backToStage().findViewById(R.id.main_control_bulbline);
		assertFalse(((AnimationDrawable) objBulbLine.ObjImg_Frames.getDrawable()).isRunning());
	}

	@Test
	public void muteIsToggledSavedAndFollowedByTheStage() {
		SettingsActivity objSettings = openSettings();
		ImageButton objMute = objSettings.findViewById(R.id.settings_btn_mute);
		// Mute starts on btn_mute_off; one click saves false under the background sound key and
		// swaps the drawable to btn_mute_on.
		assertEquals(R.drawable.btn_mute_off, shadowOf(objMute.getDrawable()).getCreatedFromResId());
		click(objSettings, R.id.settings_btn_mute);
		assertFalse(preference(SettingsManager.BACKGROUND_SOUND_KEY));
		assertEquals(R.drawable.btn_mute_on, shadowOf(objMute.getDrawable()).getCreatedFromResId());
		// With sound off, the resumed stage holds no player in objAudioController.
		assertNull(player(backToStage(), "objAudioController"));

		// The stage is paused again because backToStage resumed it; the second click turns sound
		// back on, and the next resume must start playback.
		stage.pause();
		click(objSettings, R.id.settings_btn_mute);
		assertTrue(player(backToStage(), "objAudioController").isPlaying());
	}

	@Test
	public void languageAlternatesIsSavedAndReloadsTheLabels() {
		SettingsActivity objSettings = openSettings();
		TextView objLabel = objSettings.findViewById(R.id.settings_label_lights);
		// The default language gives the Arabic label; the same TextView is checked after each
		// click, so the labels are reloaded in place, not on a new view.
		assertEquals("الأنوار", objLabel.getText().toString());

		click(objSettings, R.id.settings_btn_language);
		assertEquals("en_US", PreferenceManager.getDefaultSharedPreferences(objSettings).getString(SettingsManager.LANGUAGE_KEY, null));
		assertEquals("Lights", objLabel.getText().toString());
		assertEquals(R.drawable.btn_language_english,
				shadowOf(((ImageButton) objSettings.findViewById(R.id.settings_btn_language)).getDrawable()).getCreatedFromResId());

		// A second click goes back to Arabic: the button alternates between the two languages.
		click(objSettings, R.id.settings_btn_language);
		assertEquals("الأنوار", objLabel.getText().toString());

		// Any other language switches to English.
		Globals.sharedGlobals().ObjSettings.Language = "fr_FR";
		// A new SettingsManager changes the language held in the shared Globals settings, so the
		// switch acts on that shared object, not on state of its own.
		new SettingsManager().SwitchLanguage();
		assertEquals("en_US", Globals.sharedGlobals().ObjSettings.Language);
	}

	/**
	 * The share buttons slide by scaling, so scaleX tells their state: 0 when hidden, 1 when
	 * shown.
	 */
	private static float scale(SettingsActivity objSettings, int id) {
		return objSettings.findViewById(id).getScaleX();
	}

	@Test
	public void shareSlidesTheSharingButtonsInAndOut() {
		SettingsActivity objSettings = openSettings();
		assertEquals(0f, scale(objSettings, R.id.settings_btn_sharing_facebook), 0);
		click(objSettings, R.id.settings_btn_sharing);
		assertEquals(1f, scale(objSettings, R.id.settings_btn_sharing_facebook), 0);
		assertEquals(1f, scale(objSettings, R.id.settings_btn_sharing_sms), 0);
		click(objSettings, R.id.settings_btn_sharing);
		assertEquals(0f, scale(objSettings, R.id.settings_btn_sharing_sms), 0);

		// With the bar open, a click on another button (mute here) also slides the share buttons
		// out.
		click(objSettings, R.id.settings_btn_sharing);
		click(objSettings, R.id.settings_btn_mute);
		assertEquals(0f, scale(objSettings, R.id.settings_btn_sharing_twitter), 0);
	}

	@Test
	public void appLinkIsSharedOnEveryNetwork() throws InterruptedException {
		SettingsActivity objSettings = openSettings();
		// The text expected as the email body, the SMS body and the Twitter status: the sharing
		// message, then ": " and the app URL.
		String message = objSettings.getString(R.string.url_sharing_message) + ": " + AppInfo.getAppURL();

		// The expected Facebook log line ends with this map's toString, so it matches only if the
		// adapter's map prints the same four entries in the same order.
		Map<String, String> feedPost = new HashMap<String, String>();
		feedPost.put("type", "link");
		feedPost.put("link", AppInfo.getAppURL());
		feedPost.put("name", objSettings.getString(R.string.app_name));
		feedPost.put("description", objSettings.getString(R.string.url_sharing_message));
		// Each row holds the network name the tracker reports and the exact first line the adapter
		// logs under SocialAuthAdapter.
		String[][] networks = {
				{ "Facebook", "FACEBOOK POST https://graph.facebook.com/me/feed not sent: " + feedPost },
				{ "Twitter", "TWITTER status not posted: " + message } };
		int[] buttons = { R.id.settings_btn_sharing_facebook, R.id.settings_btn_sharing_twitter };
		for (int i = 0; i < buttons.length; i++) {
			// Log and toasts are cleared on each pass, so get(0) and the latest toast belong to
			// this click alone.
			ShadowLog.clear();
			ShadowToast.reset();
			click(objSettings, buttons[i]);
			// Waits in real time rather than idling, giving work on other threads time to call
			// back.
			waitReal(500);
			assertTrue(ShadowToast.showedToast(objSettings.getString(R.string.sharing_is_progressing)));
			assertEquals(networks[i][1], ShadowLog.getLogsForTag("SocialAuthAdapter").get(0).msg);
			assertEquals(objSettings.getString(R.string.shared_successfully), ShadowToast.getTextOfLatestToast());
			// Each successful share adds one significant event: the count is 1 after Facebook and
			// 2 after Twitter.
			assertEquals(i + 1, objSettings.getSharedPreferences(Appirater.PREFERENCES_NAME, Context.MODE_PRIVATE)
					.getInt(Appirater.SIGNIFICANT_EVENT_COUNT_KEY, 0));
			String social = "sendSocial " + networks[i][0] + ", " + objSettings.getString(R.string.sharing_action_app_link)
					+ ", " + AppInfo.getAppURL();
			assertTrue(ShadowLog.getLogsForTag("Tracker").stream().anyMatch(objItem -> objItem.msg.equals(social)));
			// The share button is enabled again once its share has finished.
			assertTrue(objSettings.findViewById(buttons[i]).isEnabled());
		}

		click(objSettings, R.id.settings_btn_sharing_email);
		// The mail intent arrives wrapped in the started intent's EXTRA_INTENT, as a chooser
		// carries it.
		Intent objMail = shadowOf(objSettings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(message, objMail.getStringExtra(Intent.EXTRA_TEXT));

		click(objSettings, R.id.settings_btn_sharing_sms);
		Intent objSms = shadowOf(objSettings).getNextStartedActivity();
		// SMS is sent through an sms: URI, with the text in the sms_body extra.
		assertEquals("sms", objSms.getData().getScheme());
		assertEquals(message, objSms.getStringExtra("sms_body"));

		ConnectivityManager objConnectivity = (ConnectivityManager) objSettings.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the app sees no connection; Facebook, Twitter and email must each
		// toast internet_not_connected, while SMS is left out of the list.
		shadowOf(objConnectivity).setActiveNetworkInfo(null);
		int[] needNetwork = { R.id.settings_btn_sharing_facebook, R.id.settings_btn_sharing_twitter, R.id.settings_btn_sharing_email };
		for (int id : needNetwork) {
			ShadowToast.reset();
			click(objSettings, id);
			assertEquals(objSettings.getString(R.string.internet_not_connected), ShadowToast.getTextOfLatestToast());
		}
		// No activity was started, so the email button opened nothing while offline.
		assertNull(shadowOf(objSettings).getNextStartedActivity());
	}

	/** The outcome that a feed post reports when the network answers with the given status or error. */
	private static String feedPost(final Object answer) throws Exception {
		// A synchronized list, as the listener may be called on a thread other than the test's.
		final List<String> outcome = Collections.synchronizedList(new ArrayList<String>());
		// Built with a null listener and with getCurrentProvider overridden, so no sign-in runs;
		// every call on the proxy gives the answer passed in.
		FacebookSocialAdapter objAdapter = new FacebookSocialAdapter(null) {
			@Override
			public AuthProvider getCurrentProvider() {
				return (AuthProvider) Proxy.newProxyInstance(AuthProvider.class.getClassLoader(),
						new Class<?>[] { AuthProvider.class }, (proxy, method, args) -> {
							// An Exception answer is thrown from every provider call, api
							// included.
							if (answer instanceof Exception) {
								throw (Exception) answer;
							}
							// Response's constructor that takes a connection is not public, so
							// reflection opens it; the connection reports the given status and
							// never touches the network.
							Constructor<Response> objConstructor = Response.class.getDeclaredConstructor(HttpURLConnection.class);
							objConstructor.setAccessible(true);
							// args[0] is taken as the request URL, here the feed address the
							// adapter posts to.
							return objConstructor.newInstance(new HttpURLConnection(new URL((String) args[0])) {
								public int getResponseCode() { return (Integer) answer; }
								public void connect() {}
								public void disconnect() {}
								public boolean usingProxy() { return false; }
							});
						});
			}
		};
		objAdapter.shareLink("https://example.org/app", "name", "description", new SocialAuthListener<Integer>() {
			public void onExecute(Integer status) { outcome.add("executed " + status); }
			public void onError(SocialAuthError error) { outcome.add("error"); }
		});
		// Waits 300 ms in real time, then joins what was reported; the result is empty if no
		// callback came in that time.
		waitReal(300);
		return String.join(", ", outcome);
	}

	@Test
	public void feedPostReportsWhatTheNetworkAnswered() throws Exception {
		// 200 reaches onExecute with that status, while a 500 and a thrown SocialAuthException
		// both reach onError.
		assertEquals("executed 200", feedPost(200));
		assertEquals("error", feedPost(500));
		assertEquals("error", feedPost(new SocialAuthException("rejected")));
	}

	@Test
	public void rateOpensTheStorePage() {
		SettingsActivity objSettings = openSettings();
		click(objSettings, R.id.settings_btn_rating);
		Intent objIntent = shadowOf(objSettings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, objIntent.getAction());
		// Rating opens the app's store URL with a view intent.
		assertEquals(AppInfo.getAppURL(), objIntent.getDataString());
	}

	private static int detailsGravity(HelpActivity objHelp) {
		// Only the horizontal bits of the gravity are compared, so a vertical setting does not
		// affect the result.
		return ((TextView) objHelp.findViewById(R.id.ObjLbl_Details_Stereo)).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
	}

	@Test
	public void helpAlignsItsDetailsToTheLanguageAndGoesBack() {
		SettingsActivity objSettings = openSettings();
		click(objSettings, R.id.settings_btn_help);
		HelpActivity objHelp = next(objSettings, HelpActivity.class).get();
		// Arabic details are aligned right; after one language click they are aligned left.
		assertEquals(Gravity.RIGHT, detailsGravity(objHelp));
		// The help screen's back button finishes it.
		objHelp.findViewById(R.id.help_btn_back).performClick();
		assertTrue(objHelp.isFinishing());

		click(objSettings, R.id.settings_btn_language);
		click(objSettings, R.id.settings_btn_help);
		assertEquals(Gravity.LEFT, detailsGravity(next(objSettings, HelpActivity.class).get()));
	}

	@Test
	public void dismissClosesAfterAnOpenShareBarHasSlidOut() {
		SettingsActivity objSettings = openSettings();
		objSettings.findViewById(R.id.settings_btn_sharing).performClick();
		idle(1000);
		// With the share bar open, back does not finish at once: the screen waits for the bar to
		// slide out, then finishes with right_slide_in.
		objSettings.onBackPressed();
		assertFalse(objSettings.isFinishing());
		idle(1000);
		assertTrue(objSettings.isFinishing());
		assertEquals(0f, scale(objSettings, R.id.settings_btn_sharing_facebook), 0);
		assertEquals(R.anim.right_slide_in, shadowOf(objSettings).getPendingTransitionEnterAnimationResourceId());

		SettingsActivity objAgain = openSettings();
		// With the bar closed, the dismiss button finishes the screen at once.
		click(objAgain, R.id.settings_btn_dismiss);
		assertTrue(objAgain.isFinishing());
	}
}
