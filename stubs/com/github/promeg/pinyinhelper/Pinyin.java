// Stand-in for TinyPinyin (com.github.promeg.pinyinhelper): pinyin through Android's ICU Han-Latin transliterator.
package com.github.promeg.pinyinhelper;

import android.icu.text.Transliterator;

import java.util.Locale;

public final class Pinyin {

    private static Transliterator hanToLatin;

    private Pinyin() {
    }

    /**
     * Each Chinese character becomes its pinyin in capitals, without tone marks; any other
     * character stays as it is. The pieces are joined with the separator.
     */
    public static String toPinyin(String str, String separator) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < str.length(); ) {
            int codePoint = str.codePointAt(i);
            String piece = new String(Character.toChars(codePoint));
            if (Character.UnicodeScript.of(codePoint) == Character.UnicodeScript.HAN) {
                piece = transliterator().transliterate(piece).trim().toUpperCase(Locale.ROOT);
            }
            if (out.length() > 0) {
                out.append(separator);
            }
            out.append(piece);
            i += Character.charCount(codePoint);
        }
        return out.toString();
    }

    private static synchronized Transliterator transliterator() {
        if (hanToLatin == null) {
            // android.icu.text.Transliterator exists only from Android 10 (API 29); TinyPinyin
            // carries its own tables and runs on older versions.
            hanToLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return hanToLatin;
    }
}
