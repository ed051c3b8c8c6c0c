package com.talvoria.interfaces;

import android.view.View;

/**
 * Interface definition for a callback to be invoked when an item in this
 * view has been clicked.
*/
public interface OnCompatItemClickListener {

    /**
     * Callback method to be invoked when an item in this ViewHolder has
     * been clicked.
     */
    void onItemClick(View view, int position);

}
