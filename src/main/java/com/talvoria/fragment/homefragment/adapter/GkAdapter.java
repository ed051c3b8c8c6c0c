/*
 * Binds course list entries to item_home_gk rows and drives a countdown on rows that are waiting
 * to start. convert chooses which labels, icons and card colour to show from live_state, then
 * prebook, and, for states other than 1 to 3, tj_state. When a row is attached to the window,
 * setCountDown starts a CountdownView for items with live_state 2 and a positive down_time. When
 * it is detached, the countdown stops. The countdown's end listener rewrites the bean itself to
 * live_state 1 and rebinds the row, so the row then takes the first branch of convert. The beans
 * are therefore state shared between convert and the timer callbacks.
 */
package com.talvoria.fragment.homefragment.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import cn.iwgang.countdownview.CountdownView;

import com.talvoria.R;
import com.talvoria.fragment.homefragment.bean.HomeBean;
import com.talvoria.utils.Util;
import com.talvoria.utils.image.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class GkAdapter extends BaseQuickAdapter<HomeBean.DataBean.GkCourseBean.ListBean, BaseViewHolder> {
    public GkAdapter(List<HomeBean.DataBean.GkCourseBean.ListBean> data) {
        super(R.layout.item_home_gk, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HomeBean.DataBean.GkCourseBean.ListBean listBean) {
        // The count label is the view field with "人" appended, for example view 1200 gives
        // "1200人".
        baseViewHolder.setText(R.id.tvTitle, Util.isEmptyString(listBean.title)).setText(R.id.tv_curse_count, String.format("%s人", listBean.view));
        GlideUtils.glideLoader(getContext(), listBean.photo, baseViewHolder.getView(R.id.iv));
        CardView cdLook = baseViewHolder.getView(R.id.cdLook);
        // The branches test live_state in order: 1, then 2 with a positive down_time, then 3.
        // Everything else, including 2 with a down_time of zero, falls to the tj_state branch.
        if (listBean.live_state == 1) {
            baseViewHolder.setText(R.id.tvYYstatus, "观看直播").setVisible(R.id.ivPlaying, true).setText(R.id.tvStatus, "正在直播中").setGone(R.id.llTimeDown, true);
            GifImageView ivPlaying = (GifImageView) baseViewHolder.getView(R.id.ivPlaying);
            ivPlaying.setImageResource(R.mipmap.iv_course_play);
            cdLook.setCardBackgroundColor(getContext().getColor(R.color.tv14));
        } else if (listBean.live_state == 2 && listBean.down_time > 0L) {
            baseViewHolder.setGone(R.id.llTimeDown, false)
                    .setGone(R.id.ivPlaying, true)
                    .setGone(R.id.tvStatus, true)
                    .setText(R.id.tvStatusName, "距离开播：")
                    .setGone(R.id.cdLook, true);
            baseViewHolder.setGone(R.id.ivPlaying, true);
            baseViewHolder.setText(R.id.tvYYstatus, "预约直播").setGone(R.id.cdLook, false);
            // prebook picks the card text and colour. Any value other than 1 or 2 keeps the "预约直播"
            // text with the card's previous colour.
            if (listBean.prebook == 1) {
                baseViewHolder.setText(R.id.tvYYstatus, "已预约");
                cdLook.setCardBackgroundColor(getContext().getColor(R.color.bg13));
            } else if (listBean.prebook == 2) {
                baseViewHolder.setText(R.id.tvYYstatus, "预约直播");
                cdLook.setCardBackgroundColor(getContext().getColor(R.color.tv5));
            }
            // down_time is an epoch time in milliseconds and enter_lead_time is in seconds. For
            // example, with down_time at now+90000 and enter_lead_time 120, 90000 < 120000, so the
            // card switches to "观看直播". This check runs after the prebook lines, so it overrides
            // their text and colour.
            if (listBean.down_time - System.currentTimeMillis() < listBean.enter_lead_time * 1000L) {
                baseViewHolder.setText(R.id.tvYYstatus, "观看直播").setGone(R.id.cdLook, false);
                cdLook.setCardBackgroundColor(getContext().getColor(R.color.tv14));
            }

        } else if (listBean.live_state == 3) {
            // Scheduled but without a countdown: the start time is shown in tvStatus as "直播时间："
            // followed by the start value.
            baseViewHolder.setGone(R.id.llTimeDown, true)
                    .setGone(R.id.tvStatus, false)
                    .setGone(R.id.ivPlaying, true);
            baseViewHolder.setText(R.id.tvYYstatus, "预约直播").setText(R.id.tvStatus, String.format("直播时间：%s", listBean.start)).setGone(R.id.cdLook, false);
            if (listBean.prebook == 1) {
                baseViewHolder.setText(R.id.tvYYstatus, "已预约");
                cdLook.setCardBackgroundColor(getContext().getColor(R.color.bg13));
            } else if (listBean.prebook == 2) {
                baseViewHolder.setText(R.id.tvYYstatus, "预约直播");
                cdLook.setCardBackgroundColor(getContext().getColor(R.color.tv5));
            }
        } else {
            // tj_state 2 shows the status line with "已直播", while tj_state 3 hides both the status
            // line and tvStatus. For any other tj_state this branch changes no views.
            if (listBean.tj_state == 2) {
                cdLook.setCardBackgroundColor(getContext().getColor(R.color.tv34));
                baseViewHolder.setGone(R.id.llStatus, false)
                        .setGone(R.id.ivPlaying, true)
                        .setText(R.id.tvYYstatus, "去学习")
                        .setText(R.id.tvStatus, "已直播")
                        .setVisible(R.id.tvStatus, true)
                        .setGone(R.id.llTimeDown, true);
            } else if (listBean.tj_state == 3) {
                cdLook.setCardBackgroundColor(getContext().getColor(R.color.tv34));
                baseViewHolder.setGone(R.id.llStatus, true)
                        .setGone(R.id.ivPlaying, true)
                        .setText(R.id.tvYYstatus, "去学习")
                        .setVisible(R.id.tvStatus, false)
                        .setGone(R.id.llTimeDown, true);
            }
        }
    }


    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        CountdownView downCountDown = holder.getView(R.id.tv_couseDownTime);
        // The position read at attach time indexes the data list and is also captured by the end
        // listener below.
        int adapterPosition = holder.getAdapterPosition();
        setCountDown(downCountDown, getData().get(adapterPosition), holder, adapterPosition);
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        CountdownView downCountDown = holder.getView(R.id.tv_couseDownTime);
        // Stops the timer so a row that has scrolled off screen does not keep ticking.
        downCountDown.stop();
    }

    /**
     * 倒计时
     */
    private void setCountDown(CountdownView countdownView, HomeBean.DataBean.GkCourseBean.ListBean listBean, BaseViewHolder holder, int pos) {

        // Only rows that are still waiting get a countdown. Every other row stops its timer, so a
        // recycled view does not keep a countdown from an earlier item.
        if (listBean.live_state == 2 && listBean.down_time > 0L) {
            countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    // Clearing down_time and setting live_state to 1 makes the rebind at
                    // notifyItemChanged render the row as live and skip the countdown branch.
                    listBean.down_time = 0L;
                    listBean.live_state = 1;
                    notifyItemChanged(pos);
                }
            });
            // Runs every 1000 ms. Once the label is already "观看直播" it does nothing, so the switch
            // happens at most once per displayed label.
            countdownView.setOnCountdownIntervalListener(1000L, new CountdownView.OnCountdownIntervalListener() {
                @Override
                public void onInterval(CountdownView cv, long remainTime) {
                    CardView cdLook = holder.getView(R.id.cdLook);
                    TextView tvYYstatus = holder.getView(R.id.tvYYstatus);
                    CharSequence text = tvYYstatus.getText();
                    if (text != null) {
                        String contentStr = Util.isEmptyString(text.toString());
                        if (!contentStr.equals("观看直播")) {
                            // remainTime is the countdown's remaining milliseconds. With
                            // enter_lead_time 60, the label flips when remainTime drops below
                            // 60000 and is still positive. This sets colour tv5, while convert
                            // uses tv14 for the same case.
                            if (remainTime > 0L && remainTime < listBean.enter_lead_time * 1000L) {
                                tvYYstatus.setText("观看直播");
                                cdLook.setCardBackgroundColor(getContext().getColor(R.color.tv5));
                            }
                        }
                    }
                }
            });
            // The countdown length is down_time minus the current time, the same difference that
            // convert compares against the lead time.
            countdownView.start(listBean.down_time - System.currentTimeMillis());
        } else countdownView.stop();
    }
}
