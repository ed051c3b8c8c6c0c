/*
 * Shows free courses as a horizontal row of cards and forwards taps to the divClickListener
 * inherited from HomeDivView. setData swaps in the server list and hands it to FreeCourseAdapter.
 * Its convert method fills each card, picks one of four action buttons from live_state, prebook
 * and down_time, and sets either a time label or a running countdown. The same timing rules decide
 * both the button and the label, so a change to one must be matched in the other. Countdowns
 * restart when a card attaches and stop when it detaches. When a countdown ends it zeroes
 * down_time and rebinds the card, which then falls through to the GO_STUDY button and a hidden
 * time label.
 */
package com.talvoria.widget.homePage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.talvoria.R;
import com.talvoria.fragment.homefragment.bean.HomeBean;
import com.talvoria.utils.CourseButton;
import com.talvoria.utils.Util;
import com.talvoria.utils.image.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomeDivFreeCourse extends HomeDivView {

    RecyclerView rvPublic;
    /**
     * setData reassigns this field to the list it passes to the adapter. Click positions from the
     * adapter therefore index the same list the cards were drawn from.
     */
    List<HomeBean.DataBean.GkCourseBean.ListBean> data = new ArrayList<HomeBean.DataBean.GkCourseBean.ListBean>();
    FreeCourseAdapter adapter;

    public HomeDivFreeCourse(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        rvPublic = findViewById(R.id.rv_div_public);
        rvPublic.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        adapter = new FreeCourseAdapter(data);
        adapter.setOnItemClickListener(new MyItemClick());
        // Registers the four button cards as child-click targets, so taps on them go to the child
        // listener below along with the tapped view.
        adapter.addChildClickViewIds(R.id.card_watch_live, R.id.card_go_order, R.id.card_go_study,R.id.card_ordered);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The cast requires any listener set on this section to implement
            // FreeCourseDivListener, otherwise the tap throws ClassCastException. The receiver
            // tells the buttons apart by the view's id.
            if (divClickListener != null) {
                ((FreeCourseDivListener) divClickListener).childViewClick(position, view, data.get(position));
            }
        });
        rvPublic.setAdapter(adapter);
    }

    @Override
    protected void moreClick() {
        if (divClickListener != null) divClickListener.headMoreClick();
    }

    /**
     * gkCourseBean must not be null, since its list is read directly.
     */
    public void setData(HomeBean.DataBean.GkCourseBean gkCourseBean) {
        this.data = gkCourseBean.list;
        adapter.setNewInstance(data);
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.view_home_div_free_course;
    }

    /**
     * Adds a tap on a card's button to the base callback. The tapped view is passed along so the
     * receiver knows which of the four buttons it was.
     */
    public static interface FreeCourseDivListener<T> extends HomeDivClickListener<T> {
        void childViewClick(int position, View view, T data);
    }

    private class MyItemClick implements OnItemClickListener {

        @Override
        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            if (divClickListener != null) divClickListener.listItemClick(position, data.get(position));
        }
    }

    private class FreeCourseAdapter extends BaseQuickAdapter<HomeBean.DataBean.GkCourseBean.ListBean, BaseViewHolder> {

        public FreeCourseAdapter(List<HomeBean.DataBean.GkCourseBean.ListBean> data) {
            super(R.layout.item_home_div_free_course, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, HomeBean.DataBean.GkCourseBean.ListBean listBean) {
            ImageView ivCover = holder.getView(R.id.iv_cover);
            GlideUtils.glideLoader(mContext, listBean.photo, R.mipmap.iv_zhanwei_rectangle, ivCover);
            holder.setText(R.id.tv_title, listBean.title);
            holder.setText(R.id.tv_view_num, String.format("%s人", listBean.view));
            //讲师头像
            ImageView ivHead = holder.getView(R.id.iv_head);
            // A null or empty avatar URL hides the image entirely instead of leaving a
            // placeholder.
            if (listBean.teacher_avatar != null && !TextUtils.isEmpty(listBean.teacher_avatar)) {
                GlideUtils.glideLoader(mContext, listBean.teacher_avatar, R.mipmap.iv_zhanwei_rectangle, ivHead);
                ivHead.setVisibility(View.VISIBLE);
            } else {
                ivHead.setVisibility(View.GONE);
            }
            if (listBean.teacher_name != null && !TextUtils.isEmpty(listBean.teacher_name)) {
                holder.setText(R.id.tv_teacher_name, listBean.teacher_name);
                holder.setGone(R.id.tv_teacher_name, false);
            } else {
                holder.setGone(R.id.tv_teacher_name, true);
            }
            //根据数据，判断显示哪种按钮，也只有这四种显示方式
            listBean.courseButton = getCourseButton(listBean);
            setButtonsShow(listBean.courseButton, holder);
            setDowntimeShowStatus(holder, listBean);
        }

        @Override
        public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            CountdownView countdown = holder.getView(R.id.tvCountdown);
            // A negative value is RecyclerView.NO_POSITION, meaning the holder is no longer bound
            // to an item, so there is no bean to read.
            int position = holder.getAdapterPosition();
            if (position < 0) {
                return;
            }
            HomeBean.DataBean.GkCourseBean.ListBean bean = getData().get(position);

            setCountDown(countdown, bean, holder, position);
            // down_time is compared with System.currentTimeMillis, so it is an epoch time in
            // milliseconds. Only a start still in the future gets a running countdown.
            if (bean.down_time - System.currentTimeMillis() > 0) {
                countdown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        // Zeroing down_time makes every later check treat the course as not
                        // upcoming. notifyItemChanged then rebinds the card at the position
                        // captured when it attached.
                        bean.down_time = 0;
                        notifyItemChanged(position);
                    }
                });
                // Days are folded into hours, so 2 days and 3 hours left shows as 51 hours.
                DynamicConfig dynamicConfig = new DynamicConfig.Builder().setConvertDaysToHours(true).build();
                countdown.dynamicShow(dynamicConfig);
                countdown.start(bean.down_time - System.currentTimeMillis());
            } else {
                // Stopping here keeps a reused view from showing a timer left over from another
                // item.
                countdown.stop();
            }
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            CountdownView countdown = holder.getView(R.id.tvCountdown);
            // The timer is stopped when the card leaves the window. The next attach restarts it
            // from down_time, so the displayed time does not drift.
            countdown.stop();
        }

        /**
         * Default is GO_STUDY. A live_state of 1 gives ZHIBOING. A live_state of 2 with a future
         * start gives ZHIBOING inside the lead window, otherwise ORDERED when prebook is 1 and
         * GO_ORDER when prebook is 2. A live_state of 3 maps prebook the same way. Everything
         * else, including live_state 2 after the start time, is GO_STUDY. Example: 90,000 ms left
         * with enter_lead_time 120 gives a lead of 120,000 ms, and 90,000 < 120,000, so ZHIBOING.
         */
        @NonNull


        private CourseButton getCourseButton(HomeBean.DataBean.GkCourseBean.ListBean listBean) {
            CourseButton courseButton = CourseButton.GO_STUDY;

            if (listBean.live_state == 1) {
                courseButton = CourseButton.ZHIBOING;
            } else if (listBean.live_state == 2 && listBean.down_time - System.currentTimeMillis() > 0) {
                //即将开播
                if ((listBean.down_time - System.currentTimeMillis()) < listBean.enter_lead_time * 1000L) {
                    courseButton = CourseButton.ZHIBOING;
                } else if (listBean.prebook == 1) {
                    courseButton = CourseButton.ORDERED;
                } else if (listBean.prebook == 2) {
                    courseButton = CourseButton.GO_ORDER;
                }
            } else if (listBean.live_state == 3) {
                if (listBean.prebook == 1) {
                    courseButton = CourseButton.ORDERED;
                } else if (listBean.prebook == 2) {
                    courseButton = CourseButton.GO_ORDER;
                }
            } else {
                courseButton = CourseButton.GO_STUDY;
            }
            return courseButton;
        }

        /**
         * All four cards are hidden first because holders are reused. Without this, a card could
         * keep showing a previous item's button next to the new one.
         */
        private void setButtonsShow(CourseButton courseButton, BaseViewHolder holder) {
            holder.setGone(R.id.card_watch_live, true);
            holder.setGone(R.id.card_ordered, true);
            holder.setGone(R.id.card_go_order, true);
            holder.setGone(R.id.card_go_study, true);
            switch (courseButton) {
                case ZHIBOING:
                    holder.setGone(R.id.card_watch_live, false);
                    break;
                case ORDERED:
                    holder.setGone(R.id.card_ordered, false);
                    break;
                case GO_ORDER:
                    holder.setGone(R.id.card_go_order, false);
                    break;
                case GO_STUDY:
                    holder.setGone(R.id.card_go_study, false);
                    break;
            }
        }

        /**
         * Follows the same branch order as getCourseButton. Live, or upcoming within the lead
         * window, shows the live label with no countdown. Upcoming beyond the window shows the
         * "until start" label with a countdown. A live_state of 3 shows the start time.
         */
        private void setDowntimeShowStatus(BaseViewHolder holder, HomeBean.DataBean.GkCourseBean.ListBean courseBean) {
            CountdownView countdown = holder.getView(R.id.tvCountdown);
            long down_time = courseBean.down_time;
            if (courseBean.live_state == 1) {//直播中
                holder.setText(R.id.tv_time, "正在直播中");
                holder.setGone(R.id.tv_time, false);
                holder.setGone(R.id.sl_bg_time, false);
                countdown.setVisibility(View.GONE);

            } else if (courseBean.live_state == 2 && courseBean.down_time - System.currentTimeMillis() > 0) {//即将直播

                if ((courseBean.down_time - System.currentTimeMillis()) < courseBean.enter_lead_time * 1000L) {//已到可提前进入直播间的时间
                    holder.setText(R.id.tv_time, "正在直播中");
                    holder.setGone(R.id.tv_time, false);
                    holder.setGone(R.id.sl_bg_time, false);
                    countdown.setVisibility(View.GONE);
                } else {
                    holder.setGone(R.id.tv_time, false);
                    holder.setGone(R.id.sl_bg_time, false);
                    holder.setText(R.id.tv_time, "距开播");
                    // The end listener reads the holder's adapter position when the countdown
                    // ends, not when it was bound, so it refreshes whatever slot the card holds by
                    // then.
                    countdown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                        @Override
                        public void onEnd(CountdownView cv) {
                            courseBean.down_time = 0;
                            notifyItemChanged(holder.getAdapterPosition());
                        }
                    });
                    countdown.start(down_time - System.currentTimeMillis());
                    countdown.setVisibility(View.VISIBLE);

                }
            } else if (courseBean.live_state == 3) {
                // The label and its background are shown only when the value returned from
                // Util.isEmptyString for start is non-empty.
                String str_time = Util.isEmptyString(courseBean.start);
                if (!TextUtils.isEmpty(str_time)) {
                    holder.setText(R.id.tv_time, String.format("直播时间:%s", courseBean.start));
                    holder.setGone(R.id.tv_time, false);
                    holder.setGone(R.id.sl_bg_time, false);
                    countdown.setVisibility(View.GONE);
                } else {
                    holder.setGone(R.id.tv_time, true);
                    holder.setGone(R.id.sl_bg_time, true);
                }
            } else {
                holder.setGone(R.id.tv_time, true);
                holder.setGone(R.id.sl_bg_time, true);
            }


        }

        /**
         * Treats the string as epoch seconds and multiplies by 1000, so "60" becomes 60,000 ms. An
         * empty string formats time 0. Non-numeric text throws NumberFormatException. Output uses
         * SimpleDateFormat's default locale and time zone.
         */
        private String getTimeStr(String timeStamp) {
            long timestamp = 0;
            if (!TextUtils.isEmpty(timeStamp)) {
                long time = Long.parseLong(timeStamp);
                timestamp = time * 1000;
            }
            SimpleDateFormat simpleDate = new SimpleDateFormat("MM.dd HH:mm");
            return simpleDate.format(new Date(timestamp));
        }

        /**
         * Shows the time background and starts the timer with the remaining milliseconds only for
         * a future start, otherwise it stops the timer. The end listener refreshes the position
         * passed in by the caller.
         */
        private void setCountDown(CountdownView countdown, HomeBean.DataBean.GkCourseBean.ListBean bean,
                                  BaseViewHolder holder, int position) {
            if (bean.down_time - System.currentTimeMillis() > 0) {
                holder.setGone(R.id.sl_bg_time, false);
                countdown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        bean.down_time = 0;
                        notifyItemChanged(position);
                    }
                });
                countdown.start(bean.down_time - System.currentTimeMillis());
            } else {
                countdown.stop();
            }

        }
    }
}
