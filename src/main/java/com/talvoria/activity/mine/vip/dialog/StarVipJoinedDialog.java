/*
 * Centred dialog, created with an order id, that offers a join action and a close button. Tapping
 * join sets joiningGroup, calls the listener and dismisses. Every dismissal, whether by close,
 * back or join, reaches reportClose through the dismiss listener. reportClose posts a signed close
 * report for the order only when the dialog was not closed by join and the order id is not empty,
 * and it ignores the response.
 */
package com.talvoria.activity.mine.vip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import es.dmoral.prefs.Prefs;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class StarVipJoinedDialog extends Dialog {

    public interface OnJoinGroupListener {
        void onJoinGroup();
    }

    private final String orderId;
    private final OnJoinGroupListener listener;
    private final Context context;
    /**
     * Set before dismiss in the join handler, so reportClose, running from the dismiss listener,
     * can tell a join apart from a plain close.
     */
    private boolean joiningGroup = false;

    public StarVipJoinedDialog(@NonNull Context context, String orderId, OnJoinGroupListener listener) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.orderId = orderId;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_star_vip_joined);

        // Touches outside the dialog do not close it; back still does, and that also triggers
        // reportClose.
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        Window window = getWindow();
        if (window != null) {
            // Transparent window background, full display width, centred, with height from the
            // content.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics dm = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(dm);
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = dm.widthPixels;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        ImageView ivClose = findViewById(R.id.ivClose);
        TextView tvJoin = findViewById(R.id.tvJoin);

        // Views are found without binding, so each listener is attached only when its id exists in
        // the layout.
        if (ivClose != null) {
            ivClose.setOnClickListener(v -> dismiss());
        }

        if (tvJoin != null) {
            tvJoin.setOnClickListener(v -> {
                // Must be set before dismiss(), because dismiss fires reportClose synchronously
                // through the dismiss listener.
                joiningGroup = true;
                if (listener != null) {
                    listener.onJoinGroup();
                }
                dismiss();
            });
        }

        setOnDismissListener(dialog -> reportClose());
    }

    private void reportClose() {
        if (joiningGroup) return;
        // A null or empty order id skips the report.
        if (TextUtils.isEmpty(orderId)) return;

        Map<String, String> params = new HashMap<>();
        params.put("user_id", Prefs.with(App.CONTEXT).read("userId"));
        params.put("order_id", orderId);
        // The sign covers user_id and order_id and is added last, so it is not signed itself.
        params.put("sign", SignUtil.sign(params, context));

        // Tagged with this dialog; the success callback does nothing, so the report's outcome has
        // no effect here.
        OkGo.<String>post(Url.STAR_VIP_POP_CLOSE)
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // no-op
                    }
                });
    }
}
