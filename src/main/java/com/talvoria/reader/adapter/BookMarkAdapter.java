/*
 * Binds bookmark rows of three kinds in a RecyclerView through BaseMultiItemQuickAdapter: a title
 * row, a bookmark text row and a node row. The constructor registers one layout for each view
 * type. The library picks the layout from the type each BookMark reports and then calls convert to
 * fill it. Every themed branch of convert reads lightType from the saved reading settings and uses
 * light colours when it is 1 and night or dark colours otherwise.
 */
package com.talvoria.reader.adapter;

import android.content.Context;

import com.talvoria.R;
import com.talvoria.reader.db.tb.BookMark;
import com.talvoria.reader.prefs.EditSharedPreferences;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class BookMarkAdapter extends BaseMultiItemQuickAdapter<BookMark, BaseViewHolder> {

    private static final String TAG = "BookMarkAdapter";
    /**
     * Used only to resolve colour resources while binding rows.
     */
    private Context mContext;

    public BookMarkAdapter(List<BookMark> data, Context context) {
        super(data);
        this.mContext = context;
        // The numbers 0, 1 and 2 must match the item types the BookMark entries carry, because
        // convert switches on the same numbers.
        addItemType(0, R.layout.item_bookmark_title);
        addItemType(1, R.layout.item_bookmark);
        addItemType(2, R.layout.item_bookmark_node);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookMark item) {
        // Visibility and colours are set in both branches of each case because holders are
        // recycled; otherwise a row bound earlier in the other theme, or with the node shown,
        // would keep those settings.
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.tv_chart, item.parentTitle);
                // When isChapter is 0, only parentTitle is shown and tv_node is hidden; any other
                // value also shows childTitle in tv_node and colours both lines.
                if (item.isChapter == 0) {
                    helper.setGone(R.id.tv_node, true);
                    if (EditSharedPreferences.getReadSettingInfo().lightType == 1){
                        helper.setTextColor(R.id.tv_chart, mContext.getResources().getColor(R.color.read_font_light));
                        helper.setBackgroundColor(R.id.divide, mContext.getResources().getColor(R.color.read_divide_line_light));
                    }else {
                        helper.setTextColor(R.id.tv_chart, mContext.getResources().getColor(R.color.read_font_night));
                        helper.setBackgroundColor(R.id.divide, mContext.getResources().getColor(R.color.read_divide_line_dark));
                    }
                } else {
                    helper.setText(R.id.tv_node, item.childTitle);
                    helper.setGone(R.id.tv_node, false);
                    if (EditSharedPreferences.getReadSettingInfo().lightType == 1){
                        helper.setTextColor(R.id.tv_node, mContext.getResources().getColor(R.color.read_font_light));
                        helper.setTextColor(R.id.tv_chart, mContext.getResources().getColor(R.color.read_font_light));
                        helper.setBackgroundColor(R.id.divide, mContext.getResources().getColor(R.color.read_divide_line_light));
                    }else {
                        helper.setTextColor(R.id.tv_node, mContext.getResources().getColor(R.color.read_font_night));
                        helper.setTextColor(R.id.tv_chart, mContext.getResources().getColor(R.color.read_font_night));
                        helper.setBackgroundColor(R.id.divide, mContext.getResources().getColor(R.color.read_divide_line_dark));
                    }
                }
                break;
            case 1:
                // Bookmark rows use the tip colour pair, not the main font colours that the title
                // and node rows use.
                helper.setText(R.id.tv_title, item.bookMarkContent);
                if (EditSharedPreferences.getReadSettingInfo().lightType == 1) {
                    helper.setTextColor(R.id.tv_title,mContext.getResources().getColor(R.color.read_font_tip_light));
                    helper.setBackgroundColor(R.id.divide, mContext.getResources().getColor(R.color.read_divide_line_light));
                }else {
                    helper.setTextColor(R.id.tv_title,mContext.getResources().getColor(R.color.read_font_tip_dark));
                    helper.setBackgroundColor(R.id.divide, mContext.getResources().getColor(R.color.read_divide_line_dark));
                }

                break;
            case 2:

                // With isChapter 0 the whole ll_container is set to gone, so it takes no layout
                // space and its colours are left unchanged; any other value shows parentTitle in
                // tv_node.
                if (item.isChapter == 0) {
                    helper.setGone(R.id.ll_container, true);

                } else {
                    helper.setText(R.id.tv_node, item.parentTitle);
                    helper.setGone(R.id.ll_container, false);
                    if (EditSharedPreferences.getReadSettingInfo().lightType == 1){
                        helper.setTextColor(R.id.tv_node, mContext.getResources().getColor(R.color.read_font_light));
                        helper.setBackgroundColor(R.id.divide, mContext.getResources().getColor(R.color.read_divide_line_light));
                    }else {
                        helper.setTextColor(R.id.tv_node, mContext.getResources().getColor(R.color.read_font_night));
                        helper.setBackgroundColor(R.id.divide, mContext.getResources().getColor(R.color.read_divide_line_dark));
                    }
                }
                break;
        }
    }


}
