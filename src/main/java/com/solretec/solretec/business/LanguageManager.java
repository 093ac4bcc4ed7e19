/*
 * Switches the app locale at runtime by copying the current resource configuration, setting its
 * locale and applying it to GlobalContext.objContext's resources.
 */
package com.solretec.solretec.business;

import android.content.res.Configuration;

import com.solretec.solretec.common.GlobalContext;

import java.util.Locale;

public class LanguageManager {

	//---------------- Public Methods ----------------

	public static void changeLanguage(String language)
	{
		Configuration objConfiguration = new Configuration(GlobalContext.objContext.getResources().getConfiguration());
		// Underscores become hyphens, so a tag such as pt_BR parses as pt-BR.
		objConfiguration.locale = Locale.forLanguageTag(language.replace('_', '-'));
		GlobalContext.objContext.getResources().updateConfiguration(objConfiguration, GlobalContext.objContext.getResources().getDisplayMetrics());
	}

}
