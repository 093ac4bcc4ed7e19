// Stand-in for SocialAuth Android's adapter: no sign-in service exists here, so authorize
// completes at once, no provider is signed in, and posts are logged, never sent.
package org.brickred.socialauth.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import org.brickred.socialauth.AuthProvider;

public class SocialAuthAdapter {

	public enum Provider { FACEBOOK, TWITTER }

	private DialogListener _ObjDialogListener;
	private Provider _ObjProvider;

	public SocialAuthAdapter(DialogListener objDialogListener) {
		_ObjDialogListener = objDialogListener;
	}

	public void authorize(Context objContext, Provider objProvider) {
		_ObjProvider = objProvider;
		_ObjDialogListener.onComplete(new Bundle());
	}

	public AuthProvider getCurrentProvider() {
		return null;
	}

	public void updateStatus(String message, SocialAuthListener<Integer> objListener, boolean shareOption) {
		Log.i("SocialAuthAdapter", _ObjProvider + " status not posted: " + message);
		objListener.onExecute(null);
	}

	public void uploadImageAsync(String message, String fileName, Bitmap objBitmap, int quality,
			SocialAuthListener<Integer> objListener) {
		Log.i("SocialAuthAdapter", _ObjProvider + " image not posted: " + fileName + ", " + message);
		objListener.onExecute(null);
	}
}
