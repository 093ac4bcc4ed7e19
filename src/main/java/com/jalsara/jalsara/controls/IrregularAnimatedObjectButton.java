package com.jalsara.jalsara.controls;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class IrregularAnimatedObjectButton extends AnimatedObjectButton
{

    public IrregularAnimatedObjectButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public IrregularAnimatedObjectButton(Context context) {
        super(context);
    }

    public IrregularAnimatedObjectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int aEvent = event.getAction();
        int aTouchPixel = 0; // for storing the pixel
        final float aX = event.getX();
        final float aY = event.getY();
        boolean aResult = false;

        switch (aEvent) {
            case MotionEvent.ACTION_DOWN:
                // Touch coordinates are used directly as bitmap coordinates, so getPixel throws if
                // the touch falls outside the bitmap. A pixel value of 0 is fully transparent.
                aTouchPixel = ((BitmapDrawable) getDrawable().getCurrent()).getBitmap().getPixel((int) aX, (int) aY);
                if (aTouchPixel != 0)
                {
                    System.out.println("Filled pixell " +
                            "clicked........");
                    // Only a press on a filled pixel reaches the button's own handling.
                    super.onTouchEvent(event);
                } else {
                    System.out.println("Empty Pixel");
                }
                // ACTION_DOWN is always consumed, whether the pixel is filled or empty; every
                // other action goes to the button's own handling, which clicks on the lift after a
                // filled-pixel press.
                aResult = true;
                break;
            default:
                aResult = super.onTouchEvent(event);
                break;
        }
        return aResult;
    }
}
