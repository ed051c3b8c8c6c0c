/*
 * Binds daily-question entries to rows with title, date range, learner count, lecture line and
 * photo. A row tap and a lecture-line tap are two separate routes. Both pass the entry's id as the
 * String extra mr_id, and the lecture route also passes jc_title. getDatas gives the screen the
 * list the adapter currently holds.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import com.talvoria.R;
import com.talvoria.activity.course.daylianxi.DayCourseDetailActivity;
import com.talvoria.activity.course.daylianxi.DayTiDetailActivity;
import com.talvoria.mode.MeRiHomeResponse;
import com.talvoria.utils.Util;
import com.talvoria.utils.image.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Daily questions. A tap opens the day's question; the lecture line, shown when the day has one,
 * opens the lecture.
 */
public class DayTiHomeAdapter extends BaseQuickAdapter<MeRiHomeResponse.DataBeanX.DataBean, BaseViewHolder> {

    public DayTiHomeAdapter(Context context) {
        super(R.layout.item_dayti_home, new ArrayList<>());
        // Registering tv_jc_title sends taps on the lecture line to the child listener instead of
        // the row listener.
        addChildClickViewIds(R.id.tv_jc_title);
        setOnItemClickListener((adapter, view, position) -> getContext().startActivity(
                new Intent(getContext(), DayTiDetailActivity.class).putExtra("mr_id", String.valueOf(getItem(position).id))));
        setOnItemChildClickListener((adapter, view, position) -> {
            MeRiHomeResponse.DataBeanX.DataBean item = getItem(position);
            getContext().startActivity(new Intent(getContext(), DayCourseDetailActivity.class)
                    .putExtra("mr_id", String.valueOf(item.id))
                    .putExtra("jc_title", item.jc_title));
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, MeRiHomeResponse.DataBeanX.DataBean item) {
        holder.setText(R.id.tv_title, Util.isEmptyString(item.title))
                .setText(R.id.tv_time, String.format("%s %s - %s %s", Util.isEmptyString(item.start_date),
                        Util.isEmptyString(item.start_time), Util.isEmptyString(item.end_date), Util.isEmptyString(item.end_time)))
                .setText(R.id.tv_count, String.format("%s人已学", item.study_count))
                .setText(R.id.tv_jc_title, Util.isEmptyString(item.jc_title))
                .setGone(R.id.tv_jc_title, TextUtils.isEmpty(item.jc_title));
        GlideUtils.glideLoader(getContext(), item.photo, R.mipmap.iv_zhanwei_rectangle, (ImageView) holder.getView(R.id.iv_photo));
    }

    public void setData(List<MeRiHomeResponse.DataBeanX.DataBean> data) {
        setList(data);
    }

    /**
     * Returns the list the adapter currently holds, as getData gives it.
     */
    public List<MeRiHomeResponse.DataBeanX.DataBean> getDatas() {
        return getData();
    }
}
