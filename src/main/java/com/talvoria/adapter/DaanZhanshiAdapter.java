/*
 * Shows a question's answer options after answering, using the shared OptionsBean model, and
 * colours each option letter from the question type tx, the right/wrong flag, the right answer and
 * the user's answer. The colouring follows the same rules as DaanCourseAdapter: types 1 and 3
 * compare by equality, type 2 by substring, and other types leave the look unchanged. All inputs
 * are set once in the constructor, so a new adapter is built for each question.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvoria.R;
import com.talvoria.mode.OptionsBean;

import java.util.List;

/**
 * 答案解析
 */

public class DaanZhanshiAdapter extends BaseAdapter {
    private Context context;
    private List<OptionsBean> options;
    private int mPosition = -1;
    private String right_answer;
    private int right_false;
    private String my_answer;
    private int tx;


    public DaanZhanshiAdapter(Context context, List<OptionsBean> options, String right_answer, int right_false, String my_answer,int tx) {
        this.context = context;
        this.options = options;
        this.right_answer = right_answer;
        this.right_false = right_false;
        this.my_answer = my_answer;
        this.tx = tx;
    }

    @Override

    public int getCount() {
        // No list means no rows.
        return options == null ? 0 : options.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are reached only by position, so there is no item object and every id is 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        final OptionsBean optionsBean = options.get(i);

        // Recycled views are repainted only where a branch below applies; any other tx or
        // right_false value keeps the old colours.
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

        // Text is set on every path after styling, so even unstyled rows show their letter and
        // description.
        daan.setText(optionsBean.option);
        miaoshu.setText(optionsBean.title);

        return convertView;
    }
}
