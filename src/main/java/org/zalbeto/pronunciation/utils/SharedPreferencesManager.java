/*
 * Reads and writes the "translate" flag in the private preferences file APP_SETTINGS through
 * static methods that take a Context.
 */
package org.zalbeto.pronunciation.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesManager {
	private static SharedPreferencesManager instance = new SharedPreferencesManager();
	private SharedPreferences settings = null;
	private static final String APP_SETTINGS = "APP_SETTINGS";
	private static final String PARAM_TRANSLATE = "translate";
	private SharedPreferencesManager() {
		
	}

	private static SharedPreferences getSharedPreferences(Context context) {
		return context.getSharedPreferences(APP_SETTINGS,
				Context.MODE_PRIVATE);
	}
	public static boolean getTranslate(Context context) {
		// Returns true when the flag has never been saved.
		return getSharedPreferences(context).getBoolean(PARAM_TRANSLATE, true);
	}

	public static void setTranslate(Context context, boolean newValue) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		editor.putBoolean(PARAM_TRANSLATE, newValue);
		// commit writes synchronously before returning; its boolean result is not checked.
		editor.commit();
	}

}
