/*
 * Bottom-sheet dialog that lets the user choose between AI correction, paid in AI beans, and
 * teacher correction, paid with pay type "wx" or "ali". The shared state is teacherMode and
 * payType, which the confirm handler reads. switchMode is the one place that redraws tabs, labels
 * and the visibility of the pay rows. It ends by calling selectPayType and refreshMspgDisplay, so
 * the check marks and any server price match the new mode. Confirming never dismisses the dialog;
 * listeners receive the dialog so they can close it.
 */
package com.talvoria.study.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvoria.R;
import com.talvoria.study.activity.AIPeaMainActivity;
import com.talvoria.study.mode.ZhuGuanAllBean;
import com.talvoria.study.widget.SubjectPayDialog;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.Util;
import com.hjq.shape.view.ShapeTextView;

import java.util.Locale;

public class AIConsumeDialog extends Dialog {

    private final OnAiConfirmListener onAiConfirmListener;
    private final OnTeacherConfirmListener onTeacherConfirmListener;
    private final int remainPeaCount;
    private final int consumePeaCount;
    /**
     * Starts false, and the constructor's switchMode(false) call draws the matching initial state.
     */
    private boolean teacherMode = false;
    /**
     * Defaults to "ali", so that row is highlighted the first time teacher mode opens.
     */
    private String payType = "ali";
    private final ShapeTextView tvAiCorrectTab;
    private final ShapeTextView tvTeacherCorrectTab;
    private final RelativeLayout rlWxPay;
    private final RelativeLayout rlAlipayPay;
    private final ImageView ivWxCheck;
    private final ImageView ivAlipayCheck;
    private final TextView tvConsumeLabel;
    private final TextView tvConsumeDesc;
    private final TextView tvAiPeaDesc;
    private final TextView tvConfirm;
    /**
     * Optional server pricing supplied through setMspgData. While it is null, teacher mode shows a
     * fee derived from consumePeaCount.
     */
    private ZhuGuanAllBean.DataBean mspgData;
    private SubjectPayDialog.PayCallBackListener payCallback;
    private OnRechargeListener onRechargeListener;

    public interface OnAiConfirmListener {
        void onConfirm(AIConsumeDialog dialog);
    }

    public interface OnTeacherConfirmListener {
        void onConfirm(String payType, AIConsumeDialog dialog);
    }

    public interface OnRechargeListener {
        void onRecharge();
    }

