/*
 * Shows the selected tabs as a grid and implements ItemTouchHelperAdapter so DefaultItemCallback
 * can reorder them. Each cell is styled as locked, normal or current, where current means its key
 * equals secId, and it shows a delete button only in edit mode. A tap outside edit mode is only
 * reported through ItemClickListener. In edit mode the tapped tab is also removed from the list
 * and handed to OnItemRemoveListener. The list is held by reference, so removals and drag moves
 * change the caller's list directly.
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
import com.talvoria.utils.FastClickUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
       首页-频道编辑：栏目选取数据适配
 */
public class FunctionBlockAdapter extends RecyclerView.Adapter<FunctionBlockAdapter.ViewHolder> implements ItemTouchHelperAdapter {
    private List<InfoFirstTabBean.DataBean.ListBean> data = new ArrayList<>();

    private Context context;
    private OnItemRemoveListener listener;
    private boolean isEdit;
    private LayoutInflater inflater;
    /**
     * Key of the currently open tab, received as sectionPostion and compared with each tab's key
     * when binding.
     */
    private final String secId;
    private final ItemClickListener itemClickListener;

    public FunctionBlockAdapter(Context context, List<InfoFirstTabBean.DataBean.ListBean> data,String sectionPostion, ItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.inflater = LayoutInflater.from(context);
        this.secId=sectionPostion;
        if (data != null) {
            this.data = data;
        }
    }

    /**
     * A null argument keeps the current list. No notify call is made, so the caller must refresh
     * the grid.
     */
    public void setData(List<InfoFirstTabBean.DataBean.ListBean> data) {
        if (data != null) {
            this.data = data;
        }
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public boolean getIsEdit() {
        return isEdit;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.layout_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final InfoFirstTabBean.DataBean.ListBean data1 = data.get(position);
        holder.text.setText(data1.title);
        holder.btn.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        final InfoFirstTabBean.DataBean.ListBean data = this.data.get(position);
        // Styling runs in order, and later steps win. The lock check always hides the delete
        // button, then a current-tab match overrides the background and text color. A locked
        // current tab thus gets the check background with white text and still no button.
        if(data.is_lock==1){
            holder.text.setBackground(context.getDrawable(R.drawable.shape_info_lock));
            holder.text.setTextColor(context.getColor(R.color.tv3));
            holder.btn.setVisibility(View.GONE);
        }else  {
            holder.text.setBackground(context.getDrawable(R.drawable.shape_info_uncheck));
            holder.text.setTextColor(context.getColor(R.color.tv1));
            }
        if(this.data.get(position).key.equals(secId)){
            holder.text.setBackground(context.getDrawable(R.drawable.shape_info_check));
            holder.text.setTextColor(context.getColor(R.color.ffffff));
            holder.btn.setImageResource(R.mipmap.ic_block_delete_white);
        }else  {
            holder.btn.setImageResource(R.mipmap.ic_block_delete);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClickTime(100)){
                    return;
                }
                // Locked tabs cannot be removed, so taps on them are ignored in edit mode; outside
                // edit mode they still report a click.
                if (data.is_lock == 1 && getIsEdit()){
                    return;
                }
                // The live adapter position is used rather than the bound position. Drag moves
                // notify with notifyItemMoved, which shifts cells without rebinding, so the bound
                // value can be stale. NO_POSITION, returned for example while the cell is being
                // removed, is ignored.
                final int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                itemClickListener.click(isEdit, data, pos);
                // The tapped tab is removed only in edit mode, and after click has returned.
                if (isEdit) {
                    InfoFirstTabBean.DataBean.ListBean func = FunctionBlockAdapter.this.data.remove(pos);
                    if (listener != null) {
                        listener.remove(func);
                    }
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onItemMove(RecyclerView.ViewHolder srcHolder, int src, int target) {
        // Moves the tab by adjacent swaps, which is the same as taking it out and inserting it at
        // target. Example: for [A, B, C, D] with src 1 and target 3, swapping 1 and 2 gives [A, C,
        // B, D], and swapping 2 and 3 gives [A, C, D, B]. Out-of-range indexes leave the list
        // unchanged.
        if (src < data.size() && target < data.size()) {
            if (src < target) {
                for (int i = src; i < target; i++) {
                    Collections.swap(data, i, i + 1);
                }
            } else {
                for (int i = src; i > target; i--) {
                    Collections.swap(data, i, i - 1);
                }
            }
            notifyItemMoved(src, target);
        }
    }

    @Override
    public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {

    }

    @Override
    public void onItemSelect(RecyclerView.ViewHolder viewHolder) {

    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder viewHolder) {

    }

    public void setOnItemRemoveListener(OnItemRemoveListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv;
        private TextView text;
        private ImageView btn;

        public ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tv);
            btn = itemView.findViewById(R.id.btn);
        }

    }

    public interface OnItemRemoveListener {
        void remove(InfoFirstTabBean.DataBean.ListBean data);
    }

    /**
     * position is the adapter position at the moment of the tap, taken before any edit-mode
     * removal.
     */
    public interface ItemClickListener {
        void click(boolean isEdit, InfoFirstTabBean.DataBean.ListBean e, int position);
    }
}
