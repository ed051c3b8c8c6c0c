/*
 * Lists the user's appointments with a single item layout. For each item, convert fills in the
 * name, time and photo, then sets the action label, card colour and enabled state. expired is
 * checked first, then statusX, and status 3 also looks at hf_data.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.talvoria.R;
import com.talvoria.mode.MyYuYueListResponse;
import com.talvoria.utils.image.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class StudyCourseAdapter  extends BaseQuickAdapter<MyYuYueListResponse.DataBean.AppointmentsBean, BaseViewHolder> {
    private Context context;
    /**
     * The list and the item_study_course layout go to BaseQuickAdapter; the stored context is used
     * only to resolve colours.
     */
    public StudyCourseAdapter(List<MyYuYueListResponse.DataBean.AppointmentsBean> data, Context context) {

        super(R.layout.item_study_course, data);
        this.context = context;
    }
    @Override
    protected void convert(BaseViewHolder helper, MyYuYueListResponse.DataBean.AppointmentsBean item) {
        int  status = item.statusX;
        String type = item.type;
        int  expired= item.expired;
        TextView tv_name = helper.findView(R.id.tv_name);
        TextView tv_time = helper.findView(R.id.tv_time);
        TextView tv_shangke = helper.findView(R.id.tv_shangke);
        CardView cd = (CardView) helper.getView(R.id.cd);
        tv_name.setText(item.course_name);
        tv_time.setText(item.time);
        GlideUtils.glideLoader(getContext(), item.photo, R.mipmap.ic_zhanweitu, R.mipmap.ic_zhanweitu, (ImageView) helper.getView(R.id.iv));
        // expired 1 wins over status. For example, an item with expired 1 and status 2 shows
        // "已过期", greyed out and disabled, instead of "直播中".
        if(expired ==1){
            tv_shangke.setText("已过期");
            cd.setCardBackgroundColor(context.getColor(R.color.bg7));
            tv_shangke.setEnabled(false);
            tv_shangke.setTextColor(context.getColor(R.color.tv1));
        }else{
            // Status 0 uses the same grey bg7 card and tv1 text as the ended states. Status values
            // outside 0 to 3 match no branch and leave the button as the recycled holder had it.
            if (status == 0){
                tv_shangke.setText("未开始");
                cd.setCardBackgroundColor(context.getColor(R.color.bg7));
                tv_shangke.setTextColor(context.getColor(R.color.tv1));
            }else if (status == 1){
                tv_shangke.setText("即将开始");
                cd.setCardBackgroundColor(context.getColor(R.color.tv5));
                tv_shangke.setTextColor(context.getColor(R.color.ffffff));
                tv_shangke.setEnabled(true);
            }else if (status == 2){
                tv_shangke.setText("直播中");
                tv_shangke.setEnabled(true);
                cd.setCardBackgroundColor(context.getColor(R.color.tv5));
                tv_shangke.setTextColor(context.getColor(R.color.ffffff));
            }else if (status == 3){
                // For status 3 the button depends on hf_data. hf_status 100 enables replay, any
                // other value or a null hf_data shows "已结束" and disables it.
                MyYuYueListResponse.DataBean.AppointmentsBean.HfDataBean hfData = item.hf_data;
                if (hfData != null){
                    if (hfData.hf_status == 100){
                        tv_shangke.setText("查看回放");
                        cd.setCardBackgroundColor(context.getColor(R.color.tv5));
                        tv_shangke.setTextColor(context.getColor(R.color.ffffff));
                        tv_shangke.setEnabled(true);
                    }else {
                        tv_shangke.setText("已结束");
                        cd.setCardBackgroundColor(context.getColor(R.color.bg7));
                        tv_shangke.setTextColor(context.getColor(R.color.tv1));
                        tv_shangke.setEnabled(false);
                    }
                }else {
                    tv_shangke.setText("已结束");
                    cd.setCardBackgroundColor(context.getColor(R.color.bg7));
                    tv_shangke.setTextColor(context.getColor(R.color.tv1));
                    tv_shangke.setEnabled(false);
                }
            }
        }
    }
}
