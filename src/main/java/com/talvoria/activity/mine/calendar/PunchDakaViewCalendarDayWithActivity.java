/*
 * Renders one day cell of a check-in calendar: a day-number label, a background frame and a small
 * hook image, all taken from a layout inflated once at construction. Callers restyle the cell
 * through one of three setViewCalendarDay variants. Each variant stores the day and the listener,
 * then styles the cell by whether the day lies in the start_date..end_date window and whether it
 * is the highlighted day or today. It then shows the hook when the day appears in date or
 * bk_dates, and finally installs a click listener that reports a clone of the stored day. A
 * constructor must run before any setter, because the setters use the view references and context
 * that inflate fills in.
 */
package com.talvoria.activity.mine.calendar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvoria.R;
import com.talvoria.utils.DateTimeUtils;
import com.talvoria.utils.Util;
import com.blankj.utilcode.util.TimeUtils;

import java.util.List;

import org.joda.time.LocalDate;

/**
 * Apart from the view references, the only state kept between calls is the last day and listener
 * passed to a setter, so the click handler can read them when a tap arrives.
 */
public class PunchDakaViewCalendarDayWithActivity extends LinearLayout {

    /**
     * Assigned in inflate; these stay null until a constructor has run, and every setter
     * dereferences them without a check.
     */
    public TextView tv_time;
    public ImageView tv_point;
    public FrameLayout calendar_day_layout;
    /**
     * Kept so the setters can resolve colours and drawables without another context lookup.
     */
    private Context context;
    private int index;
    private int init = 1;

    public PunchDakaViewCalendarDayWithActivity(Context context) {
        super(context);
        inflate(context);
    }

