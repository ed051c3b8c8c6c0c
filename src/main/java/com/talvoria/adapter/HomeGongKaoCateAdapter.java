/*
 * Shows sub-category chips in item_home_cate rows with one highlighted as selected. mPosition
 * holds the selected index. A click updates it, redraws all chips and reports the tapped
 * sub-category id to an optional listener.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.mode.NewsListResponse;

import java.util.List;

public class HomeGongKaoCateAdapter extends RecyclerView.Adapter<HomeGongKaoCateAdapter.ViewHolder> {


    private List<NewsListResponse.DataBean.SubCateBean> mSub_cate;
    /**
     * Index of the selected chip. It defaults to 0, so the first chip is highlighted before any
     * click.
     */
    private int mPosition;
    private final Context context;

    public HomeGongKaoCateAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return mSub_cate == null ? 0 : mSub_cate.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_cate, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv_name.setText(mSub_cate.get(position).name);
        // The position tag lets the click handler read which chip was tapped.
        holder.tv_name.setTag(position);
        // The selected chip gets a red background with white text; the others get gray with
        // lightblack text.
        if (mPosition == position) {
            holder.tv_name.setBackgroundResource(R.drawable.solid_2radius_red);
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.tv_name.setBackgroundResource(R.drawable.solid_2radius_gray);
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.lightblack));
        }
        holder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag holds this chip's own position, so the tapped chip becomes the selected
                // one. The notifyDataSetChanged below then repaints the previously selected chip
                // as unselected.
                mPosition = (int) view.getTag();
                if (mPosition == position) {
                    holder.tv_name.setBackgroundResource(R.drawable.solid_2radius_red);
                    holder.tv_name.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    holder.tv_name.setBackgroundResource(R.drawable.solid_2radius_gray);
                    holder.tv_name.setTextColor(context.getResources().getColor(R.color.lightblack));
                }
                HomeGongKaoCateAdapter.this.notifyDataSetChanged();
                if (null != secondCateListener) {
                    // The id is turned into a String before it is passed on; without a listener, a
                    // click only changes the highlight.
                    secondCateListener.onClickSecondCate("" + mSub_cate.get(position).id);
                }
            }
        });
    }

    /**
     * The list reference is kept, and every chip is redrawn with the current mPosition.
     */
    public void setData(List<NewsListResponse.DataBean.SubCateBean> sub_cate) {
        mSub_cate = sub_cate;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_name = itemView.findViewById(R.id.tv_name);
        }

    }

    /**
     * Optional listener; while it is null, clicks only change the selection.
     */
    private OnclickSecondCateListener secondCateListener;

    public void setSecondCateListener(OnclickSecondCateListener secondCateListener) {
        this.secondCateListener = secondCateListener;
    }

    public interface OnclickSecondCateListener {
        void onClickSecondCate(String id);
    }
}
