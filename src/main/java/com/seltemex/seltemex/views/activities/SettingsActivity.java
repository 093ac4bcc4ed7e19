/*
 * Runs the settings screen. Its buttons toggle the lights effect, background audio and language
 * through a SettingsManager and then notify a SettingsManagerListener. A bar of Facebook, Twitter,
 * mail and SMS share buttons slides in and out. The sharingBarIn flag records whether the bar is
 * shown: slideShareBarInOut plays a chained animator set, and onAnimationEnd flips the flag only
 * when the whole set finishes. Closing waits for the bar to shrink, coordinated through the
 * dismissing flag. Facebook and Twitter shares report back through the BaseSharerListener
 * callbacks, which re-enable those two buttons, show toasts and send analytics events.
 */
package com.seltemex.seltemex.views.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.seltemex.seltemex.R;
import com.seltemex.seltemex.common.Globals;
import com.seltemex.seltemex.settings.SettingsManager;
import com.seltemex.seltemex.settings.SettingsManagerListener;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorInflater;
import com.nineoldandroids.animation.AnimatorSet;
import com.solretec.solretec.business.apprater.Appirater;
import com.solretec.solretec.business.sharingmanager.BaseSharer;
import com.solretec.solretec.business.sharingmanager.FacebookSharer;
import com.solretec.solretec.business.sharingmanager.MailSharer;
import com.solretec.solretec.business.sharingmanager.SMSSharer;
import com.solretec.solretec.business.sharingmanager.ShareItem;
import com.solretec.solretec.business.sharingmanager.SharingLoggerObject;
import com.solretec.solretec.business.sharingmanager.TwitterSharer;
import com.solretec.solretec.common.Constants;
import com.solretec.solretec.utils.AppInfo;

