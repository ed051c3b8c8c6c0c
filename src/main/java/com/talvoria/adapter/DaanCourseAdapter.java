/*
 * ListView adapter that shows a course question's answer options after answering and colours each
 * option letter. The colour depends on the question type tx, on whether the answer was right
 * (right_false), on the right answer and on the user's answer. All of these are fixed in the
 * constructor, with no setter, so each question needs a new adapter. Types 1 and 3 compare an
 * option by exact equality, type 2 by substring, and any other tx leaves the colours as inflated
 * or recycled.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvoria.R;
import com.talvoria.mode.CourseJieXiResponse;

import java.util.List;

/**
 * 答案解析
 */

public class DaanCourseAdapter extends BaseAdapter {
    private Context context;
    private List<CourseJieXiResponse.DataBean.TimusBean.OptionsBean> options;
    private int mPosition = -1;
    private String right_answer;
    private int right_false;
    private String my_answer;
    private int tx;


    public DaanCourseAdapter(Context context, List<CourseJieXiResponse.DataBean.TimusBean.OptionsBean> options, String right_answer, int right_false, String my_answer, int tx) {
        this.context = context;
        this.options = options;
        this.right_answer = right_answer;
        this.right_false = right_false;
        this.my_answer = my_answer;
        this.tx = tx;
    }

    @Override

    public int getCount() {
        // A null options list shows no rows.
        return options == null ? 0 : options.size();
    }

    @Override
    public Object getItem(int position) {
        // Items are reached only by position, so getItem returns null and every id is 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        final CourseJieXiResponse.DataBean.TimusBean.OptionsBean optionsBean = options.get(i);

        // A recycled view is restyled below only in the handled cases; when right_false is neither
        // 0 nor 1, or tx is none of 1, 2 and 3, it keeps its previous colours.
        if (convertView == null) {

            convertView = View.inflate(context, R.layout.item_daan, null);
        }
        TextView daan = (TextView) convertView.findViewById(R.id.tv_xuhao);
        TextView miaoshu = (TextView) convertView.findViewById(R.id.tv_content);

        if (tx != 1 && tx != 3) {
            //多选题
            if (tx == 2) {
                if (right_false == 1) {
                    //正确
                    if (right_answer.contains(optionsBean.option)) {
                        daan.setTextColor(context.getResources().getColor(R.color.white));
                        daan.setBackgroundResource(R.mipmap.ic_circle_green);
                    } else {
                        daan.setTextColor(context.getResources().getColor(R.color.black));
                        daan.setBackgroundResource(R.drawable.ic_circle_white);
                    }
                } else if (right_false == 0) {
                    //错误,选择的答案
                    if (my_answer.contains(optionsBean.option)) {
                        daan.setTextColor(context.getResources().getColor(R.color.white));
                        daan.setBackgroundResource(R.drawable.ic_circle_orange);
                    } else {
                        daan.setTextColor(context.getResources().getColor(R.color.black));
                        daan.setBackgroundResource(R.drawable.ic_circle_white);
                    }
                }
            }
        } else {
            //单选或者判断题
            if (right_false == 1) {
                //正确
                if (right_answer.equals(optionsBean.option)) {
                    daan.setTextColor(context.getResources().getColor(R.color.white));
                    daan.setBackgroundResource(R.mipmap.ic_circle_green);
                } else {
                    daan.setTextColor(context.getResources().getColor(R.color.black));
                    daan.setBackgroundResource(R.drawable.ic_circle_white);
                }
            } else if (right_false == 0) {
                //错误
                if (right_answer.equals(optionsBean.option)) {
                    //正确答案
                    daan.setTextColor(context.getResources().getColor(R.color.white));
                    daan.setBackgroundResource(R.mipmap.ic_circle_green);
                } else {
                    if (my_answer.equals(optionsBean.option)) {
                        //错误答案
                        daan.setTextColor(context.getResources().getColor(R.color.white));
                        daan.setBackgroundResource(R.drawable.ic_circle_orange);
                    } else {
                        daan.setTextColor(context.getResources().getColor(R.color.black));
                        daan.setBackgroundResource(R.drawable.ic_circle_white);
                    }
                }
            }
        }

        // The letter and text are set after styling, on every path, including the unhandled type
        // cases.
        daan.setText(optionsBean.option);
        miaoshu.setText(optionsBean.title);

        return convertView;
    }
}
