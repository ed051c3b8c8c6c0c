/*
 * Fills each menu cell of the item_gv_mine1 layout from a map with a "text" label and an Integer
 * "img" drawable id. Unlike LvMineBtn1Adapter, it always hides both badge views, so no entry shows
 * a count or an update dot.
 */
package com.talvoria.adapter;

import android.widget.ImageView;

import com.talvoria.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

public class LvMineBtn2Adapter extends BaseQuickAdapter<HashMap<String, Object>, BaseViewHolder> {

    private static final String TAG = "LvMineBtn1Adapter";



    public LvMineBtn2Adapter(List<HashMap<String, Object>> data) {
        super(R.layout.item_gv_mine1, data);
    }

    //实现类似recyclerviewAdapter实现的方法
    @Override
    protected void convert(BaseViewHolder baseViewHolder, HashMap<String, Object> stringObjectHashMap) {
        // "text" must be non-null, and "img" must be an Integer, or binding throws.
        baseViewHolder.setText(R.id.tv_name, stringObjectHashMap.get("text").toString());
        ImageView imageView = baseViewHolder.getView(R.id.iv_img);
        baseViewHolder.setImageResource(R.id.iv_img, (Integer) stringObjectHashMap.get("img"));
        baseViewHolder.setVisible(R.id.cardView,false);
        baseViewHolder.setVisible(R.id.cdUpdate,false);
    }

}
