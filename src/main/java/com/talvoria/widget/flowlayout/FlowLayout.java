/*
 * Arranges children in left-to-right rows, wrapping when the next child, margins included, would
 * pass the right padding edge. onMeasure and onLayout apply the same wrapping rule. onMeasure
 * totals the widest row and the heights of all rows, while onLayout finds where each row breaks
 * and hands each row to layoutRow, which places the children and can centre them vertically by
 * gravity. Children that are GONE take no space, and layout uses the sizes measured by the
 * preceding onMeasure.
 */
package com.talvoria.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right in rows, starting a new row when the next child doesn't
 * fit; each child's margins are kept.
 */
public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** A child's margins, and its gravity: CENTER or CENTER_VERTICAL centres it in its row. */
    public static class LayoutParams extends MarginLayoutParams {
        /**
         * -1 means no gravity: the child sits at the row's top plus its top margin.
         */
        public int gravity = -1;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            // Params without margins are wrapped, so their width and height carry over with zero
            // margins.
            super(source instanceof MarginLayoutParams ? (MarginLayoutParams) source : new MarginLayoutParams(source));
        }

        public void setGravity(int gravity) {
            this.gravity = gravity;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Room for a row inside the horizontal padding; only used when the width is bounded.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an UNSPECIFIED width nothing wraps, so all children share one row.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // x > 0 keeps a child that is wider than the whole width alone on its row instead of
            // opening an empty row before it. Example: with maxWidth 300, children 120, 120 and
            // 100 wide push x to 340 at the third child, which then starts the second row.
            if (bounded && x > 0 && x + w > maxWidth) {
                y += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            x += w;
            widest = Math.max(widest, x);
            rowHeight = Math.max(rowHeight, h);
        }
        // The height is the rows above plus the last row, which is still open when the loop ends;
        // resolveSize fits both sizes to the parent's specs.
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Wraps against the width actually given in layout, measured from the left edge at 0.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowStart = 0;
        int rowHeight = 0;
        // Runs one step past the last child with child null, which flushes the final row into
        // layoutRow.
        for (int i = 0; i <= getChildCount(); i++) {
            View child = i < getChildCount() ? getChildAt(i) : null;
            if (child != null && child.getVisibility() == GONE) {
                continue;
            }
            int w = 0;
            int h = 0;
            if (child != null) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            }
            // x > getPaddingLeft() matches onMeasure's x > 0, so the first child of a row never
            // wraps.
            if (child == null || (x > getPaddingLeft() && x + w > maxRight)) {
                // Index i is left out of the finished row and becomes the first child of the next
                // one.
                layoutRow(rowStart, i, y, rowHeight);
                rowStart = i;
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    /** Lays out children [from, to) in a row at top; a child whose gravity says so is centred vertically. */
    private void layoutRow(int from, int to, int top, int rowHeight) {
        int x = getPaddingLeft();
        for (int i = from; i < to; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // Plain MarginLayoutParams carry no gravity and are treated as -1.
            int gravity = lp instanceof LayoutParams ? ((LayoutParams) lp).gravity : -1;
            int childTop = top + lp.topMargin;
            // Only the vertical bits count, so CENTER, which contains CENTER_VERTICAL, also
            // centres the child.
            if (gravity != -1 && (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL) {
                // Example: a row 60 tall and a child 30 tall with no margins give childTop = top +
                // 15.
                childTop = top + (rowHeight - child.getMeasuredHeight() - lp.topMargin - lp.bottomMargin) / 2 + lp.topMargin;
            }
            int left = x + lp.leftMargin;
            child.layout(left, childTop, left + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Children added with any other params are converted through generateLayoutParams(p).
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }
}
