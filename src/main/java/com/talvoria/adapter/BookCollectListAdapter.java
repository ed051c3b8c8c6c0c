/*
 * Lists collected books with a cover, a name and a play count. Tapping a row opens InfoActivity
 * with the book's listen_book_id. setData replaces the list and redraws every row. Rows flagged
 * off line get a tinted overlay and an extra icon. Other rows hide both, which has to happen on
 * every bind because view holders are reused.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.activity.book.InfoActivity;
import com.talvoria.mode.CollectListResponse;
import com.talvoria.utils.image.GlideUtils;

import java.util.List;

public class BookCollectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CollectListResponse.DataBean.DataListBean> mDatas;
    private final Context context;

    public BookCollectListAdapter(Context context) {
        this.context = context;
    }
    @Override
    public int getItemCount() {
        // Zero rows until setData supplies a list, so binding never reads a null list.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_book_1, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CollectListResponse.DataBean.DataListBean dataBean = mDatas.get(position);
        // onCreateViewHolder only ever builds this ViewHolder type, so this check passes for every
        // holder this adapter creates.
        if (holder instanceof ViewHolder) {
            // off_line must not be null, because equals is called on it. Only the exact string "1"
            // shows the overlay, and any other value hides it.
            if (dataBean.off_line.equals("1")) {
                ((ViewHolder) holder).img_background.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).img_background.setBackgroundColor(context.getResources().getColor(R.color.transtion_3));
                ((ViewHolder) holder).img_xiazai.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).img_background.setVisibility(View.GONE);
                ((ViewHolder) holder).img_xiazai.setVisibility(View.GONE);
            }
            GlideUtils.glideLoader(context, dataBean.picture, R.mipmap.ic_zhanweitu, R.mipmap.ic_zhanweitu,
                    ((ViewHolder) holder).img_book, 1, 5);
            ((ViewHolder) holder).tv_title.setText(dataBean.name);
            ((ViewHolder) holder).tv_count.setText(dataBean.play_sum);
            ((ViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The extra is keyed "book_id" even though its value comes from
                    // listen_book_id, so InfoActivity reads it under that key.
                    context.startActivity(new Intent(context, InfoActivity.class).putExtra("book_id", dataBean.listen_book_id));
                }
            });
        }
    }

    public void setData(List<CollectListResponse.DataBean.DataListBean> data) {
        this.mDatas = data;
        notifyDataSetChanged();
    }


    /**
     * Looks up each child view once when the holder is created, so binding does not search the
     * layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_background;
        private ImageView img_book,img_xiazai;
        private TextView tv_title;
        private TextView tv_count;

        public ViewHolder(View itemView) {
            super(itemView);
            img_background = itemView.findViewById(R.id.img_background);
            img_book = itemView.findViewById(R.id.img_book);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_count = itemView.findViewById(R.id.tv_count);
            img_xiazai = itemView.findViewById(R.id.img_xiazai);
        }

    }

    public void setCatName(String cat_name) {
    }

}
