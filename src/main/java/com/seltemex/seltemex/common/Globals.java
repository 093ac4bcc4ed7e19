/*
 * Lazily builds one shared Globals that holds a Context and a settings object. Settings are loaded
 * at the moment the instance is created.
 */
package com.seltemex.seltemex.common;

import android.content.Context;

import com.seltemex.seltemex.settings.SettingsManager;
import com.seltemex.seltemex.settings.SettingsObject;

// This is a part of the singleton design pattern implementation


public class Globals {
	
	
	public Context ObjContext = null;
	
	
	public static Globals Instance = null;
	
	public static Globals sharedGlobals()
	{
		// If this overload runs before any call with a context, the shared instance keeps a null
		// context for good.
		return sharedGlobals(null);
	}
	
	/**
	 * Only the first call creates the instance and stores its context. Later calls return it and
	 * ignore the argument.
	 */
	public static Globals sharedGlobals(Context objContext)
	{
		if(Instance == null)
		{
			Instance = new Globals();
			Instance.ObjContext = objContext;
			// Instance is assigned before loading, so a nested sharedGlobals call made during
			// loading returns this object instead of building another.
			Instance.LoadSettings();
		}
		
		return Instance;
	}
	
	public Context getContext()
	{
		return ObjContext;
	}
	
	
	// Please declare all global variables here
	// -----------------------------------------------------------------------------
	public SettingsObject ObjSettings;
	
	
	// Private methods
	// -----------------------------------------------------------------------------	
	private void LoadSettings()
	{
		SettingsManager objSettingsManager = new SettingsManager();
		objSettingsManager.LoadSettings();
	}
}
