/*
 * Lists e-book search results in one of two row styles chosen by a shared flag. setShowDetailList
 * picks the detail layout (view type 2) or the compact one (type 1) for every row at once.
 * setSearchString sets the term passed with each name to Util.matcherSearchTitle, whose output is
 * rendered as HTML, and setData swaps the list and redraws. In both styles a tap that
 * FastClickUtil reports as too fast is dropped, and a user with no stored "userId" is sent to
 * OneLoginUtils login instead of InfoActivity. Only compact rows also report the tapped name to
 * ItemClickAddHistory. The flag and term setters don't notify, so a setData or other refresh must
 * follow before rows change.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.activity.book.InfoActivity;
import com.talvoria.mode.SearchBookListResponse;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.Util;
import com.talvoria.utils.image.GlideUtils;

import es.dmoral.prefs.Prefs;

import java.util.List;

public class SearchEBookListAdapter extends RecyclerView.Adapter<SearchEBookListAdapter.ViewHolder> {
    private final Context context;
    private List<SearchBookListResponse.DataBean.DataListBean> mDatas;
    private boolean showDetailList;//是否展示列表详情样式
    private String searchString;//搜索关键字
    /**
     * Host callback that compact rows call with the item name just before opening the details
     * screen.
     */
    ItemClickAddHistory itemClickAddHistory;//添加搜索记录
    public SearchEBookListAdapter(Context context, ItemClickAddHistory itemClickAddHistory) {
        this.context = context;
        this.itemClickAddHistory = itemClickAddHistory;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row gets the same type, so flipping the flag switches the whole list; RecyclerView
        // pools holders by type, so rows of the old type are not reused for the new one.
        if (showDetailList){
            return 2;
        }else{
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 2 inflates the detail layout with cover, counts and VIP badge; the compact bind
        // below only touches tv_title.
        if (viewType==2) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_book_list, parent, false));
        }else{
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_searchresult, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder,  int position) {
        SearchBookListResponse.DataBean.DataListBean dataBean = mDatas.get(position);

        if (getItemViewType(position)==2) {
            GlideUtils.glideLoader(context, dataBean.picture, R.mipmap.ic_zhanweitu, R.mipmap.ic_zhanweitu, holder.img_book, 1, 5);
            String title = dataBean.name;
            // The name and the search term go through Util.matcherSearchTitle, and its result is
            // parsed as HTML, so markup it returns shows as styling.
            holder.tv_title.setText(Html.fromHtml(Util.matcherSearchTitle(dataBean.name, searchString)));
            // label_name is passed through Util.isEmptyString, then each comma becomes three
            // spaces before highlighting, e.g. "a,b" becomes "a   b".
            holder.tv_content.setText(Html.fromHtml(Util.matcherSearchTitle(Util.isEmptyString(dataBean.label_name).replaceAll(",","   "), searchString)));
            holder.tv_count.setText(dataBean.play_sum);
            holder.tv_jishu.setText(dataBean.episode_sum);

            // The badge shows only when is_vip is exactly 1 and is set to GONE otherwise, so a
            // recycled row never keeps a stale badge.
            holder.icVipLogo.setVisibility(dataBean.is_vip == 1 ? View.VISIBLE : View.GONE);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A fast repeat tap is dropped before the login check, so one burst of taps
                    // can't start the activity twice.
                    if(FastClickUtil.isFastClick()){
                        return;
                    }
                    // TextUtils.isEmpty treats both a missing and an empty "userId" as logged out;
                    // the login flow opens and the tap ends there.
                    if (TextUtils.isEmpty(Prefs.with(context).read("userId"))){
                        OneLoginUtils.getInstance().toLogin(false,false);
                        return;
                    }
                    context.startActivity(new Intent(context, InfoActivity.class).putExtra("book_id", dataBean.id));
                }
            });
        }else{

            holder.tv_title.setText(Html.fromHtml(Util.matcherSearchTitle(dataBean.name, searchString)));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(FastClickUtil.isFastClick()){
                        return;
                    }
                    if (TextUtils.isEmpty(Prefs.with(context).read("userId"))){
                        OneLoginUtils.getInstance().toLogin(false,false);
                        return;
                    }
                    // History is recorded only after the fast-click and login checks pass, and
                    // before navigation starts.
                    itemClickAddHistory.addHistory(dataBean.name);
                    context.startActivity(new Intent(context, InfoActivity.class).putExtra("book_id", dataBean.id));
                }
            });
        }
    }

    /**
     * The list is kept by reference, and getDatas returns this same instance.
     */
    public void setData(List<SearchBookListResponse.DataBean.DataListBean> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    /**
     * The new term only appears once rows are rebound, because nothing is notified here.
     */
    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    public List<SearchBookListResponse.DataBean.DataListBean> getDatas() {
        return mDatas;
    }

    public void setShowDetailList(boolean showDetailList) {
        this.showDetailList = showDetailList;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_book;
        private TextView tv_title;
        private TextView tv_content;
        private TextView tv_count;
        private TextView tv_jishu;
        private View icVipLogo;

        public ViewHolder(View itemView) {
            super(itemView);
            img_book = itemView.findViewById(R.id.img_book);
            tv_title = itemView.findViewById(R.id.tv_name);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_count = itemView.findViewById(R.id.tv_count);
            tv_jishu = itemView.findViewById(R.id.tv_jishu);
            icVipLogo = itemView.findViewById(R.id.icVipLogo);
        }

    }

    /**
     * Implemented by the host so compact result taps can add the name to its search history.
     */
    public interface  ItemClickAddHistory{
        void addHistory(String name);
    }
}
