package com.solretec.solretec.business.sharingmanager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Shares by SMS: opens the messaging app with the message filled in.
 */
public class SMSSharer {

	// Fields
	private Context _ObjContext;

	// Constructors
	public SMSSharer(Context objContext){
		this._ObjContext = objContext;
	}

	// Methods
	public void share(String message){
		Intent objIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"));
		objIntent.putExtra("sms_body", message);
		_ObjContext.startActivity(objIntent);
	}
}
