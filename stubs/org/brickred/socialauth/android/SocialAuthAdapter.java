// Stand-in for SocialAuth Android's adapter: no sign-in service exists here, so authorize
// completes at once and signs in a provider for that network. Posts are logged, never sent; the
// provider's api call answers 200, as the service answers an accepted post.
package org.brickred.socialauth.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;

import org.brickred.socialauth.AuthProvider;
import org.brickred.socialauth.util.Response;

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
		if (_ObjProvider == null) {
			return null;
		}
		// Signed in once authorize has completed: only api does anything, every other call
		// answers null.
		return (AuthProvider) Proxy.newProxyInstance(AuthProvider.class.getClassLoader(),
				new Class<?>[] { AuthProvider.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
						if (!method.getName().equals("api")) {
							return null;
						}
						Log.i("SocialAuthAdapter", _ObjProvider + " " + args[1] + " " + args[0] + " not sent: " + args[2]);
						// The service answers an accepted post with 200.
						Constructor<Response> objConstructor = Response.class.getDeclaredConstructor(HttpURLConnection.class);
						objConstructor.setAccessible(true);
						return objConstructor.newInstance(new HttpURLConnection(new URL((String) args[0])) {
							public int getResponseCode() { return HTTP_OK; }
							public void connect() {}
							public void disconnect() {}
							public boolean usingProxy() { return false; }
						});
					}
				});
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
