// Stand-in for Android-PickerView's OnOptionsSelectListener: the chosen option, on confirm.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** options2 and options3 are 0: the pickers here have one column. v is the confirm button. */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
