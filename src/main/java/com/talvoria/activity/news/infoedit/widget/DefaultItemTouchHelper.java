/*
 * Subclass of the package's ItemTouchHelper that only forwards its callback.
 */
package com.talvoria.activity.news.infoedit.widget;

public class DefaultItemTouchHelper extends ItemTouchHelper {
    public DefaultItemTouchHelper(Callback callback) {
        super(callback);
    }

}
