/*
 * Adds nothing to WuLiuDetailAdapter; it only gives shipped-order tracking its own type.
 */
package com.talvoria.adapter;

import android.content.Context;

/**
 * Tracking steps of a shipped order. The rows are the same as a refund parcel's.
 */
public class FhWuLiuDetailAdapter extends WuLiuDetailAdapter {

    public FhWuLiuDetailAdapter(Context context) {
        super(context);
    }
}
