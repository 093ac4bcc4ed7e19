/*
 * Checks the rating prompt shown from the stage and from plain activities, driven by the counters
 * Appirater keeps in its own preferences file: use count, significant events and the date a
 * reminder was asked for. Tests seed those counters first, then launch or report events and look
 * for a dialog that is still showing.
 */
package com.solretec.solretec.business.apprater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.seltemex.seltemex.AppTestCase;
import com.seltemex.seltemex.views.activities.MainActivity;
import com.solretec.solretec.R;
import com.solretec.solretec.common.Config;
import com.solretec.solretec.utils.AppInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The rating prompt, from the stage, and its rules.
 */
public class AppiraterTest extends AppTestCase {

	private static SharedPreferences preferences() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(Appirater.PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	private static Dialog shownDialog() {
		Dialog objDialog = ShadowDialog.getLatestDialog();
		// Only a dialog that is still showing counts, so one that was shown and then closed reads
		// as null.
		return objDialog != null && objDialog.isShowing() ? objDialog : null;
	}

	@Test
	public void stageAsksOnTheFifthUseAndRateOpensTheStore() {
		// Seeded one short of the threshold, so the stage's own launch reaches it: if the
		// threshold were 5, seeding 4 makes this launch the fifth use.
		preferences().edit().putInt(Appirater.USE_COUNT_KEY, Config.USES_UNTIL_PROMPT - 1).commit();
		MainActivity objMain = startStage().get();
		Dialog objDialog = shownDialog();
		assertEquals(objMain.getString(R.string.APPIRATER_MESSAGE),
				((TextView) objDialog.findViewById(R.id.appirater_message_area)).getText().toString());

		objDialog.findViewById(R.id.appirater_rate_button).performClick();
		Intent objIntent = shadowOf(objMain).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, objIntent.getAction());
		assertEquals(AppInfo.getAppURL(), objIntent.getDataString());
		// Rate opens the store's view intent with the app URL and closes the dialog; a later
		// launch asks nothing.
		assertFalse(objDialog.isShowing());

		// Rated: never asked again.
		new Appirater(objMain).appLaunched(true);
		assertNull(shownDialog());
	}

	@Test
	public void significantEventsAskOnlyWhenAllowedAndAtTheThreshold() {
		Activity objActivity = Robolectric.buildActivity(Activity.class).setup().get();
		Appirater objAppirater = new Appirater(objActivity);
		// One event fewer than the threshold shows nothing; an event passed false still shows
		// nothing, and the next event passed true shows the prompt.
		for (int i = 1; i < Config.SIGNIFICANT_EVENTS_UNTIL_PROMPT; i++) {
			objAppirater.userDidSignificantEvent(true);
		}
		assertNull(shownDialog());
		objAppirater.userDidSignificantEvent(false);
		assertNull(shownDialog());
		objAppirater.userDidSignificantEvent(true);
		assertTrue(shownDialog() != null);
	}

	@Test
	public void laterWaitsTheRemindingTimeAndCancelNeverAsksAgain() {
		Activity objActivity = Robolectric.buildActivity(Activity.class).setup().get();
		// Seeded at the threshold, so the first launch asks at once; later closes the dialog and
		// an immediate relaunch stays quiet.
		preferences().edit().putInt(Appirater.USE_COUNT_KEY, Config.USES_UNTIL_PROMPT).commit();
		Appirater objAppirater = new Appirater(objActivity);
		objAppirater.appLaunched(true);
		shownDialog().findViewById(R.id.appirater_rate_later_button).performClick();
		assertNull(shownDialog());

		objAppirater.appLaunched(true);
		assertNull(shownDialog());

		// Backdates the reminder request by the reminding days plus one second (for one day,
		// 86,401,000 ms ago); 24L keeps the product in long, and then cancel means no launch asks
		// again.
		long daysAgo = System.currentTimeMillis() - (Config.TIME_BEFORE_REMINDING * 24L * 60 * 60 * 1000 + 1000);
		preferences().edit().putLong(Appirater.REMINDER_REQUEST_DATE_KEY, daysAgo).commit();
		objAppirater.appLaunched(true);
		shownDialog().findViewById(R.id.appirater_cancel_button).performClick();
		assertNull(shownDialog());

		objAppirater.appLaunched(true);
		assertNull(shownDialog());
	}
}
