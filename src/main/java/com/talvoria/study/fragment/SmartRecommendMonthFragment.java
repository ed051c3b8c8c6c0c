/*
 * Shows one calendar month as a grid of week rows with seven day cells each, marking the selected
 * day and the recommended days. newInstance keeps only the year and month in the arguments, and
 * getMonthAnchor rebuilds the first day of that month from them. onCreateView asks MyConfig for
 * the month's weeks and builds the empty rows. render fills the cells from the state that bind
 * stores, and it runs from both onViewCreated and bind. When the grid is collapsed, only the week
 * found by findSelectedWeekIndex stays visible. Taps reach the listener only for days inside this
 * month.
 */
package com.talvoria.study.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talvoria.R;
import com.talvoria.activity.mine.calendar.CalendarDay;
import com.talvoria.activity.mine.calendar.CalendarMonth;
import com.talvoria.activity.mine.calendar.CalendarWeek;
import com.talvoria.activity.mine.calendar.MyConfig;
import com.talvoria.study.widget.SmartRecommendDayView;

import java.util.List;

import org.joda.time.LocalDate;

/**
 * 智能推荐模块单月视图。
 * 使用公共组件 CalendarDay / CalendarMonth 表示日期。
 */
public class SmartRecommendMonthFragment extends Fragment {

    /**
     * Receives the tapped date, and only for cells whose date falls in this fragment's month and
     * year.
     */
    public interface OnDaySelectedListener {
        void onDaySelected(LocalDate date);
    }

    private static final String ARG_YEAR = "arg_year";
    private static final String ARG_MONTH = "arg_month";
    /**
     * Given in dp and converted to pixels through dp() before it is used as the row height.
     */
    private static final int ROW_HEIGHT_DP = 38;

    /**
     * Cached first day of the month; read it through getMonthAnchor, which fills it on first use.
     */
    private LocalDate monthAnchor;
    private LinearLayout llWeeks;
    private CalendarMonth calendarMonth;

    private LocalDate selectedDay;
    /**
     * Dates in "yyyy-MM-dd" form with zero padding, as hasRecommend builds them, for example
     * "2024-03-05".
     */
    private List<String> recommendDates;
    private OnDaySelectedListener listener;
    /**
     * True shows every week row; false shows only the row from findSelectedWeekIndex.
     */
    private boolean isExpanded = true;

