/*
 * Highlights every case-insensitive match of a key in a text by setting a color span on a
 * spannable copy of it.
 */
package com.talvoria.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/** Marks a search's key in a result's text. */
public class FindUtil {

    /** The text with each occurrence of key (case aside) in color. */
    public static SpannableString findSearch(int color, String text, String key) {
        String content = Util.isEmptyString(text);
        SpannableString result = new SpannableString(content);
        // A null or empty key colors nothing.
        if (TextUtils.isEmpty(key)) {
            return result;
        }
        String lower = content.toLowerCase();
        String lowerKey = key.toLowerCase();
        // Matches are found in lowercased copies, and each search starts after the previous match,
        // so matches never overlap. Key "aa" in "aaa" colors only the first two characters.
        int index = lower.indexOf(lowerKey);
        while (index >= 0) {
            result.setSpan(new ForegroundColorSpan(color), index, index + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = lower.indexOf(lowerKey, index + key.length());
        }
        return result;
    }
}
