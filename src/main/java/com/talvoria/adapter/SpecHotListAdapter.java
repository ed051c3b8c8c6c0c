/*
 * Shows news items as image tiles. The layout for all tiles is picked by the type passed to
 * setData: 0 gives item_home_list_img and any other value gives item_home_list_img1. Tapping a
 * tile opens HotCateActivity with the news id, the title and the spec set through setSpec.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.activity.news.HotCateActivity;
import com.talvoria.mode.SpecListResponse;
import com.talvoria.utils.Util;
import com.talvoria.utils.image.GlideUtils;

import java.util.List;

public class SpecHotListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private List<SpecListResponse.DataBean.NewsBean> mDatas;
    private String spec;
    /**
     * Read only in onCreateViewHolder. getItemViewType is not overridden, so RecyclerView can
     * reuse holders that were inflated under the previous type.
     */
    private int type;
    private static final String TAG = "SpecHotListAdapter";

    public SpecHotListAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (type==0) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_list_img, parent, false));
        }else{
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_list_img1, parent, false));
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SpecListResponse.DataBean.NewsBean listBean = mDatas.get(position);
        if (holder instanceof ViewHolder) {
            // The same drawable serves as placeholder while loading and as the image on error.
            GlideUtils.glideLoader(context, listBean.photo, R.mipmap.ic_zhanweitu, R.mipmap.ic_zhanweitu, ((ViewHolder) holder).img);
            ((ViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, HotCateActivity.class);
                    // The id is sent as a string extra, for example 42 becomes "42".
                    intent.putExtra("news_id",""+listBean.id);
                    intent.putExtra("title",listBean.title);
                    // spec is read when the tile is tapped, not when it is bound, and passes
                    // through Util.isEmptyString before it is sent.
                    intent.putExtra("spec", Util.isEmptyString(spec));
                    context.startActivity(intent);
                }
            });
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;

        public ViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
        }
    }

    public void setData(List<SpecListResponse.DataBean.NewsBean> news,int type) {
        this.type=type;
        mDatas=news;
        notifyDataSetChanged();
    }

    public void setSpec(String spec) {
        this.spec=spec;
    }
}