    /**
     * Stores only the year and month, so an anchor of 2024-03-17 comes back as 2024-03-01 from
     * getMonthAnchor.
     */
    public static SmartRecommendMonthFragment newInstance(LocalDate monthAnchor) {
        SmartRecommendMonthFragment fragment = new SmartRecommendMonthFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_YEAR, monthAnchor.getYear());
        args.putInt(ARG_MONTH, monthAnchor.getMonthOfYear());
        fragment.setArguments(args);
        return fragment;
    }

    public LocalDate getMonthAnchor() {
        if (monthAnchor != null) return monthAnchor;
        Bundle args = getArguments();
        if (args != null) {
            int year = args.getInt(ARG_YEAR);
            int month = args.getInt(ARG_MONTH);
            monthAnchor = new LocalDate(year, month, 1);
        } else {
            // With no arguments it falls back to the first day of the current month.
            monthAnchor = LocalDate.now().withDayOfMonth(1);
        }
        return monthAnchor;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_smart_recommend_month, container, false);
        llWeeks = root.findViewById(R.id.ll_weeks);
        // calendarMonth must be set before buildWeekRows and render, because both return early
        // while it is null.
        calendarMonth = MyConfig.getMonthIncludeThisDay(getMonthAnchor());
        buildWeekRows();
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bind may run before the view exists, in which case render skips because llWeeks is null;
        // this call applies the state stored by that earlier bind.
        render();
    }

    private void buildWeekRows() {
        if (llWeeks == null || calendarMonth == null) return;
        // Clears old rows so that a second build does not append another grid; render relies on
        // each child index matching its index in calendarWeeks.
        llWeeks.removeAllViews();
        int rowHeight = dp(ROW_HEIGHT_DP);
        for (int weekIndex = 0; weekIndex < calendarMonth.calendarWeeks.size(); weekIndex++) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
            // Always builds seven cells per row; render fills only as many as the week's day list
            // holds.
            for (int day = 0; day < 7; day++) {
                SmartRecommendDayView dayView = new SmartRecommendDayView(getContext());
                // A width of 0 with weight 1 splits the row width evenly across the seven cells.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
                int side = dp(2f);
                int vertical = dp(2f);
                params.leftMargin = side;
                params.rightMargin = side;
                params.topMargin = vertical;
                params.bottomMargin = vertical;
                dayView.setLayoutParams(params);
                row.addView(dayView);
            }
            llWeeks.addView(row);
        }
    }

    /**
     * Replaces the whole display state at once and redraws; a null list of dates means no day is
     * marked as recommended.
     */
    public void bind(LocalDate selected, List<String> recommends, boolean expanded, OnDaySelectedListener l) {
        this.selectedDay = selected;
        this.recommendDates = recommends;
        this.isExpanded = expanded;
        this.listener = l;
        render();
    }

    private void render() {
        if (llWeeks == null || calendarMonth == null) return;
        LocalDate firstDay = calendarMonth.firstDayOfCurrentMonth;
        int currentMonth = firstDay.getMonthOfYear();
        int currentYear = firstDay.getYear();
        int selectedWeekIndex = findSelectedWeekIndex();
        for (int weekIndex = 0; weekIndex < calendarMonth.calendarWeeks.size(); weekIndex++) {
            View rowView = llWeeks.getChildAt(weekIndex);
            if (!(rowView instanceof LinearLayout)) continue;
            LinearLayout row = (LinearLayout) rowView;
            CalendarWeek calendarWeek = calendarMonth.calendarWeeks.get(weekIndex);
            // In collapsed mode every row except the selected week is set to GONE, so it takes no
            // space.
            boolean visible = isExpanded || weekIndex == selectedWeekIndex;
            row.setVisibility(visible ? View.VISIBLE : View.GONE);
            for (int i = 0; i < 7 && i < calendarWeek.calendarDayList.size(); i++) {
                View child = row.getChildAt(i);
                if (!(child instanceof SmartRecommendDayView)) continue;
                SmartRecommendDayView dayView = (SmartRecommendDayView) child;
                CalendarDay itemDay = calendarWeek.calendarDayList.get(i);
                // Cells from neighbouring months stay visible but are never shown as selected or
                // recommended.
                boolean inMonth = itemDay.day != null
                        && itemDay.day.getMonthOfYear() == currentMonth
                        && itemDay.day.getYear() == currentYear;
                boolean selected = inMonth && selectedDay != null && itemDay.day.equals(selectedDay);
                boolean recommended = inMonth && hasRecommend(itemDay.day);
                // The click handler checks the month again, so taps on cells outside the month do
                // nothing.
                dayView.bind(itemDay, selected, recommended, inMonth, v -> {
                    if (listener != null && itemDay.day != null
                            && itemDay.day.getMonthOfYear() == currentMonth
                            && itemDay.day.getYear() == currentYear) {
                        listener.onDaySelected(itemDay.day);
                    }
                });
            }
        }
    }

    /**
     * Picks the week to keep when collapsed: the selected day if it is in this month, otherwise
     * today if it is, otherwise the first of the month. For March 2024 with no selection and today
     * being April 2, the target is March 1.
     */
    private int findSelectedWeekIndex() {
        if (calendarMonth == null) return 0;
        LocalDate firstDay = calendarMonth.firstDayOfCurrentMonth;
        int currentMonth = firstDay.getMonthOfYear();
        int currentYear = firstDay.getYear();
        boolean inCurrentMonth = selectedDay != null
                && selectedDay.getMonthOfYear() == currentMonth
                && selectedDay.getYear() == currentYear;
        LocalDate target = inCurrentMonth ? selectedDay : LocalDate.now();
        if (target.getMonthOfYear() != currentMonth || target.getYear() != currentYear) {
            target = firstDay;
        }
        for (int weekIndex = 0; weekIndex < calendarMonth.calendarWeeks.size(); weekIndex++) {
            for (CalendarDay itemDay : calendarMonth.calendarWeeks.get(weekIndex).calendarDayList) {
                if (itemDay != null && itemDay.day != null && itemDay.day.equals(target)) {
                    return weekIndex;
                }
            }
        }
        // Falls back to the first row when the target is on no row.
        return 0;
    }

    private boolean hasRecommend(LocalDate date) {
        if (recommendDates == null || recommendDates.isEmpty() || date == null) return false;
        // Zero-padded, so 3 May 2024 becomes "2024-05-03"; strings in any other format never
        // match.
        String key = String.format("%04d-%02d-%02d",
                date.getYear(), date.getMonthOfYear(), date.getDayOfMonth());
        return recommendDates.contains(key);
    }

    private int dp(float value) {
        // Adds 0.5 before truncating so the result rounds to the nearest pixel: 38 dp at density
        // 2.75 gives 104.5 + 0.5, which is 105.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
