/*
 * Wraps a single CalendarPane and passes every check-in calendar call through to it. The pane is
 * built once in the constructor; if that fails only because java.time classes can't be loaded, the
 * error is logged and the view stays empty instead of crashing the host screen. From then on every
 * setter does nothing and every getter returns a neutral value (false, null or an empty set)
 * whenever the pane is null. The view also stops parent containers from intercepting its touches
 * so the calendar can handle swipes.
 */
package com.talvoria.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.time.LocalDate;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 签到日历视图，内部使用 {@link CalendarPane} 实现。
 */
public class CheckInCalendarView extends RelativeLayout {

    /**
     * Log tag used only for the failed-initialization message.
     */
    private static final String TAG = "CheckInCalendarView";

    /**
     * Null only when construction hit a missing java.time class; it is final, so availability
     * never changes after the constructor returns.
     */
    private final @Nullable CalendarPane calendarPane;

    /**
     * 日期选择回调，在 {@link #setOnDateSelectedListener(OnDateSelectedListener)} 中设置。
     */
    public interface OnDateSelectedListener {
        void onDateSelected(LocalDate date);

    }

    /**
     * 展示月份变化回调。
     */
    public interface OnDisplayMonthChangeListener {
        void onDisplayMonthChanged(int year, int month);
    }

    public CheckInCalendarView(Context context) {
        this(context, null);
    }

