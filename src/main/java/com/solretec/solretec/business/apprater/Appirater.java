/*
 * Keeps usage counters in a private preferences file and decides when to show a rate dialog.
 * appLaunched and userDidSignificantEvent both go through incrementAndRate, which stamps the
 * first-use time once, bumps one counter and commits before checking, so the count just added
 * already counts toward a threshold. The dialog's buttons write their outcome into the same
 * preferences that ratingConditionsHaveBeenMet reads, so a rating, a decline or a later shapes
 * every check after it.
 */
package com.solretec.solretec.business.apprater;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.solretec.solretec.R;
import com.solretec.solretec.common.Config;
import com.solretec.solretec.utils.AppInfo;

/**
 * Counts uses and significant events, and asks for a rating once the Config thresholds are met.
 * Rating or declining ends the asking; "later" asks again after TIME_BEFORE_REMINDING days.
 */
public class Appirater {

	//---------------- Variables Declaration ----------------

	public static final String PREFERENCES_NAME			= "appirater";
	public static final String FIRST_USE_DATE_KEY		= "FIRST_USE_DATE_KEY";
	public static final String USE_COUNT_KEY			= "USE_COUNT_KEY";
	public static final String SIGNIFICANT_EVENT_COUNT_KEY	= "SIGNIFICANT_EVENT_COUNT_KEY";
	public static final String REMINDER_REQUEST_DATE_KEY	= "REMINDER_REQUEST_DATE_KEY";
	public static final String RATED_KEY				= "RATED_KEY";
	public static final String DECLINED_KEY				= "DECLINED_KEY";

	/**
	 * Milliseconds in a day, 86,400,000, held as long so that day thresholds multiplied by it are
	 * computed in long arithmetic.
	 */
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	private Context				_ObjContext;
	private SharedPreferences	_ObjPreferences;

	//---------------- Constructors ----------------

	public Appirater(Context objContext)
	{
		_ObjContext		= objContext;
		// Every instance opens the same named file, so counters and flags persist across launches
		// and are seen by every Appirater object in the app.
		_ObjPreferences	= objContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	//---------------- Public Methods ----------------

	public void appLaunched(boolean canPromptForRating)
	{
		incrementAndRate(USE_COUNT_KEY, canPromptForRating);
	}

	public void userDidSignificantEvent(boolean canPromptForRating)
	{
		incrementAndRate(SIGNIFICANT_EVENT_COUNT_KEY, canPromptForRating);
	}

	public void rateApp()
	{
		// The flag is committed before the store page is started, so it is already stored when the
		// activity launch runs.
		_ObjPreferences.edit().putBoolean(RATED_KEY, true).commit();
		_ObjContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppInfo.getAppURL())));
	}

	//---------------- Private Methods ----------------

	private void incrementAndRate(String countKey, boolean canPromptForRating)
	{
		SharedPreferences.Editor objEditor = _ObjPreferences.edit();
		// Zero means no first use is recorded yet; the stamp is written only on the first counted
		// call and is not moved afterwards.
		if (_ObjPreferences.getLong(FIRST_USE_DATE_KEY, 0) == 0)
		{
			objEditor.putLong(FIRST_USE_DATE_KEY, System.currentTimeMillis());
		}
		// A missing counter reads as 0, so the first call stores 1.
		objEditor.putInt(countKey, _ObjPreferences.getInt(countKey, 0) + 1);
		objEditor.commit();

		// With canPromptForRating false the counter still grows; only the check and the dialog are
		// skipped.
		if (canPromptForRating && ratingConditionsHaveBeenMet())
		{
			showRatingAlert();
		}
	}

	private boolean ratingConditionsHaveBeenMet()
	{
		// Rated and declined stop all prompting; nothing in this class clears either flag.
		if (_ObjPreferences.getBoolean(RATED_KEY, false) || _ObjPreferences.getBoolean(DECLINED_KEY, false))
			return false;

		long now = System.currentTimeMillis();
		// With no first-use date the default is now, giving zero elapsed time. Example: first used
		// 3 days ago with a 5-day threshold gives 3 × 86,400,000 < 5 × 86,400,000, so no prompt
		// yet.
		if (now - _ObjPreferences.getLong(FIRST_USE_DATE_KEY, now) < Config.DAYS_UNTIL_PROMPT * DAY_MILLIS)
			return false;

		// Either counter reaching its threshold is enough; the prompt is held back only while both
		// are below. Example: 2 uses of 20 needed but 5 events of 5 needed passes this step.
		if (_ObjPreferences.getInt(USE_COUNT_KEY, 0) < Config.USES_UNTIL_PROMPT
				&& _ObjPreferences.getInt(SIGNIFICANT_EVENT_COUNT_KEY, 0) < Config.SIGNIFICANT_EVENTS_UNTIL_PROMPT)
			return false;

		// A "later" waits out the reminding time before the next prompt.
		long reminderDate = _ObjPreferences.getLong(REMINDER_REQUEST_DATE_KEY, 0);
		// With no reminder stored the date reads 0, so the difference is the whole current epoch
		// time, far beyond any wait counted in days.
		return now - reminderDate >= Config.TIME_BEFORE_REMINDING * DAY_MILLIS;
	}

	private void showRatingAlert()
	{
		final Dialog objDialog = new Dialog(_ObjContext);
		objDialog.setTitle(R.string.APPIRATER_MESSAGE_TITLE);
		objDialog.setContentView(R.layout.appirater);

		((TextView) objDialog.findViewById(R.id.appirater_message_area)).setText(R.string.APPIRATER_MESSAGE);

		// Rate goes through rateApp, which commits the rated flag and opens the store page, then
		// closes the dialog.
		objDialog.findViewById(R.id.appirater_rate_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View objView) {
				rateApp();
				objDialog.dismiss();
			}
		});

		objDialog.findViewById(R.id.appirater_rate_later_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View objView) {
				// Later stores only a timestamp and keeps the counters, so once the wait passes
				// the next counted call can prompt again.
				_ObjPreferences.edit().putLong(REMINDER_REQUEST_DATE_KEY, System.currentTimeMillis()).commit();
				objDialog.dismiss();
			}
		});

		objDialog.findViewById(R.id.appirater_cancel_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View objView) {
				// Cancel is stored as a decline, which ends all prompting.
				_ObjPreferences.edit().putBoolean(DECLINED_KEY, true).commit();
				objDialog.dismiss();
			}
		});

		objDialog.show();
	}
}
