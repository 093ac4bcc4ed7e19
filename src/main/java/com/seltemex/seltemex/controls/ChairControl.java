package com.seltemex.seltemex.controls;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.seltemex.seltemex.views.activities.MainActivity;
import com.jalsara.jalsara.controls.AnimatedObjectButton;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A button whose Fire makes the MainActivity light mask flicker, then hold dark, then clear,
 * reporting start and stop to the listener.
 */
public class ChairControl extends AnimatedObjectButton
{
	// Constructors
	// ---------------------------------------------------------------
	public ChairControl(Context context) {
		super(context);
		initializeProperties();
	}

	public ChairControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		initializeProperties();
	}

	public ChairControl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initializeProperties();
	}
	
	// OBJECT LISTENERS
	private ChairControlListener _ObjListener;
	
	
	// Private Properties objects
	// ---------------------------------------------------------------
	private int korsiFilKlopPeriodCounter = 0;
	/**
	 * Last alpha written to the mask. It is reset to 0 at each stop, so the first tick of the next
	 * flicker goes to 255.
	 */
	private int currentAlpha = 0;
	/**
	 * The timer of the running flicker, ended when the chair is fired again.
	 */
	private Timer _ObjFlickerTimer;
	
	
	// Public methods
	// ---------------------------------------------------------------
	
	@Override
	public void Fire(boolean oneShot)
	{	
		// Always passes true; the oneShot argument has no effect.
		super.Fire(true);
	
		// A no-op until setChairControlListener replaces it; a null listener set there makes this
		// throw.
		_ObjListener.onChairBreakingStart();
		
		// tell the Filklop handler that I begin filkloping
		Flicker();
	}

	// this will create a timmer to produce the filklop effects when a certain chair is filkloped.
	// this is simply done by adjusting the AlphaValue of the Background gray image.
	private void Flicker()
	{
		// Counter drops once per 100 ms tick. 45..11 alternate 255/0 (3.5 s), 10..1 hold 255 (1
		// s), and 0 clears the mask and calls onChairBreakingStop at 4.5 s. -1..-9 do nothing and
		// -10 cancels the timer.
		korsiFilKlopPeriodCounter = 45;
		
		// Each Fire makes a new Timer and ends the one before it, so one flicker runs at a time.
		if (_ObjFlickerTimer != null)
			_ObjFlickerTimer.cancel();
		final Timer objTimer=  new Timer();
		_ObjFlickerTimer = objTimer;
		objTimer.scheduleAtFixedRate(
			new TimerTask(){
	            @Override
	            public void run() {
	            	final MainActivity objParent = (MainActivity)getContext();
	            	// The TimerTask runs off the UI thread; the counter, the alpha and the view
	            	// change only inside this posted Runnable.
	            	objParent.runOnUiThread( new Runnable(){
	            		
	            		@Override
	            		public void run() {
	            			// Check if this is the last time to be executed
	        				if (korsiFilKlopPeriodCounter < 0)
	        				{
	        					if (korsiFilKlopPeriodCounter <= -10)
	        					{
	        						objTimer.cancel();
	        					}
	        				}
	        				else
	        				{
	        					// stop this chair from filkloping
	        					if (korsiFilKlopPeriodCounter == 0)
	        					{
	        						currentAlpha = 0;
	        						_ObjListener.onChairBreakingStop();
	        					}
	        					else
	        					{
				        			if (korsiFilKlopPeriodCounter <= 10)
				        			{
				        				currentAlpha = 255;
		        					}
				        			else if (currentAlpha == 255)
		        					{
		        						currentAlpha = 0; 
		        					}
				        			else
		        					{
				        				currentAlpha = 255;
		        					}
	        					}
		        				
		        				
		        				// Update the lightMask alpha value
		        				objParent.ObjView_LightMask.setBackgroundColor(Color.argb(currentAlpha, 0, 0, 0));
		        			}
	        				korsiFilKlopPeriodCounter--;
	            			
	            		}
	            		
	            	});
	            }
				},0,100);
	}
	// Private methods
	// ---------------------------------------------------------------

	private void initializeProperties()
	{
		// The no-op default keeps _ObjListener non-null until a real listener is set.
		_ObjListener = new ChairControlListener() 
		{
			@Override
			public void onChairBreakingStart() {}

			@Override
			public void onChairBreakingStop() {}
		};
	}
	
	public void setChairControlListener(ChairControlListener objListener)
	{
		_ObjListener = objListener;
	}
	
	
	//CHAIR_LISTENER
	// ---------------------------------------------------------------
	public interface ChairControlListener{
		abstract public void onChairBreakingStart();
		abstract public void onChairBreakingStop();
	}
}
