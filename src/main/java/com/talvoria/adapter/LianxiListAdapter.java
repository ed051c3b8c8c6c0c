/*
 * Lists question-practice records, each showing its category name, time, total and correct counts,
 * and a finished or unfinished badge. A tap routes on two inputs: the type given at construction
 * and the record's is_submit flag. With type "exercise", a submitted record opens
 * LianxiBaoGaoActivity and an unsubmitted one opens ZuoTiJiLuListActivity. With any other type
 * they open ZhenTiBaoGaoActivity and ZuotiJiluShiJuanActivity instead. setData replaces the list
 * and redraws every row.
 */
package com.talvoria.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.activity.question.LianxiBaoGaoActivity;
import com.talvoria.activity.question.ZhenTiBaoGaoActivity;
import com.talvoria.activity.question.ZuoTiJiLuListActivity;
import com.talvoria.activity.question.ZuotiJiluShiJuanActivity;
import com.talvoria.mode.DoQuestionRecordResponse;

import java.util.List;

public class LianxiListAdapter extends RecyclerView.Adapter<LianxiListAdapter.ViewHolder> {
    private List<DoQuestionRecordResponse.DataBean> data;
    private final Context context;
    /**
     * Compared by calling equals on the literal "exercise", so a null type takes the non-exercise
     * path rather than throwing.
     */
    private final String type;

    public LianxiListAdapter(Context context, String type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        // A null list, before setData, gives zero rows.
        return data == null ? 0 : data.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lianxi_list,
                parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        DoQuestionRecordResponse.DataBean dataBean = data.get(position);
        int total_count = dataBean.total_count;
        int right_count = dataBean.right_count;
        int wrong_count = dataBean.wrong_count;
        int is_submit = dataBean.is_submit;
        holder.tv_title.setText(dataBean.cat_name);
        holder.tv_time.setText(dataBean.add_time);
        // The counts are turned into text by concatenation, because setText with a bare int would
        // be treated as a string resource id.
        holder.tv_total_ts.setText("" + total_count);
        holder.tv_right_ts.setText("" + right_count);
        // Only is_submit equal to 1 counts as finished. Any other value shows the unfinished badge
        // and, on tap, reopens the record instead of its report.
        if (is_submit == 1) {
            holder.tv_nodo.setBackgroundResource(R.mipmap.ic_yiwancheng);
        } else {
            holder.tv_nodo.setBackgroundResource(R.mipmap.ic_weiwancheng);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type and submit flag are captured when the row is bound, and the tap acts on
                // those captured values.
                if ("exercise".equals(type)) {
                    if (is_submit == 1) {
                        Intent intent = new Intent(context, LianxiBaoGaoActivity.class);
                        // Each report screen gets the id under its own key, "exercise_log_id" here
                        // and "exam_log_id" below. Both resume screens take "log_id" plus the
                        // type.
                        intent.putExtra("exercise_log_id", "" + dataBean.id);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, ZuoTiJiLuListActivity.class);
                        intent.putExtra("log_id", "" + dataBean.id);
                        intent.putExtra("type", type);
                        context.startActivity(intent);
                    }
                } else {
                    if (is_submit == 1) {
                        Intent intent = new Intent(context, ZhenTiBaoGaoActivity.class);
                        intent.putExtra("exam_log_id", "" + dataBean.id);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, ZuotiJiluShiJuanActivity.class);
                        intent.putExtra("log_id", "" + dataBean.id);
                        intent.putExtra("type", type);
                        context.startActivity(intent);
                    }
                }
            }
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<DoQuestionRecordResponse.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_total_ts;
        private TextView tv_right_ts;
        private TextView tv_time;
        private TextView tv_nodo;

        @SuppressLint("UseCompatLoadingForDrawables")
        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_total_ts = itemView.findViewById(R.id.tv_total_ts);
            tv_right_ts = itemView.findViewById(R.id.tv_right_ts);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_nodo = itemView.findViewById(R.id.tv_nodo);
        }
    }
}
