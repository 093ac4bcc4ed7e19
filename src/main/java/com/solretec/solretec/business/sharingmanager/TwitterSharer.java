/*
 * Shares a ShareItem on Twitter in two stages: share stores the item and starts SocialAuth
 * authorization, and the dialog listener's onComplete then posts it. A LINK item becomes a status
 * update whose text is the link; a PICTURE item uploads the image resource with its message. Each
 * outcome from the dialog or the post is passed to the BaseSharer listener.
 */
package com.solretec.solretec.business.sharingmanager;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.solretec.solretec.common.Constants;

import org.brickred.socialauth.android.DialogListener;
import org.brickred.socialauth.android.SocialAuthAdapter;
import org.brickred.socialauth.android.SocialAuthError;
import org.brickred.socialauth.android.SocialAuthListener;

public class TwitterSharer extends BaseSharer{
	
	// Members
    public ShareItem ObjShareItem;

    // Contructors
	public TwitterSharer(Context objContext) {
		super(objContext);
	}

	// Fields
	private TwitterSocialAdapter objSocialAuthAdapter = 
			new TwitterSocialAdapter(new DialogListener() {

				@Override
				public void onCancel() {
					_ObjListener.OnCancelSharing();
				}

				@Override
				public void onBack() {
					_ObjListener.OnBackSharing();
				}

				@Override
				public void onError(SocialAuthError arg0) {
					_ObjListener.OnErrorSharing();
				}

				@Override
				public void onComplete(Bundle arg0) {
				_ObjListener.OnStartSharing();
					// Types other than LINK and PICTURE, null included, post nothing after
					// OnStartSharing.
					if(ObjShareItem.Type == Constants.ShareType.LINK){
						// Only the link is sent as the status text; Name and Description are not
						// used for Twitter.
						objSocialAuthAdapter.updateStatus(ObjShareItem.Link,
								new SocialAuthListener<Integer>() {

									@Override
									public void onExecute(Integer arg0) {
										_ObjListener.OnExecutedSharing();
									}

									@Override
									public void onError(SocialAuthError arg0) {
										_ObjListener.OnErrorSharing();
									}
								}, false);
					}
					else if (ObjShareItem.Type == Constants.ShareType.PICTURE){
						objSocialAuthAdapter.uploadImageAsync(ObjShareItem.Message, _ObjContext.getResources().getString(ObjShareItem.ImageResrouceID),
								BitmapFactory.decodeResource(_ObjContext.getResources(), ObjShareItem.ImageResrouceID), 0,
								new SocialAuthListener<Integer>() {

									@Override
									public void onExecute(Integer arg0) {
										_ObjListener.OnExecutedSharing();
									}

									@Override
									public void onError(SocialAuthError arg0) {
										_ObjListener.OnErrorSharing();
									}
								});	
					}
					
				}
				
	});

	// Methods
	public void share(ShareItem objShareItem){
		try{
			this.ObjShareItem = objShareItem;
			// Exceptions thrown while starting authorization are only printed, with no listener
			// callback.
			objSocialAuthAdapter.authorize(_ObjContext, SocialAuthAdapter.Provider.TWITTER);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
}
