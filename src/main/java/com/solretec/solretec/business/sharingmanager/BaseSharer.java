/*
 * Base for sharers: keeps the Android context and a listener that subclasses notify as sharing
 * starts, is cancelled, goes back, completes or fails.
 */
package com.solretec.solretec.business.sharingmanager;

import android.content.Context;

public class BaseSharer {

	// Fields
	protected Context _ObjContext;
	protected BaseSharerListener _ObjListener;
	
	// Constructors
	public BaseSharer(Context objContext){
		this._ObjContext = objContext;
	}
	
    // Methods
    public void setBaseSharerListener(BaseSharerListener objListener){
    	this._ObjListener = objListener;
    }
    
	// Interfaces
	public interface BaseSharerListener{
		void OnStartSharing();
		void OnCancelSharing();
		void OnBackSharing();
		void OnExecutedSharing();
		void OnErrorSharing();
	}

}
