/*
 * Builds a horizontally scrolling row of HomeScreenItemView chips from a string array, with
 * exactly one chip checked. setItemsData rebuilds the row and checks the first chip. A tap checks
 * the tapped chip, scrolls it into view and then passes its index to ScreenItemClickListener.
 * itemViews holds the same chips as llParent, in the same order. Each chip's tag holds its index,
 * and that index equals its list position.
 */
package com.talvoria.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.talvoria.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页筛选条件
 */
public class HomePageScreenView extends LinearLayout {

    private List<HomeScreenItemView> itemViews = new ArrayList<>();
    private int checkedPosition = 0;
    private ScreenItemClickListener screenItemClickListener;

    HorizontalScrollView horizontalScrollView;
    LinearLayout llParent;
    int itemBgColor;

    public HomePageScreenView(Context context) {
        this(context, null);
    }

    public HomePageScreenView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.HomePageScreenView);
        // A default of 0 means no colour was given. HomeScreenItemView then falls back to its own
        // bg0 colour.
        itemBgColor = typedArray.getColor(R.styleable.HomePageScreenView_screenItemBgColor, 0);
        LayoutInflater.from(context).inflate(R.layout.view_home_page_screen, this);
        initView();
    }

    private void initView() {
        horizontalScrollView = findViewById(R.id.hsv_screen);
        llParent = findViewById(R.id.ll_parent);
    }

    public void setScreenItemClickListener(ScreenItemClickListener clickListener) {
        this.screenItemClickListener = clickListener;
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    /**
     * Each chip's tag is compared with the requested index. For an index that has no chip, every
     * chip ends up unchecked and no scroll happens, but the value is still stored. For example,
     * with 3 chips, setCheckedPosition(5) unchecks all three and getCheckedPosition then returns
     * 5.
     */
    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
        for (int i = 0; i < itemViews.size(); i++) {
            if ((int) itemViews.get(i).getTag() == checkedPosition) {
                itemViews.get(i).setChecked(true);
            } else {
                itemViews.get(i).setChecked(false);
            }
        }
        ensureItemVisible(checkedPosition);
    }

    public void setItemsData(String[] screenStrings) {
        setItemsData(screenStrings, null);
    }

    /**
     * The old chips, the checked index and the scroll offset are all reset before the input is
     * checked. A null or empty array therefore leaves an empty row at position 0.
     */
    public void setItemsData(String[] screenStrings, boolean[] limitArray) {
        llParent.removeAllViews();
        itemViews.clear();
        checkedPosition = 0;
        horizontalScrollView.scrollTo(0, 0);
        if (screenStrings == null || screenStrings.length == 0) {
            return;
        }
        for (int i = 0; i < screenStrings.length; i++) {
            // stop at the first empty title
            if (screenStrings[i] == null || screenStrings[i].isEmpty()) {
                break;
            }
            HomeScreenItemView screenItemView = new HomeScreenItemView(getContext());
            screenItemView.setUncheckedBgColor(itemBgColor);
            screenItemView.setContentText(screenStrings[i]);
            if (limitArray != null) {
                // A limitArray shorter than the titles hides the badge on the extra chips. When
                // limitArray is null, setLimitVisible is never called, so the card keeps its
                // layout margins.
                screenItemView.setLimitVisible(i < limitArray.length && limitArray[i]);
            }
            screenItemView.setTag(i);
            screenItemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    setCheckedPosition(position);
                    if (screenItemClickListener != null) {
                        screenItemClickListener.onItemClick(position);
                    }
                }
            });
            itemViews.add(screenItemView);
            llParent.addView(screenItemView);
        }
        if (!itemViews.isEmpty()) {
            // Checking chip 0 again refreshes the chip colours and posts a scroll back to the
            // start.
            setCheckedPosition(0);
        }
    }


    public interface ScreenItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Only the chips that exist now are changed. A later setItemsData builds chips without this
     * spacing, so call it after setting the data.
     */
    public void setItemEndSpacing(int spacing) {
        for (HomeScreenItemView itemView : itemViews) {
            itemView.setEndSpacing(spacing);
        }
    }

    /**
     * The scroll is posted so that it runs after layout, when getLeft and getWidth reflect the
     * chips. If the row was rebuilt in between, the chip at that index is a different object or is
     * detached, so the request is dropped.
     */
    private void ensureItemVisible(int position) {
        if (position < 0 || position >= itemViews.size()) {
            return;
        }
        HomeScreenItemView targetItem = itemViews.get(position);
        horizontalScrollView.post(() -> {
            if (position >= itemViews.size() || itemViews.get(position) != targetItem || targetItem.getParent() != llParent) {
                return;
            }
            int scrollX = horizontalScrollView.getScrollX();
            int viewportLeft = scrollX + horizontalScrollView.getPaddingLeft();
            int viewportRight = scrollX + horizontalScrollView.getWidth() - horizontalScrollView.getPaddingRight();
            int targetScrollX = scrollX;
            // A chip cut off on the left is aligned to the padded left edge, and one cut off on
            // the right is aligned to the padded right edge. For example, with scroll 0, width
            // 300, no padding and a chip spanning 250 to 350, the target becomes 350 - 300 = 50.
            if (targetItem.getLeft() < viewportLeft) {
                targetScrollX = targetItem.getLeft() - horizontalScrollView.getPaddingLeft();
            } else if (targetItem.getRight() > viewportRight) {
                targetScrollX = targetItem.getRight() - horizontalScrollView.getWidth() + horizontalScrollView.getPaddingRight();
            }
            // The target is clamped between 0 and the row width minus the visible width. For
            // example, a 500 px row in a 300 px view allows at most 200.
            int maxScrollX = Math.max(0, llParent.getWidth() - (horizontalScrollView.getWidth() - horizontalScrollView.getPaddingLeft() - horizontalScrollView.getPaddingRight()));
            targetScrollX = Math.max(0, Math.min(targetScrollX, maxScrollX));
            if (targetScrollX != scrollX) {
                horizontalScrollView.smoothScrollTo(targetScrollX, 0);
            }
        });
    }
}
