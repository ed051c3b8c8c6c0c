/*
 * Binds course appointments to item_my_course rows through BaseQuickAdapter, which calls convert
 * for each row it shows. convert fills in the course name, time and cover image, then sets the
 * action label's text, the card's background color, the text color and usually the enabled flag
 * from the appointment's fields. The expired flag is checked first and overrides status, and
 * status 3 further depends on the replay data in hf_data.
 */
package com.talvoria.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.talvoria.R;
import com.talvoria.mode.MyYuYueListResponse;
import com.talvoria.utils.image.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MineCourseAdapter extends BaseQuickAdapter<MyYuYueListResponse.DataBean.AppointmentsBean, BaseViewHolder> {

    public MineCourseAdapter(List<MyYuYueListResponse.DataBean.AppointmentsBean> data) {
        // BaseQuickAdapter receives the row layout and the list, and inflates that layout for each
        // row it creates.
        super(R.layout.item_my_course, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyYuYueListResponse.DataBean.AppointmentsBean appointmentsBean) {
        // These three fields decide the label state below: expired first, then status, then
        // hf_data when status is 3.
        int status = appointmentsBean.statusX;
        String type = appointmentsBean.type;
        int expired = appointmentsBean.expired;
        TextView tv_name = (TextView) baseViewHolder.findView(R.id.tv_name);
        TextView tv_time = (TextView) baseViewHolder.findView(R.id.tv_time);
        TextView tv_shangke = (TextView) baseViewHolder.findView(R.id.tv_shangke);
        CardView cd = baseViewHolder.getView(R.id.cd);
        tv_name.setText(appointmentsBean.course_name);
        tv_time.setText(appointmentsBean.time);
        GlideUtils.glideLoader(getContext(), appointmentsBean.photo, R.mipmap.ic_zhanweitu, R.mipmap.ic_zhanweitu, (ImageView) baseViewHolder.getView(R.id.iv));

        // An expired appointment is shown grey and disabled whatever its status; the status
        // branches run only when expired is any value other than 1.
        if (expired == 1){
            tv_shangke.setText("已过期");
            cd.setCardBackgroundColor(getContext().getColor(R.color.bg7));
            tv_shangke.setEnabled(false);
            tv_shangke.setTextColor(getContext().getColor(R.color.tv1));

        }else{
            // Status 0 uses the same grey card and text color as the expired case, but leaves the
            // enabled flag as it is.
            if (status == 0) {
                tv_shangke.setText("未开始");
                cd.setCardBackgroundColor(getContext().getColor(R.color.bg7));
                tv_shangke.setTextColor(getContext().getColor(R.color.tv1));

            } else if (status == 1) {
                tv_shangke.setText("即将开始");
                cd.setCardBackgroundColor(Color.parseColor("#438EFF"));
                tv_shangke.setTextColor(getContext().getColor(R.color.ffffff));
                tv_shangke.setEnabled(true);
            } else if (status == 2) {
                tv_shangke.setText("直播中");
                tv_shangke.setEnabled(true);
                cd.setCardBackgroundColor(Color.parseColor("#438EFF"));
                tv_shangke.setTextColor(getContext().getColor(R.color.ffffff));
            } else if (status == 3) {
                // hf_status 100 shows replay; any other value or a null hf_data shows ended.
                MyYuYueListResponse.DataBean.AppointmentsBean.HfDataBean hf_data = appointmentsBean.hf_data;
                // A null hf_data gives the same grey, disabled ended state as an hf_status other
                // than 100.
                if (hf_data != null) {
                    if (hf_data.hf_status == 100) { //有回放
                        tv_shangke.setText("查看回放");
                        cd.setCardBackgroundColor(Color.parseColor("#438EFF"));
                        tv_shangke.setTextColor(getContext().getColor(R.color.ffffff));
                        tv_shangke.setEnabled(true);
                    } else {
                        tv_shangke.setText("已结束");
                        cd.setCardBackgroundColor(getContext().getColor(R.color.bg7));
                        tv_shangke.setTextColor(getContext().getColor(R.color.tv1));
                        tv_shangke.setEnabled(false);
                    }
                } else {
                    // This branch repeats the ended styling used for a non-100 hf_status.
                    tv_shangke.setText("已结束");
                    cd.setCardBackgroundColor(getContext().getColor(R.color.bg7));
                    tv_shangke.setTextColor(getContext().getColor(R.color.tv1));
                    tv_shangke.setEnabled(false);
                }
            }
        }
    }
}
