/*
 * Bottom sheet that lists the given type names as tappable rows, built in code with one TextView
 * per name, and reports the tapped row's name and array index to OnTypeSelectListener. The row
 * whose text equals currentType is tinted with mainColor and the rest with tv0. Tapping a row
 * dismisses the dialog before the callback, and the close icon dismisses with no callback.
 */
package com.talvoria.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvoria.R;

/**
 * 排行榜类型选择弹窗。
 * 底部弹出，当前类型以主色显示，点击某项后关闭弹窗并回调。
 */
public class RankTypeDialog extends Dialog {

    public interface OnTypeSelectListener {
        void onTypeSelected(String typeName, int index);
    }

    public RankTypeDialog(Context context, String[] typeNames, String currentType,
                          OnTypeSelectListener listener) {
        super(context, R.style.applyWindowStyle);
        setContentView(R.layout.dialog_rank_type);

        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        }

        LinearLayout container = findViewById(R.id.ll_type_list);
        // Rows are appended in array order, so the index passed back matches the position in
        // typeNames. An empty array leaves the list blank.
        for (int i = 0; i < typeNames.length; i++) {
            String name = typeNames[i];
            TextView item = new TextView(context);
            item.setText(name);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            item.setPadding(0, dp2px(context, 14), 0, dp2px(context, 14));
            // The comparison is exact and case-sensitive, and a null currentType matches no row,
            // so no row is highlighted.
            if (name.equals(currentType)) {
                item.setTextColor(context.getResources().getColor(R.color.mainColor));
            } else {
                item.setTextColor(context.getResources().getColor(R.color.tv0));
            }
            // Copied into a final local so the click lambda captures this row's index rather than
            // the loop variable.
            final int index = i;
            item.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onTypeSelected(name, index);
                }
            });
            container.addView(item, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }

    /**
     * Converts dp to pixels using the display density and truncates toward zero, e.g. 14dp at
     * density 2.625 is 36.75, returned as 36.
     */
    private int dp2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