    public PunchDakaViewCalendarDayWithActivity(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context);
    }

    /**
     * Passing this view as root with attachToRoot true adds the layout's children to this
     * LinearLayout and returns this view, so the findViewById lookups below search the new
     * children.
     */
    private void inflate(Context context) {
        this.context=context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.com_maxproj_calendarpicker_calendar_day_with_activity1, this, true);
        calendar_day_layout=view.findViewById(R.id.calendar_day_layout);
        tv_time=view.findViewById(R.id.tv_time);
        tv_point=view.findViewById(R.id.cd_point);

    }

    /**
     * Overwritten on every setter call; the click listener reads these fields at tap time rather
     * than capturing parameters, so it always reports the most recently set day and listener.
     */
    CalendarDay mCalendarDay;
    public DayOnClickListener mDayOnClickListener;

    /**
     * highLightDay is dereferenced whenever the day is inside the window or matches a marker, so
     * it must be non-null in those cases. An empty start_date or end_date skips all range styling.
     */
    public void setViewCalendarDay(String start_date,String end_date, List<String> date, List<String> bk_dates,CalendarDay mCalendarDay, int highLightMonth, CalendarDay highLightDay, DayOnClickListener dayOnClickListener) {
        this.mCalendarDay = mCalendarDay;
        this.mDayOnClickListener = dayOnClickListener;
        String selectData = DateTimeUtils.getCurrentTime();
        tv_time.setText(mCalendarDay.day.getDayOfMonth()+"");
        // The hook is hidden first so a reused cell does not keep an earlier marker; only a match
        // in the marker passes below makes it visible again. INVISIBLE keeps its space in the
        // layout.
        tv_point.setVisibility(INVISIBLE);
        LocalDate.now().monthOfYear();
        // This form is unpadded. For month 3, day 5 it yields "year-3-5", and it is the form
        // passed to compareTime and used by the marker passes.
        String currentTime = mCalendarDay.day.getYear()+"-"+mCalendarDay.day.getMonthOfYear()+"-"+mCalendarDay.day.getDayOfMonth() ;
        String formattedMonth =null;
        String formattedDay=null;
        if (mCalendarDay.day.getMonthOfYear() < 10) {
            formattedMonth = "0" + mCalendarDay.day.getMonthOfYear();
        } else {
            formattedMonth = String.valueOf(mCalendarDay.day.getMonthOfYear());
        }
        if (mCalendarDay.day.getDayOfMonth() < 10) {
            formattedDay = "0" + mCalendarDay.day.getDayOfMonth();
        } else {
            formattedDay = String.valueOf(mCalendarDay.day.getDayOfMonth());
        }
        // This zero-padded form, "year-03-05" for the same day, is only compared with
        // Util.getCurrentDay to detect today.
        String currentTimeDate=mCalendarDay.day.getYear()+"-"+formattedMonth+"-"+formattedDay;
        // With no window, background, text colour and enabled state keep whatever an earlier call
        // or the layout left, and only the marker passes below can change the cell.
        if (TextUtils.isEmpty(start_date) || TextUtils.isEmpty(end_date)){

        }else {
            // The day counts as inside the window only when both compareTime calls return true,
            // with the day as the second argument against start_date and as the first argument
            // against end_date.
            if(DateTimeUtils.compareTime(start_date,currentTime) && DateTimeUtils.compareTime(currentTime,end_date)) { //在这个范围内
                // This extra check compares the day with the current time from DateTimeUtils. If
                // it fails, the day is disabled and shown plainly.
                if(DateTimeUtils.compareTime(currentTime,selectData)){ //在这个范围内
                    setEnabled(true);
                    // The highlighted day takes precedence over the today style: it gets the red
                    // background and white text even when it is also today.
                    if (mCalendarDay.day.equals(highLightDay.day)) {
                        this.calendar_day_layout.setBackgroundResource(R.drawable.solid_red_20);
                        tv_time.setTextColor(getResources().getColor(R.color.ffffff));

                    } else {
                        tv_time.setTextColor(context.getColor(R.color.tv0));

                        // Today gets its own drawable. Every other in-window day is set
                        // transparent explicitly so a reused cell loses an earlier highlight
                        // background.
                        if (currentTimeDate.equals(Util.getCurrentDay())) {
                            this.calendar_day_layout.setBackgroundDrawable(context.getDrawable(R.drawable.drawable_current_rili_day));
                        } else {
                            this.calendar_day_layout.setBackgroundColor(context.getColor(R.color.transparent));
                        }
                        if(mCalendarDay.day.toString().equals(Util.getCurrentDay())){
                            tv_time.setTextColor(context.getColor(R.color.tv0));
                        }

                    }

                }else {
                    // Days in the window that fail the current-time check are disabled but keep
                    // the normal text colour, unlike days outside the window, which turn gray.
                    this.calendar_day_layout.setBackgroundColor(context.getColor(R.color.transparent));
                    tv_time.setTextColor(context.getColor(R.color.tv0));
                    setEnabled(false);
                }
            }else {
                this.calendar_day_layout.setBackgroundColor(context.getColor(R.color.transparent));
                tv_time.setTextColor(getResources().getColor(R.color.gray));
                setEnabled(false);
            }
        }
        //点
        if(date!=null && date.size()>0){
            for (int i = 0; i < date.size(); i++) {
                long timeStamp = TimeUtils.string2Millis(date.get(i).trim()+" 00:00:00" ); //毫秒时间戳
                long timeStamp2 = TimeUtils.string2Millis(currentTime+" 00:00:00" ); //毫秒时间戳

                //如果相等，在底部显示一点标记
                if(timeStamp==timeStamp2){
                    tv_point.setVisibility(VISIBLE);
                    // The hook drawable depends only on whether this is the highlighted day,
                    // matching its red or plain background.
                    tv_point.setImageResource(mCalendarDay.day.equals(highLightDay.day)?R.drawable.icon_calendar_hook:R.drawable.icon_calendar_hook_blue);
                    setEnabled(true);
                    break;
                }
            }
        }
        // Unlike the pass above, bk_dates entries are compared as raw strings against the unpadded
        // currentTime, so "year-3-5" matches but "year-03-05" does not. This pass runs second, so
        // its image and text colour override the first pass.
        if(bk_dates!=null && bk_dates.size()>0){
            for (int i = 0; i < bk_dates.size(); i++) {
                //如果相等，在底部显示一点标记
                if(currentTime.equals(bk_dates.get(i))){
                    tv_point.setVisibility(VISIBLE);
                    tv_point.setImageResource(!mCalendarDay.day.equals(highLightDay.day)?R.drawable.icon_calendar_hook_blue:R.drawable.icon_calendar_hook);
                    // The yellow text replaces any colour chosen above, including the highlighted
                    // day's white.
                    tv_time.setTextColor(getResources().getColor(R.color.yellow_dark));
                    setEnabled(true);
                    break;
                }
            }
        }


        // Each call installs a fresh listener that replaces the previous one. Android does not
        // deliver clicks to a disabled view, so the enabled state chosen above decides whether a
        // tap reaches dayOnClicked.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDayOnClickListener != null) {
                    mDayOnClickListener.dayOnClicked(CalendarDay.clone(PunchDakaViewCalendarDayWithActivity.this.mCalendarDay));
                }
            }
        });
    }

    /**
     * This variant follows the same flow as setViewCalendarDay. It differs in that in-window days
     * are not compared with the current time, and out-of-window days use tv3 text instead of gray.
     */
    public void setViewCalendarDay1(String start_date,String end_date, List<String> date, List<String> bk_dates,CalendarDay mCalendarDay, int highLightMonth, CalendarDay highLightDay, DayOnClickListener dayOnClickListener) {
        this.mCalendarDay = mCalendarDay;
        this.mDayOnClickListener = dayOnClickListener;
        DateTimeUtils.getCurrentTime();
        tv_time.setText(mCalendarDay.day.getDayOfMonth()+"");
        tv_point.setVisibility(INVISIBLE);
        LocalDate.now().monthOfYear();
        String currentTime = mCalendarDay.day.getYear()+"-"+mCalendarDay.day.getMonthOfYear()+"-"+mCalendarDay.day.getDayOfMonth() ;
        String formattedMonth =null;
        String formattedDay=null;
        if (mCalendarDay.day.getMonthOfYear() < 10) {
            formattedMonth = "0" + mCalendarDay.day.getMonthOfYear();
        } else {
            formattedMonth = String.valueOf(mCalendarDay.day.getMonthOfYear());
        }
        if (mCalendarDay.day.getDayOfMonth() < 10) {
            formattedDay = "0" + mCalendarDay.day.getDayOfMonth();
        } else {
            formattedDay = String.valueOf(mCalendarDay.day.getDayOfMonth());
        }
        String currentTimeDate=mCalendarDay.day.getYear()+"-"+formattedMonth+"-"+formattedDay;
        if (TextUtils.isEmpty(start_date) || TextUtils.isEmpty(end_date)){

        }else {
            if(DateTimeUtils.compareTime(start_date,currentTime) && DateTimeUtils.compareTime(currentTime,end_date)) { //在这个范围内
                if(DateTimeUtils.compareTime(currentTime,end_date)){ //在这个范围内
                    setEnabled(true);
                    if (mCalendarDay.day.equals(highLightDay.day)) {
                        this.calendar_day_layout.setBackgroundResource(R.drawable.solid_red_20);
                        tv_time.setTextColor(getResources().getColor(R.color.ffffff));

                    } else {
                        tv_time.setTextColor(context.getColor(R.color.tv0));

                        if (currentTimeDate.equals(Util.getCurrentDay())) {
                            this.calendar_day_layout.setBackgroundDrawable(context.getDrawable(R.drawable.drawable_current_rili_day));
                        } else {
                            this.calendar_day_layout.setBackgroundColor(context.getColor(R.color.transparent));
                        }
                        if(mCalendarDay.day.toString().equals(Util.getCurrentDay())){
                            tv_time.setTextColor(context.getColor(R.color.tv0));
                        }

                    }

                }else {
                    setEnabled(false);
                }
            }else {
                this.calendar_day_layout.setBackgroundColor(context.getColor(R.color.transparent));
                // Out-of-window days are disabled and dimmed with tv3; a later marker match can
                // still re-enable them.
                tv_time.setTextColor(context.getColor(R.color.tv3));
                setEnabled(false);
            }
        }
        //点
        if(date!=null && date.size()>0){
            for (int i = 0; i < date.size(); i++) {
                // Entries are trimmed before " 00:00:00" is appended, so surrounding spaces in the
                // source list do not stop a match.
                long timeStamp = TimeUtils.string2Millis(date.get(i).trim()+" 00:00:00" ); //毫秒时间戳
                long timeStamp2 = TimeUtils.string2Millis(currentTime+" 00:00:00" ); //毫秒时间戳

                //如果相等，在底部显示一点标记
                if(timeStamp==timeStamp2){
                    tv_point.setImageResource(mCalendarDay.day.equals(highLightDay.day)?R.drawable.icon_calendar_hook:R.drawable.icon_calendar_hook_blue);

                    tv_point.setVisibility(VISIBLE);
                    setEnabled(true);
                    break;
                }
            }
        }
        // This is the same string-equality pass as in setViewCalendarDay: only unpadded entries
        // match, and a match turns the text yellow over any earlier colour.
        if(bk_dates!=null && bk_dates.size()>0){
            for (int i = 0; i < bk_dates.size(); i++) {
                //如果相等，在底部显示一点标记
                if(currentTime.equals(bk_dates.get(i))){
                    tv_point.setVisibility(VISIBLE);
                    tv_point.setImageResource(!mCalendarDay.day.equals(highLightDay.day)?R.drawable.icon_calendar_hook_blue:R.drawable.icon_calendar_hook);
                    tv_time.setTextColor(getResources().getColor(R.color.yellow_dark));
                    setEnabled(true);
                    break;
                }
            }
        }


        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDayOnClickListener != null) {
                    mDayOnClickListener.dayOnClicked(CalendarDay.clone(PunchDakaViewCalendarDayWithActivity.this.mCalendarDay));
                }
            }
        });
    }

    /**
     * This overload adds currentMouthNum to hide cells from neighbouring months in a month grid.
     * Both marker lists are matched by parsed timestamps, entries are not trimmed, and a match
     * never changes the text colour.
     */
    public void setViewCalendarDay(String start_date,String end_date, List<String> date, List<String> bk_dates,CalendarDay mCalendarDay, int highLightMonth, CalendarDay highLightDay, int currentMouthNum, DayOnClickListener dayOnClickListener) {
        this.mCalendarDay = mCalendarDay;
        this.mDayOnClickListener = dayOnClickListener;
        DateTimeUtils.getCurrentTime();
        tv_time.setText(mCalendarDay.day.getDayOfMonth()+"");
        tv_point.setVisibility(INVISIBLE);
        LocalDate.now().monthOfYear();
        String currentTime = mCalendarDay.day.getYear()+"-"+mCalendarDay.day.getMonthOfYear()+"-"+mCalendarDay.day.getDayOfMonth() ;

        // Only the month number is compared, not the year. With currentMouthNum 3, a day from
        // month 2 or month 4 shown in the grid gets an invisible frame, while the rest of the
        // method still styles it and may enable it.
        if(mCalendarDay.day.getMonthOfYear()==currentMouthNum){
            calendar_day_layout.setVisibility(VISIBLE);
        }else {
            calendar_day_layout.setVisibility(INVISIBLE);
        }
        String formattedMonth =null;
        String formattedDay=null;
        if (mCalendarDay.day.getMonthOfYear() < 10) {
            formattedMonth = "0" + mCalendarDay.day.getMonthOfYear();
        } else {
            formattedMonth = String.valueOf(mCalendarDay.day.getMonthOfYear());
        }
        if (mCalendarDay.day.getDayOfMonth() < 10) {
            formattedDay = "0" + mCalendarDay.day.getDayOfMonth();
        } else {
            formattedDay = String.valueOf(mCalendarDay.day.getDayOfMonth());
        }
        String currentTimeDate=mCalendarDay.day.getYear()+"-"+formattedMonth+"-"+formattedDay;
        if (TextUtils.isEmpty(start_date) || TextUtils.isEmpty(end_date)){

        }else {
            if(DateTimeUtils.compareTime(start_date,currentTime) && DateTimeUtils.compareTime(currentTime,end_date)) { //在这个范围内
                if(DateTimeUtils.compareTime(currentTime,end_date)){ //在这个范围内
                    setEnabled(true);
                    if (mCalendarDay.day.equals(highLightDay.day)) {
                        // The highlighted day also gets the white hook image in advance; it stays
                        // hidden unless a marker pass below finds the day.
                        this.calendar_day_layout.setBackgroundResource(R.drawable.solid_red_20);
                        tv_time.setTextColor(context.getColor(R.color.ffffff));

                        tv_point.setImageResource(R.drawable.icon_calendar_hook);

                    } else {

                        if (currentTimeDate.equals(Util.getCurrentDay())) {
                            this.calendar_day_layout.setBackgroundDrawable(context.getDrawable(R.drawable.drawable_current_rili_day));
                        } else {
                            this.calendar_day_layout.setBackgroundColor(context.getColor(R.color.transparent));
                        }


                        // Non-highlighted in-window days use tv23 text and the blue hook image,
                        // and again the image is shown only on a marker match.
                        tv_time.setTextColor(context.getColor(R.color.tv23));
                        tv_point.setImageResource(R.drawable.icon_calendar_hook_blue);
                    }

                }else {
                    // Both disabled branches dim the text with tv28. This inner branch leaves the
                    // background untouched, while the outer branch also clears it to transparent.
                    setEnabled(false);
                    tv_time.setTextColor(context.getColor(R.color.tv28));
                }
            }else {
                this.calendar_day_layout.setBackgroundColor(context.getColor(R.color.transparent));
                tv_time.setTextColor(context.getColor(R.color.tv28));
                setEnabled(false);
            }
        }
        //点
        if(date!=null && date.size()>0){
            for (int i = 0; i < date.size(); i++) {
                // Entries are not trimmed here, unlike the other two variants, so any surrounding
                // spaces stay in the string that is parsed.
                long timeStamp = TimeUtils.string2Millis(date.get(i)+" 00:00:00" ); //毫秒时间戳
                long timeStamp2 = TimeUtils.string2Millis(currentTime+" 00:00:00" ); //毫秒时间戳

                //如果相等，在底部显示一点标记
                if(timeStamp==timeStamp2){
                    tv_point.setVisibility(VISIBLE);
                    tv_point.setImageResource(mCalendarDay.day.equals(highLightDay.day)?R.drawable.icon_calendar_hook:R.drawable.icon_calendar_hook_blue);
                    setEnabled(true);
                    break;
                }
            }
        }
        // bk_dates entries are parsed to timestamps the same way as date entries, so padded and
        // unpadded forms both match. The resulting hook choice is the same as in the first pass.
        if(bk_dates!=null && bk_dates.size()>0){
            for (int i = 0; i < bk_dates.size(); i++) {
                //如果相等，在底部显示一点标记
                long timeStamp = TimeUtils.string2Millis(bk_dates.get(i)+" 00:00:00" ); //毫秒时间戳
                long timeStamp2 = TimeUtils.string2Millis(currentTime+" 00:00:00" ); //毫秒时间戳
                if(timeStamp==timeStamp2){
                    tv_point.setVisibility(VISIBLE);
                    tv_point.setImageResource(mCalendarDay.day.equals(highLightDay.day)?R.drawable.icon_calendar_hook:R.drawable.icon_calendar_hook_blue);
                    setEnabled(true);
                    break;
                }
            }
        }


        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDayOnClickListener != null) {
                    mDayOnClickListener.dayOnClicked(CalendarDay.clone(PunchDakaViewCalendarDayWithActivity.this.mCalendarDay));
                }
            }
        });
    }



    /**
     * Receives CalendarDay.clone of the cell's day on each delivered tap, not the stored instance
     * itself.
     */
    public interface DayOnClickListener {
        void dayOnClicked(CalendarDay day);
    }
}
