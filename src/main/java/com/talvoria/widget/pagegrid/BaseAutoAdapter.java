/*
 * Abstract source for a paging grid's cells: getCounts gives how many there are, and getItem and
 * getItemView give the data and view for each position.
 */
package com.talvoria.widget.pagegrid;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the cells of a paging grid: how many there are, the item at a position and the view
 * that shows it.
 */
public abstract class BaseAutoAdapter {

    public abstract int getCounts();

    public abstract Object getItem(int position);

    public abstract View getItemView(int position, ViewGroup parent);
}
