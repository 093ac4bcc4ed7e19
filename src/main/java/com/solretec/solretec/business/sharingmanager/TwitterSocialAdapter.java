/*
 * A SocialAuthAdapter subtype that adds no behavior; TwitterSharer uses its inherited updateStatus
 * and uploadImageAsync.
 */
package com.solretec.solretec.business.sharingmanager;

import org.brickred.socialauth.android.DialogListener;
import org.brickred.socialauth.android.SocialAuthAdapter;

public class TwitterSocialAdapter extends SocialAuthAdapter{

    /**
     * <p><b>Description:</b> SocialAuthAdapter used for Twitter sharing.</p>
     */
	// Contructors
	public TwitterSocialAdapter(DialogListener dialogListener) {
		super(dialogListener);
	}
}
