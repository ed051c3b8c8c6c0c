/*
 * Shows price tiers as selectable chips, each with a name and a "¥"-prefixed value; the row whose
 * index equals mPosition is drawn highlighted. The tier list comes from the constructor. A click
 * reads the row's position back from its tag, moves the highlight there and redraws all rows. It
 * then passes that tier's value string to the listener, if one is set.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.mode.CuoTiFuxiReponse;
import com.talvoria.mode.MskListResponse;

import java.util.List;

/**
 * 名师课选择档次适配器
 */
public class MskTypeAdapter extends RecyclerView.Adapter<MskTypeAdapter.ViewHolder> {


    private final Context context;
    /**
     * Held by reference as given to the constructor; a null list yields zero rows.
     */
    private List<MskListResponse.DataBean.PricesBean> prices;

    public MskTypeAdapter(Context context,List<MskListResponse.DataBean.PricesBean> prices) {
        this.context = context;
        this.prices = prices;
    }

    @Override
    public int getItemCount() {
        return prices == null ? 0 : prices.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder vh = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msk_type, parent, false));
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final MskListResponse.DataBean.PricesBean pricesBean = prices.get(position);
        holder.tv_price.setText("¥"+pricesBean.value);
        holder.tv_name.setText(pricesBean.key);

        // The bind-time position is stored on the view so the shared click handler can tell which
        // row was tapped.
        holder.ll_bg.setTag(position);
        // Background and both text colours are set in each branch because rows are recycled;
        // otherwise an unselected row could keep the red selected style.
        if(mPosition == position){
            holder.ll_bg.setBackgroundResource(R.drawable.solid_3radius_red);
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.white));
            holder.tv_price.setTextColor(context.getResources().getColor(R.color.white));
        }else{
            holder.ll_bg.setBackgroundResource(R.drawable.stroke_3radius_gray);
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.tv5));
            holder.tv_price.setTextColor(context.getResources().getColor(R.color.black));
        }

        holder.ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Updates the selection before the full redraw, so the old row loses its highlight
                // and the tapped row gains it in the same pass.
                mPosition = (int) view.getTag();
                notifyDataSetChanged();
                if(listener!=null){
                    listener.setPrice(pricesBean.value);
                }
            }
        });
    }

    public void setData(List<CuoTiFuxiReponse.DataBean> data) {
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_bg;
        private TextView tv_name, tv_price;

        public ViewHolder(View itemView) {
            super(itemView);
            this.ll_bg = (LinearLayout) itemView.findViewById(R.id.ll_bg);
            this.tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            this.tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * Starts at 0 by int default, so the first tier shows as selected before any click.
     */
    private int mPosition;

    /**
     * Null until setListener is called; clicks then only move the highlight.
     */
    private SetPriceListener listener;

    public interface SetPriceListener {
        void setPrice(String price);
    }

    public void setListener(SetPriceListener listener) {
        this.listener = listener;
    }
}
