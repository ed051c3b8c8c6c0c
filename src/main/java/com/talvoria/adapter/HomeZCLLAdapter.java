/*
 * Image-only RecyclerView adapter over the list given at construction; the constructor's type
 * picks one layout for all rows. Type 0 uses item_home_list_img, and any other value uses
 * item_home_list_img1. Each bind loads the entry's photo and sets a click on the image. The click
 * opens HotCateActivity with the entry's id, name and special value.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.activity.news.HotCateActivity;
import com.talvoria.mode.LXResouseResponse;
import com.talvoria.utils.image.GlideUtils;

import java.util.List;

public class HomeZCLLAdapter extends RecyclerView.Adapter<HomeZCLLAdapter.MyAdapter> {
    /**
     * getData hands out this same reference, and getItemCount reads its size directly.
     */
    public List<LXResouseResponse.DataBean.ListBean.ListBea> datas;
    public Context context;

    /**
     * Applies to every row; onCreateViewHolder ignores the viewType it is given.
     */
    public int type;

    public HomeZCLLAdapter(List<LXResouseResponse.DataBean.ListBean.ListBea> datas, Context context, int type) {
        this.datas = datas;
        this.context = context;
        this.type = type;
    }

    public List<LXResouseResponse.DataBean.ListBean.ListBea> getData() {

        return datas;
    }

    @NonNull
    @Override
    public MyAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (type == 0) {
            return new MyAdapter(LayoutInflater.from(context).inflate(R.layout.item_home_list_img, parent, false));
        } else {
            return new MyAdapter(LayoutInflater.from(context).inflate(R.layout.item_home_list_img1, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyAdapter holder, int position) {
        final LXResouseResponse.DataBean.ListBean.ListBea item = datas.get(position);
        // An empty photo starts no load, so a recycled image view keeps its previous picture.
        if (!TextUtils.isEmpty(item.getPhoto())) {
            GlideUtils.glideLoader(context, item.getPhoto(), R.mipmap.iv_zhanwei_rectangle, R.mipmap.iv_zhanwei_rectangle, holder.img);
        }

        // The listener captures this bind's item, so re-binding a recycled view points it at the
        // current entry.
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HotCateActivity.class);
                // The id is sent as a String, and the entry's name becomes the next screen's
                // title.
                intent.putExtra("news_id", "" + item.getId());
                intent.putExtra("title", item.getName());
                intent.putExtra("spec", item != null ? item.getSpecial() : "");
                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        // The row count always follows the current size of the datas list.
        return datas.size();
    }

    /**
     * Holds only the image view with id img, which onBindViewHolder loads and makes clickable.
     */
    public static class MyAdapter extends RecyclerView.ViewHolder {
        private final ImageView img;

        public MyAdapter(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
        }
    }
}