public class SettingsActivity extends Activity
        implements Animator.AnimatorListener, BaseSharer.BaseSharerListener {
    private ImageButton _ObjImgBtn_Lights;
    private ImageButton _ObjImgBtn_Mute;
    private ImageButton _ObjImgBtn_Language;
    private ImageButton _ObjImgBtn_Facebook;
    private ImageButton _ObjImgBtn_Twitter;
    private ImageButton _ObjImgBtn_Mail;
    private ImageButton _ObjImgBtn_SMS;

    private SettingsManager _ObjSettingsManager;
    private SharingLoggerObject _ObjSharingLogger;

    /**
     * Receives a change notification after each toggle; it starts as a no-op listener and is
     * replaced through SetOnSaveSettingsListener.
     */
    private SettingsManagerListener ObjSettingsManagerListener;

    /**
     * True while the share buttons are shown; it is flipped only in onAnimationEnd, so it keeps
     * its old value while a slide animation is still running.
     */
    private boolean sharingBarIn = false;
    /**
     * Set by btnDismissClicked so that the end of the shrink animation finishes the activity;
     * dismissView clears it again.
     */
    private boolean dismissing = false;

    @Override
    public void onDestroy() {
        // Drops the references to views and helpers before the framework tears the activity down.
        _ObjSettingsManager = null;
        _ObjSharingLogger = null;
        _ObjImgBtn_Lights = _ObjImgBtn_Mute = _ObjImgBtn_Language =
                _ObjImgBtn_Facebook = _ObjImgBtn_Twitter =
                        _ObjImgBtn_Mail = _ObjImgBtn_SMS = null;
        ObjSettingsManagerListener = null;

        super.onDestroy();
    }

    private void adjustLanguageBtnUI() {
        // Any language other than ar_EG, including a null setting, shows the English image,
        // because equals is called on the constant.
        if("ar_EG".equals(Globals.sharedGlobals().ObjSettings.Language)) {
            _ObjImgBtn_Language.setImageResource(R.drawable.btn_language_arabic);
        }else{
            _ObjImgBtn_Language.setImageResource(R.drawable.btn_language_english);
        }
    }

    private void adjustLightsBtnUI() {
        // The cast requires the lights button's drawable to be a frame animation; whether it runs
        // mirrors LightsEffectOn.
        AnimationDrawable objAnimationDrawable =
                (AnimationDrawable)_ObjImgBtn_Lights.getDrawable();
        if(Globals.sharedGlobals().ObjSettings.LightsEffectOn) {
            objAnimationDrawable.start();
        }else{
            objAnimationDrawable.stop();
        }
    }

    private void adjustMuteBtnUI() {
        if(Globals.sharedGlobals().ObjSettings.BackgroundAudioOn) {
            _ObjImgBtn_Mute.setImageResource(R.drawable.btn_mute_off);
        }else{
            _ObjImgBtn_Mute.setImageResource(R.drawable.btn_mute_on);
        }
    }

    /**
     * Marks the dismissal before sliding, so onAnimationEnd finishes the activity once the bar has
     * shrunk; if the bar is already hidden the activity closes at once. The view is not used,
     * which lets onBackPressed pass null.
     */
    public void btnDismissClicked(View view) {
        dismissing = true;
        if(sharingBarIn) { // slide the sharing buttons out
            slideShareBarInOut(R.anim.settings_btn_shrink);
        }else{ // dismiss the view
            dismissView();
        }
    }

    public void BtnEmailClicked(View view) {
        // The bar shrinks whether or not a network is present; the mail share completes within the
        // share call, so the clicked button is disabled only while that call runs.
        slideShareBarInOut(R.anim.settings_btn_shrink);

        if(AppInfo.connectedToNetwork()) {
            view.setEnabled(false);
            // Network names the service in the social analytics event that OnExecutedSharing
            // sends.
            _ObjSharingLogger.Network = "Email";
            MailSharer objMailSharer = new MailSharer(this);
            String message =
                    getResources().getString(R.string.url_sharing_message) + ": " + AppInfo.getAppURL();
            objMailSharer.share(getResources().getString(R.string.url_sharing_message),
                    message, R.drawable.ic_launcher);
            view.setEnabled(true);

            // Send a "Button Click" event.
            EasyTracker.getTracker().sendEvent("UI Action", "Button Click", "Mail Link Share", 0L);
        }else{
            Toast.makeText(this, getResources().getString(R.string.internet_not_connected),
                    Toast.LENGTH_SHORT).show();
        }
    }

    public void BtnFacebookClicked(View view) {
        slideShareBarInOut(R.anim.settings_btn_shrink);

        if(AppInfo.connectedToNetwork()) {
            enableDisableSharingButtons(false); // re-enabled by the sharer callbacks
            _ObjSharingLogger.Network = "Facebook";
            // This sharer reports start, success, error, cancel and back through this activity's
            // listener methods, and those methods re-enable the Facebook and Twitter buttons.
            FacebookSharer objFacebookSharer = new FacebookSharer(this);
            objFacebookSharer.setBaseSharerListener(this);
            ShareItem objShareItem = new ShareItem();
            objShareItem.Type = Constants.ShareType.LINK;
            objShareItem.Link = AppInfo.getAppURL();
            objShareItem.Name = getResources().getString(R.string.app_name);
            objShareItem.Description =
                    getResources().getString(R.string.url_sharing_message);
            objFacebookSharer.share(objShareItem);

            // Send a "Button Click" event.
            EasyTracker.getTracker().sendEvent("UI Action", "Button Click", "Facebook Link Share", 0L);
        }else{
            Toast.makeText(this, getResources().getString(R.string.internet_not_connected),
                    Toast.LENGTH_SHORT).show();
        }
    }

    public void BtnHelpClicked(View view) {
        if(sharingBarIn) { // slide the sharing buttons out
            slideShareBarInOut(R.anim.settings_btn_shrink);
        }

        Intent objHelpIntent = new Intent(this, HelpActivity.class);
        startActivity(objHelpIntent);
    }

    public void BtnLanguageClicked(View view) {
        if(sharingBarIn) { // slide the sharing buttons out
            slideShareBarInOut(R.anim.settings_btn_shrink);
        }

        // The setting is switched first, so that the button image and the reloaded labels read the
        // new language before the listener is told.
        _ObjSettingsManager.SwitchLanguage();
        adjustLanguageBtnUI();
        ReloadStrings();
        ObjSettingsManagerListener.OnLanguageChange();
    }

    public void BtnLightsClicked(View view) {
        if(sharingBarIn) { // slide the sharing buttons out
            slideShareBarInOut(R.anim.settings_btn_shrink);
        }

        // Switched before the button is updated because adjustLightsBtnUI reads the state back
        // from the shared settings.
        _ObjSettingsManager.SwitchLightsEffectsState();
        adjustLightsBtnUI();
        ObjSettingsManagerListener.OnLightsEffectChange();
    }

    public void BtnMuteClicked(View view) {
        if(sharingBarIn) { // slide the sharing buttons out
            slideShareBarInOut(R.anim.settings_btn_shrink);
        }

        _ObjSettingsManager.SwitchBackgroundSoundState();
        adjustMuteBtnUI();
        ObjSettingsManagerListener.OnBackgroundSoundChange();
    }

    public void BtnRateClicked(View view) {
        if(sharingBarIn) { // slide the sharing buttons out
            slideShareBarInOut(R.anim.settings_btn_shrink);
        }

        Appirater objAppirater = new Appirater(this);
        objAppirater.rateApp();
    }

    public void BtnShareClicked(View view) {
        // Picks the animation by the current flag; the flag itself flips only when that animation
        // ends.
        if(sharingBarIn) {  // slide the sharing buttons out
            slideShareBarInOut(R.anim.settings_btn_shrink);
        }else{ // slide the sharing buttons in
            slideShareBarInOut(R.anim.settings_btn_expand);
        }
    }

    public void BtnSMSClicked(View view) {
        slideShareBarInOut(R.anim.settings_btn_shrink);

        // Unlike the other share buttons, SMS sharing does not check for a network connection.
        view.setEnabled(false);
        _ObjSharingLogger.Network = "SMS";
        SMSSharer objSMSSharer = new SMSSharer(this);
        String message =
                getResources().getString(R.string.url_sharing_message) + ": " + AppInfo.getAppURL();
        objSMSSharer.share(message);
        view.setEnabled(true);

        // Send a "Button Click" event.
        EasyTracker.getTracker().sendEvent("UI Action", "Button Click", "SMS Link Share", 0L);
    }

    public void BtnTwitterClicked(View view) {
        slideShareBarInOut(R.anim.settings_btn_shrink);

        if(AppInfo.connectedToNetwork()) {
            enableDisableSharingButtons(false); // re-enabled by the sharer callbacks
            _ObjSharingLogger.Network = "Twitter";
            TwitterSharer objTwitterSharer = new TwitterSharer(this);
            objTwitterSharer.setBaseSharerListener(this);
            ShareItem objShareItem = new ShareItem();
            objShareItem.Type = Constants.ShareType.LINK;
            // Twitter gets the message and the URL joined in Link, for example "Try this" becomes
            // "Try this: " followed by the app URL, whereas Facebook gets the bare URL with the
            // name and description in separate fields.
            objShareItem.Link = getResources().getString(R.string.url_sharing_message) +
                    ": " + AppInfo.getAppURL();
            objTwitterSharer.share(objShareItem);

            // Send a "Button Click" event.
            EasyTracker.getTracker().sendEvent("UI Action", "Button Click", "Twitter Link Share", 0L);
        }else{
            Toast.makeText(this, getResources().getString(R.string.internet_not_connected),
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void dismissView() {
        // Cleared before finishing so that a later animation end cannot dismiss again; the slide
        // transition is set right after finish so it replaces the default exit animation.
        dismissing = false;
        finish();
        overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
    }

    /**
     * Affects only the Facebook and Twitter buttons, whose sharers report back by callback; the
     * mail and SMS handlers manage their own button's enabled state.
     */
    public void enableDisableSharingButtons(boolean value) {
        _ObjImgBtn_Facebook.setEnabled(value);
        _ObjImgBtn_Twitter.setEnabled(value);
    }

    private void InitializeControls() {
        _ObjImgBtn_Lights = (ImageButton)findViewById(R.id.settings_btn_lights);
        _ObjImgBtn_Mute = (ImageButton)findViewById(R.id.settings_btn_mute);
        _ObjImgBtn_Language = (ImageButton)findViewById(R.id.settings_btn_language);
        _ObjImgBtn_Facebook = (ImageButton)findViewById(R.id.settings_btn_sharing_facebook);
        _ObjImgBtn_Twitter = (ImageButton)findViewById(R.id.settings_btn_sharing_twitter);
        _ObjImgBtn_Mail = (ImageButton)findViewById(R.id.settings_btn_sharing_email);
        _ObjImgBtn_SMS = (ImageButton)findViewById(R.id.settings_btn_sharing_sms);

        // Starting a frame animation during onCreate does not run it before the window is
        // attached, so the lights state is applied in a runnable posted to the content view.
        getWindow().getDecorView().findViewById(android.R.id.content).post(new Runnable() {
            public void run() {
                adjustLightsBtnUI();
            }
        });
        adjustMuteBtnUI();
        adjustLanguageBtnUI();

        // Marking the bar as shown and then shrinking it hides the share buttons on entry;
        // onAnimationEnd then sets sharingBarIn to false.
        sharingBarIn = true;
        slideShareBarInOut(R.anim.settings_btn_shrink);
    }

    private void InitializeProperties() {
        _ObjSettingsManager = new SettingsManager();
        // A no-op default, so the button handlers can call the listener before any caller
        // registers one.
        ObjSettingsManagerListener = new SettingsManagerListener() {
            public void OnLightsEffectChange() {}
            public void OnSettingsLoaded() {}
            public void OnBackgroundSoundChange() {}
            public void OnLanguageChange() {}
        };
        _ObjSharingLogger = new SharingLoggerObject();
        // Target and Action stay fixed for the life of the activity; only Network changes with
        // each share.
        _ObjSharingLogger.Target = AppInfo.getAppURL();
        _ObjSharingLogger.Action = getResources().getString(R.string.sharing_action_app_link);
    }

    @Override
    public void onAnimationCancel(Animator arg0) {}

    @Override
    public void onAnimationEnd(Animator arg0) {
        // The listener is attached to the outer set, so this runs once per slide, after the last
        // chained button finishes.
        sharingBarIn = !sharingBarIn;
        if(!sharingBarIn && dismissing) { // dismiss the view when the sharing bar has shrunk
            dismissView();
        }
    }

    @Override
    public void onAnimationRepeat(Animator arg0) {}

    @Override
    public void onAnimationStart(Animator arg0) {}

    @Override
    public void onBackPressed() {
        // Back takes the same path as the dismiss button, so the bar shrinks before the activity
        // closes.
        btnDismissClicked(null);
    }


    @Override
    public void OnBackSharing() {
        enableDisableSharingButtons(true); // re-enable the sharing buttons when the sharing process is canceled
    }

    @Override
    public void OnCancelSharing() {
        enableDisableSharingButtons(true); // re-enable the sharing buttons when the sharing process is canceled
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        InitializeProperties();
        InitializeControls();
    }

    @Override
    public void OnErrorSharing() {
        // Sharer callbacks may arrive off the main thread, so the button and toast changes are
        // posted to it.
        SettingsActivity.this.runOnUiThread(new Runnable() {
            public void run() {
                enableDisableSharingButtons(true);
                Toast.makeText(Globals.sharedGlobals().getContext(),
                        getResources().getString(R.string.error_sharing), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void OnExecutedSharing() {
        // Counts a completed share toward the rating prompt, then logs a social event using the
        // Network set by the button handler.
        Appirater objAppirater = new Appirater(this);
        objAppirater.userDidSignificantEvent(true);

        // Send a "Social" event.
        EasyTracker.getTracker().sendSocial(_ObjSharingLogger.Network,
                _ObjSharingLogger.Action, _ObjSharingLogger.Target);

        SettingsActivity.this.runOnUiThread(new Runnable() {
            public void run() {
                enableDisableSharingButtons(true);
                Toast.makeText(Globals.sharedGlobals().getContext(),
                        getResources().getString(R.string.shared_successfully), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void OnStartSharing() {
        SettingsActivity.this.runOnUiThread(new Runnable() {
            public void run() {
                enableDisableSharingButtons(false); // kept disabled until the share ends
                Toast.makeText(Globals.sharedGlobals().getContext(),
                        getResources().getString(R.string.sharing_is_progressing), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void ReloadStrings() {
        // Each label is looked up again after a language switch, so its text comes from the string
        // resources for the new setting.
        TextView objTxtView_Lights = (TextView) findViewById(R.id.settings_label_lights);
        objTxtView_Lights.setText(R.string.Settings_Label_Lights);
        TextView objTxtView_Mute = (TextView) findViewById(R.id.settings_label_mute);
        objTxtView_Mute.setText(R.string.Settings_Label_Mute);
        TextView objTxtView_Language = (TextView) findViewById(R.id.settings_label_language);
        objTxtView_Language.setText(R.string.Settings_Label_Language);
        TextView objTxtView_Share = (TextView) findViewById(R.id.settings_label_share);
        objTxtView_Share.setText(R.string.Settings_Label_Share);
        TextView objTxtView_Rate = (TextView) findViewById(R.id.settings_label_rate);
        objTxtView_Rate.setText(R.string.Settings_Label_Rate);
        TextView objTxtView_Help = (TextView) findViewById(R.id.settings_label_help);
        objTxtView_Help.setText(R.string.Settings_Label_Help);

    }

    /**
     * Replaces whatever listener is in place, including the no-op one installed during onCreate.
     */
    public void SetOnSaveSettingsListener(SettingsManagerListener objSettingsManagerListener) {
        ObjSettingsManagerListener = objSettingsManagerListener;
    }

    private void slideShareBarInOut(int animationResourceID) {
        // The cast requires each animation resource to have a set at its root; one set is inflated
        // per button because each set is given a single target.
        AnimatorSet as1 = (AnimatorSet) AnimatorInflater.loadAnimator(this, animationResourceID);
        as1.setTarget(_ObjImgBtn_Facebook);
        AnimatorSet as2 = (AnimatorSet) AnimatorInflater.loadAnimator(this, animationResourceID);
        as2.setTarget(_ObjImgBtn_Twitter);
        AnimatorSet as3 = (AnimatorSet) AnimatorInflater.loadAnimator(this, animationResourceID);
        as3.setTarget(_ObjImgBtn_Mail);
        AnimatorSet as4 = (AnimatorSet) AnimatorInflater.loadAnimator(this, animationResourceID);
        as4.setTarget(_ObjImgBtn_SMS);
        AnimatorSet set = new AnimatorSet();
        set.addListener(this);

        // Hiding plays SMS, mail, Twitter and then Facebook in sequence, and showing plays the
        // reverse, starting with Facebook. Without telephony the SMS button gets zero width and is
        // left out of the chain, so mail starts the hiding sequence.
        if(sharingBarIn) { // slide out the sharing buttons
            if(AppInfo.isTelephonySupported()) { // the SMS button is only animated where telephony is supported
                set.play(as3).after(as4);
            }else{
                _ObjImgBtn_SMS.getLayoutParams().width = 0;
            }
            set.play(as2).after(as3);
            set.play(as1).after(as2);
        }else{ // slide in the sharing buttons
            set.play(as1).before(as2);
            set.play(as3).after(as2);
            if(AppInfo.isTelephonySupported()) { // the SMS button is only animated where telephony is supported
                set.play(as4).after(as3);
            }else{
                _ObjImgBtn_SMS.getLayoutParams().width = 0;
            }
        }
        set.start();
    }
}
