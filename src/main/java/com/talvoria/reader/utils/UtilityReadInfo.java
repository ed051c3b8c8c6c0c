/*
 * Loads reading settings from preferences on the first call and returns that same cached object
 * afterwards, so later preference writes are not reloaded here.
 */
package com.talvoria.reader.utils;

import com.talvoria.reader.model.ReadSettingInfo;
import com.talvoria.reader.prefs.EditSharedPreferences;

public class UtilityReadInfo {
	private static ReadSettingInfo readSettingInfo;

	public static ReadSettingInfo getReadSettingInfo() {
		if (readSettingInfo == null) {
			readSettingInfo = EditSharedPreferences.getReadSettingInfo();
		}
		return readSettingInfo;
	}
}
