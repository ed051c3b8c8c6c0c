/*
 * Shows the user's mock exam records in a RecyclerView and opens one of two screens depending on
 * each record's exam_log_id. setData swaps the list and rebinds. Each bound row shows the title
 * and start time and gets its own click handler.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.activity.question.ZhenTiBaoGaoActivity;
import com.talvoria.activity.question.ZhenTiKaoshiActivity;
import com.talvoria.mode.MyMkResponse;

import java.util.List;

public class MyMokaoListAdapter extends RecyclerView.Adapter<MyMokaoListAdapter.ViewHolder> {
    private final Context context;
    /**
     * Null until setData is called. getItemCount treats null as an empty list.
     */
    private List<MyMkResponse.DataBean> data;

    public MyMokaoListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_mokao, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        MyMkResponse.DataBean dataBean = data.get(position);
        int exam_log_id = dataBean.exam_log_id;
        holder.tv_title.setText(dataBean.title);
        holder.tv_time.setText(dataBean.start_time);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A positive exam_log_id opens ZhenTiBaoGaoActivity with that id. Exactly 0 opens
                // ZhenTiKaoshiActivity for paper sj_id with type "moni". A negative id opens
                // nothing.
                if (exam_log_id > 0) {
                    Intent intent = new Intent(context, ZhenTiBaoGaoActivity.class);
                    // Both ids are put into the intent as strings, built by concatenating with an
                    // empty string.
                    intent.putExtra("exam_log_id", "" + dataBean.exam_log_id);
                    context.startActivity(intent);
                } else if (exam_log_id == 0) {
                    Intent intent = new Intent(context, ZhenTiKaoshiActivity.class);
                    intent.putExtra("sj_id", "" + dataBean.sj_id);
                    intent.putExtra("type", "moni");
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Stores the list by reference and redraws all rows.
     */
    public void setData(List<MyMkResponse.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_title;
        private final TextView tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            TextView tv_play = (TextView) itemView.findViewById(R.id.tv_play);
        }
    }
}
