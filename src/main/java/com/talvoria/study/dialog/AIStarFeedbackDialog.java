/*
 * Shows a five-star rating dialog with a free-text box, and posts the result to the AI feedback
 * endpoint. Tapping a star stores its 1-based position in selectedStar and repaints every star
 * from that one field. Confirm doubles the star count into a 0–10 score and adds the typed text
 * and the id given at construction. It then posts them, and the response decides whether the
 * dialog closes or stays open with a toast.
 */
package com.talvoria.study.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvoria.R;
import com.talvoria.mode.BaseMode;
import com.talvoria.utils.ParamsUtils;
import com.talvoria.utils.Url;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class AIStarFeedbackDialog extends Dialog {

    /**
     * Five star views in left-to-right order; index i is lit when i < selectedStar.
     */
    private final ImageView[] stars;
    /**
     * Number of lit stars, 0 to 5. It stays 0 if the user confirms without tapping, which submits
     * a score of 0.
     */
    private int selectedStar = 0;
    private EditText etFeedback;
    Context mContext;
    private String id;

    public AIStarFeedbackDialog(Context context, String id) {
        super(context);
        mContext = context;
        this.id = id;

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_ai_star_feedback, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);

        // 设置窗口样式 - 透明背景，左右各留20dp，居中
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            // Side margin of 20dp in pixels. For example, a 1080px-wide screen at density 3 gives
            // 60px per side and a 960px-wide dialog.
            int marginPx = (int) (20 * dm.density);

            getWindow().setLayout(width - marginPx * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.CENTER);
        }

        // 绑定控件
        ImageView ivClose = view.findViewById(R.id.iv_close);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        etFeedback = view.findViewById(R.id.et_feedback);

        stars = new ImageView[]{
                view.findViewById(R.id.iv_star_1),
                view.findViewById(R.id.iv_star_2),
                view.findViewById(R.id.iv_star_3),
                view.findViewById(R.id.iv_star_4),
                view.findViewById(R.id.iv_star_5)
        };

        // 初始化星星
        updateStarViews();

        // 点击星星
        for (int i = 0; i < stars.length; i++) {
            // Captured as 1-based, so tapping the third star (i = 2) lights stars 1 to 3.
            final int position = i + 1;
            stars[i].setOnClickListener(v -> {
                selectedStar = position;
                updateStarViews();
            });
        }

        // 关闭按钮
        ivClose.setOnClickListener(v -> dismiss());

        // 确定按钮
        tvConfirm.setOnClickListener(v -> {
            // For example, three stars are sent as "6" and an untouched dialog as "0".
            int scoreValue = selectedStar * 2; // 乘以2，最高10
            submitFeedback(String.valueOf(scoreValue));
        });
    }

    private void updateStarViews() {
        for (int i = 0; i < stars.length; i++) {
            if (i < selectedStar) {
                stars[i].setImageResource(R.drawable.icon_star_yellow);
            } else {
                stars[i].setImageResource(R.drawable.icon_star_gray);
            }
        }
    }

    private String getEditContent() {
        return etFeedback.getText().toString();
    }

    /**
     * The typed text is read at submit time. The map returned by ParamsUtils.getRequestParams
     * replaces the local one and is what gets posted.
     */
    private HashMap<String, String> getFeedbackParams(String scoreValue) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("score", scoreValue);
        params.put("advice_content", getEditContent());
        params = ParamsUtils.getRequestParams(mContext, params);
        return params;
    }

    private void submitFeedback(String scoreValue) {
        String url = Url.AI_FEEDBACK;
        HashMap<String, String> params = getFeedbackParams(scoreValue);
        OkGo.post(url)
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        try {
                            BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(body, BaseMode.class);
                            if (baseMode == null) {
                                return;
                            }
                            // Only a parsed status of 1 closes the dialog. Any other status keeps
                            // it open and shows the server's msg so the user can retry, and a null
                            // parse result does nothing at all.
                            if (baseMode.status == 1) {
                                dismiss();
                            } else {
                                ToastUtils.showShort(baseMode.msg);
                            }
                        } catch (Exception e) {
                            // A body that fails to parse is treated as finished and closes the
                            // dialog, unlike a non-1 status.
                            e.printStackTrace();
                            dismiss();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Network or HTTP failures also close the dialog without telling the user.
                        dismiss();
                    }
                });
    }
}
