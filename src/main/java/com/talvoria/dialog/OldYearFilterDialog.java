/*
 * Bottom sheet for picking one option from a string list, with reset and confirm buttons. Tapping
 * a row moves the adapter's selection and reset clears it. Confirm reads the selection back,
 * dismisses, then reports the index and its text to the listener. Closing by the icon reports
 * nothing.
 */
package com.talvoria.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;

import java.util.ArrayList;
import java.util.List;

public class OldYearFilterDialog extends Dialog {

    public interface OnConfirmListener {
        void onConfirm(int index, String name);
    }

    private final OnConfirmListener listener;
    private final OldYearFilterAdapter adapter;

    public OldYearFilterDialog(Context context, String title, List<String> list, int selectedIndex, OnConfirmListener listener) {
        super(context, R.style.applyWindowStyle);
        setContentView(R.layout.dialog_old_year_filter);
        this.listener = listener;

        Window window = getWindow();
        if (window != null) {
            // Zero decor padding with MATCH_PARENT width makes the sheet span the full screen
            // width at the bottom.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        }

        TextView tvTitle = findViewById(R.id.tv_title);
        ImageView ivClose = findViewById(R.id.iv_close);
        TextView tvReset = findViewById(R.id.tv_reset);
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);

        tvTitle.setText(title);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // A null list becomes an empty list, so the size check on confirm always has data to test
        // against.
        adapter = new OldYearFilterAdapter(list == null ? new ArrayList<>() : list);
        // selectedIndex is not range-checked, so -1 or an index past the end shows no highlight.
        adapter.setSelectedPosition(selectedIndex);
        // The lambda parameter shadows the field, so this.adapter is used to reach the dialog's
        // adapter.
        adapter.setOnItemClickListener((adapter, view, position) -> this.adapter.setSelectedPosition(position));
        recyclerView.setAdapter(adapter);

        ivClose.setOnClickListener(v -> dismiss());
        tvReset.setOnClickListener(v -> adapter.setSelectedPosition(RecyclerView.NO_POSITION));
        tvConfirm.setOnClickListener(v -> {
            int position = adapter.getSelectedPosition();
            // Out-of-range positions, including NO_POSITION after reset, give an empty name. With
            // three items, position 3 or -1 reports "" while the index passes through unchanged.
            String name = position >= 0 && position < adapter.getData().size() ? adapter.getData().get(position) : "";
            // The sheet is dismissed before the listener callback runs.
            dismiss();
            if (OldYearFilterDialog.this.listener != null) {
                OldYearFilterDialog.this.listener.onConfirm(position, name);
            }
        });
    }
}
