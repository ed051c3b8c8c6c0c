/*
 * Shows a non-member how many free questions remain, but only after asking the server. show is
 * overridden to send a request instead of displaying the dialog, and the response decides the
 * outcome. A member, or a successful reply without data, skips the dialog and calls the listener's
 * onDoQuestion directly. A non-member reply fills the count and then displays the dialog. A reply
 * whose status is not 1 only shows its message as a toast. Both buttons call the listener and
 * dismiss, while the close icon only dismisses.
 */
package com.talvoria.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talvoria.R;
import com.talvoria.mode.BaseBean;
import com.talvoria.mode.BaseMode;
import com.talvoria.study.mode.AIFreeTimesBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.ParamsUtils;
import com.talvoria.utils.ScreenUtils;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.google.common.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;

import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 非会员剩余免费题量弹窗
 */
public class NeedSvipDialog extends Dialog {

    public interface OnActionListener {
        void onOpenSvip();
        void onDoQuestion();
    }

    private final Context context;
    /**
     * A separate loading dialog, handed to DialogCallback for the request.
     */
    private final LoadingDialog innerLoadingDialog;
    private final TextView tvFreeCount;
    private final TextView tvDoQuestion;
    private OnActionListener onActionListener;

    public NeedSvipDialog(Context context) {
        super(context, R.style.MyDialog1);
        this.context = context;
        this.innerLoadingDialog = new LoadingDialog(context);

        View view = View.inflate(context, R.layout.dialog_need_svip, null);
        setContentView(view);

        Window window = getWindow();
        if (window != null) {
            // Clearing the decor padding keeps the fixed width below from being reduced by theme
            // padding.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ScreenUtils.dip2px(context, 330f);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        setCanceledOnTouchOutside(true);
        setCancelable(true);

        tvFreeCount = view.findViewById(R.id.tvFreeCount);
        tvDoQuestion = view.findViewById(R.id.tvDoQuestion);
        TextView tvOpenSvip = view.findViewById(R.id.tvOpenSvip);

        view.findViewById(R.id.ivClose).setOnClickListener(v -> dismiss());
        tvOpenSvip.setOnClickListener(v -> {
            if (onActionListener != null) {
                onActionListener.onOpenSvip();
            }
            dismiss();
        });
        tvDoQuestion.setOnClickListener(v -> {
            if (onActionListener != null) {
                onActionListener.onDoQuestion();
            }
            dismiss();
        });
    }

    @Override
    public void show() {
        // Does not call super.show. The dialog only appears from bindFreeTimes, once the response
        // shows a non-member.
        requestFreeTimes();
    }

    private void requestFreeTimes() {
        HashMap<String, String> params = new HashMap<>();
        // type is sent as "0" and merged by ParamsUtils into the full request parameters.
        params.put("type", "0");

        // The request is tagged with this dialog, so it can be found or cancelled by tag through
        // OkGo.
        OkGo.<String>post(Url.AI_FREE_TIMES)
                .tag(this)
                .params(ParamsUtils.getRequestParams(context, params))
                .execute(new DialogCallback(context, innerLoadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The reply is parsed twice: first as BaseMode to read status and msg,
                        // then as the typed BaseBean to read data.
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        // A null parse, such as from an empty body, ends silently with no toast,
                        // no callback and no dialog.
                        if (baseMode == null) return;
                        if (baseMode.status != 1) {
                            Util.showToast(baseMode.msg);
                            return;
                        }
                        Type type = new TypeToken<BaseBean<AIFreeTimesBean>>() {}.getType();
                        BaseBean<AIFreeTimesBean> bean = GsonFactory.getSingletonGson().fromJson(s, type);
                        // Success without data is handled like a member: the user goes straight to
                        // questions without seeing the count.
                        if (bean == null || bean.data == null) {
                            notifyDoQuestion();
                            return;
                        }
                        bindFreeTimes(bean.data);
                    }
                });
    }

    private void bindFreeTimes(AIFreeTimesBean data) {
        // A vip_state of 1 skips the dialog and goes straight to onDoQuestion.
        if (data.vip_state == 1) {
            notifyDoQuestion();
            return;
        }
        int free = data.free_times;
        // Only the total is clamped. Free 3 with total -1 shows 3/0, while a negative free count
        // is shown as is.
        int total = Math.max(data.free_total_times, 0);
        tvFreeCount.setText("您的剩余做题数：" + free + "/" + total);
        // super.show is the real display and bypasses the overridden show, so no second request is
        // sent.
        super.show();
    }

    /**
     * Used when the dialog is not shown. With no listener set, the flow simply ends.
     */
    private void notifyDoQuestion() {
        if (onActionListener != null) {
            onActionListener.onDoQuestion();
        }
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }
}
