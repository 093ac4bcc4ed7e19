/*
 * Draws a row of ten lamp buttons over a frame animation and dims the hosting MainActivity's light
 * mask to match. startBulbLineAnimation starts the frame drawable and a Timer. Each tick is posted
 * to the UI thread, steps through three fixed lamp patterns and sets the mask to black with an
 * alpha from calculateLightMaskAlphaValue. Clicking a lamp while the lights effect setting is on
 * toggles it in _ObjBulbLineState between broken, with a crash sound, and whole.
 * stopBulbLineAnimation stops the drawable and timer, restores every lamp and clears the mask.
 */
package com.seltemex.seltemex.controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seltemex.seltemex.R;
import com.seltemex.seltemex.common.Constants;
import com.seltemex.seltemex.common.Globals;
import com.seltemex.seltemex.views.activities.MainActivity;
import com.jalsara.jalsara.entities.AnimatedObject;
import com.solretec.solretec.business.audiocontroller.AudioController;
import com.solretec.solretec.business.audiocontroller.AudioFile;

import java.util.Timer;
import java.util.TimerTask;

public class BulbLine extends RelativeLayout {

	// Constructors
	// ---------------------------------------------------------------
	public BulbLine(Context context) {
		super(context);
		// Inflating first adds the layout's children, which Initialize then looks up by id; each
		// constructor keeps this order.
		LayoutInflater.from(context).inflate(R.layout.bulbline, this);
		Initialize();
	}

