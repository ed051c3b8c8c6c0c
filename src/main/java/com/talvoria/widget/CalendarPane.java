/*
 * Draws a Monday-first monthly check-in calendar on a single canvas and turns taps and horizontal
 * flings into month paging, expand/collapse and date selection. Setters store state and call
 * invalidate, and also requestLayout when the number of grid rows can change. onMeasure derives
 * cell sizes and the grid top from the width. onDraw paints the streak header, month title with
 * arrows, weekday labels, day grid and footer, then rebuilds the hit rectangles that tryHandleTap
 * tests. One shared Paint is reconfigured by each drawing step, and paging forward stops at the
 * current month by the system clock.
 */
package com.talvoria.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.talvoria.R;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * 日历主体绘制与交互。
 */
public final class CalendarPane extends View {

    /**
     * Screen density read once in init; every size field below is a dp value multiplied by it.
     */
    private float density;
    private float paddingH;
    private float paddingV;
    private float cellWidth;
    private float cellHeight;
    /**
     * Extra height added to each cell on top of the width-derived height, either 4dp or the
     * calendarDayExtraHeight attribute.
     */
    private float cellVerticalExtra;

    /**
     * Streak count shown in the header; setConsecutiveDays clamps negative input to 0.
     */
    private int consecutiveDays = 1;

    /**
     * Starts at the current month; setDisplayMonth clamps later months back to it.
     */
    private YearMonth displayMonth = YearMonth.now();
    /**
     * Reference date for today styling, future greying and the collapsed row; it can differ from
     * the system date, which canGoToNextMonth and setDisplayMonth use instead.
     */
    private LocalDate today = LocalDate.now();
    private final Set<LocalDate> checkedDates = new HashSet<>();
    /**
     * Day-of-month numbers with no month attached, so the same days are marked in whichever month
     * is displayed.
     */
    private final Set<Integer> makeupDays = new HashSet<>();

    /**
     * Null means no selection, and in that case today's cell gets the solid block.
     */
    private LocalDate selectedDate;

    private boolean expanded = true;

    /**
     * Text baselines recomputed at the start of each onDraw; gridTopY is set in onMeasure and also
     * read by hit testing.
     */
    private float headerConsecutiveY;
    private float monthNavY;
    private float weekdayBaselineY;
    private float gridTopY;

    private float consecutiveTextSize;
    private float consecutiveNumberSize;
    private float monthNavTextSize;
    private float weekdayTextSize;
    private float dayNumberTextSize;
    private float footerTextSize;

    private int colorPrimary;
    private int colorTextPrimary;
    private int colorTextSecondary;

    private float todayCornerRadius;
    private float smallIconSize;

    /**
     * Squared distance limit for a tap, 46 times the squared system touch slop, so with a slop of
     * 8px a release within about 54px of the press still counts as a tap.
     */
    private int tapTouchSlopSq;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for both the today block and the selected-day block so that drawing allocates no
     * rectangles.
     */
    private final RectF todayRoundRect = new RectF();
    /**
     * Tap targets filled by layoutHitTargets at the end of onDraw; before the first draw they are
     * empty and match nothing.
     */
    private final RectF hitPrev = new RectF();
    private final RectF hitNext = new RectF();
    private final RectF hitFooter = new RectF();

    /**
     * Press position saved on ACTION_DOWN and compared with the release position to tell a tap
     * from a drag.
     */
    private float touchDownX;
    private float touchDownY;

    private CheckInCalendarView.OnDisplayMonthChangeListener onDisplayMonthChangeListener;
    private CheckInCalendarView.OnDateSelectedListener onDateSelectedListener;

    private GestureDetector monthSwipeDetector;

    private Drawable checkIconWhite;

    /**
     * Total week rows the displayed month needs, how many are drawn, and which week row is drawn
     * first; collapsed mode shows one row.
     */
    private int gridRowsTotal;
    private int gridRowsVisible;
    private int firstVisibleRow;

    /** 日期数字基线、对勾中心、「补」字基线在单元格内的高度比例 */
    private static final float FRAC_DAY_BASELINE = 0.38f;
    /**
     * With FRAC_DAY_BASELINE, these fractions put the check-mark centre and the makeup-label
     * baseline below the day number inside a cell.
     */
    private static final float FRAC_CHECK = 0.58f;
    private static final float FRAC_MAKEUP_BASELINE = 0.72f;

