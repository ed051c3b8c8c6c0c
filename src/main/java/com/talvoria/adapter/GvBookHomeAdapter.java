/*
 * Inherits all its behaviour from AllBookAdapter. The nested interface only gives this grid's
 * callers a name for the same cart listener.
 */
package com.talvoria.adapter;

import android.content.Context;

/**
 * The book grid of one category: rows and add-to-cart taps as in the all-books grid.
 */
public class GvBookHomeAdapter extends AllBookAdapter {

    public GvBookHomeAdapter(Context context) {
        super(context);
    }

    public interface addCartListener extends AllBookAdapter.addCartListener {
    }
}
