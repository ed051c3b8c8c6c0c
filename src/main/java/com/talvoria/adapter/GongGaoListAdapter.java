/*
 * Binds news items to title-and-date rows, using add_time as the date. A tap starts the news
 * detail with the item's id, title and link, plus the spec and category name set on the adapter.
 * Both values are read when the tap happens, so the screen only needs to set them before the first
 * tap.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.content.Intent;

import com.talvoria.R;
import com.talvoria.activity.news.NewsDetailActivity;
import com.talvoria.mode.NewsListResponse;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * News rows of one announcement category. A tap opens the news detail (its page at article_link)
 * with the category name and the spec the list was opened with.
 */
public class GongGaoListAdapter extends BaseQuickAdapter<NewsListResponse.DataBean.NewsBean, BaseViewHolder> {
    /**
     * Null until setCatName is called, and it is passed on as null if tapped before that.
     */
    private String cat_name;
    /**
     * Null until setSpec is called, and it is sent as is under the extra key spec.
     */
    private String spec;

    public GongGaoListAdapter(Context context) {
        super(R.layout.item_home_list_1, new ArrayList<>());
        setOnItemClickListener((adapter, view, position) -> {
            NewsListResponse.DataBean.NewsBean newsBean = getItem(position);
            Intent intent = new Intent(getContext(), NewsDetailActivity.class);
            // The numeric id is sent as a String, so 21 becomes "21".
            intent.putExtra("news_id", "" + newsBean.id);
            intent.putExtra("title", newsBean.title);
            intent.putExtra("article_link", newsBean.article_link);
            intent.putExtra("spec", spec);
            intent.putExtra("cat_name", cat_name);
            getContext().startActivity(intent);
        });
    }

    /**
     * Example: with 10 rows, only the row at position 9 hides vwLine. A row bound as last keeps
     * that state until it is rebound.
     */
    @Override
    protected void convert(BaseViewHolder holder, NewsListResponse.DataBean.NewsBean newsBean) {
        // The last row hides its divider.
        holder.setGone(R.id.vwLine, getItemPosition(newsBean) == getData().size() - 1)
                .setText(R.id.tv_title, newsBean.title)
                .setText(R.id.tv_date, newsBean.add_time);
    }

    /**
     * The screen hands in the list it keeps appending pages to; the rows are copied from it on
     * every call.
     */
    public void setData(List<NewsListResponse.DataBean.NewsBean> news) {
        setList(news);
    }

    public void setCatName(String cat_name) {
        this.cat_name = cat_name;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }
}
