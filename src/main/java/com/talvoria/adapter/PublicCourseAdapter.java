/*
 * Binds public course items to list rows, showing the title, teacher, avatar, viewer count, one
 * action button and a time label. convert first cancels any countdown still tied to the reused
 * holder. It then picks a button with getCourseButton and shows it through setButtonsShow. Next it
 * either starts a one-second CountDownTimer that updates the label and moves the button to the
 * live state as the start nears, or shows a fixed start time parsed from start_strtotime. The
 * timers map is the state shared across binds, linking each running timer to the holder it writes
 * into.
 */
package com.talvoria.adapter;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.talvoria.R;
import com.talvoria.fragment.homefragment.bean.HomeBean;
import com.talvoria.utils.CourseButton;
import com.talvoria.utils.Util;
import com.talvoria.utils.image.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublicCourseAdapter extends BaseQuickAdapter<HomeBean.DataBean.GkCourseBean.ListBean, BaseViewHolder> {

    /**
     * One running countdown per holder, keyed by the holder object; an entry is replaced only when
     * that holder is bound again.
     */
    private final Map<BaseViewHolder, CountDownTimer> timers = new HashMap<>();

    public PublicCourseAdapter(List<HomeBean.DataBean.GkCourseBean.ListBean> list) {
        super(R.layout.item_public_course, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean.DataBean.GkCourseBean.ListBean item) {
        // Cancel the previous timer before rebinding, or a recycled row would keep receiving ticks
        // from the old item and overwrite its time label and button.
        CountDownTimer oldTimer = timers.remove(helper);
        if (oldTimer != null) {
            oldTimer.cancel();
        }
        // The top divider is hidden only for the first row, and the bottom one when the item is
        // flagged lastPosition.
        helper.setGone(R.id.view_divider_top, getItemPosition(item) == 0);
        helper.setGone(R.id.view_divider_bottom, item.lastPosition);
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_teacher_name, Util.isEmptyString(item.teacher_name));
        final ImageView iv_head = helper.getView(R.id.iv_head);
        GlideUtils.glideLoader(getContext(), item.teacher_avatar, R.mipmap.iv_zhanwei_rectangle, iv_head);
        helper.setText(R.id.tv_curse_count, String.format("%s人", item.view));

        // The chosen button is stored on the item so the timer callbacks below and anything else
        // reading item.courseButton see the same state.
        item.courseButton = getCourseButton(item);
        setButtonsShow(item.courseButton, helper);

        if (item.down_time > 0) {
            // These values are only logged. For example, down_time 90061000 ms gives 1 day, then
            // 3661000 ms left gives 1 hour, 61000 gives 1 minute and 1000 gives 1 second.
            long days = item.down_time / 1000 / 60 / 60 / 24;
            long hours = (item.down_time - days * 24 * 60 * 60 * 1000) / 1000 / 60 / 60;
            long minutes = (item.down_time - days * 24 * 60 * 60 * 1000 - hours * 60 * 60 * 1000) / 1000 / 60;
            long seconds = (item.down_time - days * 24 * 60 * 60 * 1000 - hours * 60 * 60 * 1000 - minutes * 60 * 1000) / 1000;
            // Counts down from down_time to zero in 1000 ms steps; the callbacks capture this
            // helper and item, which is why the old timer must be cancelled on rebind.
            CountDownTimer countDownTimer = new CountDownTimer(item.down_time, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    long time_days = millisUntilFinished / 1000 / 60 / 60 / 24;
                    long time_hours = (millisUntilFinished - time_days * 24 * 60 * 60 * 1000) / 1000 / 60 / 60;
                    long time_minutes = (millisUntilFinished - time_days * 24 * 60 * 60 * 1000 - time_hours * 60 * 60 * 1000) / 1000 / 60;
                    long time_seconds = (millisUntilFinished - time_days * 24 * 60 * 60 * 1000 - time_hours * 60 * 60 * 1000 - time_minutes * 60 * 1000) / 1000;
                    // Hours, minutes and seconds are zero-padded to two digits, but days are not;
                    // 3725000 ms shows as 0 days and 01:02:05.
                    String _time_hours = time_hours < 10 ? "0" + time_hours : "" + time_hours;
                    String _time_minutes = time_minutes < 10 ? "0" + time_minutes : "" + time_minutes;
                    String _time_seconds = time_seconds < 10 ? "0" + time_seconds : "" + time_seconds;

                    //判断是否到了开播时间
                    if (millisUntilFinished < item.enter_lead_time * 1000L) {
                        item.courseButton = CourseButton.ZHIBOING;
                        setButtonsShow(CourseButton.ZHIBOING, helper);
                    }
                    helper.setText(R.id.tv_time,
                            String.format("距离开播\n%s天%s:%s:%s", time_days, _time_hours, _time_minutes, _time_seconds));
                }

                @Override
                public void onFinish() {
                    //直播中
                    helper.setText(R.id.tv_time, "直播已开始");
                    item.courseButton = CourseButton.ZHIBOING;
                    setButtonsShow(CourseButton.ZHIBOING, helper);
                }
            };
            // The label is made visible here because a previous bind of this holder may have
            // hidden it.
            helper.setGone(R.id.tv_time, false);
            timers.put(helper, countDownTimer);
            countDownTimer.start();
            Log.i("fagus", String.format("days=%s, hours=%s, minutes=%s, seconds=%s",
                    days, hours, minutes, seconds));
        } else {
            // With no countdown, a non-empty start time is shown as a date; otherwise the label is
            // hidden.
            if (!TextUtils.isEmpty(Util.isEmptyString(item.start_strtotime))) {
                helper.setGone(R.id.tv_time, false);
                helper.setText(R.id.tv_time, getTimeStr(item.start_strtotime));
            } else {
                helper.setGone(R.id.tv_time, true);
            }
        }
    }

    /**
     * Chooses a button with this priority. live_state 1 is live. live_state 2 with positive
     * down_time is live inside the lead window, otherwise it follows prebook. live_state 3 follows
     * prebook. Anything else, including live_state 2 with down_time 0 or less, is GO_STUDY. A
     * prebook value other than 1 or 2 keeps the GO_STUDY default. Example: live_state 2, down_time
     * 300000, enter_lead_time 600 gives 300000 < 600000, so live.
     */
    private CourseButton getCourseButton(HomeBean.DataBean.GkCourseBean.ListBean item) {
        CourseButton currentButton = CourseButton.GO_STUDY;
        //正在直播中
        if (item.live_state == 1) {
            currentButton = CourseButton.ZHIBOING;
        } else if (item.live_state == 2 && item.down_time > 0) {
            //判断是否到了开播时间
            if (item.down_time < item.enter_lead_time * 1000L) {
                currentButton = CourseButton.ZHIBOING;
            } else {
                if (item.prebook == 1) {//已预约
                    currentButton = CourseButton.ORDERED;
                } else if (item.prebook == 2) {//去预约
                    currentButton = CourseButton.GO_ORDER;
                }
            }
        } else if (item.live_state == 3) {
            if (item.prebook == 1) {//已预约
                currentButton = CourseButton.ORDERED;
            } else if (item.prebook == 2) {//去预约
                currentButton = CourseButton.GO_ORDER;
            }
        } else {
            //直播已结束 直接学习
            currentButton = CourseButton.GO_STUDY;
        }
        return currentButton;
    }

    /**
     * Hide all four cards first so exactly one is visible afterwards, even on a holder that showed
     * a different card before.
     */
    private void setButtonsShow(CourseButton courseButton, BaseViewHolder helper) {
        helper.setGone(R.id.card_watch_live, true);
        helper.setGone(R.id.card_ordered, true);
        helper.setGone(R.id.card_go_order, true);
        helper.setGone(R.id.card_go_study, true);
        switch (courseButton) {
            case ZHIBOING:
                helper.setGone(R.id.card_watch_live, false);
                break;
            case ORDERED:
                helper.setGone(R.id.card_ordered, false);
                break;
            case GO_ORDER:
                helper.setGone(R.id.card_go_order, false);
                break;
            case GO_STUDY:
                helper.setGone(R.id.card_go_study, false);
                break;
        }
    }

    /**
     * start_strtotime holds epoch seconds as a decimal string, multiplied by 1000 for Date. An
     * empty string formats epoch 0, and a non-numeric one makes Long.parseLong throw.
     */
    private String getTimeStr(String start_strtotime) {
        long start_time = 0;
        if (!TextUtils.isEmpty(start_strtotime)) {
            start_time = Long.parseLong(start_strtotime);
        }
        // The pattern uses the device's default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat("MM.dd HH:mm");
        return sdf.format(new Date(start_time * 1000));
    }


}
