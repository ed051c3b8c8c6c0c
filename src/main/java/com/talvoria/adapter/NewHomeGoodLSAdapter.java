/*
 * Binds home-page course entries to card rows, setting the title, viewer count, price and a
 * live-status area from each entry's live_state, type and prebook values. convert first sets a
 * base state, then one branch per live_state (1 live now, 2 with a positive down_time upcoming, 3,
 * anything else) decides whether the action card cdLook shows and what it says. Each row's
 * CountdownView starts when the row attaches and stops when it detaches. While it runs it can
 * switch the label to watch once the lead time is reached, and when it ends it rewrites the entry
 * to live_state 1 and has the row rebound.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import cn.iwgang.countdownview.CountdownView;

import com.talvoria.R;
import com.talvoria.mode.NewHomeResponse;
import com.talvoria.utils.Util;
import com.talvoria.utils.image.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * 首页好课列表适配器
 */
public class NewHomeGoodLSAdapter extends BaseQuickAdapter<NewHomeResponse.DataBean.CourseBean.ListBean, BaseViewHolder> {
    /**
     * Used for card colours, image loading and money formatting.
     */
    private Context mContext;
    private static final String TAG = "NewHomeGoodLSAdapter";

    public NewHomeGoodLSAdapter(int layoutResId, @Nullable List<NewHomeResponse.DataBean.CourseBean.ListBean> data,Context context) {
        super(layoutResId, data);
        this.mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, NewHomeResponse.DataBean.CourseBean.ListBean courseDTO) {

        // Base state: live_state 0 hides the playing indicator, the countdown row and the
        // countdown view. Any other value leaves them visible until a branch below hides them.
        baseViewHolder.setText(R.id.tv_title, Util.isEmptyString(courseDTO.getTitle()))
                .setGone(R.id.llPlaying,courseDTO.getLive_state()==0)
                .setGone(R.id.llTimeDown,courseDTO.getLive_state()==0)
                .setGone(R.id.tv_couseDownTime,courseDTO.getLive_state()==0)
                .setText(R.id.tv_curse_count, String.format("%s人", courseDTO.getView()));

        //加载图片
        GlideUtils.glideLoader(mContext,courseDTO.getPhoto(),
                R.mipmap.iv_zhanwei_rectangle,R.mipmap.iv_zhanwei_rectangle,baseViewHolder.getView(R.id.iv_img));

        // Writes either the free label or a formatted amount into tv_price.
        setText(baseViewHolder, courseDTO.getMoney());
        //正在播放动图
        GifImageView gif = (GifImageView) baseViewHolder.getView(R.id.gif);
        // Set on every bind, so a recycled row always gets the playing animation resource back.
        gif.setImageResource(R.mipmap.iv_course_play);

        // Live now: the time label reads live and the countdown row hides, and only type gk shows
        // cdLook, labelled to watch, in colour tv5.
        if (courseDTO.getLive_state() == 1) {//直播中
            baseViewHolder.setText(R.id.tv_couseTime, "直播中")
                    .setGone(R.id.llTimeDown,true);
            CardView cdLook = baseViewHolder.getView(R.id.cdLook);
            if ("gk".equals(courseDTO.getType())) {
                baseViewHolder.setGone(R.id.tv_price, false)
                        .setText(R.id.tvYYstatus,"观看")
                        .setGone(R.id.cdLook, false);
                cdLook.setCardBackgroundColor(mContext.getColor(R.color.tv5));

            } else {
                baseViewHolder.setGone(R.id.tv_price, false)
                        .setGone(R.id.cdLook, true);
            }

        } else if (courseDTO.getLive_state() == 2&&courseDTO.getDown_time()>0) {//即将播放
            baseViewHolder.setGone(R.id.tv_price, false)
                    .setGone(R.id.llTimeDown,false)
                    .setGone(R.id.cdLook, true);
            baseViewHolder.setGone(R.id.llPlaying,true);

            CardView cdLook = baseViewHolder.getView(R.id.cdLook);
            //有倒计时
            if ("gk".equals(courseDTO.getType())) {
                baseViewHolder.setGone(R.id.tv_price, false)
                        .setText(R.id.tvYYstatus,"预约")
                        .setGone(R.id.cdLook, false);

                // prebook 1 means already booked and shows the bg13 colour, and 2 means not booked
                // and shows tv5; any other value keeps the booking text set just above.
                if(courseDTO.getPrebook()==1){
                    baseViewHolder.setText(R.id.tvYYstatus,"已预约");
                    cdLook.setCardBackgroundColor(mContext.getColor(R.color.bg13));
                }else  if(courseDTO.getPrebook()==2){
                    baseViewHolder.setText(R.id.tvYYstatus,"预约");
                    cdLook.setCardBackgroundColor(mContext.getColor(R.color.tv5));
                }


                //进入教室时间提前
                long enter_lead_time = courseDTO.getEnter_lead_time();
                long down_time = courseDTO.getDown_time();
                // down_time is an absolute time in milliseconds and enter_lead_time is in seconds,
                // hence the ×1000. Example: a lead time of 600 with the start 5 minutes away gives
                // 300000 < 600000, so the label turns to watch before the course begins.
                if ( down_time - System.currentTimeMillis() < enter_lead_time*1000) {
                    baseViewHolder.setGone(R.id.tv_price, false).setText(R.id.tvYYstatus,"观看")
                            .setGone(R.id.cdLook, false);
                    cdLook.setCardBackgroundColor(mContext.getColor(R.color.tv5));
                }
            } else {
                baseViewHolder.setGone(R.id.tv_price, false)
                        .setGone(R.id.cdLook, true);
            }

        } else if (courseDTO.getLive_state() == 3) {
            baseViewHolder.setGone(R.id.tv_couseDownTime,true);
            baseViewHolder.setGone(R.id.llPlaying,true);
            baseViewHolder.setGone(R.id.llTimeDown,true);

            CardView cdLook = baseViewHolder.getView(R.id.cdLook);
            if ("gk".equals(courseDTO.getType())) {
                baseViewHolder.setGone(R.id.tv_price, false).setText(R.id.tvYYstatus,"预约")
                        .setGone(R.id.cdLook, false);

                if(courseDTO.getPrebook()==1){
                    baseViewHolder.setText(R.id.tvYYstatus,"已预约");
                    cdLook.setCardBackgroundColor(mContext.getColor(R.color.bg13));
                }else  if(courseDTO.getPrebook()==2){
                    baseViewHolder.setText(R.id.tvYYstatus,"预约");
                    cdLook.setCardBackgroundColor(mContext.getColor(R.color.tv5));
                }
            } else {
                baseViewHolder.setGone(R.id.tv_price, false)
                        .setGone(R.id.cdLook, true);
            }
        } else {
            // Any other state, such as 0 or 2 without a positive down_time, shows the price and
            // hides the action card.
            baseViewHolder.setGone(R.id.tv_price, false)
                    .setGone(R.id.cdLook, true);
        }
    }


