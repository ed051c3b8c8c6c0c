/*
 * Bottom-anchored, full-width sheet that lists the supplied question items and reports one chosen
 * row through OnConfirmListener. Row taps only move the adapter's selection. Confirm reads that
 * selection back, resolves the item, dismisses and then calls the listener, while the close icon
 * dismisses with no callback.
 */
package com.talvoria.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.mode.OldYearItemBean;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 小题选择弹窗。
 * <p>
 * 底部弹出，右上角关闭按钮、列表展示可选小题、底部「确定」单选并回调选中项。
 */
public class OldYearQuestionSelectDialog extends Dialog {

    public interface OnConfirmListener {
        void onConfirm(int position, OldYearItemBean item);
    }

    private final OldYearQuestionSelectAdapter adapter;
    private final OnConfirmListener listener;

    public OldYearQuestionSelectDialog(Context context, List<OldYearItemBean> data,
                                       OnConfirmListener listener) {
        super(context, R.style.applyWindowStyle);
        setContentView(R.layout.dialog_old_year_question_select);
        this.listener = listener;

        // Zero decor padding, MATCH_PARENT width and BOTTOM gravity make the sheet span the screen
        // edge to edge at its bottom, and it slides in with the action-sheet animation.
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

        ImageView ivClose = findViewById(R.id.iv_close);
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // A null list is replaced by an empty one, so the adapter is never given null and the
        // size() check on confirm can always run.
        adapter = new OldYearQuestionSelectAdapter(data == null ? new ArrayList<>() : data);
        adapter.setOnItemClickListener((a, v, position) -> adapter.setSelectedPosition(position));
        recyclerView.setAdapter(adapter);

        ivClose.setOnClickListener(v -> dismiss());
        tvConfirm.setOnClickListener(v -> {
            int pos = adapter.getSelectedPosition();
            // Nothing selected: the dialog stays open and only shows a toast.
            if (pos == RecyclerView.NO_POSITION) {
                ToastUtils.showShort("还未选中小题");
                return;
            }
            // The range check covers a selection outside the current data. In that case item is
            // null but onConfirm still fires with the raw position, e.g. (4, null) on a 3-item
            // list.
            OldYearItemBean item = (pos >= 0 && pos < adapter.getData().size())
                    ? adapter.getData().get(pos) : null;
            // The dialog is dismissed first, so the listener runs only after the dialog has been
            // asked to close.
            dismiss();
            if (this.listener != null) {
                this.listener.onConfirm(pos, item);
            }
        });
    }
}
