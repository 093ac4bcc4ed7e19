/*
 * Callbacks for settings events; the shown SettingsManager calls only OnSettingsLoaded.
 */
package com.seltemex.seltemex.settings;

public interface SettingsManagerListener {
	void OnLanguageChange();
	void OnLightsEffectChange();
	void OnBackgroundSoundChange();
	void OnSettingsLoaded();
}
