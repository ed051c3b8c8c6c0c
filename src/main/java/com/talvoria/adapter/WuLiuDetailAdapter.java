/*
 * Shows the tracking steps of one parcel as a timeline. setData replaces the whole list. For each
 * row, convert picks the station text and the time text from whichever of the two field pairs is
 * filled. It then styles the step marker and the text colour by the row's index: the first row, a
 * middle row or the last row.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.talvoria.R;
import com.talvoria.mode.WuLiuResponse;
import com.talvoria.utils.Util;
import com.talvoria.widget.stepprogress.StepProgressLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracking steps of a parcel, newest first, drawn like the logistics query rows. The mail info
 * comes with either AcceptStation/AcceptTime or remark/acceptTime, so each row shows whichever
 * pair arrived.
 */
public class WuLiuDetailAdapter extends BaseQuickAdapter<WuLiuResponse.DataBean.OrderBean.MailInfoBean, BaseViewHolder> {

    public WuLiuDetailAdapter(Context context) {
        // Starts with an empty list, so nothing is drawn until setData supplies the steps.
        super(R.layout.item_logistics_query, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder holder, WuLiuResponse.DataBean.OrderBean.MailInfoBean item) {
        // remark is used only when AcceptStation is null or empty, so AcceptStation wins when both
        // are filled. The chosen text passes through Util.isEmptyString before it is shown.
        holder.setText(R.id.tv_name, Util.isEmptyString(TextUtils.isEmpty(item.AcceptStation) ? item.remark : item.AcceptStation));
        holder.setText(R.id.tv_time, Util.isEmptyString(TextUtils.isEmpty(item.AcceptTime) ? item.acceptTime : item.AcceptTime));
        StepProgressLayout view = holder.getView(R.id.step_view);
        // The index is found from the item itself, not from the holder, and is its index in
        // getData().
        int position = getItemPosition(item);
        // The first row is the latest step and is highlighted; the last row closes the line.
        if (position == 0) {
            view.changeFirstStyle();
            holder.setTextColor(R.id.tv_name, getContext().getColor(R.color.orange))
                    .setTextColor(R.id.tv_time, getContext().getColor(R.color.orange));
        } else {
            holder.setTextColor(R.id.tv_name, getContext().getColor(R.color.text99))
                    .setTextColor(R.id.tv_time, getContext().getColor(R.color.text99));
            // With three steps, index 2 gets the end style and index 1 the normal style. A single
            // step is index 0, so it takes the highlighted first branch and never the end style.
            if (position == getData().size() - 1) {
                view.changeEndStyle();
            } else {
                view.changeNormalStyle();
            }
        }
    }

    /**
     * The given list goes straight to setList, which replaces the current data and redraws every
     * row.
     */
    public void setData(List<WuLiuResponse.DataBean.OrderBean.MailInfoBean> mailList) {
        setList(mailList);
    }
}
