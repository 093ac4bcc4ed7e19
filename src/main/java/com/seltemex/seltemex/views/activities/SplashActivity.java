/*
 * Shows the splash layout while a SettingsManager loads the settings and reports back through
 * OnSettingsLoaded, which sets settingsLoaded. A handler runnable checks that flag every
 * SPLASH_DISPLAY_LENGHT milliseconds and reschedules itself until loading is done; it then waits
 * once more, opens MainActivity and finishes.
 */
package com.seltemex.seltemex.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.seltemex.seltemex.R;
import com.seltemex.seltemex.settings.SettingsManager;
import com.seltemex.seltemex.settings.SettingsManagerListener;
import com.solretec.solretec.activities.BaseActivity;

public class SplashActivity extends BaseActivity implements SettingsManagerListener {

    /**
     * Milliseconds used both as the polling delay and as the extra wait after loading; if the
     * settings load within the first 2000 ms, MainActivity opens about 4000 ms after the timer
     * starts.
     */
    private final int SPLASH_DISPLAY_LENGHT = 2000;
    private boolean settingsLoaded;
    private Handler _ObjHandler;

    public SplashActivity() {
        super();
        settingsLoaded = false;
    }

    @Override
    public void OnBackgroundSoundChange() {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Passing this activity lets the manager call OnSettingsLoaded, which is what allows the
        // timer to move on.
        SettingsManager objSettingsManager = new SettingsManager(this);
        objSettingsManager.LoadSettings();

        startSplashTimer();
    }

    @Override
    public void onBackPressed() {
        // do nothing
    }

    /**
     * A splash that is destroyed, for example to be made again on rotation, opens nothing.
     */
    @Override
    public void onDestroy() {
        _ObjHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void OnLanguageChange() {}

    @Override
    public void OnLightsEffectChange() {}

    @Override
    public void OnSettingsLoaded() {
        settingsLoaded = true;
    }

    private void startSplashTimer() {
        // Each reschedule creates a new Handler, and the field keeps only the latest one, which is
        // the one onDestroy clears.
        _ObjHandler = new Handler();
        _ObjHandler.postDelayed(new Runnable() {
            public void run() {
                if(settingsLoaded) {
                    try {
                        Thread.sleep(SPLASH_DISPLAY_LENGHT);
                    }catch(InterruptedException ex) {
                        ex.printStackTrace();
                    }

                    Intent objIntent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(objIntent);
                    finish();
                }else{
                    startSplashTimer();
                }
            }
        }, SPLASH_DISPLAY_LENGHT);
    }
}
