/*
 * Shows a bottom sheet that builds one centred text row for each entry of a string array and
 * colours the row matching the current selection. Tapping a row closes the dialog and then reports
 * that row's text and array index to the listener. All rows are built in the constructor, so the
 * list is fixed once the dialog exists, and the close icon only dismisses.
 */
package com.talvoria.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvoria.R;

/**
 * Function: AIPEA record filter dialog
 * Used to choose the type filter for AIPEA records
 */
public class AIPeaRecordFilterDialog extends Dialog {

    /**
     * typePosition is the tapped entry's index in the typeList array given to the constructor.
     */
    public interface OnTypeSelectListener {
        void onTypeSelected(String typeName, int typePosition);
    }

    public AIPeaRecordFilterDialog(Context context, String[] typeList, String currentType, OnTypeSelectListener listener) {
        super(context, R.style.applyWindowStyle);
        
        // Load layout
        setContentView(R.layout.dialog_rank_type);
        
        // Set window parameters
        Window window = getWindow();
        // Without a window, the width, gravity and animation settings are skipped and the style's
        // defaults apply.
        if (window != null) {
            // Clearing the decor padding lets the MATCH_PARENT width reach both screen edges
            // instead of being inset by the style's padding.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wlp.gravity = Gravity.BOTTOM;
            window.setAttributes(wlp);
            window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        }

        // Initialize views
        LinearLayout llTypeList = findViewById(R.id.ll_type_list);
        
        // Dynamically add type options
        for (int i = 0; i < typeList.length; i++) {
            // Copied into per-iteration finals so each row's click lambda captures its own text
            // and index rather than the loop variable.
            final String type = typeList[i];
            final int position = i;
            
            TextView textView = new TextView(context);
            textView.setText(type);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // 14dp above and below, converted per device; at a density of 3.0 this gives 42px.
            textView.setPadding(0, dp2px(context, 14), 0, dp2px(context, 14));
            
            // Check whether this is the currently selected type
            if (type.equals(currentType)) {
                // Selected style
                textView.setTextColor(context.getResources().getColor(R.color.mainColor));
            } else {
                // Unselected style
                textView.setTextColor(context.getResources().getColor(R.color.tv0));
            }
            
            // Click handler
            textView.setOnClickListener(v -> {
                // The listener runs after dismissal is requested, so it may open another dialog
                // while this one is closing.
                dismiss();
                if (listener != null) {
                    listener.onTypeSelected(type, position);
                }
            });
            
            // Add to layout
            llTypeList.addView(textView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ));
        }

        // Close button click handler
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }

    /**
     * The cast truncates toward zero: 14dp at density 2.625 is 36.75, which becomes 36px.
     */
    private int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }
}
