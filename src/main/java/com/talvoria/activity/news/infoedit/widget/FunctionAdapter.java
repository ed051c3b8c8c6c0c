/*
 * Binds the remaining, not yet selected tabs to a grid of title cells. A tap hands the tapped tab
 * to OnItemAddListener, and when the listener reports success the whole grid is refreshed. The
 * list is kept by reference, so the listener's removal from that same list is what takes the cell
 * out of this grid.
 */
package com.talvoria.activity.news.infoedit.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.mode.InfoFirstTabBean;
import com.talvoria.utils.Util;

import java.util.ArrayList;
import java.util.List;

/*
       首页-》栏目-》频道编辑 的 数据适配器
*/
public class FunctionAdapter extends RecyclerView.Adapter {
    /**
     * Stays an empty list when the constructor gets null, so getItemCount returns 0.
     */
    private List<InfoFirstTabBean.DataBean.ListBean> data = new ArrayList<>();

    private Context context;

    private OnItemAddListener listener;

    private LayoutInflater inflater;
    public final static int TYPE_FUNCTION = 1;


    public FunctionAdapter(Context context, List<InfoFirstTabBean.DataBean.ListBean> data) {
        this.context = context;
        if (data != null) {
            this.data = data;
        }
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_FUNCTION;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FunctionViewHolder(inflater.inflate(R.layout.layout_grid_item_all, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
            FunctionViewHolder functionViewHolder = (FunctionViewHolder) holder;
            final InfoFirstTabBean.DataBean.ListBean item = data.get(position);
            functionViewHolder.tv.setText(Util.isEmptyString(item.title));
            functionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks the tab up by the position captured at bind time. The full
                    // notifyDataSetChanged after each accepted add rebinds every cell, so the
                    // captured positions match the list again.
                    InfoFirstTabBean.DataBean.ListBean func = data.get(position);
                    if (listener != null) {
                        boolean isAdd = listener.add(func);
                        if (isAdd) {
                            notifyDataSetChanged();
                        }
                    }

                }
            });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnItemAddListener(OnItemAddListener listener) {
        this.listener = listener;
    }

    private class FunctionViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv;
        private TextView tv;

        public FunctionViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            tv = itemView.findViewById(R.id.tv);
        }

    }

    private class TitleViewHolder extends RecyclerView.ViewHolder {

        private TextView text;

        public TitleViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
        }
    }


    /**
     * Returns true only when the tab was taken; on false the grid is not refreshed.
     */
    public interface OnItemAddListener {
        boolean add(InfoFirstTabBean.DataBean.ListBean data);
    }
}
