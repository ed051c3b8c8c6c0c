// Stand-in for BannerViewPager (com.zhpan.bannerview): a looping ViewPager2 banner with auto-play and a dot indicator.
package com.zhpan.bannerview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.bannerview.utils.BannerUtils;

import java.util.List;

/**
 * Positions handed to the listeners are those of the list. Indicator gravity: 0 centre, 2 start,
 * 4 end. Indicator style: 0 dots, any other rounded bars. Slide mode: 0 jumps to the next page's
 * dot, any other follows the swipe.
 */
public class BannerViewPager<T> extends FrameLayout {

    public interface OnPageClickListener {
        void onPageClick(View clickedView, int position);
    }

    private final ViewPager2 viewPager;
    private final IndicatorView indicator;
    private BaseBannerAdapter<T> adapter;
    private OnPageClickListener pageClickListener;
    private int interval = 3000;
    private int scrollDuration = 500;
    private boolean looping;
    private ValueAnimator pageAnimator;

    private final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            if (looping && adapter != null && adapter.getListSize() > 1) {
                scrollToNextPage();
                postDelayed(this, interval);
            }
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new IndicatorView(context);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                android.view.Gravity.BOTTOM);
        indicatorParams.bottomMargin = BannerUtils.dp2px(10);
        addView(indicator, indicatorParams);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(realPosition(position), positionOffset);
            }
        });
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        adapter.setPageClickListener(pageClickListener);
        return this;
    }

    public BannerViewPager<T> setOnPageClickListener(OnPageClickListener listener) {
        pageClickListener = listener;
        if (adapter != null) {
            adapter.setPageClickListener(listener);
        }
        return this;
    }

    public BannerViewPager<T> registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                callback.onPageScrolled(realPosition(position), positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                callback.onPageSelected(realPosition(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                callback.onPageScrollStateChanged(state);
            }
        });
        return this;
    }

    /** Plays while the lifecycle is resumed. */
    public BannerViewPager<T> registerLifecycleObserver(Lifecycle lifecycle) {
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) {
                startLoop();
            } else if (event == Lifecycle.Event.ON_PAUSE || event == Lifecycle.Event.ON_DESTROY) {
                stopLoop();
            }
        });
        return this;
    }

    public BannerViewPager<T> setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public BannerViewPager<T> setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
        return this;
    }

    public BannerViewPager<T> setIndicatorGravity(int gravity) {
        indicator.gravity = gravity;
        indicator.requestLayout();
        return this;
    }

    public BannerViewPager<T> setIndicatorStyle(int style) {
        indicator.style = style;
        indicator.invalidate();
        return this;
    }

    public BannerViewPager<T> setIndicatorSlideMode(int slideMode) {
        indicator.slideMode = slideMode;
        indicator.invalidate();
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderGap(int gap) {
        indicator.gap = gap;
        indicator.requestLayout();
        return this;
    }

    public BannerViewPager<T> setIndicatorHeight(int height) {
        indicator.barHeight = height;
        indicator.requestLayout();
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderColor(int normalColor, int checkedColor) {
        indicator.normalColor = normalColor;
        indicator.checkedColor = checkedColor;
        indicator.invalidate();
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderWidth(int normalWidth, int checkedWidth) {
        indicator.normalWidth = normalWidth;
        indicator.checkedWidth = checkedWidth;
        indicator.requestLayout();
        return this;
    }

    /** Shows the list from its first page and starts playing. */
    public void create(List<T> data) {
        viewPager.setAdapter(adapter);
        refreshData(data);
    }

    public void refreshData(List<T> data) {
        stopLoop();
        adapter.setData(data);
        adapter.notifyDataSetChanged();
        int size = adapter.getListSize();
        indicator.count = size;
        indicator.requestLayout();
        // start on a copy of the first page far from both ends, so it can be swiped either way
        int start = size > 1 ? BaseBannerAdapter.LOOP_COUNT / 2 - (BaseBannerAdapter.LOOP_COUNT / 2) % size : 0;
        viewPager.setCurrentItem(start, false);
        indicator.onPageScrolled(0, 0f);
        startLoop();
    }

    public void startLoop() {
        if (!looping && adapter != null && adapter.getListSize() > 1) {
            looping = true;
            postDelayed(loopTask, interval);
        }
    }

    /** Starts playing again, the next page coming a whole interval from now. */
    public void startLoopNow() {
        stopLoop();
        startLoop();
    }

    public void stopLoop() {
        looping = false;
        removeCallbacks(loopTask);
        // a slide under way ends too: its end listener ends the fake drag
        if (pageAnimator != null) {
            pageAnimator.cancel();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // a finger on the banner holds the play
        if (looping) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(loopTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(loopTask);
                postDelayed(loopTask, interval);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(loopTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (looping) {
            removeCallbacks(loopTask);
            postDelayed(loopTask, interval);
        }
    }

    private int realPosition(int position) {
        return adapter == null ? position : adapter.realPosition(position);
    }

    /** Drags one page width in scrollDuration, so the duration holds. */
    private void scrollToNextPage() {
        int width = viewPager.getWidth();
        if (width == 0 || scrollDuration <= 0 || viewPager.isFakeDragging()) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            return;
        }
        if (pageAnimator != null) {
            pageAnimator.cancel();
        }
        int[] dragged = {0};
        pageAnimator = ValueAnimator.ofInt(0, width);
        pageAnimator.setDuration(scrollDuration);
        pageAnimator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            viewPager.fakeDragBy(-(value - dragged[0]));
            dragged[0] = value;
        });
        pageAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                viewPager.beginFakeDrag();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (viewPager.isFakeDragging()) {
                    viewPager.endFakeDrag();
                }
            }
        });
        pageAnimator.start();
    }

    /** The dots (or bars) under the pages. */
    private static final class IndicatorView extends View {
        int count;
        int gravity;
        int style;
        int slideMode;
        int gap = BannerUtils.dp2px(6);
        int barHeight = BannerUtils.dp2px(6);
        int normalWidth = BannerUtils.dp2px(6);
        int checkedWidth = BannerUtils.dp2px(6);
        int normalColor = 0x88FFFFFF;
        int checkedColor = 0xFFFFFFFF;
        private int current;
        private float offset;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();

        IndicatorView(Context context) {
            super(context);
        }

        void onPageScrolled(int position, float positionOffset) {
            current = position;
            // Every slide mode other than 0 is handled alike in this stub, fading size and colour
            // from the current dot to the next. The library's indicator instead has separate
            // smooth, worm, scale and colour modes, each moving the checked slider in its own way.
            offset = slideMode == 0 ? 0f : positionOffset;
            invalidate();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (count <= 1) {
                return;
            }
            float total = normalWidth * (count - 1) + checkedWidth + gap * (count - 1);
            float x = gravity == 2 ? getPaddingLeft() + gap
                    : gravity == 4 ? getWidth() - getPaddingRight() - gap - total
                    : (getWidth() - total) / 2f;
            for (int i = 0; i < count; i++) {
                // share of the checked look: the current page's fades into the next one's
                float weight = i == current ? 1f - offset : i == (current + 1) % count ? offset : 0f;
                float width = normalWidth + (checkedWidth - normalWidth) * weight;
                paint.setColor(weight >= 0.5f ? checkedColor : normalColor);
                rect.set(x, 0, x + width, barHeight);
                if (style == 0) {
                    canvas.drawCircle(rect.centerX(), rect.centerY(), Math.min(width, barHeight) / 2f, paint);
                } else {
                    canvas.drawRoundRect(rect, barHeight / 2f, barHeight / 2f, paint);
                }
                x += width + gap;
            }
        }
    }
}
