/*
 * Lists practice categories as tappable titles. Tapping a row opens MoKaoJumpActivity with that
 * category's id, rate, offset and exercise log id. The Bundle given at construction is read only
 * on a click, to pass its titleName on to the next screen. Data arrives through setData, which
 * replaces the list and redraws all rows.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.activity.question.MoKaoJumpActivity;
import com.talvoria.mode.LianXiResponse;

import java.util.List;

public class MoKaoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<LianXiResponse.Datas> mDatas;
    private static final String TAG = "MoKaoListAdapter";
    private final Context context;
    /**
     * May be null; the click handler checks for that before reading titleName.
     */
    private final Bundle bundle;

    public MoKaoListAdapter(Context context, Bundle bundle) {
        this.context = context;
        this.bundle = bundle;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mokao_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Declared final so the click listener captures the entry bound at this position.
        final LianXiResponse.Datas dataBean = mDatas.get(position);
        // onCreateViewHolder always builds this ViewHolder type, so this check passes for every
        // row the adapter creates.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).tv_title.setText(dataBean.name);
            ((ViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // rate and offset are turned into strings by appending an empty string, so the
                    // receiving activity gets them as string extras; a rate of 3 is sent as "3".
                    Intent intent = new Intent(context, MoKaoJumpActivity.class)
                            .putExtra("cat_id", dataBean.id)
                            .putExtra("rate", dataBean.rate+"")
                            .putExtra("index", dataBean.offset+"")
                            .putExtra("exercise_log_id", dataBean.exercise_log_id)
                            ;
                    // titleName is forwarded only when a bundle was supplied; otherwise the intent
                    // carries no titleName extra.
                    if (bundle != null) {
                        intent.putExtra("titleName", bundle.getString("titleName"));
                    }
                    context.startActivity(intent);

                }
            });
        }
    }

    /**
     * Only tv_title is looked up; the click target is the whole itemView, set in onBindViewHolder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private View line;
        private LinearLayout ll_lianxi;
        public ViewHolder(View v) {
            super(v);
            tv_title = v.findViewById(R.id.tv_title);
        }
    }

    /**
     * Replaces the list reference and redraws every row; click listeners are re-created on the
     * next bind.
     */
    public void setData(List<LianXiResponse.Datas> data) {
        this.mDatas = data;
        notifyDataSetChanged();
    }

    public void setCatName(String curCatName) {

    }
}
