/*
 * Multi-type quick adapter where each entry's item type chooses its layout. Type 0 is a list row
 * from item_home_list_2 showing title and date; type 1 is a section header from include_home_title
 * showing the type name. Any other type binds nothing.
 */
package com.talvoria.adapter;

import android.content.Context;

import com.talvoria.R;
import com.talvoria.mode.LXResouseResponse;
import com.talvoria.utils.Util;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class HomeLXResouseAdapter extends BaseMultiItemQuickAdapter<LXResouseResponse.DataBean.ListBean.ListBea, BaseViewHolder> {

    private static final String TAG = "HomeLXResouseAdapter";

    public HomeLXResouseAdapter(List<LXResouseResponse.DataBean.ListBean.ListBea> data, Context context) {
        super(data);
        // Only types 0 and 1 are registered, and entries supply their own type to the base adapter
        // to select one of these layouts.
        addItemType(0, R.layout.item_home_list_2);
        addItemType(1, R.layout.include_home_title);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LXResouseResponse.DataBean.ListBean.ListBea t) {

        // Binding switches on the holder's view type, which the base adapter created from this
        // same entry's type.
        switch (baseViewHolder.getItemViewType()) {
            case 0:
                baseViewHolder
                        .setText(R.id.tv_title, Util.isEmptyString(t.getTitle()))
                        .setText(R.id.tv_date, Util.isEmptyString(t.getTime()))
                ;
                break;
            case 1:
                baseViewHolder.setText(R.id.tv_title, Util.isEmptyString(t.getTypeName()));
                break;
            default:
                break;
        }
    }

}