    CalendarPane(@NonNull Context context) {
        this(context, null);
    }

    CalendarPane(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    CalendarPane(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Sizes, colors and the gesture detector must exist before the first measure or draw, so
        // they are set up during construction.
        init(context, attrs);
    }

    /**
     * Sets dp-based defaults, applies optional XML overrides, loads the white check drawable and
     * builds the fling detector.
     */
    private void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        density = context.getResources().getDisplayMetrics().density;
        paddingH = 16 * density;
        paddingV = 14 * density;
        cellVerticalExtra = 4 * density;
        consecutiveTextSize = 14 * density;
        consecutiveNumberSize = 20 * density;
        monthNavTextSize = 15 * density;
        weekdayTextSize = 12 * density;
        dayNumberTextSize = 15 * density;
        footerTextSize = 13 * density;
        todayCornerRadius = 8 * density;
        smallIconSize = 10 * density;

        colorPrimary = ContextCompat.getColor(context, R.color.calendar_primary);
        colorTextPrimary = ContextCompat.getColor(context, R.color.calendar_text_primary);
        colorTextSecondary = ContextCompat.getColor(context, R.color.calendar_text_secondary);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CheckInCalendarView);
            colorPrimary = a.getColor(R.styleable.CheckInCalendarView_calendarPrimaryColor, colorPrimary);
            colorTextPrimary = a.getColor(R.styleable.CheckInCalendarView_calendarTextPrimaryColor, colorTextPrimary);
            colorTextSecondary = a.getColor(R.styleable.CheckInCalendarView_calendarTextSecondaryColor, colorTextSecondary);
            float radiusPx = a.getDimension(R.styleable.CheckInCalendarView_calendarCornerRadius, 0f);
            if (radiusPx > 0) {
                // The attribute can only shrink the block radius: with a 12dp attribute the radius
                // becomes min(8dp, 6dp) = 6dp, and a 20dp attribute leaves it at 8dp.
                todayCornerRadius = Math.min(todayCornerRadius, radiusPx * 0.5f);
            }
            cellVerticalExtra = a.getDimension(R.styleable.CheckInCalendarView_calendarDayExtraHeight, cellVerticalExtra);
            // The TypedArray is recycled once the last attribute has been read.
            a.recycle();
        }

        checkIconWhite = ContextCompat.getDrawable(context, R.drawable.ic_calendar_check);

        // Clickable makes the view keep receiving the event stream after ACTION_DOWN.
        setClickable(true);
        int slop = ViewConfiguration.get(context).getScaledTouchSlop();
        tapTouchSlopSq = slop * slop * 46;

        monthSwipeDetector =
                new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(@NonNull MotionEvent e) {
                        // Returning true from onDown is what lets the detector go on to report a
                        // fling later in the same gesture.
                        return true;
                    }

                    @Override
                    public boolean onFling(
                            @Nullable MotionEvent e1,
                            @NonNull MotionEvent e2,
                            float velocityX,
                            float velocityY) {
                        // The detector may pass a null first event, and without it no distance can
                        // be measured, so no fling is handled.
                        if (e1 == null) {
                            return false;
                        }
                        float dx = e2.getX() - e1.getX();
                        float dy = e2.getY() - e1.getY();
                        // The move must be clearly horizontal: a 100px vertical drift needs at
                        // least 120px of horizontal travel.
                        if (Math.abs(dx) < Math.abs(dy) * 1.2f) {
                            return false;
                        }
                        float minDistance = 48 * density;
                        if (Math.abs(dx) < minDistance) {
                            return false;
                        }
                        // Velocity is in pixels per second, so this threshold is not scaled by
                        // density, unlike the 48dp distance.
                        float minVelocity = 500f;
                        if (Math.abs(velocityX) < minVelocity) {
                            return false;
                        }
                        // A leftward fling (negative velocity) shows the next month and a
                        // rightward one the previous; a refused forward page returns false so the
                        // release can still be handled as a tap.
                        if (velocityX < 0) {
                            if (!canGoToNextMonth()) {
                                return false;
                            }
                            goToNextMonth();
                        } else {
                            goToPrevMonth();
                        }
                        return true;
                    }
                });
    }

    /**
     * Only the header text changes, so a redraw is enough and no remeasure is requested.
     */
    void setConsecutiveDays(int days) {
        consecutiveDays = Math.max(0, days);
        invalidate();
    }

    void setDisplayMonth(int year, int month) {
        // YearMonth.of throws DateTimeException for a month outside 1 to 12.
        YearMonth ym = YearMonth.of(year, month);
        // 未来月夹紧到「本月」
        YearMonth cap = YearMonth.now();
        // With a current month of June, asking for August shows June, while asking for March shows
        // March.
        displayMonth = ym.isAfter(cap) ? cap : ym;
        // A different month can need 4, 5 or 6 rows, so the visible rows are recomputed and the
        // height is remeasured.
        updateVisibleRows();
        requestLayout();
        invalidate();
    }

    void setToday(int year, int month, int day) {
        // Changing today can move the row shown in collapsed mode, so rows and layout are
        // refreshed too.
        today = LocalDate.of(year, month, day);
        updateVisibleRows();
        requestLayout();
        invalidate();
    }

    /**
     * Replaces the whole set; null clears every checked date.
     */
    void setCheckedDates(@Nullable Collection<LocalDate> dates) {
        checkedDates.clear();
        if (dates != null) {
            checkedDates.addAll(dates);
        }
        invalidate();
    }

    @NonNull
    Set<LocalDate> getCheckedDates() {
        // Returns an unmodifiable copy, so later changes to the internal set do not show through
        // it.
        return Collections.unmodifiableSet(new HashSet<>(checkedDates));
    }

    void setCheckedDays(@Nullable Set<Integer> days) {
        // 仅作用于当前显示月
        checkedDates.removeIf(d -> YearMonth.from(d).equals(displayMonth));
        if (days != null) {
            for (int day : days) {
                // Day numbers outside the displayed month's length are dropped silently, so 31 is
                // ignored for a 30-day month.
                if (day >= 1 && day <= displayMonth.lengthOfMonth()) {
                    checkedDates.add(displayMonth.atDay(day));
                }
            }
        }
        invalidate();
    }

    void setMakeupDays(@Nullable Set<Integer> days) {
        makeupDays.clear();
        if (days != null) {
            makeupDays.addAll(days);
        }
        invalidate();
    }

    void setExpanded(boolean value) {
        // Toggling changes the visible row count between one and the full month, which changes the
        // measured height.
        expanded = value;
        updateVisibleRows();
        requestLayout();
        invalidate();
    }

    boolean isExpanded() {
        return expanded;
    }

    void setOnDisplayMonthChangeListener(@Nullable CheckInCalendarView.OnDisplayMonthChangeListener listener) {
        this.onDisplayMonthChangeListener = listener;
    }

    void setSelectedDate(int year, int month, int day) {
        // The date is stored even if it is in another month or in the future; it is only
        // highlighted when the displayed month contains it.
        selectedDate = LocalDate.of(year, month, day);
        invalidate();
    }

    void clearSelection() {
        selectedDate = null;
        invalidate();
    }

    @Nullable
    LocalDate getSelectedDate() {
        return selectedDate;
    }

    void setOnDateSelectedListener(@Nullable CheckInCalendarView.OnDateSelectedListener listener) {
        this.onDateSelectedListener = listener;
    }

    @Nullable
    CheckInCalendarView.OnDateSelectedListener getOnDateSelectedListener() {
        return onDateSelectedListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width is taken from the spec; the height is computed from content and then
        // reconciled with the spec by resolveSize.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        float contentWidth = width - 2 * paddingH;
        // 日历固定为 7 列；单元格高度随宽度缩放
        cellWidth = contentWidth / 7f;
        // At density 3 on a 1080px width: content is 1080 - 96 = 984px, each cell about 140.6px
        // wide and 140.6 * 1.12 + 12 ≈ 169.4px tall.
        cellHeight = cellWidth * 1.12f + cellVerticalExtra;

        gridRowsTotal = computeTotalRows();
        updateVisibleRows();

        float gridHeight = gridRowsVisible * cellHeight;
        paint.setTextSize(consecutiveTextSize);
        // Header band made of the streak line, month title and weekday labels; at density 3 it is
        // 42 + 56.7 + 67.5 + 50.4 = 216.6px.
        float top = paddingV + consecutiveTextSize * 1.35f + monthNavTextSize * 1.5f + weekdayTextSize * 1.4f;
        gridTopY = top;
        // Space below the header: the visible grid rows, then room for the footer text and a
        // reduced bottom padding.
        float bottom = gridHeight + footerTextSize * 1.8f + paddingV * 0.6f;
        float totalHeight = top + bottom;

        setMeasuredDimension(width, resolveSize((int) Math.ceil(totalHeight), heightMeasureSpec));
    }

    /**
     * Columns run Monday (0) to Sunday (6); the +6 rounds up to whole weeks, so a 31-day month
     * starting on Sunday needs (6 + 31 + 6) / 7 = 6 rows and a 28-day month starting on Monday
     * needs 4.
     */
    private int computeTotalRows() {
        LocalDate first = displayMonth.atDay(1);
        int firstCol = first.getDayOfWeek().getValue() - 1;
        int daysInMonth = displayMonth.lengthOfMonth();
        return (firstCol + daysInMonth + 6) / 7;
    }

    private void updateVisibleRows() {
        gridRowsTotal = computeTotalRows();
        if (expanded) {
            gridRowsVisible = gridRowsTotal;
            firstVisibleRow = 0;
            return;
        }
        // Collapsed mode keeps only the week that holds today when today's month is displayed,
        // otherwise the first week.
        LocalDate first = displayMonth.atDay(1);
        int firstCol = first.getDayOfWeek().getValue() - 1;
        if (displayMonth.equals(YearMonth.from(today))) {
            int todayIndex = firstCol + today.getDayOfMonth() - 1;
            // If the first falls on Wednesday (column 2) and today is the 15th, the index is 2 +
            // 14 = 16, which is row 2, the third week.
            firstVisibleRow = todayIndex / 7;
        } else {
            firstVisibleRow = 0;
        }
        gridRowsVisible = Math.min(1, gridRowsTotal);
        // Keeps the first visible row inside the month so that drawing and hit testing never index
        // rows past the end.
        firstVisibleRow = Math.min(firstVisibleRow, Math.max(0, gridRowsTotal - gridRowsVisible));
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();

        // Baselines are derived from the same size constants that onMeasure used for the header
        // height, so the text lines fit inside that band.
        headerConsecutiveY = paddingV + consecutiveTextSize * 0.85f;
        drawConsecutiveHeader(canvas);

        monthNavY = paddingV + consecutiveTextSize * 1.35f + monthNavTextSize * 0.85f;
        drawMonthNav(canvas, w);

        weekdayBaselineY = paddingV + consecutiveTextSize * 1.35f + monthNavTextSize * 1.55f + weekdayTextSize * 0.85f;
        drawWeekLabels(canvas, w);

        drawDayGrid(canvas, w);

        drawFooter(canvas, w);

        // Hit rectangles follow the current width, title width and arrow state, so they are
        // rebuilt on every draw, after the header and grid have been painted.
        layoutHitTargets(w);
    }

    private void layoutHitTargets(int w) {
        // Centres the arrow targets vertically on the month-title line, measuring the same title
        // text that drawMonthNav draws.
        float monthY = paddingV + consecutiveTextSize * 1.35f;
        float half = monthNavTextSize * 0.5f;
        float cy = monthY + half;
        float r = monthNavTextSize * 1.1f;
        float cx = w / 2f;

        paint.setTextSize(monthNavTextSize);
        String title = String.format(Locale.CHINA, "%d年%d月", displayMonth.getYear(), displayMonth.getMonthValue());
        float titleW = paint.measureText(title);

        // Each arrow target is 2r tall and spans from 3.5r to -0.5r beyond the title edge, where r
        // is 1.1 times the title text size, so it is wider than the drawn glyph.
        hitPrev.set(cx - titleW / 2f - r * 2.5f - r, cy - r, cx - titleW / 2f - r * 0.5f + r, cy + r);
        if (canGoToNextMonth()) {
            hitNext.set(cx + titleW / 2f + r * 0.5f - r, cy - r, cx + titleW / 2f + r * 2.5f + r, cy + r);
        } else {
            // At the current month the forward arrow gets no target, so a tap there falls through
            // to later checks.
            hitNext.setEmpty();
        }

        // The footer target spans the full width, from 2.4 × the footer text size plus paddingV
        // above the bottom edge, but never above the bottom of the visible grid rows.
        float footerTop = getHeight() - footerTextSize * 2.4f - paddingV;
        // Clamping to the grid bottom stops the footer target from taking taps meant for the last
        // visible row.
        footerTop = Math.max(footerTop, gridTopY + gridRowsVisible * cellHeight);
        hitFooter.set(0, Math.max(0, footerTop), w, getHeight());
    }

    private void drawConsecutiveHeader(@NonNull Canvas canvas) {
        // Draws prefix, number and suffix side by side, advancing x by each measured width so they
        // sit flush.
        String prefix = getContext().getString(R.string.calendar_consecutive_prefix);
        String suffix = getContext().getString(R.string.calendar_consecutive_suffix);
        String numStr = String.valueOf(consecutiveDays);

        paint.setTypeface(Typeface.DEFAULT);
        paint.setTextSize(consecutiveTextSize);
        paint.setColor(colorTextPrimary);
        float x = paddingH;
        canvas.drawText(prefix, x, headerConsecutiveY, paint);
        x += paint.measureText(prefix);

        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextSize(consecutiveNumberSize);
        paint.setColor(colorPrimary);
        // The larger bold number is raised by 15% of the size difference: at density 3 that is (60
        // - 42) * 0.15 = 2.7px above the text baseline.
        float numBaseline = headerConsecutiveY - (consecutiveNumberSize - consecutiveTextSize) * 0.15f;
        canvas.drawText(numStr, x, numBaseline, paint);
        x += paint.measureText(numStr);

        paint.setTypeface(Typeface.DEFAULT);
        paint.setTextSize(consecutiveTextSize);
        paint.setColor(colorTextPrimary);
        canvas.drawText(suffix, x, headerConsecutiveY, paint);
    }

    private void drawMonthNav(@NonNull Canvas canvas, int w) {
        // Uses the same title format as layoutHitTargets, so the drawn title and the measured tap
        // area line up.
        String title = String.format(Locale.CHINA, "%d年%d月", displayMonth.getYear(), displayMonth.getMonthValue());

        paint.setTextSize(monthNavTextSize);
        paint.setTypeface(Typeface.DEFAULT);
        paint.setColor(colorTextSecondary);
        float titleW = paint.measureText(title);
        float cx = w / 2f;
        canvas.drawText(title, cx - titleW / 2f, monthNavY, paint);

        paint.setColor(colorTextSecondary);
        paint.setTextSize(monthNavTextSize * 1.4f);
        float arrowGap = monthNavTextSize * 0.8f;
        // Both arrows are drawn 1.4 times larger than the title, each separated from the title by
        // 0.8 times the title text size.
        canvas.drawText("‹", cx - titleW / 2f - arrowGap - paint.measureText("‹"), monthNavY, paint);
        if (canGoToNextMonth()) {
            // The forward arrow is dimmed to alpha 70 when the current month is shown, and alpha
            // is reset to full afterwards so later text is opaque.
            paint.setAlpha(255);
        } else {
            paint.setAlpha(70);
        }
        canvas.drawText("›", cx + titleW / 2f + arrowGap, monthNavY, paint);
        paint.setAlpha(255);
    }

    private void drawWeekLabels(@NonNull Canvas canvas, int w) {
        // The label string is read one character per column, so it must hold at least seven
        // characters in Monday-to-Sunday order.
        String labels = getContext().getString(R.string.calendar_week_labels);
        paint.setTextSize(weekdayTextSize);
        paint.setColor(colorTextSecondary);
        paint.setTypeface(Typeface.DEFAULT);
        for (int i = 0; i < 7; i++) {
            String label = labels.substring(i, i + 1);
            float labelWidth = paint.measureText(label);
            float cellX = paddingH + i * cellWidth + cellWidth / 2f;
            canvas.drawText(label, cellX - labelWidth / 2f, weekdayBaselineY, paint);
        }
    }

    /**
     * Walks only the visible rows, turning each (row, column) into a day of month and skipping
     * cells outside the month.
     */
    private void drawDayGrid(@NonNull Canvas canvas, int w) {
        LocalDate first = displayMonth.atDay(1);
        int firstDayOfWeek = first.getDayOfWeek().getValue();
        int startCol = firstDayOfWeek - 1;
        int daysInMonth = displayMonth.lengthOfMonth();

        for (int row = 0; row < gridRowsVisible; row++) {
            int rowIndex = firstVisibleRow + row;
            for (int col = 0; col < 7; col++) {
                int index = rowIndex * 7 + col;
                // For a month whose first is on Wednesday (startCol 2), row 0 column 0 gives day
                // -1 and is skipped, and column 2 gives day 1.
                int day = index - startCol + 1;
                float cellX = paddingH + col * cellWidth;
                float cellY = gridTopY + row * cellHeight;
                float cellCenterX = cellX + cellWidth / 2f;

                if (day < 1 || day > daysInMonth) {
                    continue;
                }

                LocalDate thisDate = displayMonth.atDay(day);
                boolean isToday = thisDate.equals(today);
                boolean isFuture = thisDate.isAfter(today);
                // Future dates never show a check or makeup mark, even if they are in the sets.
                boolean isChecked = checkedDates.contains(thisDate) && !isFuture;
                boolean isMakeup = makeupDays.contains(day) && !isFuture;
                boolean isSelected = selectedDate != null && thisDate.equals(selectedDate);

                // A selected date gets the solid block, while today keeps its block only when
                // nothing else is selected; with another date selected, today is drawn as a plain
                // number.
                if (isSelected) {
                    if (isToday) {
                        drawTodaySolidBlueBlock(canvas, cellCenterX, cellY);
                    } else {
                        drawSelectedDayBlueBlock(canvas, cellCenterX, cellY, day, isChecked, isMakeup, isFuture);
                    }
                } else if (isToday && selectedDate == null) {
                    drawTodaySolidBlueBlock(canvas, cellCenterX, cellY);
                } else {
                    paint.setTypeface(Typeface.DEFAULT);
                    paint.setTextSize(dayNumberTextSize);
                    if (isFuture) {
                        paint.setColor(colorTextSecondary);
                    } else {
                        paint.setColor(colorTextPrimary);
                    }
                    String dayStr = String.valueOf(day);
                    canvas.drawText(dayStr, cellCenterX - paint.measureText(dayStr) / 2f, dayNumberBaseline(cellY), paint);

                    // A checked day shows the blue check and never the makeup label, since the
                    // label requires isChecked to be false.
                    if (isMakeup && !isChecked) {
                        paint.setTextSize(weekdayTextSize);
                        paint.setColor(colorTextSecondary);
                        String makeup = getContext().getString(R.string.calendar_makeup);
                        canvas.drawText(makeup, cellCenterX - paint.measureText(makeup) / 2f, makeupBaseline(cellY), paint);
                    } else if (isChecked) {
                        drawSmallBlueCheck(canvas, cellCenterX, checkAnchorY(cellY));
                    }
                }
            }
        }
    }

    /** 单元格内日期数字的基线 */
    private float dayNumberBaseline(float cellY) {
        return cellY + cellHeight * FRAC_DAY_BASELINE;
    }

    private float checkAnchorY(float cellY) {
        return cellY + cellHeight * FRAC_CHECK;
    }

    private float makeupBaseline(float cellY) {
        return cellY + cellHeight * FRAC_MAKEUP_BASELINE;
    }

    /**
     * 让较小粗体的「今」字与日期数字的视觉中心落在同一 Y，返回「今」的基线。
     */
    private float jinBaselineMatchingDayDigits(float cellY) {
        // Font ascent is negative and descent positive, so half their sum is the offset from
        // baseline to the vertical centre of the glyphs.
        float bDigits = dayNumberBaseline(cellY);
        // 日期数字（DEFAULT）字号，用于算日期数字的中心
        paint.setTextSize(dayNumberTextSize);
        paint.setTypeface(Typeface.DEFAULT);
        Paint.FontMetrics demDigits = paint.getFontMetrics();

        // 「今」使用较小的粗体字号
        paint.setTextSize(dayNumberTextSize * 0.78f);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        Paint.FontMetrics demBoldJin = paint.getFontMetrics();

        // 数字中心 Y 减去「今」中心相对基线的偏移，得到「今」的基线
        return bDigits + (demDigits.ascent + demDigits.descent) / 2f - (demBoldJin.ascent + demBoldJin.descent) / 2f;
    }

    /** 以 cellX 为水平中心的蓝色块：宽为单元格宽的 84%，高为单元格高的 86%，垂直居中 */
    private void layoutSolidBlueSquare(float cellX, float cellY, @NonNull RectF out) {
        // At cell size 140.6 by 169.4 the block is about 118.1 by 145.7, leaving about 11.9px
        // above and below it.
        float width = cellWidth * 0.84f;
        float height = cellHeight * 0.86f;
        float left = cellX - width / 2f;
        float top = cellY + (cellHeight - height) / 2f;
        out.set(left, top, left + width, top + height);
    }

    /** 选中的非今日日期：蓝色实心块内白字日期 */
    private void drawSelectedDayBlueBlock(
            @NonNull Canvas canvas,
            float cellX,
            float cellY,
            int day,
            boolean isChecked,
            boolean isMakeup,
            boolean isFuture) {
        layoutSolidBlueSquare(cellX, cellY, todayRoundRect);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(colorPrimary);
        canvas.drawRoundRect(todayRoundRect, todayCornerRadius, todayCornerRadius, paint);

        float baseline = dayNumberBaseline(cellY);
        // The day number, and the makeup label below it, are drawn in white on the block because
        // the color is never reset in this method.
        paint.setColor(0xFFFFFFFF);
        paint.setTextSize(dayNumberTextSize);
        paint.setTypeface(Typeface.DEFAULT);
        canvas.drawText(String.valueOf(day), cellX - paint.measureText(String.valueOf(day)) / 2f, baseline, paint);

        if (isChecked && !isFuture && checkIconWhite != null) {
            // The icon is 1.2 times the small icon size, 36px at density 3, centred on the same
            // anchor used for the blue check in plain cells.
            int icon = (int) (smallIconSize * 1.2f);
            int left = (int) (cellX - icon / 2f);
            int top = (int) (checkAnchorY(cellY) - icon / 2f);
            checkIconWhite.setBounds(left, top, left + icon, top + icon);
            checkIconWhite.draw(canvas);
        } else if (isMakeup && !isChecked && !isFuture) {
            paint.setTextSize(weekdayTextSize);
            paint.setTypeface(Typeface.DEFAULT);
            String makeup = getContext().getString(R.string.calendar_makeup);
            canvas.drawText(makeup, cellX - paint.measureText(makeup) / 2f, makeupBaseline(cellY), paint);
        }
    }

    /** 今日：蓝底白字「今」，已打卡时加白色对勾 */
    private void drawTodaySolidBlueBlock(
            @NonNull Canvas canvas,
            float cellX,
            float cellY) {
        layoutSolidBlueSquare(cellX, cellY, todayRoundRect);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(colorPrimary);
        canvas.drawRoundRect(todayRoundRect, todayCornerRadius, todayCornerRadius, paint);

        paint.setColor(0xFFFFFFFF);
        paint.setTextSize(dayNumberTextSize * 0.78f);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        String jin = getContext().getString(R.string.calendar_today);
        float jinBottomWithDigits = jinBaselineMatchingDayDigits(cellY);
        canvas.drawText(jin, cellX - paint.measureText(jin) / 2f, jinBottomWithDigits, paint);

        // The white check is tied to the stored today date being checked, not to the cell passed
        // in, which is today's cell for every call.
        if (checkIconWhite != null && checkedDates.contains(today)) {
            int icon = (int) (smallIconSize * 1.2f);
            int left = (int) (cellX - icon / 2f);
            int top = (int) (checkAnchorY(cellY) - icon / 2f);
            checkIconWhite.setBounds(left, top, left + icon, top + icon);
            checkIconWhite.draw(canvas);
        }
    }

    private void drawSmallBlueCheck(@NonNull Canvas canvas, float cx, float cy) {
        paint.setColor(colorPrimary);
        paint.setStyle(Paint.Style.STROKE);
        // Stroke width scales with the icon but never drops below 1.5px on low-density screens.
        float strokeW = Math.max(1.5f, smallIconSize * 0.18f);
        paint.setStrokeWidth(strokeW);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        float a = smallIconSize * 0.45f;
        // Two strokes form the check: a short one down to the bottom point and a longer one up to
        // the right.
        canvas.drawLine(cx - a, cy, cx - a * 0.15f, cy + a * 0.55f, paint);
        canvas.drawLine(cx - a * 0.15f, cy + a * 0.55f, cx + a * 0.9f, cy - a * 0.45f, paint);
        // The shared paint is returned to FILL so later text and blocks are not drawn as outlines.
        paint.setStyle(Paint.Style.FILL);
    }

    private void drawFooter(@NonNull Canvas canvas, int w) {
        String text = expanded ? getContext().getString(R.string.calendar_collapse) : getContext().getString(R.string.calendar_expand);
        // The footer label and its ASCII arrow swap with the expanded state, and the combined
        // string is centred as one piece.
        String icon = expanded ? "  ^" : "  v";
        paint.setTextSize(footerTextSize);
        paint.setColor(colorTextSecondary);
        paint.setTypeface(Typeface.DEFAULT);
        String full = text + icon;
        float fullW = paint.measureText(full);
        float x = (w - fullW) / 2f;
        float y = getHeight() - paddingV * 0.85f;
        canvas.drawText(full, x, y, paint);
    }

    /**
     * There is no lower bound on going back; the listener is told before the rows and layout are
     * refreshed.
     */
    private void goToPrevMonth() {
        displayMonth = displayMonth.minusMonths(1);
        notifyMonthChanged();
        updateVisibleRows();
        requestLayout();
        invalidate();
    }

    /** 只能向过去翻页，不能超过「本月」 */
    private boolean canGoToNextMonth() {
        // Uses the system clock, not the today field, so navigation limits follow the real current
        // month.
        return displayMonth.isBefore(YearMonth.now());
    }

    private void goToNextMonth() {
        // Checked again because taps and flings can both reach this method.
        if (!canGoToNextMonth()) {
            return;
        }
        displayMonth = displayMonth.plusMonths(1);
        notifyMonthChanged();
        updateVisibleRows();
        requestLayout();
        invalidate();
    }

    /**
     * Targets are tried in the order previous arrow, next arrow, footer, day cell, so an overlap
     * goes to the earlier target.
     */
    private boolean tryHandleTap(float x, float y) {
        if (hitPrev.contains(x, y)) {
            goToPrevMonth();
            return true;
        }
        if (hitNext.contains(x, y)) {
            goToNextMonth();
            return true;
        }
        if (hitFooter.contains(x, y)) {
            setExpanded(!expanded);
            return true;
        }
        LocalDate picked = pickDateAt(x, y);
        if (picked != null) {
            // A tap on a future date is consumed but changes neither the selection nor the
            // listener.
            if (picked.isAfter(today)) {
                return true;
            }
            selectedDate = picked;
            invalidate();
            CheckInCalendarView.OnDateSelectedListener l = onDateSelectedListener;
            if (l != null) {
                l.onDateSelected(picked);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touchDownX = event.getX();
            touchDownY = event.getY();
        }
        // Every event goes to the fling detector first, so a completed fling suppresses tap
        // handling on the same release.
        boolean monthSwipeConsumed = monthSwipeDetector.onTouchEvent(event);
        if (action == MotionEvent.ACTION_UP && !monthSwipeConsumed) {
            float dx = event.getX() - touchDownX;
            float dy = event.getY() - touchDownY;
            // A release counts as a tap only when the finger stayed within the squared distance
            // limit and a target took it; otherwise the default View handling runs.
            if (dx * dx + dy * dy <= tapTouchSlopSq && tryHandleTap(event.getX(), event.getY())) {
                return true;
            }
        }
        if (monthSwipeConsumed) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    private LocalDate pickDateAt(float x, float y) {
        // Rejects points above or below the visible rows and in the side padding, so the column
        // and row divisions are never negative.
        if (y < gridTopY || y >= gridTopY + gridRowsVisible * cellHeight) {
            return null;
        }
        if (x < paddingH || x >= getWidth() - paddingH) {
            return null;
        }
        int col = (int) ((x - paddingH) / cellWidth);
        if (col < 0 || col > 6) {
            return null;
        }
        float localY = y - gridTopY;
        int row = (int) (localY / cellHeight);
        if (row < 0 || row >= gridRowsVisible) {
            return null;
        }
        int rowIndex = firstVisibleRow + row;
        LocalDate first = displayMonth.atDay(1);
        int firstDow = first.getDayOfWeek().getValue();
        int startCol = firstDow - 1;
        int daysInMonth = displayMonth.lengthOfMonth();
        // Uses the same index formula as drawDayGrid, so the picked date is the one painted under
        // the finger; empty leading and trailing cells give null.
        int dayIdx = rowIndex * 7 + col - startCol + 1;
        if (dayIdx < 1 || dayIdx > daysInMonth) {
            return null;
        }
        return displayMonth.atDay(dayIdx);
    }

    private void notifyMonthChanged() {
        // The listener is read once into a local, so the null check and the call use the same
        // reference.
        CheckInCalendarView.OnDisplayMonthChangeListener l = onDisplayMonthChangeListener;
        if (l != null) {
            l.onDisplayMonthChanged(displayMonth.getYear(), displayMonth.getMonthValue());
        }
    }
}
