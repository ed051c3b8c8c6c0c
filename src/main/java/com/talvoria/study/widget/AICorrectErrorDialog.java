/*
 * Shows a grid of error reasons the user can tick and reports the ticked ones when they confirm.
 * The caller passes reason labels through setTagsContent, either before the dialog is shown or
 * afterwards. onCreate builds one ErrorReason per label and binds them to a three-column
 * RecyclerView. Tapping a cell flips its checked flag. Confirm closes the dialog and hands the
 * listener the checked names joined by commas.
 */
package com.talvoria.study.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AICorrectErrorDialog extends Dialog {

    /**
     * Rebuilt from tagsContent on every rebuild, so the checked flags are lost whenever new labels
     * arrive.
     */
    private List<ErrorReason> reasons;

    private List<String> tagsContent;
    private BaseQuickAdapter<ErrorReason, BaseViewHolder> reasonAdapter;
    private OnErrorConfirmListener listener;

    public AICorrectErrorDialog(Context context) {
        super(context, R.style.CenterDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ai_correct_error);
        initWindow();
        initView();
    }

    /**
     * Makes the dialog as wide as the screen less 24dp in total, with its height following the
     * content.
     */
    private void initWindow() {
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(24f);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }

    private void initView() {
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        initReasonList();
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        // The dialog is dismissed before the listener runs. The listener always gets a string,
        // which is empty when nothing is checked.
        tvConfirm.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm(getCheckedReasonNames());
            }
        });
    }

    private void initReasonList() {
        RecyclerView rvReason = findViewById(R.id.rv_reason);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        rvReason.setLayoutManager(layoutManager);
        // Reads tagsContent at creation, so labels set before show() appear straight away; an
        // unset list yields an empty grid.
        reasons = getErrorReasons();
        reasonAdapter = new BaseQuickAdapter<ErrorReason, BaseViewHolder>(R.layout.item_ai_correct_error_reason, reasons) {
            @Override
            protected void convert(BaseViewHolder helper, ErrorReason item) {
                TextView tvReason = helper.getView(R.id.tv_reason);
                tvReason.setText(item.name);
                // The selected state mirrors the checked flag, and the item layout uses it to
                // style ticked cells.
                tvReason.setSelected(item.checked);
            }
        };
        rvReason.setAdapter(reasonAdapter);
        reasonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Flips the model object itself and rebinds only that row, so convert picks up the
                // new state.
                reasons.get(position).checked = !reasons.get(position).checked;
                reasonAdapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * Keeps list order and puts commas only between names. For example, reasons A, B and C with A
     * and C checked give "A,C".
     */
    private String getCheckedReasonNames() {
        if (reasons == null || reasons.isEmpty()) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        for (ErrorReason item : reasons) {
            if (item.checked) {
                if (result.length() > 0) {
                    result.append(",");
                }
                result.append(item.name);
            }
        }
        return result.toString();
    }

    /**
     * Ids are 1-based positions, so the label at index 0 becomes id 1 with value "1".
     */
    private List<ErrorReason> getErrorReasons() {
        List<ErrorReason> result = new ArrayList<>();
        if (tagsContent == null || tagsContent.isEmpty()) {
            return result;
        }
        for (int i = 0; i < tagsContent.size(); i++) {
            result.add(new ErrorReason(i + 1, tagsContent.get(i)));
        }
        return result;
    }

    public void setOnErrorConfirmListener(OnErrorConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Before onCreate the adapter is null, so the list is only stored for initReasonList to read.
     * Afterwards new ErrorReason objects replace the adapter's data, which clears every tick.
     */
    public void setTagsContent(List<String> tagsContent) {
        this.tagsContent = tagsContent;
        if (reasonAdapter != null) {
            reasons = getErrorReasons();
            reasonAdapter.setNewInstance(reasons);
        }
    }

    public static class ErrorReason {
        public int id;
        public String name;
        public String value;
        public boolean checked;

        public ErrorReason(int id, String name) {
            this.id = id;
            this.name = name;
            this.value = String.valueOf(id);
        }
    }

    public interface OnErrorConfirmListener {
        void onConfirm(String reasons);
    }
}