    /**
     * Null, empty, "0" and "0.00" all show as free. Any other text, for example "0.0" or "19.9",
     * is passed to Util.setShowMoney for formatting.
     */
    private void setText(BaseViewHolder baseViewHolder, String money) {
        if (TextUtils.isEmpty(money)) {
            baseViewHolder.setText(R.id.tv_price, "免费");
        } else if (money.equals("0") || money.equals("0.00")) {
            baseViewHolder.setText(R.id.tv_price, "免费");
        } else {
            Util.setShowMoney(mContext, baseViewHolder.getView(R.id.tv_price), money,
                    Util.TEXT.SMALL);
        }

    }


    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        // Countdowns run only while a row is attached, so rows off screen stop ticking.
        CountdownView countdownView = holder.getView(R.id.tv_couseDownTime);

        int position = holder.getAdapterPosition();
        // The position is negative (NO_POSITION) when the holder is not tied to a current item; in
        // that case no countdown is set.
        if (position < 0) {
            return;
        }
        NewHomeResponse.DataBean.CourseBean.ListBean listBean = getData().get(position);
        setCountDown(countdownView,listBean,holder,position);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        CountdownView countdownView = holder.getView(R.id.tv_couseDownTime);
        // Pairs with the start in onViewAttachedToWindow.
        countdownView.stop();
    }

    private  void setCountDown(CountdownView countdownView, NewHomeResponse.DataBean.CourseBean.ListBean listBean,BaseViewHolder holder,int pos) {
        // Uses the same test as the upcoming branch in convert. For any other entry, a countdown
        // left over from the item this recycled view showed before is stopped.
        if(listBean.getLive_state()==2&&listBean.getDown_time()>0){
            countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    // With down_time 0 and live_state 1, the rebind triggered by notifyItemChanged
                    // takes the live-now branch in convert; pos is the position captured at attach
                    // time.
                    listBean.setDown_time(0L);
                    listBean.setLive_state(1);
                    notifyItemChanged(pos);
                }
            });
            // Runs every second: once the label already reads watch it does nothing, and otherwise
            // it flips the label when the remaining time drops under the lead time, the same rule
            // convert applies at bind time.
            countdownView.setOnCountdownIntervalListener(1000, new CountdownView.OnCountdownIntervalListener() {
                @Override
                public void onInterval(CountdownView cv, long remainTime) {
                    CardView cdLook =  holder.getView(R.id.cdLook);
                    TextView tvYYstatus = holder.getView(R.id.tvYYstatus);
                    CharSequence status = tvYYstatus.getText();
                    if(status!=null&&!Util.isEmptyString(status.toString()).equals("观看")){
                        if(remainTime>0&&remainTime < listBean.getEnter_lead_time()*1000){
                            tvYYstatus.setText("观看");
                            cdLook.setCardBackgroundColor(mContext.getColor(R.color.tv5));
                        }
                    }
                }
            });
            // Counts down the milliseconds from now until down_time, so a down_time 90000 ms ahead
            // starts a 90-second countdown.
            countdownView.start(listBean.getDown_time() - System.currentTimeMillis());
        }else{
            countdownView.stop();
        }
    }
}
