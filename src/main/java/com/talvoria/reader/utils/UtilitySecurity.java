/*
 * Static helpers that turn null or missing input into a plain fallback: a true empty check, a
 * no-op, null or a default value. Callers can then skip their own checks.
 */
package com.talvoria.reader.utils;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import java.io.Serializable;
import java.util.Collection;

/**
 * Null-safe checks and lookups: empty text or lists, view visibility, intent extras.
 */
public class UtilitySecurity {

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * A null list counts as empty, as does a list with no elements.
     */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Shows the view, or hides it with GONE. A null view is ignored.
     */
    public static void resetVisibility(View view, boolean isVisible) {
        if (view == null) {
            return;
        }
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public static Serializable getExtrasSerializable(Intent intent, String key) {
        // An intent without an extras bundle returns null before any lookup. A failure while
        // reading the extra is printed and also gives null.
        if (intent == null || intent.getExtras() == null) {
            return null;
        }
        try {
            return intent.getSerializableExtra(key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The default is returned when the intent or the extra is missing.
     */
    public static long getExtrasLong(Intent intent, String key, long defaultValue) {
        if (intent == null) {
            return defaultValue;
        }
        return intent.getLongExtra(key, defaultValue);
    }
}
