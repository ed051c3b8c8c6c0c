/*
 * Draws a single day cell for the smart-recommend calendar. bind shows the day-of-month number,
 * styles the cell as selected or unselected, and shows a check mark when the day is recommended.
 * Days that are missing or outside the current month are hidden but keep their space, and their
 * click listener is removed.
 */
package com.talvoria.study.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvoria.R;
import com.talvoria.activity.mine.calendar.CalendarDay;

public class SmartRecommendDayView extends FrameLayout {

    private LinearLayout content;
    private TextView tvDay;
    private ImageView ivCheck;

    public SmartRecommendDayView(Context context) {
        super(context);
        init(context);
    }

    public SmartRecommendDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SmartRecommendDayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates with attachToRoot false and then adds the view by hand, so content is the inner
     * LinearLayout whose background bind changes.
     */
    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        content = (LinearLayout) inflater.inflate(R.layout.widget_smart_recommend_day, this, false);
        tvDay = content.findViewById(R.id.tv_day);
        ivCheck = content.findViewById(R.id.iv_check);
        addView(content);
    }

    public void bind(CalendarDay calendarDay, boolean isSelected, boolean isRecommend,
                     boolean isCurrentMonth, OnClickListener listener) {
        // INVISIBLE rather than GONE, so empty or other-month cells still take up their grid slot.
        // The listener is set to null so a click handler from an earlier bind does not remain.
        if (calendarDay == null || calendarDay.day == null) {
            setVisibility(View.INVISIBLE);
            setOnClickListener(null);
            return;
        }
        if (!isCurrentMonth) {
            setVisibility(View.INVISIBLE);
            setOnClickListener(null);
            return;
        }
        setVisibility(View.VISIBLE);
        tvDay.setText(String.valueOf(calendarDay.day.getDayOfMonth()));
        // Both branches set the background, text colour, icon visibility and icon image. This
        // means nothing carries over from a previous bind of the same view. The check mark uses
        // INVISIBLE rather than GONE so the layout does not shift.
        if (isSelected) {
            content.setBackgroundResource(R.drawable.bg_smart_recommend_day_selected);
            tvDay.setTextColor(Color.WHITE);
            ivCheck.setVisibility(isRecommend ? View.VISIBLE : View.INVISIBLE);
            ivCheck.setImageResource(R.drawable.icon_calendar_hook);
        } else {
            content.setBackground(null);
            tvDay.setTextColor(Color.parseColor("#29364A"));
            ivCheck.setVisibility(isRecommend ? View.VISIBLE : View.INVISIBLE);
            ivCheck.setImageResource(R.drawable.icon_calendar_hook_blue);
        }
        setOnClickListener(listener);
    }
}
