/*
 * Binds article items to title-and-date rows. On tap it starts the news detail with the item's id,
 * title and link, plus the category name set through setCatName. cat_name is read at tap time, so
 * it only has to be set before the first tap.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.content.Intent;

import com.talvoria.R;
import com.talvoria.activity.news.NewsDetailActivity;
import com.talvoria.mode.HomeResponse;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists FllxBean articles from the home response; a tap opens the news detail under cat_name.
 */
public class FllxListAdapter extends BaseQuickAdapter<HomeResponse.DataBean.FllxBean.ListBean.TmlxBean, BaseViewHolder> {
    /**
     * Null until setCatName is called, and a tap before then sends a null category.
     */
    private String cat_name;

    public FllxListAdapter(Context context) {
        super(R.layout.item_home_list_2, new ArrayList<>());
        setOnItemClickListener((adapter, view, position) -> {
            HomeResponse.DataBean.FllxBean.ListBean.TmlxBean dataBean = getItem(position);
            Intent intent = new Intent(getContext(), NewsDetailActivity.class);
            // Concatenating with an empty string turns the numeric id into a String.
            intent.putExtra("news_id", "" + dataBean.id);
            intent.putExtra("title", dataBean.title);
            intent.putExtra("article_link", dataBean.article_link);
            intent.putExtra("cat_name", cat_name);
            getContext().startActivity(intent);
        });
    }

    /**
     * Example: with 5 rows, only the row at position 4 hides vwLine. The position is found by
     * looking the item up in the current list.
     */
    @Override
    protected void convert(BaseViewHolder holder, HomeResponse.DataBean.FllxBean.ListBean.TmlxBean dataBean) {
        // The last row hides its divider.
        holder.setGone(R.id.vwLine, getItemPosition(dataBean) == getData().size() - 1)
                .setText(R.id.tv_title, dataBean.title)
                .setText(R.id.tv_date, dataBean.time);
    }

    /**
     * Replaces the whole list of rows.
     */
    public void setData(List<HomeResponse.DataBean.FllxBean.ListBean.TmlxBean> data) {
        setList(data);
    }

    public void setCatName(String cat_name) {
        this.cat_name = cat_name;
    }
}
