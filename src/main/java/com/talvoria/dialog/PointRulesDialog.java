/*
 * Shows the dialog_point_rule layout in a plain Dialog with the default theme and no listeners
 * attached.
 */
package com.talvoria.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.talvoria.R;

public class PointRulesDialog extends Dialog {

    public PointRulesDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_point_rule, null);
        setContentView(view);
    }
}
