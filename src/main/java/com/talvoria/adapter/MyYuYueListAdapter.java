/*
 * Binds appointment records to rows of the item_my_yuyue layout and sends taps on each row's two
 * action labels to an EnterLiveListener. setData swaps in a new list and redraws every row.
 * setEnterLive installs the callback, and it can be called before or after the data arrives
 * because each click handler reads the listener field only when tapped. onBindViewHolder picks the
 * action labels' text, visibility and handlers from the record's status string, then fills the
 * shared text fields and loads the photo with Glide. Until setData runs, the list is null and the
 * adapter reports zero rows.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.mode.YuYueListBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class MyYuYueListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Points at the very list passed to setData, so later changes by the caller only show after
     * another notify call such as the one in setData.
     */
    private List<YuYueListBean.DataBean.AppointmentsBean> mDatas;
    /**
     * May stay null; every click handler checks it at tap time, so taps made before setEnterLive
     * simply do nothing.
     */
    private EnterLiveListener listener;

    public MyYuYueListAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getItemCount() {
        // A null list, which is the state before setData, counts as empty.
        return mDatas == null ? 0 : mDatas.size();
    }


    /**
     * There is only one row type, so viewType is ignored and every holder is a ViewHolder1, which
     * onBindViewHolder casts to without checking.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //加载条目布局并创建ViewHolder
        ViewHolder1 viewHolder = new ViewHolder1(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_yuyue, parent, false));
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position is always below getItemCount, so when a row is bound mDatas is non-null.
        final YuYueListBean.DataBean.AppointmentsBean dataBean = mDatas.get(position);
        String status = dataBean.status;
        // Three cases: the not-yet-started status gives cancel-appointment plus
        // online-consultation, the ended status hides both labels, and any other value, including
        // null, gives consultation plus enter-classroom. Comparing with equals on the constant
        // keeps a null status from throwing, and every branch sets visibility again because
        // holders are recycled between rows.
        if ("课程尚未开始".equals(status)) {
            ((ViewHolder1) holder).tv_zixun.setText("取消预约");
            ((ViewHolder1) holder).tv_enter_live.setText("在线咨询");
            ((ViewHolder1) holder).tv_enter_live.setVisibility(View.VISIBLE);
            ((ViewHolder1) holder).tv_zixun.setVisibility(View.VISIBLE);
            ((ViewHolder1) holder).tv_zixun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dataBean is captured per bind, so a tap reports the record most recently
                    // bound to this holder.
                    if (listener != null) {
                        listener.cancleYuYue(dataBean);
                    }
                }
            });
            ((ViewHolder1) holder).tv_enter_live.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.zixun(dataBean);
                    }
                }
            });
        } else if ("课程已结束".equals(status)) {
            ((ViewHolder1) holder).tv_enter_live.setVisibility(View.GONE);
            ((ViewHolder1) holder).tv_zixun.setVisibility(View.GONE);
            ((ViewHolder1) holder).tv_enter_live.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.zixun(dataBean);
                    }
                }
            });
        } else {
            ((ViewHolder1) holder).tv_zixun.setText("在线咨询");
            ((ViewHolder1) holder).tv_enter_live.setText("进入教室");
            ((ViewHolder1) holder).tv_enter_live.setVisibility(View.VISIBLE);
            ((ViewHolder1) holder).tv_zixun.setVisibility(View.VISIBLE);
            ((ViewHolder1) holder).tv_zixun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.zixun(dataBean);
                    }
                }
            });
            ((ViewHolder1) holder).tv_enter_live.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Only this action passes the nested live_data instead of the whole
                        // appointment record.
                        listener.enterLive(dataBean.live_data);
                    }
                }
            });
        }
        ((ViewHolder1) holder).tv_title.setText(dataBean.title);
        ((ViewHolder1) holder).tv_label1.setText(dataBean.label);
        ((ViewHolder1) holder).tv_curse_count.setText("" + dataBean.keshi_total);
        ((ViewHolder1) holder).tv_shengyu_keshi.setText("剩余" + dataBean.keshi_left + "时");
        ((ViewHolder1) holder).tv_time.setText("" + dataBean.time_str);
        ((ViewHolder1) holder).tv_status.setText(status);
        // One placeholder image covers both loading and failure, and the request is tied to the
        // adapter's context rather than to the row view.
        Glide.with(context).load(dataBean.photo)
                .apply(new RequestOptions()
                        .error(R.mipmap.ic_zhanweitu)
                        .placeholder(R.mipmap.ic_zhanweitu))
                .into(((ViewHolder1) holder).iv_img);


    }

    /**
     * Looks up each child view once per inflated row, so binding never has to call findViewById
     * again.
     */
    public static class ViewHolder1 extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_label2;
        private TextView tv_curse_count;
        private RoundedImageView iv_img;
        private TextView tv_label1;
        private TextView tv_shengyu_keshi;
        private TextView tv_enter_live;
        private TextView tv_zixun;
        private TextView tv_time;
        private TextView tv_status;

        public ViewHolder1(View itemView) {
            super(itemView);
            //对组件进行初始化
            iv_img = (RoundedImageView) itemView.findViewById(R.id.iv_img);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            TextView tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_curse_count = (TextView) itemView.findViewById(R.id.tv_curse_count);
            tv_label1 = (TextView) itemView.findViewById(R.id.tv_label1);
            tv_shengyu_keshi = (TextView) itemView.findViewById(R.id.tv_shengyu_keshi);
            tv_enter_live = (TextView) itemView.findViewById(R.id.tv_enter_live);
            tv_zixun = (TextView) itemView.findViewById(R.id.tv_zixun);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
        }
    }

    /**
     * Replaces the list reference and redraws every row; passing null leaves the list empty.
     */
    public void setData(List<YuYueListBean.DataBean.AppointmentsBean> appointments) {
        mDatas = appointments;
        this.notifyDataSetChanged();
    }


    /**
     * One callback serves all rows, including those already on screen, since clicks read the field
     * at tap time.
     */
    public void setEnterLive(EnterLiveListener listener) {
        this.listener = listener;
    }

    /**
     * cancleYuYue and zixun receive the full appointment, while enterLive receives only its live
     * data.
     */
    public interface EnterLiveListener {
        void cancleYuYue(YuYueListBean.DataBean.AppointmentsBean dataBean);

        void zixun(YuYueListBean.DataBean.AppointmentsBean dataBean);

        void enterLive(YuYueListBean.DataBean.AppointmentsBean.LiveDataBean dataBean);
    }
}
