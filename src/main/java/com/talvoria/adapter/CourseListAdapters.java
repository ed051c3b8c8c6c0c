/*
 * Binds CourseListBean list entries into item_shopping_course_list_1 rows through
 * BaseQuickAdapter, and keeps a per-row countdown running while the row is on screen. convert sets
 * the title, viewer count, image and price. It then chooses which status views to show from
 * live_state, and for "gk" courses it picks the button text and colour from prebook and the time
 * left. onViewAttachedToWindow starts the countdown through setCountDown, and
 * onViewDetachedFromWindow stops it. When a countdown ends, the item is switched to live_state 1
 * in place and the row is rebound, so convert runs again through the live branch.
 */
package com.talvoria.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import cn.iwgang.countdownview.CountdownView;

import com.talvoria.R;
import com.talvoria.mode.CourseListBean;
import com.talvoria.utils.Util;
import com.talvoria.utils.image.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class CourseListAdapters extends BaseQuickAdapter<CourseListBean.DataBean.ListBean, BaseViewHolder> {

    public CourseListAdapters(List<CourseListBean.DataBean.ListBean> data) {
        super(R.layout.item_shopping_course_list_1, data);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, CourseListBean.DataBean.ListBean courseDTO) {
        // setGone(id, true) hides a view and setGone(id, false) shows it. So llPlaying and
        // llTimeDown start hidden only when live_state is 0, and the branches below adjust them
        // afterwards.
        baseViewHolder.setText(R.id.tv_title, Util.isEmptyString(courseDTO.title))
                .setGone(R.id.llPlaying, courseDTO.live_state == 0)
                .setGone(R.id.llTimeDown, courseDTO.live_state == 0)

                .setText(R.id.tv_curse_count, String.format("%s人", courseDTO.view));
        // The same rectangle image is passed for both the loading and the error state.
        GlideUtils.glideLoader(getContext(), courseDTO.photo, R.mipmap.iv_zhanwei_rectangle, R.mipmap.iv_zhanwei_rectangle, (ImageView) baseViewHolder.getView(R.id.iv_img));

        // Price text is filled by setText below, which writes 免费 (free) for an empty or zero
        // amount.
        setText(baseViewHolder, courseDTO.money);
        GifImageView gifImageView = baseViewHolder.getView(R.id.gif);
        // The play GIF resource is set again on every bind because recycled rows reuse the view.
        gifImageView.setImageResource(R.mipmap.iv_course_play);


        // live_state 1 labels the row 直播中 (live now) and hides the countdown. Only "gk" courses
        // show the cdLook button, with the text 观看 (watch).
        if (courseDTO.live_state == 1) {
            baseViewHolder.setText(R.id.tv_couseTime, "直播中")
                    .setGone(R.id.llTimeDown, true);
            CardView cdLook = baseViewHolder.getView(R.id.cdLook);

            if ("gk".equals(courseDTO.type)) {
                baseViewHolder.setGone(R.id.tv_price, false).setText(R.id.tvYYstatus, "观看").setGone(R.id.cdLook, false);
                cdLook.setCardBackgroundColor(getContext().getColor(R.color.tv5));
            } else {
                baseViewHolder.setGone(R.id.tv_price, false)
                        .setGone(R.id.cdLook, true);
            }


        } else if (courseDTO.live_state == 2 && courseDTO.down_time > 0) {
            // live_state 2 with a positive down_time is the upcoming case: the countdown is shown
            // and the live indicator is hidden.
            baseViewHolder.setGone(R.id.tv_price, false).
                    setGone(R.id.llTimeDown, false)
                    .setGone(R.id.cdLook, true);
            baseViewHolder.setGone(R.id.llPlaying, true);

            CardView cdLook = baseViewHolder.getView(R.id.cdLook);
            if ("gk".equals(courseDTO.type)) {
                baseViewHolder.setGone(R.id.tv_price, false).setText(R.id.tvYYstatus, "预约").setGone(R.id.cdLook, false);
                // prebook 1 shows 已预约 (booked) on bg13, and prebook 2 shows 预约 (book) on tv5. Any
                // other value keeps the 预约 text and whatever card colour the view already had.
                if (courseDTO.prebook == 1) {
                    baseViewHolder.setText(R.id.tvYYstatus, "已预约");
                    cdLook.setCardBackgroundColor(getContext().getColor(R.color.bg13));
                } else if (courseDTO.prebook == 2) {
                    baseViewHolder.setText(R.id.tvYYstatus, "预约");
                    cdLook.setCardBackgroundColor(getContext().getColor(R.color.tv5));
                }
                // down_time is compared with System.currentTimeMillis in milliseconds, and
                // enter_lead_time is scaled from seconds. Example: with 300000 ms left and
                // enter_lead_time 600, 300000 < 600000, so the button becomes 观看 whatever prebook
                // says. A down_time already past also qualifies, since the difference is negative.
                if (courseDTO.down_time - System.currentTimeMillis() < courseDTO.enter_lead_time * 1000) {
                    baseViewHolder.setGone(R.id.tv_price, false).setText(R.id.tvYYstatus, "观看").setGone(R.id.cdLook, false);
                    cdLook.setCardBackgroundColor(getContext().getColor(R.color.tv5));
                }

            } else {
                baseViewHolder.setGone(R.id.tv_price, false)
                        .setGone(R.id.cdLook, true);
            }
        } else if (courseDTO.live_state == 3) {
            // live_state 3 hides both the countdown and the live indicator. It keeps the same
            // booking-button rules as the upcoming case but has no lead-time switch to 观看.
            baseViewHolder.setGone(R.id.llTimeDown, true)
                    .setGone(R.id.llPlaying, true)
            ;
            CardView cdLook = baseViewHolder.getView(R.id.cdLook);

            if ("gk".equals(courseDTO.type)) {
                baseViewHolder.setGone(R.id.tv_price, false).setText(R.id.tvYYstatus, "预约").setGone(R.id.cdLook, false);
                if (courseDTO.prebook == 1) {
                    baseViewHolder.setText(R.id.tvYYstatus, "已预约");
                    cdLook.setCardBackgroundColor(getContext().getColor(R.color.bg13));
                } else if (courseDTO.prebook == 2) {
                    baseViewHolder.setText(R.id.tvYYstatus, "预约");
                    cdLook.setCardBackgroundColor(getContext().getColor(R.color.tv5));
                }

            } else {
                baseViewHolder.setGone(R.id.tv_price, false)
                        .setGone(R.id.cdLook, true);
            }

        } else {
            // Any other state, including live_state 2 without a positive down_time, shows only the
            // price.
            baseViewHolder.setGone(R.id.tv_price, false)
                    .setGone(R.id.cdLook, true);
        }


    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        CountdownView countdownView = holder.getView(R.id.tv_couseDownTime);
        // getAdapterPosition is negative when the holder is not bound to a position, and then no
        // countdown is started.
        int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition < 0) {
            return;
        }
        setCountDown(countdownView, getData().get(adapterPosition), holder, adapterPosition);

    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        // Stops the row's countdown while it is off screen. onViewAttachedToWindow restarts it
        // from down_time when the row returns.
        CountdownView countdownView = holder.getView(R.id.tv_couseDownTime);

        countdownView.stop();
    }

    private void setCountDown(CountdownView countdownView, CourseListBean.DataBean.ListBean listBean, BaseViewHolder holder, int pos) {
        // Only upcoming items (live_state 2 with a positive down_time) get a running countdown.
        // Every other item has its countdown stopped, so a recycled view does not keep ticking for
        // an earlier item.
        if (listBean.live_state == 2 && listBean.down_time > 0) {
            countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    // On completion the bean itself is changed to the live state, and
                    // notifyItemChanged rebinds the position captured when the row was attached.
                    listBean.down_time = 0;
                    listBean.live_state = 1;
                    notifyItemChanged(pos);
                }
            });
            // Every second, if fewer than enter_lead_time seconds remain and the button does not
            // already read 观看, the text and colour switch to the watch state. This is the same
            // rule convert applies at bind time.
            countdownView.setOnCountdownIntervalListener(1000, new CountdownView.OnCountdownIntervalListener() {
                @Override
                public void onInterval(CountdownView cv, long remainTime) {
                    CardView cdLook = holder.getView(R.id.cdLook);
                    TextView tvYYstatus = holder.getView(R.id.tvYYstatus);
                    CharSequence charSequence = tvYYstatus.getText();
                    if (charSequence != null && !Util.isEmptyString(charSequence.toString()).equals("观看") && remainTime > 0 && remainTime < listBean.enter_lead_time * 1000) {
                        tvYYstatus.setText("观看");
                        cdLook.setCardBackgroundColor(getContext().getColor(R.color.tv5));
                    }
                }
            });
            // The duration is the time left from now until down_time.
            countdownView.start(listBean.down_time - System.currentTimeMillis());
        } else {
            countdownView.stop();
        }
    }

    private void setText(BaseViewHolder baseViewHolder, String money) {
        // An empty or null amount and the exact strings "0" and "0.00" all show 免费. Other zero
        // forms such as "0.0" go to Util.setShowMoney.
        if (TextUtils.isEmpty(money)) {
            baseViewHolder.setText(R.id.tv_price, "免费");
        } else if (money.equals("0") || money.equals("0.00")) {
            baseViewHolder.setText(R.id.tv_price, "免费");
        } else {
            Util.setShowMoney(getContext(), baseViewHolder.getView(R.id.tv_price), money, Util.TEXT.SMALL);
        }

    }
}
