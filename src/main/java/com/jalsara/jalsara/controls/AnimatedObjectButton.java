/*
 * An image button that runs a frame animation of its drawable while playing one audio track taken
 * from objAnimated, and passes audio controller events on to a listener. Fire sets the one-shot
 * mode, stops any audio and animation, then starts both again; playAudio creates the button's
 * controller on first use and registers this button as its delegate. When a file ends after a
 * one-shot Fire, the button stops its animation and audio before telling the listener. The
 * drawable must be an AnimationDrawable, since the animation methods cast getDrawable() to it.
 */
package com.jalsara.jalsara.controls;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.jalsara.jalsara.entities.AnimatedObject;
import com.solretec.solretec.business.audiocontroller.AudioController;
import com.solretec.solretec.business.audiocontroller.AudioFile;

public class AnimatedObjectButton extends ImageButton implements AudioController.AudioControllerInterface {

    /**
     * Null until the first playAudio, then reused; before that, stopAudio does nothing.
     */
    protected AudioController _ObjAudioController;
    public AnimatedObject objAnimated;
    /**
     * Overwritten on each Fire; true makes the end of a file stop the animation and audio.
     */
    private boolean firesOneShot;
    /**
     * Initialize installs a listener whose methods do nothing, so the callbacks below can call it
     * without a null check until setButtonListener replaces it.
     */
    private AnimatedObjectButtonListener delegate;

    public AnimatedObjectButton(Context context) {
        super(context);
        Initialize();
    }

    public AnimatedObjectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        Initialize();
    }

    public AnimatedObjectButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Initialize();
    }

    @Override
    public void AudioControllerDidFinishPlayingFile() {
        // Without one-shot mode, the animation keeps running after the file ends.
        if (firesOneShot == true) {
            StopButtonAnimation();
            stopAudio();
        }
        delegate.onDidFinishPlayingFile();
    }

    @Override
    public void AudioControllerDidFinishPlayingPlaylist() {
        delegate.onDidFinishPlayingPlaylist();
    }

    @Override
    public void AudioControllerDidStartRecording() {
        delegate.onDidStartRecordingFile();
    }

    @Override
    public void AudioControllerDidFinishRecording(AudioFile objAudioFile) {
        delegate.onDidFinishRecordingFile(objAudioFile);
    }

    @Override
    public void AudioControllerDidFinishPlaying() {

    }

    /**
     * Stopping both first means a repeated Fire restarts the track and animation instead of
     * leaving the old ones running.
     */
    public void Fire(boolean fireOneShot) {
        firesOneShot = fireOneShot;
        stopAudio();
        StopButtonAnimation();
        StartButtonAnimation();
        playAudio();
    }

    private void Initialize() {
        delegate = new AnimatedObjectButtonListener() {
            @Override
            public void onDidFinishPlayingPlaylist() {

            }

            @Override
            public void onDidStartRecordingFile() {

            }

            @Override
            public void onDidFinishRecordingFile(AudioFile objAudioFile) {

            }

            @Override
            public void onDidFinishPlayingFile() {

            }
        };
    }

    public boolean isAnimating() {
        // Throws ClassCastException if the drawable is not an AnimationDrawable.
        AnimationDrawable animation = (AnimationDrawable)getDrawable();
        return animation.isRunning();
    }

    public void playAudio() {
        AudioFile objAudioFile;
        objAudioFile = new AudioFile();
        // objAnimated must be set, and SelectedAudioTrack must be a valid index into
        // ObjAudioTracksList.
        objAudioFile.FileID = objAnimated.ObjAudioTracksList[objAnimated.SelectedAudioTrack];
        objAudioFile.IsLooping = false;

        if (_ObjAudioController == null) {
            _ObjAudioController = new AudioController(this.getContext());
            _ObjAudioController.SetAudioControllerDelegate(this);
        }
        this._ObjAudioController.PlayFile(objAudioFile);

    }

    public void setButtonListener(AnimatedObjectButtonListener objListener) {
        delegate = objListener;
    }

    public void StartButtonAnimation() {
        AnimationDrawable animation = (AnimationDrawable)getDrawable();
        animation.start();
    }

    public void stopAudio() {
        if(_ObjAudioController != null) {
            _ObjAudioController.StopPlayer();
        }
    }

    public void StopButtonAnimation() {
        AnimationDrawable animation = (AnimationDrawable)getDrawable();
        animation.stop();
    }

    /**
     * Callbacks relayed from the audio controller.
     */
    public interface AnimatedObjectButtonListener {
        void onDidFinishPlayingPlaylist();
        void onDidStartRecordingFile();
        void onDidFinishRecordingFile(AudioFile objAudioFile);
        void onDidFinishPlayingFile();
    }
}
