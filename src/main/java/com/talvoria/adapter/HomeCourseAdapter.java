/*
 * Binds course entries into item_home_hot_course rows of a quick-adapter list. convert fills the
 * title, view count and cover for every row, then branches on type. "gk" rows show a time line and
 * an action area: getCourseButton picks the button and setButtonsShow displays it. All other rows
 * show only a price. For "gk" rows, setDowntimeShowStatus either writes a start time or runs a
 * per-second CountDownTimer that rewrites the time text and can switch the button to the live
 * state. Each timer is stored as a tag on the row's itemView under R.id.tv_time, so a recycled row
 * can cancel the previous timer before it is rebound.
 */
package com.talvoria.adapter;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvoria.R;
import com.talvoria.fragment.homefragment.bean.HomeBean;
import com.talvoria.mode.CourseListBean;
import com.talvoria.utils.CourseButton;
import com.talvoria.utils.Util;
import com.talvoria.utils.image.GlideUtils;
import com.talvoria.widget.homePage.HomeCourseTagView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Description:首页个人课列表
 */
class HomeCourseAdapter extends BaseQuickAdapter<CourseListBean.DataBean.ListBean, BaseViewHolder> {
    /**
     * Every row inflates item_home_hot_course, and the list passed in becomes the adapter's data.
     */
    public HomeCourseAdapter(List<CourseListBean.DataBean.ListBean> objects) {
        super(R.layout.item_home_hot_course, objects);
    }

    @Override
    protected void convert(BaseViewHolder myViewHolder, CourseListBean.DataBean.ListBean listBean) {
        myViewHolder.setText(R.id.tv_title, listBean.title);
        myViewHolder.setText(R.id.tv_view_num, String.format("%s人", listBean.view));
        final ImageView ivCover = (ImageView) myViewHolder.getView(R.id.iv_cover);
        GlideUtils.glideLoader(getContext(), listBean.photo, R.mipmap.iv_zhanwei_rectangle, ivCover);
        LinearLayout llTags = (LinearLayout) myViewHolder.getView(R.id.ll_tags);
        final TextView tvTime = (TextView) myViewHolder.getView(R.id.tv_time);
        // Rows are recycled, so a timer started for an earlier entry may still be running on this
        // view. Cancelling it and clearing the tag stops it from writing that entry's countdown or
        // button state into this row.
        Object oldTimer = myViewHolder.itemView.getTag(R.id.tv_time);
        if (oldTimer instanceof CountDownTimer) {
            ((CountDownTimer) oldTimer).cancel();
            myViewHolder.itemView.setTag(R.id.tv_time, null);
        }

        // One test drives three visibilities. For "gk" the time text and action area show and the
        // price is hidden; for any other type, including a null type, it is the reverse.
        boolean isgk = "gk".equals(listBean.type);
        tvTime.setVisibility(isgk ? View.VISIBLE : View.GONE);
        myViewHolder.setGone(R.id.fl_action, !isgk);
        myViewHolder.setGone(R.id.tv_price, isgk);
        if ("gk".equals(listBean.type)) {
            // The button chosen here is only the starting state; for entries that get a countdown,
            // onTick and onFinish may later replace it with the live button.
            setButtonsShow(getCourseButton(listBean), myViewHolder);
            setDowntimeShowStatus(myViewHolder, listBean);
        } else {
            myViewHolder.setText(R.id.tv_price, String.format("¥%s", listBean.money));
        }
    }

    /**
     * 设置标签
     *
     * @param llTags   标签容器
     * @param tagsData 标签列表
     */
    private void setTagsData(LinearLayout llTags, List<HomeBean.DataBean.RqCourseBean.CourseTag> tagsData) {
        // Views are cleared first so a reused container keeps no tags from a previous entry. A
        // null or empty list leaves it empty.
        llTags.removeAllViews();
        if (tagsData == null || tagsData.isEmpty()) {
            return;
        }
        for (int i = 0; i < tagsData.size(); i++) {
            HomeCourseTagView tagView = new HomeCourseTagView(getContext());
            tagView.setCourseTag(tagsData.get(i));
            llTags.addView(tagView);
        }
    }

    /**
     * 设置自定义状态按钮是否显示
     *
     * @param myViewHolder 列表项视图
     * @param courseButton 自定义状态按钮类型
     */
    private void setButtonsShow(CourseButton courseButton, BaseViewHolder myViewHolder) {
        // All four buttons are hidden first, so at most one ends up visible whatever the recycled
        // row showed before. An unmatched value leaves all four hidden.
        myViewHolder.setGone(R.id.card_watch_live, true);
        myViewHolder.setGone(R.id.card_ordered, true);
        myViewHolder.setGone(R.id.card_go_order, true);
        myViewHolder.setGone(R.id.card_go_study, true);
        switch (courseButton) {
            case ZHIBOING:
                myViewHolder.setGone(R.id.card_watch_live, false);
                break;
            case GO_STUDY:
                myViewHolder.setGone(R.id.card_go_study, false);
                break;
            case GO_ORDER:
                myViewHolder.setGone(R.id.card_go_order, false);
                break;
            case ORDERED:
                myViewHolder.setGone(R.id.card_ordered, false);
                break;
            default:
                break;
        }
    }

