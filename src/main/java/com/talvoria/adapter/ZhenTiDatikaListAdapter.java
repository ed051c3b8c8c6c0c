/*
 * Reuses the answer-summary adapter unchanged and adds no behaviour of its own, so any change to
 * the parent shows here too.
 */
package com.talvoria.adapter;

import android.content.Context;

/**
 * Answer card of a past paper, laid out as the answer summary.
 */
public class ZhenTiDatikaListAdapter extends ZhenTiDaTiQingKuangAdapter {

    public ZhenTiDatikaListAdapter(Context context) {
        super(context);
    }
}
