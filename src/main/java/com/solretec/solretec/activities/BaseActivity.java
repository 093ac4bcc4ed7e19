/*
 * Base activity that closes itself when GlobalContext.objContext is null, otherwise reports start
 * and stop to EasyTracker, and keeps a vibrator service handle that subclasses drive through
 * startVibration and stopVibration.
 */
package com.solretec.solretec.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;

import com.google.analytics.tracking.android.EasyTracker;
import com.solretec.solretec.Main;
import com.solretec.solretec.common.GlobalContext;

public class BaseActivity extends Activity
{
	public Vibrator objVibrator;

	/**
	 * Relaunches the package's launch activity with CLEAR_TOP, which removes any activities above
	 * an existing instance of it, then finishes this one.
	 */
	public void restartFirstActivity(Context context) {
		Intent objIntent = getBaseContext()
				.getPackageManager()
				.getLaunchIntentForPackage(
						getBaseContext().getPackageName());
		objIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(objIntent);
		finish();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// Coming back from the stopped state without the shared context restarts the app from its
		// entry activity, while onResume and onStart only finish.
		if (GlobalContext.objContext == null) {
			restartFirstActivity(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (GlobalContext.objContext == null) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Main.initialize(this.getApplicationContext());

		initialize();
	}

	@Override
	public void onDestroy()
	{
		objVibrator=null;
		super.onDestroy();
	}

	@Override
	public void onStart()
	{
		super.onStart();

		if(GlobalContext.objContext==null)
		{
			finish();
			return;
		}
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	//---------------- Private Methods ----------------

	private void initialize()
	{
		initializeVibrator();
	}

	private void initializeVibrator()
	{
		objVibrator=(Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
	}

	//---------------- Public Methods ----------------

	public void startVibration()
	{
		// The pattern waits 0 ms, vibrates 500 ms and pauses 50 ms; repeat index 0 loops it from
		// the start until stopVibration cancels it.
		long[] pattern={0, 500, 50};
		objVibrator.vibrate(pattern,0);
	}

	public void stopVibration() 
	{
		objVibrator.cancel();
	}
}
