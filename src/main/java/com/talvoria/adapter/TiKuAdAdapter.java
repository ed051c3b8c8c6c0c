/*
 * Shows question-bank ads in a RecyclerView, each row giving an ad's title and category and
 * opening a destination chosen by its ad_type. setData swaps in a new list and redraws every row;
 * until it is called the list is null and the adapter reports zero rows. Types 1 to 4 open a web
 * page, an exercise, a past-exam paper or a course detail page, and any other value makes a tap do
 * nothing.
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
import com.talvoria.WebViewActivity;
import com.talvoria.activity.course.CourseDetailsActivity;
import com.talvoria.activity.question.ZhenTiKaoshiActivity;
import com.talvoria.activity.question.ZuoLianXiActivity;
import com.talvoria.mode.CourseHomeListResponse;
import com.talvoria.mode.QuestionAdResponse;

import java.util.List;

public class TiKuAdAdapter extends RecyclerView.Adapter<TiKuAdAdapter.ViewHolder> {
    private Context context;
    private List<QuestionAdResponse.DataBean> data;

    public TiKuAdAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Null data counts as empty, so RecyclerView does not call onBindViewHolder before setData
        // has supplied a list.
        return data == null ? 0 : data.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_ad, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final QuestionAdResponse.DataBean dataBean = data.get(position);
        // Copied into a final local so the click listener uses the type read at bind time.
        final int ad_type = dataBean.ad_type;
        holder.tv_title.setText(dataBean.title);
        holder.tv_content.setText(dataBean.category);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == ad_type) {//网页
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", dataBean.url);
                    context.startActivity(intent);
                } else if (2 == ad_type) {//作练习
                    Intent intent = new Intent(context, ZuoLianXiActivity.class);
                    // Appending "" sends the id as a String extra whatever its field type, and the
                    // same is done for sj_id below.
                    intent.putExtra("exercise_id", dataBean.exercise_id + "");
                    context.startActivity(intent);
                } else if (3 == ad_type) {//真题考试
                    Intent intent = new Intent(context, ZhenTiKaoshiActivity.class);
                    intent.putExtra("sj_id", dataBean.sj_id + "");
                    intent.putExtra("type", "zhenti");
                    context.startActivity(intent);
                } else if (4 == ad_type) {//课程详情 跳转
                    // The course detail entry point takes a CoursesBean, so a new one is built
                    // that holds only the ad's type and course_id.
                    CourseHomeListResponse.DataBean.CoursesBean coursesBean = new CourseHomeListResponse.DataBean.CoursesBean();
                    coursesBean.type = dataBean.type;
                    coursesBean.id = dataBean.course_id;
                    CourseDetailsActivity.goCourseDetail(context, coursesBean);
                }
            }
        });
    }

    /**
     * Keeps the caller's list by reference and refreshes every row, since no finer change
     * information is available.
     */
    public void setData(List<QuestionAdResponse.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title, tv_content;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_content = itemView.findViewById(R.id.tv_content);
        }
    }
}
