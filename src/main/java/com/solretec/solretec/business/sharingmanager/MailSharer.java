package com.solretec.solretec.business.sharingmanager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.solretec.solretec.R;

/**
 * Shares by email: a chooser over the email clients, with the subject, the body and one picture
 * resource attached.
 */
public class MailSharer {

	// Fields
	private Context _ObjContext;

	// Constructors
	public MailSharer(Context objContext){
		this._ObjContext = objContext;
	}

	// Methods
	public void share(String subject, String body, int imageResourceID){
		Intent objIntent = new Intent(Intent.ACTION_SEND);
		objIntent.setType("message/rfc822");
		objIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		objIntent.putExtra(Intent.EXTRA_TEXT, body);
		objIntent.putExtra(Intent.EXTRA_STREAM,
				Uri.parse("android.resource://" + _ObjContext.getPackageName() + "/" + imageResourceID));
		_ObjContext.startActivity(Intent.createChooser(objIntent,
				_ObjContext.getResources().getString(R.string.email_client_chooser)));
	}
}
