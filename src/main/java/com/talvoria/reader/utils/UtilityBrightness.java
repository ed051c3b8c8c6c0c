/*
 * Reads the system brightness setting, with 50 when it is absent, and sets one Activity window's
 * brightness by scaling a 0–255 value to the window's fraction.
 */
package com.talvoria.reader.utils;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

public class UtilityBrightness {

	public static int getScreenBrightness(Context context) {
		return Settings.System.getInt(context.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, 50);
	}

	public static void setAppScreenBrightness(Activity activity, int brightness) {
		try {
			Window localWindow = activity.getWindow();
			WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
			// For example 128 becomes about 0.502; the change applies to this window only.
			localLayoutParams.screenBrightness = brightness / 255.0F;
			localWindow.setAttributes(localLayoutParams);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
