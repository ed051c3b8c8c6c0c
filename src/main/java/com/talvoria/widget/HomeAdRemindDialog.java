/*
 * Shows a reminder dialog for one RemindBean.DataBean and reports the user's choice through
 * OprateListener.iKnow. The constructor chooses one of two layouts by tz_type and passes the
 * inflated view to the matching setup method. That method sizes the window, fills in the texts and
 * wires the buttons. In both layouts the action button reports true and the other way out reports
 * false, and then the dialog dismisses itself. The material layout also records a tracking event
 * on each click.
 */
package com.talvoria.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.talvoria.R;
import com.talvoria.mode.RemindBean;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.ScreenUtils;
import com.talvoria.utils.Util;
import com.blankj.utilcode.util.SpanUtils;

public class HomeAdRemindDialog extends Dialog {

    /**
     * A tz_type of 3 selects the material-received layout, and every other value gets the ad
     * reminder layout. All setup runs in the constructor, so the window size and the listeners are
     * in place before show() is called.
     */
    public HomeAdRemindDialog(@NonNull Context context, RemindBean.DataBean data, OprateListener oprateListener) {
        super(context, R.style.MyDialog1);
        if (data.getTz_type() == 3) {
            View messageView = View.inflate(context, R.layout.dialog_material_received, null);
            setContentView(messageView);
            initMaterialViews(context, messageView, data, oprateListener);
        } else {
            View messageView = View.inflate(context, R.layout.dialog_remind_ad, null);
            setContentView(messageView);
            initAdRemindViews(context, messageView, data, oprateListener);
        }
    }

    /**
     * The width is a fixed 280 dp, converted to pixels, and the height wraps the content. Clearing
     * the decor view padding lets the content use that full width.
     */
    private void initAdRemindViews(Context context, View view, RemindBean.DataBean data, OprateListener oprateListener) {
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ScreenUtils.dip2px(context, 280);
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }
        // With both flags off, neither an outside touch nor the back key closes the dialog. The
        // buttons, which each call dismiss, are the only way out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        TextView tvCancle = view.findViewById(R.id.tv_cancle);
        CardView cdCancle = view.findViewById(R.id.cdCancle);
        TextView tvSure = view.findViewById(R.id.tv_sure);

        // For "point", or when the title does not contain expiretime, the title is shown as is.
        // Other types show the expiretime substring of the title in bold, with normal text before
        // and after it. For example, title "AB12CD" with expiretime "12" gives indexOf 2, prefix
        // "AB", bold "12" and suffix "CD".
        if ("point".equals(data.getType())
                || !Util.isEmptyString(data.getTitle()).contains(Util.isEmptyString(data.getExpiretime()))) {
            tvTitle.setText(Util.isEmptyString(data.getTitle()));
        } else {
            // The else branch runs only when the title contains expiretime, so indexOf is never -1
            // here. An empty expiretime gives indexOf 0, an empty prefix and bold part, and the
            // whole title as the suffix.
            int indexOf = Util.isEmptyString(data.getTitle()).indexOf(Util.isEmptyString(data.getExpiretime()));
            // The substring and length calls use the raw getters. A null title or expiretime
            // throws NullPointerException there, which is caught and logged, and the title is left
            // as the layout set it.
            try {
                String after = data.getTitle().substring(indexOf + data.getExpiretime().length());
                SpanUtils.with(tvTitle)
                        .append(Util.isEmptyString(data.getTitle()).substring(0, indexOf)).setForegroundColor(context.getColor(R.color.text2))
                        .append(data.getExpiretime()).setBold().setForegroundColor(context.getColor(R.color.tv5))
                        .append(Util.isEmptyString(after)).setForegroundColor(context.getColor(R.color.text2))
                        .create();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        // The types point, vip, expire_vip and expired all show two buttons with the same cancel
        // text. Cancel reports false and sure reports true, and both dismiss. These types differ
        // only in the sure button label.
        switch (data.getType()) {
            case "point":
                tvCancle.setText("我知道了");
                tvSure.setText("去使用");

                tvCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        oprateListener.iKnow(data, false);
                        dismiss();
                    }
                });

                tvSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        oprateListener.iKnow(data, true);
                        dismiss();
                    }
                });
                break;
            case "vip":
                tvCancle.setText("我知道了");
                tvSure.setText("去续费");

                tvCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        oprateListener.iKnow(data, false);
                        dismiss();
                    }
                });

                tvSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        oprateListener.iKnow(data, true);
                        dismiss();
                    }
                });
                break;
            case "expire_vip":
                tvCancle.setText("我知道了");
                tvSure.setText("去充值");

                tvCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        oprateListener.iKnow(data, false);
                        dismiss();
                    }
                });

                tvSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        oprateListener.iKnow(data, true);
                        dismiss();
                    }
                });
                break;
            // The cancel card and its text are both hidden, so only one button remains. That
            // button reports false because it only acknowledges the reminder.
            case "due_soon":
                cdCancle.setVisibility(View.GONE);
                tvCancle.setVisibility(View.GONE);
                tvSure.setText("我知道了");

                tvSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        oprateListener.iKnow(data, false);
                        dismiss();
                    }
                });
                break;
            case "expired":
                tvCancle.setText("我知道了");
                tvSure.setText("去续费");

                tvCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        oprateListener.iKnow(data, false);
                        dismiss();
                    }
                });

                tvSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        oprateListener.iKnow(data, true);
                        dismiss();
                    }
                });
                break;
            // Any other type only closes, from either button, and reports false.
            default:
                // This branch sets no texts, so the buttons keep their layout labels. Both buttons
                // share one listener that reports false.
                View.OnClickListener close = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        oprateListener.iKnow(data, false);
                        dismiss();
                    }
                };
                tvCancle.setOnClickListener(close);
                tvSure.setOnClickListener(close);
                break;
        }
    }

    /**
     * ColorDrawable(0) is a fully transparent background, so only the layout's own shape is drawn.
     * Width and height both wrap the content, so the layout decides the size.
     */
    private void initMaterialViews(Context context, View view, RemindBean.DataBean data, OprateListener oprateListener) {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvMaterialName = view.findViewById(R.id.tv_material_name);
        CardView cdvGoView = view.findViewById(R.id.cdv_go_view);
        View ivClose = view.findViewById(R.id.iv_close);

        tvTitle.setText(Util.isEmptyString(data.getTitle()));
        // The description is read from the desc field directly, not through a getter.
        tvMaterialName.setText(Util.isEmptyString(data.desc));

        // The tracking event is recorded even when no listener was given. The dismiss call comes
        // last in both handlers.
        cdvGoView.setOnClickListener(v -> {
            QTPointUtil.getInstance().homeAlertFileJumpClick();
            if (oprateListener != null) {
                oprateListener.iKnow(data, true);
            }
            dismiss();
        });

        // The close icon records its own close event and reports false.
        ivClose.setOnClickListener(v -> {
            QTPointUtil.getInstance().homeAlertFileCloseClick();
            if (oprateListener != null) {
                oprateListener.iKnow(data, false);
            }
            dismiss();
        });
    }

    /**
     * isSure is true for the action button, and false for cancel, the close icon, the single
     * due_soon button and the default branch.
     */
    public interface OprateListener {
        void iKnow(RemindBean.DataBean bean, boolean isSure);
    }
}
