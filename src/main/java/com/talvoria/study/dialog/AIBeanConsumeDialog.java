/*
 * Shows a dialog that tells the user how many AI beans an action will cost and how many they have
 * left, with buttons to close, buy more, or confirm. The one-argument constructor fetches the
 * counts with a POST request. The three-argument constructor binds counts the caller supplies.
 * Both call initView first, because requestBeansData and bindBeansData write into the TextViews it
 * assigns. The confirm button is enabled only by bindBeansData. dismiss() cancels any request
 * tagged with this dialog.
 */
package com.talvoria.study.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talvoria.R;
import com.talvoria.mode.BaseBean;
import com.talvoria.mode.BaseMode;
import com.talvoria.study.activity.AIPeaMainActivity;
import com.talvoria.study.mode.AIBeansInfo;
import com.talvoria.utils.ParamsUtils;
import com.talvoria.utils.Url;
import com.blankj.utilcode.util.ToastUtils;
import com.google.common.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

public class AIBeanConsumeDialog extends Dialog {

    /**
     * Kept so requestBeansData can build the request parameters after the constructor returns.
     */
    private final Context context;
    private TextView tvConsumeTitle;
    private TextView tvConsumeRemain;
    private TextView tvConsumeAction;
    private OnConfirmListener onConfirmListener;
    private OnRechargeListener onRechargeListener;

    /**
     * 仅传入上下文的构造函数。用于自动请求 AI 豆信息并刷新数据
     */
    public AIBeanConsumeDialog(Context context) {
        super(context, R.style.MyDialog1);
        this.context = context;
        initView(context);
        // Must follow initView, since it writes the loading texts into views that initView looks
        // up.
        requestBeansData();
    }

    /**
     * 带参构造函数
     *
     * @param context         上下文
     * @param remainAiBeans   剩余 AI 豆数量
     * @param consumeAiBeans  本次消耗 AI 豆数量
     */
    public AIBeanConsumeDialog(Context context, int remainAiBeans, int consumeAiBeans) {
        super(context, R.style.MyDialog1);
        this.context = context;
        initView(context);
        // No request is made on this path, so the confirm button is usable straight away.
        bindBeansData(remainAiBeans, consumeAiBeans);
    }

    private void initView(Context context) {
        View windowView = View.inflate(context, R.layout.dialog_ai_bean_consume, null);
        setContentView(windowView);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        tvConsumeTitle = windowView.findViewById(R.id.tvConsumeTitle);
        tvConsumeRemain = windowView.findViewById(R.id.tvConsumeRemain);
        TextView tvBuy = windowView.findViewById(R.id.tvBuy);
        tvConsumeAction = windowView.findViewById(R.id.tvConsumeAction);
        View ivClose = windowView.findViewById(R.id.ivClose);

        ivClose.setOnClickListener(v -> dismiss());

        // 购买：跳转到 AI 豆购买页面
        tvBuy.setOnClickListener(v -> {
            dismiss();
            // The dialog is dismissed before the purchase page starts. The recharge listener is
            // optional and is skipped when null.
            context.startActivity(new android.content.Intent(context, AIPeaMainActivity.class));
            if (onRechargeListener != null) {
                onRechargeListener.onRecharge();
            }
        });

        // 确认消耗
        tvConsumeAction.setOnClickListener(v -> {
            // Dismisses first, so a listener that opens another dialog does not stack it over this
            // one.
            dismiss();
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm();
            }
        });
    }

    /** 请求 AI 豆信息接口，成功后更新弹窗数据 */
    private void requestBeansData() {
        tvConsumeTitle.setText("AI豆信息加载中");
        tvConsumeRemain.setText("剩余AI豆：--");
        // Stays disabled if the request fails, returns a non-1 status or cannot be parsed, leaving
        // only close and buy.
        tvConsumeAction.setEnabled(false);

        // The tag ties this request to cancelTag(this) in dismiss().
        OkGo.post(Url.AI_BEANS)
                .tag(this)
                .params(ParamsUtils.getBaseParams(context))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            // Parses twice: first as BaseMode to read status and msg, then as the
                            // generic BaseBean<AIBeansInfo> only when status is 1. A null result
                            // returns quietly and keeps the loading texts. Parse exceptions are
                            // only printed.
                            BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                            if (baseMode == null) return;
                            if (baseMode.status == 1) {
                                Type jsonType = new TypeToken<BaseBean<AIBeansInfo>>() {}.getType();
                                BaseBean<AIBeansInfo> baseBean = GsonFactory.getSingletonGson().fromJson(s, jsonType);
                                if (baseBean == null || baseBean.data == null) return;
                                // For example, beans 20 and consume 5 give "本次需要消耗5个AI豆" and
                                // "剩余AI豆：20".
                                bindBeansData(baseBean.data.beans, baseBean.data.consume);
                            } else {
                                ToastUtils.showShort(baseMode.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Only a toast is shown; the placeholder texts and the disabled button
                        // remain.
                        ToastUtils.showShort("AI豆信息获取失败");
                    }
                });
    }

    /**
     * 将 AI 豆数据绑定到 UI
     */
    private void bindBeansData(int remainAiBeans, int consumeAiBeans) {
        tvConsumeTitle.setText("本次需要消耗" + consumeAiBeans + "个AI豆");
        tvConsumeRemain.setText("剩余AI豆：" + remainAiBeans);
        tvConsumeAction.setEnabled(true);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
    }

    public void setOnRechargeListener(OnRechargeListener listener) {
        this.onRechargeListener = listener;
    }

    @Override
    public void dismiss() {
        // Runs on every path that calls dismiss(), including close, buy and confirm, so the
        // pending request is dropped before the window goes away.
        OkGo.getInstance().cancelTag(this);
        super.dismiss();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface OnRechargeListener {
        void onRecharge();
    }
}
