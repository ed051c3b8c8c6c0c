/*
 * Draws each speed option as its label and a check icon chosen by the option's check flag. To move
 * the check, the caller changes the flags and calls setData again.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvoria.R;
import com.talvoria.mode.BookPlaySpeedResponse;

import java.util.List;

/**
 * Play speeds for the speed popup, with the current one checked.
 */
public class PopwindowAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Null until setData is called. getCount returns 0 meanwhile, so getItem and getView are never
     * asked for a row.
     */
    private List<BookPlaySpeedResponse.DataBean> mDatas;

    public PopwindowAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A view is inflated only when none is offered for reuse.
            convertView = View.inflate(context, R.layout.item_dialog_book_speed, null);
        }
        BookPlaySpeedResponse.DataBean dataBean = mDatas.get(position);
        TextView tv_title = convertView.findViewById(R.id.tv_title);
        ImageView img_check = convertView.findViewById(R.id.img_check);
        tv_title.setText(dataBean.speed);
        // One of the two images is always set, so a recycled row never keeps an old check.
        img_check.setImageResource(dataBean.check ? R.mipmap.ic_checked_pay : R.mipmap.ic_uncheck_pay);
        return convertView;
    }

    public void setData(List<BookPlaySpeedResponse.DataBean> datas) {
        // The given list is kept, not copied, so later changes to it show after
        // notifyDataSetChanged.
        mDatas = datas;
        notifyDataSetChanged();
    }
}