    public CheckInCalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckInCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept local so the final field can be assigned exactly once after the try block, whatever
        // path it takes.
        CalendarPane pane = null;
        try {
            pane = new CalendarPane(context, attrs, defStyleAttr);
            addView(pane, new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
        } catch (Throwable e) {
            // java.time may be missing on some devices/configurations; avoid crashing the host.
            if (isMissingJavaTimeClass(e)) {
                // The pane is left null, so isCalendarAvailable() returns false and every delegate
                // below becomes a no-op.
                Log.e(TAG, "Failed to initialize calendar pane", e);
            } else if (e instanceof Error) {
                // Any other failure is not swallowed: errors and runtime exceptions are rethrown
                // as they are, and checked throwables are wrapped in IllegalStateException.
                throw (Error) e;
            } else if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            } else {
                throw new IllegalStateException(e);
            }
        }
        calendarPane = pane;
    }

    private static boolean isMissingJavaTimeClass(@NonNull Throwable t) {
        // Walks the whole cause chain, so a wrapped failure still counts; for example, a
        // RuntimeException caused by a NoClassDefFoundError whose message contains
        // "java.time.LocalDate" returns true.
        for (Throwable cur = t; cur != null; cur = cur.getCause()) {
            String msg = cur.getMessage();
            if ((cur instanceof ClassNotFoundException || cur instanceof NoClassDefFoundError)
                    && msg != null && msg.contains("java.time.")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Callers can check this before relying on any getter, because the getters return neutral
     * values rather than failing.
     */
    public boolean isCalendarAvailable() {
        return calendarPane != null;
    }

    @Nullable
    public CalendarPane getCalendarPane() {
        return calendarPane;
    }

    /**
     * 设置连续签到天数。
     */
    public void setConsecutiveDays(int days) {
        if (calendarPane != null) {
            calendarPane.setConsecutiveDays(days);
        }
    }

    /**
     * 设置当前展示的月份。
     */
    public void setDisplayMonth(int year, int month) {
        if (calendarPane != null) {
            calendarPane.setDisplayMonth(year, month);
        }
    }

    /**
     * 设置今日日期。
     */
    public void setToday(int year, int month, int day) {
        if (calendarPane != null) {
            calendarPane.setToday(year, month, day);
        }
    }

    /**
     * 设置已签到日期列表。
     */
    public void setCheckedDates(@NonNull Collection<LocalDate> dates) {
        if (calendarPane != null) {
            calendarPane.setCheckedDates(dates);
        }
    }

    /**
     * 获取当前已设置的签到日期；日历不可用时返回空集合。
     */
    @NonNull
    public Set<LocalDate> getCheckedDates() {
        // The fallback is the immutable empty set from Collections, so callers must not add to the
        // result when the calendar is unavailable.
        return calendarPane != null ? calendarPane.getCheckedDates() : Collections.<LocalDate>emptySet();
    }

    /**
     * 设置当前月已签到的日期号。
     */
    public void setCheckedDays(@NonNull Set<Integer> dayOfMonths) {
        if (calendarPane != null) {
            calendarPane.setCheckedDays(dayOfMonths);
        }
    }

    /**
     * 设置当前展示月中“可补签”的日期号。
     */
    public void setMakeupDays(@NonNull Set<Integer> dayOfMonths) {
        if (calendarPane != null) {
            calendarPane.setMakeupDays(dayOfMonths);
        }
    }

    /**
     * 设置是否展开。
     */
    public void setExpanded(boolean expanded) {
        if (calendarPane != null) {
            calendarPane.setExpanded(expanded);
        }
    }

    /**
     * 是否处于展开态。
     */
    public boolean isExpanded() {
        // False both when the pane is collapsed and when the calendar is unavailable.
        return calendarPane != null && calendarPane.isExpanded();
    }

    /**
     * 设置展示月份变化监听。
     */
    public void setOnDisplayMonthChangeListener(@Nullable OnDisplayMonthChangeListener listener) {
        if (calendarPane != null) {
            calendarPane.setOnDisplayMonthChangeListener(listener);
        }
    }

    /**
     * 设置选中日期。
     */
    public void setSelectedDate(int year, int month, int day) {
        if (calendarPane != null) {
            calendarPane.setSelectedDate(year, month, day);
        }
    }

    /**
     * 清空选中日期。
     */
    public void clearSelection() {
        if (calendarPane != null) {
            calendarPane.clearSelection();
        }
    }

    /**
     * 获取当前选中日期，未选中或日历不可用时返回 null。
     */
    @Nullable
    public LocalDate getSelectedDate() {
        return calendarPane != null ? calendarPane.getSelectedDate() : null;
    }

    /**
     * 设置日期选择回调。
     */
    public void setOnDateSelectedListener(@Nullable OnDateSelectedListener listener) {
        if (calendarPane != null) {
            calendarPane.setOnDateSelectedListener(listener);
        }
    }

    /**
     * 获取当前设置的日期选择回调。
     */
    @Nullable
    public OnDateSelectedListener getOnDateSelectedListener() {
        return calendarPane != null ? calendarPane.getOnDateSelectedListener() : null;
    }

    /**
     * 应用当前日期附近的 demo 数据。
     */
    public void applyDemoData() {
        // LocalDate is touched only after this check, so the demo never reaches java.time when the
        // pane failed to load.
        if (calendarPane == null) return;
        LocalDate today = LocalDate.now();
        setToday(today.getYear(), today.getMonthValue(), today.getDayOfMonth());
        setDisplayMonth(today.getYear(), today.getMonthValue());
        setConsecutiveDays(1);
        int dayOfMonth = today.getDayOfMonth();
        HashSet<Integer> checked = new HashSet<>();
        // Marks up to five days before today as checked in, never going below day 1. Today = 10
        // gives 5 to 9; today = 3 gives 1 and 2; today = 1 gives an empty set.
        for (int i = Math.max(1, dayOfMonth - 5); i < dayOfMonth; i++) {
            checked.add(i);
        }
        setCheckedDays(checked);
        HashSet<Integer> makeup = new HashSet<>();
        // Day 3 becomes a makeup day only when today is at least the 6th and day 3 is not already
        // checked. Today = 6 checks 1 to 5, so no makeup day; today = 9 checks 4 to 8, so day 3 is
        // added.
        if (dayOfMonth >= 6) {
            int mk = Math.min(3, today.lengthOfMonth());
            if (mk >= 1 && !checked.contains(mk)) {
                makeup.add(mk);
            }
        }
        setMakeupDays(makeup);
        setExpanded(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 禁止父容器拦截滑动事件，确保日历可以响应滑动
        requestDisallowInterceptTouchEvent(true);
        // The disallow request is sent before every event is dispatched, so ancestors such as
        // scroll containers never take over a gesture that started on the calendar.
        return super.dispatchTouchEvent(ev);
    }

}
