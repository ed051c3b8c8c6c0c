/*
 * Shows items from the rdjd list as image tiles loaded through GlideUtils. Tapping a tile opens
 * HotCateActivity with the item's id as the string extra news_id and its name as title. Data
 * arrives through setData, which replaces the list and redraws every row.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.activity.news.HotCateActivity;
import com.talvoria.mode.HomeResponse;
import com.talvoria.utils.image.GlideUtils;

import java.util.List;

public class RdjdListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private List<HomeResponse.DataBean.RdjdBean.ListBean> mDatas;

    public RdjdListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so no bind happens before setData.
        return mDatas == null ? 0 : mDatas.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_list_img, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final HomeResponse.DataBean.RdjdBean.ListBean dataBean = mDatas.get(position);

        // onCreateViewHolder only ever builds this adapter's ViewHolder, so this check always
        // passes.
        if (holder instanceof ViewHolder) {

            // The same placeholder is used while loading and on error.
            GlideUtils.glideLoader(context, dataBean.photo, R.mipmap.ic_zhanweitu, R.mipmap.ic_zhanweitu, ((ViewHolder) holder).img, 1, 5);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, HotCateActivity.class);
                    // The numeric id is passed as a string by concatenating an empty string.
                    intent.putExtra("news_id", dataBean.id + "");
                    intent.putExtra("title", dataBean.name);
                    context.startActivity(intent);
                }
            });
        }
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;

        public ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
        }
    }


    /**
     * Keeps the caller's list reference and refreshes all rows.
     */
    public void setData(List<HomeResponse.DataBean.RdjdBean.ListBean> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }
}