	public BulbLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.bulbline, this);
		Initialize();
	}

	public BulbLine(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.bulbline, this);
		Initialize();
	}

	// Accessible Properties
	// ---------------------------------------------------------------
	public AnimatedObject ObjAnimated;

	public View ObjView_LightMask;

	// Private Properties objects
	// ---------------------------------------------------------------
	private AudioController _ObjAudioController;
	/**
	 * Replaced on each start. The Timer made in InitializeProperties is never scheduled and is
	 * cancelled by the first start.
	 */
	private Timer _ObjTimer;

	public ImageView ObjImg_Frames;
	public ImageButton ObjBtn_Lamp_01;
	public ImageButton ObjBtn_Lamp_02;
	public ImageButton ObjBtn_Lamp_03;
	public ImageButton ObjBtn_Lamp_04;
	public ImageButton ObjBtn_Lamp_05;
	public ImageButton ObjBtn_Lamp_06;
	public ImageButton ObjBtn_Lamp_07;
	public ImageButton ObjBtn_Lamp_08;
	public ImageButton ObjBtn_Lamp_09;
	public ImageButton ObjBtn_Lamp_10;

	// Private Properties
	// ---------------------------------------------------------------
	private int numberOfFrames;
	/**
	 * Cycles through 0..numberOfFrames - 1, one value a frame, and always starts at 0.
	 */
	private int activeBulbLineFrame;
	private int brokenLampImage;
	private int bulbCrashSound;

	/**
	 * One entry per lamp, indexed by the button's tag. OFF means a click has broken the lamp.
	 */
	private Constants.BulbState[] _ObjBulbLineState;
	/**
	 * Fixed patterns cycled by the timer, where OFF marks a lamp dark in that frame. Each array
	 * must be at least as long as _ObjBulbLineState, since the alpha loop indexes both.
	 */
	private Constants.BulbState[] _ObjBulbFrame01;
	private Constants.BulbState[] _ObjBulbFrame02;
	private Constants.BulbState[] _ObjBulbFrame03;

	// Private Properties for settings that must be defined at runtime
	// ---------------------------------------------------------------
	private int animationInterval = 333;

	// Initialization
	// ---------------------------------------------------------------
	private void Initialize() {
		InitializeProperties();
		InitializeControls();
	}

	private void InitializeControls() {
		ObjImg_Frames = (ImageView) findViewById(R.id.bulbline_imgview_frames);

		// The ImageView's drawable must be an AnimationDrawable, or this cast throws.
		AnimationDrawable objAni = (AnimationDrawable) ObjImg_Frames.getDrawable();
		// The effects period becomes the first frame's duration, replacing 333.
		// Timer.scheduleAtFixedRate rejects a period of zero or less, so that frame needs a
		// positive duration.
		animationInterval = objAni.getDuration(0);

		ObjBtn_Lamp_01 = (ImageButton) findViewById(R.id.bulbline_imageButton1);
		ObjBtn_Lamp_01.setOnClickListener(new OnClickListener() {
			public void onClick(View objView) {
				btnLampClicked(objView);
			}
		});

		ObjBtn_Lamp_02 = (ImageButton) findViewById(R.id.bulbline_imageButton2);
		ObjBtn_Lamp_02.setOnClickListener(new OnClickListener() {
			public void onClick(View objView) {
				btnLampClicked(objView);
			}
		});

		ObjBtn_Lamp_03 = (ImageButton) findViewById(R.id.bulbline_imageButton3);
		ObjBtn_Lamp_03.setOnClickListener(new OnClickListener() {
			public void onClick(View objView) {
				btnLampClicked(objView);
			}
		});

		ObjBtn_Lamp_04 = (ImageButton) findViewById(R.id.bulbline_imageButton4);
		ObjBtn_Lamp_04.setOnClickListener(new OnClickListener() {
			public void onClick(View objView) {
				btnLampClicked(objView);
			}
		});

		ObjBtn_Lamp_05 = (ImageButton) findViewById(R.id.bulbline_imageButton5);
		ObjBtn_Lamp_05.setOnClickListener(new OnClickListener() {
			public void onClick(View objView) {
				btnLampClicked(objView);
			}
		});

		ObjBtn_Lamp_06 = (ImageButton) findViewById(R.id.bulbline_imageButton6);
		ObjBtn_Lamp_06.setOnClickListener(new OnClickListener() {
			public void onClick(View objView) {
				btnLampClicked(objView);
			}
		});

		ObjBtn_Lamp_07 = (ImageButton) findViewById(R.id.bulbline_imageButton7);
		ObjBtn_Lamp_07.setOnClickListener(new OnClickListener() {
			public void onClick(View objView) {
				btnLampClicked(objView);
			}
		});

		ObjBtn_Lamp_08 = (ImageButton) findViewById(R.id.bulbline_imageButton8);
		ObjBtn_Lamp_08.setOnClickListener(new OnClickListener() {
			public void onClick(View objView) {
				btnLampClicked(objView);
			}
		});

		ObjBtn_Lamp_09 = (ImageButton) findViewById(R.id.bulbline_imageButton9);
		ObjBtn_Lamp_09.setOnClickListener(new OnClickListener() {
			public void onClick(View objView) {
				btnLampClicked(objView);
			}
		});

		ObjBtn_Lamp_10 = (ImageButton) findViewById(R.id.bulbline_imageButton10);
		ObjBtn_Lamp_10.setOnClickListener(new OnClickListener() {
			public void onClick(View objView) {
				btnLampClicked(objView);
			}
		});
	}

	private void InitializeFramesMap() {
		// Must equal the number of frame arrays, because calculateLightMaskAlphaValue maps index 0
		// to frame 01, index 1 to frame 02 and anything else to frame 03.
		numberOfFrames = 3;
		activeBulbLineFrame = 0;

		// Initialize the original Lamp state map
		_ObjBulbLineState = null;
		// A fresh array on each call, so every stop brings all ten lamps back to ON.
		_ObjBulbLineState = new Constants.BulbState[] { Constants.BulbState.ON, Constants.BulbState.ON,
				Constants.BulbState.ON, Constants.BulbState.ON, Constants.BulbState.ON, Constants.BulbState.ON,
				Constants.BulbState.ON, Constants.BulbState.ON, Constants.BulbState.ON, Constants.BulbState.ON };

		// Initialize frame 01 (offs lamps marked as OFF)
		_ObjBulbFrame01 = null;
		_ObjBulbFrame01 = new Constants.BulbState[] { Constants.BulbState.OFF, Constants.BulbState.OFF,
				Constants.BulbState.ON, Constants.BulbState.OFF, Constants.BulbState.ON, Constants.BulbState.OFF,
				Constants.BulbState.ON, Constants.BulbState.ON, Constants.BulbState.ON, Constants.BulbState.OFF };

		// Initialize frame02 (offs lamps marked as OFF)
		_ObjBulbFrame02 = null;
		_ObjBulbFrame02 = new Constants.BulbState[] { Constants.BulbState.ON, Constants.BulbState.OFF,
				Constants.BulbState.OFF, Constants.BulbState.ON, Constants.BulbState.OFF, Constants.BulbState.ON,
				Constants.BulbState.OFF, Constants.BulbState.ON, Constants.BulbState.OFF, Constants.BulbState.ON };

		// Initialize frame03 (offs lamps marked as OFF)
		_ObjBulbFrame03 = null;
		_ObjBulbFrame03 = new Constants.BulbState[] { Constants.BulbState.ON, Constants.BulbState.OFF,
				Constants.BulbState.ON, Constants.BulbState.ON, Constants.BulbState.ON, Constants.BulbState.ON,
				Constants.BulbState.ON, Constants.BulbState.ON, Constants.BulbState.ON, Constants.BulbState.ON };
	}

	private void InitializeProperties() {

		bulbCrashSound = R.raw.mp3file_lampcrash_short;
		brokenLampImage = R.drawable.brokenlamp;

		_ObjTimer = new Timer();

		InitializeFramesMap();
	}

	// Public methods
	// ---------------------------------------------------------------

	// Initialize and start the bulb line animation (look & effects)
	public void startBulbLineAnimation() {

		AnimationDrawable objAni = (AnimationDrawable) ObjImg_Frames.getDrawable();
		objAni.start();

		MainActivity objParent = (MainActivity) getContext();
		// The mask starts fully clear; the first tick then replaces its background with a colour.
		objParent.ObjView_LightMask.getBackground().setAlpha(0);

		starEffectstTimer();
	}

	// Stop and reset the bulb line animation (look & effects)
	public void stopBulbLineAnimation() {

		AnimationDrawable objAni = (AnimationDrawable) ObjImg_Frames.getDrawable();
		objAni.stop();

		// The map and the images are reset together, so the state array and the buttons agree when
		// the next start runs.
		InitializeFramesMap();
		resetBrokenLamps();

		// Cancelling ends the ticks. The next start makes a new Timer because a cancelled Timer
		// cannot be scheduled again.
		if (_ObjTimer != null)
			_ObjTimer.cancel();

		MainActivity objParent = (MainActivity) getContext();
		objParent.ObjView_LightMask.getBackground().setAlpha(0);
	}

	// This method gets called when a certain lamp is dropped or filkloped
	public void btnLampClicked(View objView) {
		objView.setEnabled(false);

		// With the lights effect off, a click changes nothing. ObjSettings on the shared Globals
		// must be non-null here.
		if (Globals.sharedGlobals().ObjSettings.LightsEffectOn) {
			// Each button's tag must be a String holding its index from 0 to 9. Any other type
			// fails the cast, and other text fails the parse or the indexing.
			if (_ObjBulbLineState[Integer.parseInt((String) objView.getTag())] == Constants.BulbState.ON) {
				// Only breaking a lit lamp plays the crash sound; restoring a broken lamp is
				// silent.
				playAudio(bulbCrashSound);
				((ImageButton) objView).setImageResource(brokenLampImage);
				_ObjBulbLineState[Integer.parseInt((String) objView.getTag())] = Constants.BulbState.OFF;
			} else {
				((ImageButton) objView).setImageResource(R.drawable.brokenlamp_empty);
				// A second click on a broken lamp makes it whole again, so clicks toggle.
				_ObjBulbLineState[Integer.parseInt((String) objView.getTag())] = Constants.BulbState.ON;
			}
		}

		objView.setEnabled(true);
	}

	// Private methods
	// ---------------------------------------------------------------

	// Light mask alpha: 25 per lamp that is broken or dark in the active frame (at least 25)
	private int calculateLightMaskAlphaValue() {

		int newAlphaValue = 0;

		// Index 0 picks frame 01 and 1 picks frame 02; 2 falls through to frame 03.
		Constants.BulbState[] objFrame = _ObjBulbFrame03;

		if (activeBulbLineFrame == 0)
			objFrame = _ObjBulbFrame01;
		else if (activeBulbLineFrame == 1)
			objFrame = _ObjBulbFrame02;

		// Counts lamps that are broken, or whole but dark in the active frame. With none broken,
		// frames 01 and 02 each give 5 and frame 03 gives 1; breaking lamp 0 during frame 02 gives
		// 1 + 5 = 6.
		for (int i = 0; i < (_ObjBulbLineState.length); i++) {
			if (_ObjBulbLineState[i] == Constants.BulbState.OFF) {
				newAlphaValue++;
			} else {
				if (objFrame[i] == Constants.BulbState.OFF)
					newAlphaValue++;
			}
		}
		// Scales the count to the range 0 to 250. For example, 6 dark lamps give 150 and all ten
		// broken give 250, within the alpha limit of 255.
		newAlphaValue *= 25;
		// The floor of 25 applies only when no lamp is dark. Each of the three frames has a dark
		// lamp, so with these patterns the floor never triggers.
		if (newAlphaValue < 25) {
			newAlphaValue = 25;
		}

		return newAlphaValue;
	}

	private void playAudio(int audioID) {
		AudioFile objAudioFile = new AudioFile();
		objAudioFile.FileID = audioID;
		objAudioFile.RepeatCount = 0;

		// One controller is made on the first crash and reused for later sounds.
		if (_ObjAudioController == null)
			_ObjAudioController = new AudioController();
		_ObjAudioController.PlayFile(objAudioFile);
	}

	/**
	 * Only the images are reset here; stopBulbLineAnimation pairs this call with
	 * InitializeFramesMap to reset the state.
	 */
	private void resetBrokenLamps() {
		ObjBtn_Lamp_01.setImageResource(R.drawable.brokenlamp_empty);
		ObjBtn_Lamp_02.setImageResource(R.drawable.brokenlamp_empty);
		ObjBtn_Lamp_03.setImageResource(R.drawable.brokenlamp_empty);
		ObjBtn_Lamp_04.setImageResource(R.drawable.brokenlamp_empty);
		ObjBtn_Lamp_05.setImageResource(R.drawable.brokenlamp_empty);
		ObjBtn_Lamp_06.setImageResource(R.drawable.brokenlamp_empty);
		ObjBtn_Lamp_07.setImageResource(R.drawable.brokenlamp_empty);
		ObjBtn_Lamp_08.setImageResource(R.drawable.brokenlamp_empty);
		ObjBtn_Lamp_09.setImageResource(R.drawable.brokenlamp_empty);
		ObjBtn_Lamp_10.setImageResource(R.drawable.brokenlamp_empty);

	}

	// Start the filklop effects timer .. with the recurrant period set in the
	// animation frames that have been created (by default = 0.3 seconds)
	private void starEffectstTimer() {
		// The timer before it, idle or running, is ended so that only one ticks.
		if (_ObjTimer != null)
			_ObjTimer.cancel();
		_ObjTimer = new Timer();
		// A delay of 0 runs the first tick at once. Later ticks follow every animationInterval
		// milliseconds on the Timer's own thread.
		_ObjTimer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {

				final MainActivity objParent = (MainActivity) getContext();

				// Views and the frame index are touched only on the UI thread, where lamp clicks
				// also run, so the two never race.
				objParent.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Advanced before use, so ticks visit 1, 2, 0, …; the first tick shows
						// frame 02.
						activeBulbLineFrame++;
						if (activeBulbLineFrame >= numberOfFrames)
							activeBulbLineFrame = 0;

						// Black scaled by the alpha. With no broken lamps, frame 03 gives 25, a
						// faint dimming, while frames 01 and 02 give 125.
						objParent.ObjView_LightMask.setBackgroundColor(Color.argb(calculateLightMaskAlphaValue(), 0, 0,
								0));
					}

				});

			}
		}, 0, animationInterval);
	}

}
