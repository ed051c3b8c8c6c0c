/*
 * Shows a list of essay questions, each with a one-based heading, its title and score, the
 * requirement text, an answer explanation that can be toggled, and a collect star.
 * onBindViewHolder fills a row from the question at that position and wires two clicks. One click
 * swaps the explanation view with a placeholder view. The other reports a collect request through
 * the CollectListener given to setListener. The adapter does not change any question itself, so
 * the star only changes after the caller updates is_collect and the row is bound again.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.mode.ShenLunResponse;

import java.util.List;

public class WenTiListAdapter extends RecyclerView.Adapter<WenTiListAdapter.ViewHolder> {
    /**
     * Held by reference and never replaced; a null list is shown as zero rows.
     */
    private final List<ShenLunResponse.DataBean.TimusBean.TimuBean> timu;
    private CollectListener listener;

    public WenTiListAdapter(Context context, List<ShenLunResponse.DataBean.TimusBean.TimuBean> timu) {
        this.timu = timu;
    }

    @Override
    public int getItemCount() {
        return timu == null ? 0 : timu.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wenti_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ShenLunResponse.DataBean.TimusBean.TimuBean timuBean = timu.get(position);
        // Only an is_collect of exactly 1 counts as collected; any other value shows the empty
        // star.
        if (timuBean.is_collect==1){
            holder.iv_collect.setImageResource(R.mipmap.ic_star_select_big);
        }else {
            holder.iv_collect.setImageResource(R.mipmap.ic_start_empty_big);
        }
        // Positions are zero-based, so position 0 is headed as question 1.
        holder.tv_dijiti.setText("第" + (position + 1) + "题");
        holder.tv_title.setText(timuBean.title+ "   (" + timuBean.score+ "分)");
        holder.tv_des.setText(timuBean.need);
        holder.wb.setText(timuBean.answer_explain);

        holder.tv_look_daan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle direction comes from the current visibility of wb, not from the data.
                // When wb is shown, it is hidden, tv_answeer is shown and the label offers to
                // expand. Otherwise the reverse happens and the label offers to collapse.
                if (holder.wb.getVisibility() == View.VISIBLE) {
                    holder.tv_look_daan.setText("点击展开+");
                    holder.tv_answeer.setVisibility(View.VISIBLE);
                    holder.wb.setVisibility(View.GONE);
                } else {
                    holder.tv_look_daan.setText("点击收起-");
                    holder.tv_answeer.setVisibility(View.GONE);
                    holder.wb.setVisibility(View.VISIBLE);
                }
            }
        });

        holder.iv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the click does nothing. The id is sent as a string, and the
                // position is the one captured when this row was bound.
                if (listener!=null){
                    listener.collect(timuBean.id+"",position);
                }
            }
        });
    }

    public void setListener(CollectListener listener) {
        this.listener = listener;
    }

    public interface CollectListener{
        void collect(String timuId,int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_title;
        public TextView tv_des;
        public TextView tv_dijiti;
        public TextView tv_look_daan;
        private TextView wb, tv_answeer;
        private ImageView iv_collect;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_des = (TextView) itemView.findViewById(R.id.tv_des);
            tv_dijiti = (TextView) itemView.findViewById(R.id.tv_dijiti);
            tv_look_daan = (TextView) itemView.findViewById(R.id.tv_look_daan);
            wb = (TextView) itemView.findViewById(R.id.wb);
            tv_answeer = (TextView) itemView.findViewById(R.id.tv_answeer);
            iv_collect = (ImageView) itemView.findViewById(R.id.iv_collect);
        }
    }
}
