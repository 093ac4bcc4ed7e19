package com.jalsara.jalsara.controls;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.seltemex.seltemex.AppTestCase;
import com.seltemex.seltemex.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * A touch tells a filled pixel of the shown frame from an empty one.
 */
public class IrregularAnimatedObjectButtonTest extends AppTestCase {

	private static String touch(IrregularAnimatedObjectButton objButton, float x, float y) {
		PrintStream objOut = System.out;
		ByteArrayOutputStream objBytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(objBytes));
		try {
			objButton.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		} finally {
			System.setOut(objOut);
		}
		return objBytes.toString().trim();
	}

	@Test
	public void touchTellsFilledFromEmptyPixels() {
		Activity objActivity = Robolectric.buildActivity(Activity.class).setup().get();
		IrregularAnimatedObjectButton objButton = new IrregularAnimatedObjectButton(objActivity);
		objButton.setImageResource(R.drawable.drummer_animation);
		// The frame is a circle: its centre is filled, its corner empty.
		assertEquals("Filled pixell clicked........", touch(objButton, 48, 20));
		assertEquals("Empty Pixel", touch(objButton, 1, 1));

		// A tap on a filled pixel clicks the button; one on an empty pixel does not.
		final StringBuilder clicks = new StringBuilder();
		objButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View objView) {
				clicks.append("click;");
			}
		});
		objActivity.setContentView(objButton);
		idle(10);
		touch(objButton, 48, 20);
		objButton.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 48, 20, 0));
		idle(10);
		touch(objButton, 1, 1);
		objButton.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
		idle(10);
		assertEquals("click;", clicks.toString());
	}
}
