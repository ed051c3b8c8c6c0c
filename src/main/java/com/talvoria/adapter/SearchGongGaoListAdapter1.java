/*
 * Binds search results of the SearchGongGaoResponse type through BaseQuickAdapter. Each row is
 * styled by searchType and by whether the item is already in NewsRecordDatabase. convert first
 * colours the title from a record lookup keyed by id and the Util.isEmptyString form of special.
 * Then, by type, it turns the server's <em> markers into font colour tags or strips them, renders
 * the result as HTML, and shows or hides the subtitle. searchType defaults to "1", and
 * setSearchType doesn't refresh rows, so callers must notify afterwards; the database is queried
 * synchronously during each bind.
 */
package com.talvoria.adapter;

import android.text.Html;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.talvoria.R;
import com.talvoria.mode.SearchGongGaoResponse;
import com.talvoria.sqlite.room.NewsRecordDatabase;
import com.talvoria.utils.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class SearchGongGaoListAdapter1 extends BaseQuickAdapter<SearchGongGaoResponse.DataBean.ListBean, BaseViewHolder> {
    private static final String TAG = "SearchGongGaoListAdapte";
   /**
    * Only "1", "2" and "3" set title and subtitle; for any other value only the title colour and
    * date are updated.
    */
   private String searchType="1";//搜索类型
    public SearchGongGaoListAdapter1(@Nullable List<SearchGongGaoResponse.DataBean.ListBean> data) {
        super(R.layout.item_home_list_3, data);
    }

    @Override
    protected void convert( BaseViewHolder baseViewHolder, SearchGongGaoResponse.DataBean.ListBean listBean) {
        //查询是否访问历史数据，实现已读标题字体样式改变
        if (NewsRecordDatabase.getInstance().newsRecordDao().query(String.valueOf(listBean.id), Util.isEmptyString(listBean.special))==null) {
            baseViewHolder.setTextColor(R.id.tv_title, getContext().getColor(R.color.tv1));
        }else{
            baseViewHolder.setTextColor(R.id.tv_title, getContext().getColor(R.color.tv3));
        }
        if("1".equals(searchType)){
            try {
                // Type 1 shows only a highlighted title: "<em>x</em>" becomes a font tag around x.
                // A null title throws inside the try, and the exception is logged, so that setText
                // is skipped.
                baseViewHolder.setText(R.id.tv_title, Html.fromHtml(listBean.title.replace("<em>", "<font color=\"#1D6EE9\">").replace("</em>", "</font>")));
            }catch (Exception e){
                e.printStackTrace();
            }
            // setGone(true) hides the subtitle for title-only results.
            baseViewHolder.setGone(R.id.tv_subtitle,true);
        }else if("2".equals(searchType)){
            if (NewsRecordDatabase.getInstance().newsRecordDao().query(String.valueOf(listBean.id), Util.isEmptyString(listBean.special))==null) {
                // The subtitle colour follows the same record lookup, using tv22 for unrecorded
                // items.
                baseViewHolder.setTextColor(R.id.tv_subtitle, getContext().getColor(R.color.tv22));
            }else{
                baseViewHolder.setTextColor(R.id.tv_subtitle, getContext().getColor(R.color.tv3));
            }
            try {
                // Type 2 shows a plain title with the markers removed and moves the highlighting
                // to the content line.
                baseViewHolder.setText(R.id.tv_title, Html.fromHtml(listBean.title.replace("<em>","").replace("</em>","")));
            }catch (Exception e){
                e.printStackTrace();
            }
            try{
                baseViewHolder.setText(R.id.tv_subtitle, Html.fromHtml(listBean.content.replace("<em>", "<font color=\"#1D6EE9\">").replace("</em>", "</font>")));
            }catch (Exception e){
                e.printStackTrace();
            }
            // The subtitle is always shown for type 2, even if content is empty.
            baseViewHolder.setGone(R.id.tv_subtitle,false);
        }else if("3".equals(searchType)){
            if (NewsRecordDatabase.getInstance().newsRecordDao().query(String.valueOf(listBean.id), Util.isEmptyString(listBean.special))==null) {
                baseViewHolder.setTextColor(R.id.tv_subtitle, getContext().getColor(R.color.tv22));
            }else{
                baseViewHolder.setTextColor(R.id.tv_subtitle, getContext().getColor(R.color.tv3));
            }
            try {
                baseViewHolder.setText(R.id.tv_title, Html.fromHtml(listBean.title.replace("<em>", "<font color=\"#1D6EE9\">").replace("</em>", "</font>")));
            }catch (Exception e){
                e.printStackTrace();
            }
            try{
                baseViewHolder.setText(R.id.tv_subtitle, Html.fromHtml(listBean.content.replace("<em>", "<font color=\"#1D6EE9\">").replace("</em>", "</font>")));
            }catch (Exception e){
                e.printStackTrace();
            }
            // Type 3 highlights both lines and hides the subtitle only when content is null or
            // empty.
            baseViewHolder.setGone(R.id.tv_subtitle, TextUtils.isEmpty(listBean.content));
        }
            // The date is set after the branches, so every type shows it.
            baseViewHolder.setText(R.id.tv_date, listBean.add_time);
    }

    /**
     * This only stores the type; rows already bound keep their old style until the adapter is
     * notified.
     */
    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }
}
