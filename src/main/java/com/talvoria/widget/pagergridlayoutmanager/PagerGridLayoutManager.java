/*
 * Keeps one scroll offset in pixels along the paging axis; fill lays out, from that offset, every
 * page that overlaps the view, each cell a fixed share of the padded area. scrollBy moves and
 * clamps the offset, and the fling listener installed on attach picks a target page that settleOn
 * reaches with a smooth scroll. When scrolling goes idle, onScrollStateChanged either settles on
 * the nearest page or, once aligned, reports the new page. Page size and offset depend on the
 * RecyclerView's padded size, so nothing is placed before it has one.
 */
package com.talvoria.widget.pagergridlayoutmanager;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out in pages of rows x columns, filled row by row, with the pages side by side
 * (HORIZONTAL, 0) or one below the other (VERTICAL, 1). Scrolling always comes to rest on a whole
 * page, and a fling turns one page. Page changes and page-count changes go to the
 * PagerChangedListener.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    public interface PagerChangedListener {
        void onPagerIndexSelected(int prePager, int currentPager);

        void onPagerCountChanged(int pagerCount);
    }

    private final int rows;
    private final int columns;
    private final int orientation;
    private int offset;
    private int currentPager;
    /**
     * Starts at -1 so the first layout always reports the page count, even when it is 0.
     */
    private int pagerCount = -1;
    private float millisecondPreInch = 100;
    private int maxScrollOnFlingDuration = 500;
    private PagerChangedListener pagerChangedListener;
    private RecyclerView recyclerView;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        // At least one row and one column, so pageSize is never 0 and the page arithmetic never
        // divides by zero.
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
        this.orientation = orientation;
    }

    public void setPagerChangedListener(PagerChangedListener pagerChangedListener) {
        this.pagerChangedListener = pagerChangedListener;
    }

    /** Speed of the settling scroll: milliseconds it takes to move one inch. */
    public void setMillisecondPreInch(float millisecondPreInch) {
        this.millisecondPreInch = millisecondPreInch;
    }

    /** Longest time, in ms, that settling on a page may take. */
    public void setMaxScrollOnFlingDuration(int maxScrollOnFlingDuration) {
        this.maxScrollOnFlingDuration = maxScrollOnFlingDuration;
    }

    private int pageSize() {
        return rows * columns;
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int pageHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int pageExtent() {
        return orientation == HORIZONTAL ? pageWidth() : pageHeight();
    }

    /**
     * Offset of the last page's start; 0 when there are no pages or only one.
     */
    private int maxOffset() {
        return Math.max(0, (pagerCount() - 1) * pageExtent());
    }

    private int pagerCount() {
        // Rounds up: 10 items in 2 by 4 pages give (10 + 7) / 8 = 2 pages, and 0 items give 0.
        return (getItemCount() + pageSize() - 1) / pageSize();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        view.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                // Targets the page whose start is at or before the offset, or the next one for a
                // positive velocity: with 1000 px pages and an offset of 1300, a positive fling
                // settles on page 2 and any other on page 1. Returning true keeps RecyclerView
                // from running its own fling.
                int velocity = orientation == HORIZONTAL ? velocityX : velocityY;
                int base = pageExtent() == 0 ? 0 : offset / pageExtent();
                settleOn(velocity > 0 ? base + 1 : base);
                return true;
            }
        });
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // Drops the fling listener and the view reference, so settleOn does nothing while
        // detached.
        view.setOnFlingListener(null);
        recyclerView = null;
    }

    /** Height of a wrap-content grid: a row as tall as the first item, times the rows. */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int width = View.MeasureSpec.getSize(widthSpec);
        int height = View.MeasureSpec.getSize(heightSpec);
        // Only a height that is not fixed is computed: the first item measured at the cell width
        // and its natural height, times the rows, plus padding; that view then goes back to the
        // recycler.
        if (View.MeasureSpec.getMode(heightSpec) != View.MeasureSpec.EXACTLY && state.getItemCount() > 0) {
            View first = recycler.getViewForPosition(0);
            int cellWidth = (width - getPaddingLeft() - getPaddingRight()) / columns;
            measureCell(first, cellWidth, 0);
            height = rows * getDecoratedMeasuredHeight(first) + getPaddingTop() + getPaddingBottom();
            recycler.recycleView(first);
        }
        setMeasuredDimension(width, height);
    }

    private void measureCell(View child, int width, int height) {
        Rect insets = new Rect();
        calculateItemDecorationsForChild(child, insets);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(Math.max(0, width - insets.left - insets.right), View.MeasureSpec.EXACTLY);
        // A height of 0 leaves the child's height unspecified so it reports its natural height;
        // otherwise both sides are exact, less the decoration insets.
        int heightSpec = height > 0
                ? View.MeasureSpec.makeMeasureSpec(Math.max(0, height - insets.top - insets.bottom), View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        child.measure(widthSpec, heightSpec);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = pagerCount();
        if (count != pagerCount) {
            pagerCount = count;
            if (pagerChangedListener != null) {
                pagerChangedListener.onPagerCountChanged(count);
            }
        }
        // Pulls the offset back when items were removed, so it never points past the last page.
        offset = Math.min(offset, maxOffset());
        fill(recycler);
    }

    /** Places the items of the pages now in view. */
    private void fill(RecyclerView.Recycler recycler) {
        // Every view goes to scrap first; the loop below takes back those still visible, and
        // whatever stays in scrap is recycled at the end.
        detachAndScrapAttachedViews(recycler);
        int extent = pageExtent();
        if (extent <= 0 || getItemCount() == 0) {
            return;
        }
        // Integer division: leftover pixels stay empty at the right and bottom of each page.
        int cellWidth = pageWidth() / columns;
        int cellHeight = pageHeight() / rows;
        // Visible pages: with 1000 px pages an offset of 1300 shows pages 1 and 2, while an offset
        // of exactly 1000 shows only page 1.
        int firstPage = offset / extent;
        int lastPage = Math.min(pagerCount() - 1, (offset + extent - 1) / extent);
        for (int page = firstPage; page <= lastPage; page++) {
            for (int i = 0; i < pageSize(); i++) {
                int position = page * pageSize() + i;
                // The last page may be partial; its cells stop at the last item.
                if (position >= getItemCount()) {
                    break;
                }
                int pageLeft = orientation == HORIZONTAL ? page * extent - offset : 0;
                int pageTop = orientation == VERTICAL ? page * extent - offset : 0;
                // Cells fill row by row: with 4 columns, index 5 goes to column 1 of row 1.
                int left = getPaddingLeft() + pageLeft + (i % columns) * cellWidth;
                int top = getPaddingTop() + pageTop + (i / columns) * cellHeight;
                View child = recycler.getViewForPosition(position);
                addView(child);
                measureCell(child, cellWidth, cellHeight);
                layoutDecorated(child, left, top, left + cellWidth, top + cellHeight);
            }
        }
        // Copied to an array first, because recycling a view takes it out of the scrap list being
        // walked.
        for (RecyclerView.ViewHolder holder : recycler.getScrapList().toArray(new RecyclerView.ViewHolder[0])) {
            recycler.recycleView(holder.itemView);
        }
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        // Returns only the part of the delta that was used, so RecyclerView sees the scroll stop
        // at either end.
        int target = Math.max(0, Math.min(offset + delta, maxOffset()));
        int consumed = target - offset;
        offset = target;
        fill(recycler);
        return consumed;
    }

    /**
     * Only one of the two scroll methods is ever called, since only one axis can scroll; both feed
     * the same offset.
     */
    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE && pageExtent() > 0) {
            // Rounds to the nearest page: with 1000 px pages, offsets of 1400 and 1600 settle on
            // pages 1 and 2. The settling scroll ends in another idle state, and only then, with
            // the offset aligned, is the page change reported.
            int page = Math.round(offset / (float) pageExtent());
            if (offset != page * pageExtent()) {
                settleOn(page);
            } else if (page != currentPager) {
                int pre = currentPager;
                currentPager = page;
                if (pagerChangedListener != null) {
                    pagerChangedListener.onPagerIndexSelected(pre, page);
                }
            }
        }
    }

    /** Scrolls smoothly to the start of a page. */
    private void settleOn(int page) {
        if (recyclerView == null || pageExtent() <= 0) {
            return;
        }
        // The page is clamped to the existing pages before it becomes a pixel target.
        int target = Math.max(0, Math.min(page, pagerCount() - 1)) * pageExtent();
        int distance = target - offset;
        DisplayMetrics metrics = recyclerView.getResources().getDisplayMetrics();
        // Pixels divided by dpi give inches, and inches times ms per inch give the time: 700 px at
        // 420 dpi and 100 ms per inch take 166 ms, capped at maxScrollOnFlingDuration and kept at
        // 1 ms or more below.
        int duration = (int) Math.min(maxScrollOnFlingDuration, Math.abs(distance) * millisecondPreInch / metrics.densityDpi);
        if (orientation == HORIZONTAL) {
            recyclerView.smoothScrollBy(distance, 0, new DecelerateInterpolator(), Math.max(1, duration));
        } else {
            recyclerView.smoothScrollBy(0, distance, new DecelerateInterpolator(), Math.max(1, duration));
        }
    }
}
