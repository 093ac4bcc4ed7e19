/*
 * Shares a ShareItem on Facebook in two stages: share stores the item and starts SocialAuth
 * authorization, and the dialog listener's onComplete then posts it. A LINK item goes through
 * shareLink with its link, name and description; a PICTURE item uploads the image resource with
 * its message. Each outcome from the dialog or the post is forwarded to the BaseSharer listener.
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

public class FacebookSharer extends BaseSharer{

	// Members
    public ShareItem ObjShareItem;
    
    // Constructors
	public FacebookSharer(Context objContext) {
		super(objContext);
	}

	// Fields
	private FacebookSocialAdapter objSocialAuthAdapter = 
			new FacebookSocialAdapter(new DialogListener()
    {
		@Override
		public void onBack() {
			_ObjListener.OnBackSharing();
		}

		@Override
		public void onCancel() {
			_ObjListener.OnCancelSharing();
		}

		@Override
		public void onComplete(Bundle arg0) {
			_ObjListener.OnStartSharing();
			// A Type other than LINK or PICTURE, null included, posts nothing, though
			// OnStartSharing has already fired.
			if(ObjShareItem.Type == Constants.ShareType.LINK){
				objSocialAuthAdapter.shareLink(ObjShareItem.Link,
						ObjShareItem.Name,
						ObjShareItem.Description,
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
			else if(ObjShareItem.Type == Constants.ShareType.PICTURE){
				objSocialAuthAdapter.uploadImageAsync(ObjShareItem.Message, _ObjContext.getResources().getString(ObjShareItem.ImageResrouceID),
						BitmapFactory.decodeResource(_ObjContext.getResources(), ObjShareItem.ImageResrouceID), 0,
						new SocialAuthListener<Integer>() {

							@Override
							public void onExecute(Integer arg0) {
								_ObjListener.OnExecutedSharing();							}

							@Override
							public void onError(SocialAuthError arg0) {
								_ObjListener.OnErrorSharing();
							}
						});			
			}

		}

		@Override
		public void onError(SocialAuthError arg0) {
			_ObjListener.OnErrorSharing();
		}
    });
	
	// Methods
	public void share(ShareItem objShareItem){
		try{
			this.ObjShareItem = objShareItem;
			// Exceptions thrown while starting authorization are only printed; the listener gets
			// no callback.
			objSocialAuthAdapter.authorize(_ObjContext, SocialAuthAdapter.Provider.FACEBOOK);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	

}
