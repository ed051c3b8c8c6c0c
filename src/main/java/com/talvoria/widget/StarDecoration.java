/*
 * A RecyclerView item decoration with no overrides, keeping all default behaviour.
 */
package com.talvoria.widget;

import androidx.recyclerview.widget.RecyclerView;

public class StarDecoration extends RecyclerView.ItemDecoration {
}
