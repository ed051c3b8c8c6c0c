/*
 * Lists the user's bookings in ListView rows that can be swiped to reveal a delete action. Each
 * row's button label, colour and enabled state come from the booking's expired flag and statusX.
 * getView reuses convertView, fills the row's text, then attaches three click handlers that all
 * forward to one ShangKeListener: join live, view replay, or cancel the booking by id. setData
 * replaces the list and refreshes the view. setListener must be called before any click has an
 * effect.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvoria.R;
import com.talvoria.mode.MyYuYueListResponse;
import com.daimajia.swipe.SwipeLayout;

import java.util.List;

public class MyYuYueAdapter extends BaseAdapter {
    private ShangKeListener listener;

    /**
     * onLive gets live_data for statusX 1 or 2, and onhf gets hf_data for statusX 3. onCancleYuYue
     * gets the booking id as a string from the delete button.
     */
    public interface ShangKeListener {
        void onLive(MyYuYueListResponse.DataBean.AppointmentsBean.LiveDataBean live_data);

        void onCancleYuYue(String id);

        void onhf(MyYuYueListResponse.DataBean.AppointmentsBean.HfDataBean hf_data);
    }

    private List<MyYuYueListResponse.DataBean.AppointmentsBean> course;
    private Context context;

    public MyYuYueAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return course == null ? 0 : course.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, and getItemId returns 0. Row data must therefore be
        // read from the list passed to setData, not through the adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyYuYueListResponse.DataBean.AppointmentsBean courseBean = course.get(position);
        int statusX = courseBean.statusX;
        String type = courseBean.type;
        int expired = courseBean.expired;
        // Inflates only when the ListView offers no recycled row. Views are looked up again on
        // every call, and a reused row may still hold the state a previous item set below.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_yuyue_list, null);
        }
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        TextView tv_year_month = (TextView) convertView.findViewById(R.id.tv_year_month);
        TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        TextView tvTeacherCode = (TextView) convertView.findViewById(R.id.tv_teacher_code);
        TextView tv_shangke = (TextView) convertView.findViewById(R.id.tv_shangke);
        TextView tvDelete = (TextView) convertView.findViewById(R.id.tv_delete);
        SwipeLayout layout = (SwipeLayout) convertView.findViewById(R.id.swipe);
        tv_name.setText(courseBean.course_name);
        tv_year_month.setText(courseBean.date);
        tv_time.setText(courseBean.time);
        if (TextUtils.isEmpty(courseBean.teacher_code)) {
            tvTeacherCode.setVisibility(View.GONE);
            // Clearing the text keeps a reused row from showing the previous item's code.
            tvTeacherCode.setText("");
        } else {
            tvTeacherCode.setVisibility(View.VISIBLE);
            tvTeacherCode.setText("参加码：" + courseBean.teacher_code);
        }
        // Expiry takes priority over statusX: whatever the status, the row and button are disabled
        // and shown in the gray style.
        if (expired == 1) {
            tv_shangke.setText("已过期");
            tv_shangke.setBackgroundResource(R.drawable.solid_3radius_gray);
            convertView.setEnabled(false);
            tv_shangke.setEnabled(false);
        } else {
            // Status 0 leaves the row and button disabled. Only bookings of type "ydy" allow
            // swiping to reveal the delete button.
            if (statusX == 0) {
                tv_shangke.setText("未开始");
                tv_shangke.setBackgroundResource(R.drawable.solid_3radius_gray);
                tv_shangke.setEnabled(false);
                convertView.setEnabled(false);
                if ("ydy".equals(type)) {
                    layout.setSwipeEnabled(true);
                } else {
                    layout.setSwipeEnabled(false);
                }
            } else if (statusX == 1) {
                tv_shangke.setText("即将开始");
                tv_shangke.setBackgroundResource(R.drawable.solid_2radius_red);
                tv_shangke.setEnabled(true);
                layout.setSwipeEnabled(false);
                convertView.setEnabled(true);
            } else if (statusX == 2) {
                tv_shangke.setText("直播中");
                tv_shangke.setEnabled(true);
                convertView.setEnabled(true);
                tv_shangke.setBackgroundResource(R.drawable.solid_2radius_red);
                layout.setSwipeEnabled(false);
            } else if (statusX == 3) {
                layout.setSwipeEnabled(false);
                // A replay is offered only when hf_data exists and its hf_status is 100. Otherwise
                // the row shows as ended and is disabled.
                if (courseBean.hf_data != null && courseBean.hf_data.hf_status == 100) {
                    tv_shangke.setText("查看回放");
                    tv_shangke.setBackgroundResource(R.drawable.solid_2radius_red);
                    tv_shangke.setEnabled(true);
                    convertView.setEnabled(true);
                } else {
                    tv_shangke.setText("已结束");
                    tv_shangke.setBackgroundResource(R.drawable.solid_3radius_gray);
                    tv_shangke.setEnabled(false);
                    convertView.setEnabled(false);
                }
            }
        }
        // The button and the whole row dispatch the same way. Disabled views do not deliver
        // clicks, so expired, status-0 and ended rows trigger nothing.
        tv_shangke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // statusX 0 and any value above 3 fall through without a callback.
                    if (statusX == 1 || statusX == 2) {
                        listener.onLive(courseBean.live_data);
                    } else if (statusX == 3) {
                        listener.onhf(courseBean.hf_data);
                    }
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (statusX == 1 || statusX == 2) {
                        listener.onLive(courseBean.live_data);
                    } else if (statusX == 3) {
                        listener.onhf(courseBean.hf_data);
                    }
                }
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The id is turned into a string by concatenation before it reaches the
                    // listener.
                    listener.onCancleYuYue(courseBean.id + "");
                }
            }
        });
        return convertView;
    }

    /**
     * Keeps the list by reference and asks the ListView to redraw. Passing null gives an empty
     * list.
     */
    public void setData(List<MyYuYueListResponse.DataBean.AppointmentsBean> course) {
        this.course = course;
        notifyDataSetChanged();
    }

    public void setListener(ShangKeListener listener) {
        this.listener = listener;
    }
}
