/*
 * Popup telling the user a material item was received, with a title, the item name, a button that
 * calls back to the caller and a close icon. setData must be called after construction to fill the
 * texts and register the callback. The button dismisses the dialog even when no callback is set.
 */
package com.talvoria.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.talvoria.R;
import com.talvoria.utils.QTPointUtil;

/**
 * 首页领取资料弹窗
 */
public class MaterialReceivedDialog extends Dialog {

    Context mContext;
    OnGoViewListener listener;

    TextView tvTitle, tvMaterialName;
    CardView cdvGoView;

    public MaterialReceivedDialog(Context context) {
        super(context);
        this.mContext = context;
        setContentView(R.layout.dialog_material_received);
        // A transparent window background means only the layout's own shapes show.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvMaterialName = findViewById(R.id.tv_material_name);

        cdvGoView = findViewById(R.id.cdv_go_view);
        cdvGoView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onGoView();
            }
            dismiss();
        });

        // The close icon reports a tracking event through QTPointUtil before dismissing, and the
        // go-view callback is not invoked.
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            QTPointUtil.getInstance().homeAlertFileCloseClick();
            dismiss();
        });

    }

    /**
     * Views are found in the constructor, so this can be called any time after construction. A
     * null listener just makes the button close the dialog.
     */
    public void setData(String title, String materialName, OnGoViewListener listener) {
        this.listener = listener;
        tvTitle.setText(title);
        tvMaterialName.setText(materialName);
    }

    public interface OnGoViewListener {
        void onGoView();
    }

}
