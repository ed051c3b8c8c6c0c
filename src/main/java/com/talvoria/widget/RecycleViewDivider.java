/*
 * Turns a colour resource id into a colour value with Context.getColor and passes the other
 * arguments unchanged to RecycleViewDivider1.
 */
package com.talvoria.widget;

import android.content.Context;

/**
 * RecycleViewDivider1 whose colour is given as a colour resource (e.g. R.color.bg_color).
 */
public class RecycleViewDivider extends RecycleViewDivider1 {

    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColorRes) {
        super(context, orientation, dividerHeight, context.getColor(dividerColorRes));
    }
}