    /**
     * Starts from GO_STUDY and refines it by live_state. A state of 1 means live. A state of 2
     * with a positive down_time means live if down_time is inside the lead window, otherwise
     * prebook 1 gives ORDERED and prebook 2 gives GO_ORDER. A state of 3 applies only the prebook
     * rule. Any unmatched state or prebook value keeps GO_STUDY.
     */
    private CourseButton getCourseButton(CourseListBean.DataBean.ListBean listBean) {
        CourseButton courseButton = CourseButton.GO_STUDY;
        if (listBean.live_state == 1) {
            // 正在直播
            courseButton = CourseButton.ZHIBOING;
        } else if (listBean.live_state == 2 && listBean.down_time > 0) {
            // enter_lead_time is scaled by 1000 to compare in milliseconds. With enter_lead_time
            // 300, any down_time under 300000 (five minutes) counts as live.
            if (listBean.down_time < listBean.enter_lead_time * 1000) {
                // 正在直播
                courseButton = CourseButton.ZHIBOING;
            } else if (listBean.prebook == 1) {
                // 已预定
                courseButton = CourseButton.ORDERED;
            } else if (listBean.prebook == 2) {
                // 去预定
                courseButton = CourseButton.GO_ORDER;
            }
        } else if (listBean.live_state == 3) {
            if (listBean.prebook == 1) {
                // 已预定
                courseButton = CourseButton.ORDERED;
            } else if (listBean.prebook == 2) {
                // 去预定
                courseButton = CourseButton.GO_ORDER;
            }
        } else {
            // 去学习
            courseButton = CourseButton.GO_STUDY;
        }
        return courseButton;
    }

    /**
     * A positive down_time that exceeds the current epoch time by more than twelve hours shows the
     * "start" text; any other positive value starts a countdown. Zero or a negative value falls
     * back to formatting start_strtotime.
     */
    private void setDowntimeShowStatus(final BaseViewHolder myViewHolder, final CourseListBean.DataBean.ListBean listBean) {
        long downTime = listBean.down_time;
        if (downTime > 0) {
            // 12 * 60 * 60 * 1000 is 43200000 ms, and the (long) cast keeps the product in long
            // arithmetic.
            if (downTime - System.currentTimeMillis() > (long) 12 * 60 * 60 * 1000) {
                //大于12小时按直播时间显示
                //直播时间
                if (!TextUtils.isEmpty(Util.isEmptyString(listBean.start))) {
                    myViewHolder.setText(R.id.tv_time, String.format("直播时间:%s", listBean.start));
                    myViewHolder.setGone(R.id.tv_time, false);
                } else {
                    // An empty start value hides the time line instead of showing an empty label.
                    myViewHolder.setGone(R.id.tv_time, true);
                }
            } else {
                //在12小时内按距离开课显示，并改变按钮状态
                CountDownTimer countDownTimer = new CountDownTimer(downTime, 1000) {
                    @Override
                    public void onTick(long l) {
                        // Example: l = 90061000 gives second 90061, minute 1501, hour 25, day 1.
                        // After the larger units are subtracted that is 1 day, 01:01:01.
                        long second = l / 1000;
                        long minute = second / 60;
                        long hour = minute / 60;
                        long day = hour / 24;
                        second -= 60 * minute;
                        minute -= 60 * hour;
                        hour -= 24 * day;
                        // Hours, minutes and seconds are zero-padded to two digits; days are
                        // printed unpadded.
                        String hourStr = hour < 10 ? "0" + hour : String.valueOf(hour);
                        String minuteStr = minute < 10 ? "0" + minute : String.valueOf(minute);
                        String secondStr = second < 10 ? "0" + second : String.valueOf(second);
                        // Once the remaining time drops below the lead window, the entry's
                        // courseButton is set and the live button shown. This repeats on every
                        // later tick.
                        if (l < listBean.enter_lead_time * 1000) {
                            listBean.courseButton = CourseButton.ZHIBOING;
                            setButtonsShow(CourseButton.ZHIBOING, myViewHolder);
                        }
                        myViewHolder.setText(R.id.tv_time, String.format("距开播%s天%s:%s:%s", day, hourStr, minuteStr, secondStr));
                    }

                    @Override
                    public void onFinish() {
                        //正在直播中
                        myViewHolder.setText(R.id.tv_time, "正在直播中");
                        // The live state is also stored on the entry, not just drawn, so it is
                        // recorded on the data itself.
                        listBean.courseButton = CourseButton.ZHIBOING;
                        setButtonsShow(CourseButton.ZHIBOING, myViewHolder);
                    }
                };
                //计算剩余时间用于日志输出
                long second = downTime / 1000;
                long minute = second / 60;
                long hour = minute / 60;
                long day = hour / 24;
                second -= 60 * minute;
                minute -= 60 * hour;
                hour -= 24 * day;
                countDownTimer.start();
                // The timer is stored on the item view so the next bind of this view can find and
                // cancel it.
                myViewHolder.itemView.setTag(R.id.tv_time, countDownTimer);
                Log.i("fagus", String.format("days=%s, hours=%s, minutes=%s, seconds=%s", day, hour, minute, second));
            }

        } else {
            // Without a countdown, the row shows start_strtotime formatted as month.day
            // hour:minute, or hides the time line when that value is empty.
            if (!TextUtils.isEmpty(Util.isEmptyString(listBean.start_strtotime))) {
                myViewHolder.setGone(R.id.tv_time, false);
                myViewHolder.setText(R.id.tv_time,getTimeStr(listBean.start_strtotime));
            }else {
                myViewHolder.setGone(R.id.tv_time, true);
            }

        }
    }

    /**
     * time is read as epoch seconds and scaled to milliseconds. An empty string leaves 0, which
     * formats as the epoch instant in the device time zone. Non-numeric text makes Long.parseLong
     * throw NumberFormatException.
     */
    private String getTimeStr(String time) {
        long currentTime = 0;
        if (!TextUtils.isEmpty(time)) {
            currentTime = Long.parseLong(time) * 1000;
        }
        SimpleDateFormat formatter = new SimpleDateFormat("MM.dd HH:mm");
        Date date = new Date(currentTime);//单位毫秒
        return formatter.format(date);
    }
}
