// Stand-in for SocialAuth Android's result listener, which is not served here.
package org.brickred.socialauth.android;

public interface SocialAuthListener<T> {
	void onExecute(T t);
	void onError(SocialAuthError error);
}
