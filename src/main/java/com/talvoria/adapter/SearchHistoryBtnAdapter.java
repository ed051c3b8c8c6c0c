/*
 * Shows search suggestions as name rows and highlights the key given at construction in red via
 * FindUtil.findSearch. Taps are forwarded to an OnItemListener with the item and its bound
 * position. setData replaces the list and redraws all rows. setOnItemListener must be called
 * before any row can be tapped, since the click calls the listener directly.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.mode.SearchResultBean;
import com.talvoria.utils.FindUtil;

import java.util.List;

public class SearchHistoryBtnAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private List<SearchResultBean.DataBean> mDatas;
    private String key;
    private OnItemListener onItemListener;

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    /**
     * Only key is kept, and nothing changes it later, so a new highlight term needs a new adapter.
     */
    public SearchHistoryBtnAdapter(Context context,String key) {
        this.key=key;
    }

    @Override
    public int getItemCount() {
        // A null list, before setData, reports zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_searchresult, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SearchResultBean.DataBean dataBean = mDatas.get(position);
        if (holder instanceof ViewHolder) {
            // The key is highlighted in red inside each name; the result is a span, not HTML.
            SpannableString spannableString = FindUtil.findSearch(Color.RED, dataBean.name, key);
            ((ViewHolder) holder).tv_name.setText(spannableString);
            ((ViewHolder) holder).itemView. setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the value captured at this bind and pairs with the same
                    // dataBean, because the listener is replaced on every bind.
                    onItemListener.onClickItem(dataBean,position);
                }
            });
        }
    }

    /**
     * The list is kept by reference; every row rebinds.
     */
    public void setData(List<SearchResultBean.DataBean> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * Host callback that receives the tapped suggestion and its adapter position.
     */
    public interface OnItemListener {
        void onClickItem(SearchResultBean.DataBean data, int position);
    }
}
