/*
 * Wraps a list of LrcEntry sentences under Result; any name-based mapping needs keys with the same
 * capitals as these fields.
 */
package com.talvoria.mode;

import com.talvoria.widget.lrc.LrcEntry;

import java.util.List;

public class LrcBean {

    public ResultBean Result;

    public static class ResultBean {
        public List<LrcEntry> Sentences;

    }
}