    /**
     * @param remainPeaCount     剩余 AI 豆数量
     * @param consumePeaCount    本次批改消耗 AI 豆数量
     * @param onAiConfirmListener     AI批改确认回调
     * @param onTeacherConfirmListener 教师批改确认回调
     */
    public AIConsumeDialog(Context context, int remainPeaCount, int consumePeaCount,
                           OnAiConfirmListener onAiConfirmListener, OnTeacherConfirmListener onTeacherConfirmListener) {
        super(context, R.style.applyWindowStyle);

        this.remainPeaCount = remainPeaCount;
        this.consumePeaCount = consumePeaCount;
        this.onAiConfirmListener = onAiConfirmListener;
        this.onTeacherConfirmListener = onTeacherConfirmListener;

        View windowView = View.inflate(context, R.layout.dialog_ai_consume, null);
        setContentView(windowView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Window dialogWindow = getWindow();
        // Placement and animation are applied only for an Activity context. A y offset equal to
        // the display height pushes the window toward the bottom edge.
        if (dialogWindow != null && context instanceof Activity) {
            dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        tvAiCorrectTab = windowView.findViewById(R.id.tv_ai_correct_tab);
        tvTeacherCorrectTab = windowView.findViewById(R.id.tv_teacher_correct_tab);
        rlWxPay = windowView.findViewById(R.id.rl_wx_pay);
        rlAlipayPay = windowView.findViewById(R.id.rl_alipay_pay);
        ivWxCheck = windowView.findViewById(R.id.iv_wx_check);
        ivAlipayCheck = windowView.findViewById(R.id.iv_alipay_check);
        tvConsumeLabel = windowView.findViewById(R.id.tv_consume_label);
        tvConsumeDesc = windowView.findViewById(R.id.tv_consume_desc);
        tvAiPeaDesc = windowView.findViewById(R.id.tv_ai_pea_desc);
        tvConfirm = windowView.findViewById(R.id.tv_confirm_ai_correct);

        windowView.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        tvConfirm.setOnClickListener(v -> {
            // Drops rapid repeat taps so a payment or AI request is not started twice.
            if (FastClickUtil.isFastClick()) {
                return;
            }
            if (teacherMode) {
                // In teacher mode the pay callback from setMspgData takes precedence. The teacher
                // listener is used only when no callback was set.
                if (payCallback != null) {
                    // "ali" maps to 1; any other value, in practice "wx", maps to 2.
                    int payType1 = "ali".equals(payType) ? 1 : 2;
                    payCallback.pay(payType1);
                } else if (onTeacherConfirmListener != null) {
                    onTeacherConfirmListener.onConfirm(payType, this);
                }
            } else {
                // AI mode ignores payType entirely.
                if (onAiConfirmListener != null) {
                    onAiConfirmListener.onConfirm(this);
                }
            }
        });

        tvAiCorrectTab.setOnClickListener(v -> switchMode(false));
        tvTeacherCorrectTab.setOnClickListener(v -> switchMode(true));
        rlWxPay.setOnClickListener(v -> {
            // The pay rows are hidden in AI mode, and this guard keeps payType from changing
            // there.
            if (teacherMode) {
                selectPayType("wx");
            }
        });
        rlAlipayPay.setOnClickListener(v -> {
            if (teacherMode) {
                selectPayType("ali");
            }
        });

        switchMode(false);
    }

    public void setMspgData(ZhuGuanAllBean.DataBean mspgData,
                            SubjectPayDialog.PayCallBackListener payCallback) {
        this.mspgData = mspgData;
        this.payCallback = payCallback;
        refreshMspgDisplay();
    }

    private void refreshMspgDisplay() {
        // AI mode never shows the server price, and nothing is shown until setMspgData has been
        // called.
        if (!teacherMode || mspgData == null) {
            return;
        }
        // Replaces the fee text from switchMode with the server price; for example, money "9.9"
        // shows "9.9元".
        String price = Util.isEmptyString(mspgData.money);
        tvConsumeDesc.setText(String.format(Locale.getDefault(), "%s元", price));
        String copywriting = Util.isEmptyString(mspgData.copywriting);
        // Empty copy text keeps the default description set by switchMode.
        if (!copywriting.isEmpty()) {
            tvAiPeaDesc.setText(copywriting);
        }
    }

    private void switchMode(boolean teacher) {
        teacherMode = teacher;
        tvAiCorrectTab.setTextColor(teacher ? 0xFF999999 : Color.WHITE);
        tvTeacherCorrectTab.setTextColor(teacher ? Color.WHITE : 0xFF999999);
        tvAiCorrectTab.setBackgroundResource(teacher ? R.drawable.shape_ai_consume_tab_normal
                : R.drawable.shape_ai_consume_tab_selected);
        tvTeacherCorrectTab.setBackgroundResource(teacher ? R.drawable.shape_ai_consume_tab_selected
                : R.drawable.shape_ai_consume_tab_normal);

        rlWxPay.setVisibility(teacher ? View.VISIBLE : View.GONE);
        rlAlipayPay.setVisibility(teacher ? View.VISIBLE : View.GONE);
        tvConsumeLabel.setText(teacher ? "批改费用：" : "本次需要消耗");
        // consumePeaCount serves as both the bean count and the teacher fee in yuan. For example,
        // 3 gives "3个AI豆" in AI mode and "3.00元" in teacher mode.
        tvConsumeDesc.setText(teacher
                ? String.format(Locale.getDefault(), "%d.00元", consumePeaCount)
                : String.format(Locale.getDefault(), "%d个AI豆", consumePeaCount));
        tvConsumeDesc.setTextColor(teacher ? 0xFFFF4D4F : 0xFF333333);
        if (teacher) {
            tvAiPeaDesc.setText("（批改团队按遴选考试标准精确批改，科学分析薄弱点）");
            // Clearing the movement method leaves the teacher text non-clickable. The AI text
            // needs LinkMovementMethod for its ClickableSpan to receive taps, and the transparent
            // highlight stops the link from tinting when pressed.
            tvAiPeaDesc.setMovementMethod(null);
        } else {
            tvAiPeaDesc.setText(buildRemainAiPeaText());
            tvAiPeaDesc.setMovementMethod(LinkMovementMethod.getInstance());
            tvAiPeaDesc.setHighlightColor(Color.TRANSPARENT);
        }
        tvConfirm.setText("确定批改");
        // Re-applies the current payType so the check marks follow the new mode's visibility.
        selectPayType(payType);
        refreshMspgDisplay();
    }

    private CharSequence buildRemainAiPeaText() {
        // For example, remainPeaCount 12 gives "剩余AI豆：12  购买". The span runs from the end of base
        // for two characters, exactly covering "购买".
        String base = String.format(Locale.getDefault(), "剩余AI豆：%d  ", remainPeaCount);
        SpannableString spannableString = new SpannableString(base + "购买");
        int start = base.length();
        int end = start + 2;
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                Context context = getContext();
                // Unlike the confirm button, this leaves the dialog open while the purchase page
                // starts.
                context.startActivity(new Intent(context, AIPeaMainActivity.class));
                if (onRechargeListener != null) {
                    onRechargeListener.onRecharge();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link in blue with no underline.
                ds.setColor(0xFF1665FF);
                ds.setUnderlineText(false);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void selectPayType(String type) {
        payType = type;
        boolean wx = "wx".equals(type);
        // Backgrounds are set in both modes, but the rows are only visible in teacher mode.
        rlWxPay.setBackgroundResource(wx ? R.drawable.shape_ai_pea_pay_type_selected : R.drawable.shape_ai_pea_pay_type_normal);
        rlAlipayPay.setBackgroundResource(wx ? R.drawable.shape_ai_pea_pay_type_normal : R.drawable.shape_ai_pea_pay_type_selected);
        ivWxCheck.setVisibility(teacherMode && wx ? View.VISIBLE : View.GONE);
        // Evaluates to VISIBLE only in teacher mode with a type other than "wx", so at most one
        // check mark shows.
        ivAlipayCheck.setVisibility(teacherMode && wx ? View.GONE : (teacherMode ? View.VISIBLE : View.GONE));
    }

    public void setOnRechargeListener(OnRechargeListener listener) {
        this.onRechargeListener = listener;
    }
}
