/*
 * Static context holder; AppInfo reads it, so set it before those calls.
 */
package com.solretec.solretec.common;

import android.content.Context;

public class GlobalContext {
	
	public static Context objContext;
	
	public static void setGlobalContext(Context objContext){
		GlobalContext.objContext = objContext;
	}
}
