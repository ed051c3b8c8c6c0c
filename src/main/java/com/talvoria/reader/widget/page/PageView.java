/*
 * Draws book pages and turns them by touch or on request. Drawing and motion go to a PageAnimation
 * chosen by page mode, and page content comes from a PageLoader. onSizeChanged records the size,
 * marks the view prepared and hands the size to the loader, while setPageMode needs that size
 * first. Touch events go to the animation, whose change listener asks the TouchListener for
 * permission and then the loader for the previous or next page, cancel and turn. A tap that never
 * passes the touch slop and lands in the central region calls center instead of turning.
 */
package com.talvoria.reader.widget.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.talvoria.reader.model.BookBaseInfo;
import com.talvoria.reader.widget.page.animation.CoverPageAnim;
import com.talvoria.reader.widget.page.animation.HorizonPageAnim;
import com.talvoria.reader.widget.page.animation.NonePageAnim;
import com.talvoria.reader.widget.page.animation.PageAnimation;
import com.talvoria.reader.widget.page.animation.ScrollPageAnim;
import com.talvoria.reader.widget.page.animation.SimulationPageAnim;
import com.talvoria.reader.widget.page.animation.SlidePageAnim;

public class PageView extends View {
    private static final String TAG = "PageView";


    //点击的位置
    private int mStartX = 0;
    private int mStartY = 0;
    //是否移动了
    private boolean isMove = false;
    //初始化参数
    private int mBgColor = 0xFFCEC29C;
    //是否允许点击
    private boolean canTouch = true;
    /**
     * Built on the first tap that did not move, from the size at that moment, and reused after
     * that.
     */
    private RectF mCenterRect = null;
    //初始化View宽高
    private int mViewWidth = 0;
    private int mViewHeight = 0;
    /**
     * Set true once a size is known; drawNextPage and drawCurPage do nothing until then.
     */
    private boolean isPrepare;

    //动画类
    public PageAnimation mPageAnim;
    //点击监听
    private TouchListener mTouchListener;
    //触发监听类
    private PageAnimation.OnPageChangeListener mPageAnimListener = new PageAnimation.OnPageChangeListener() {
        @Override
        public boolean hasPrev(boolean isCalculate) {
            // The TouchListener is asked first, so a refused turn never reaches the loader;
            // mTouchListener must already be set.
            if (!mTouchListener.allowPrePage()) {
                return false;
            }
            return mPageLoader.prePage(isCalculate);
        }

        @Override
        public boolean hasNext(boolean isCalculate) {
            if (!mTouchListener.allowNextPage()) return false;
            return mPageLoader.nextPage(isCalculate);
        }

        @Override
        public void pageCancel() {
            // Forwarded when the animation abandons a turn, so the loader can restore its current
            // page.
            mPageLoader.pageCancel();
        }

        /**
         * 翻页
         */
        @Override
        public void turnPage() {
            mPageLoader.turnPage();
        }
    };
    //加载器
    private PageLoader mPageLoader;

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        //初始化宽高
        mViewWidth = w;
        mViewHeight = h;
        isPrepare = true;
        // The loader may not exist yet; getPageLoader covers the other order by passing the size
        // when it is known.
        if (null != mPageLoader) {
            mPageLoader.pageViewInitSuccess(w, h);
        }
    }

    /**
     * 翻页样式
     */
    void setPageMode(PageMode pageMode) {
        // Without a size, mPageAnim is left as it was, which may be null.
        if (mViewWidth == 0 || mViewHeight == 0) {
            return;
        }
        switch (pageMode) {
            case SIMULATION:
                mPageAnim = new SimulationPageAnim(mViewWidth, mViewHeight, this, mPageAnimListener);
                break;
            case COVER:
                mPageAnim = new CoverPageAnim(mViewWidth, mViewHeight, this, mPageAnimListener);
                break;
            case SLIDE:
                mPageAnim = new SlidePageAnim(mViewWidth, mViewHeight, this, mPageAnimListener);
                break;
            case NONE:
                mPageAnim = new NonePageAnim(mViewWidth, mViewHeight, this, mPageAnimListener);
                break;
            case SCROLL:
                // Only SCROLL reads the loader, for its margin height and top safe inset, so a
                // loader must exist before this mode is chosen.
                mPageAnim = new ScrollPageAnim(mViewWidth, mViewHeight, 0,
                        mPageLoader.getMarginHeight(), this, mPageAnimListener, mPageLoader.mSafeInsetTop);
                break;
            default:
                mPageAnim = new SimulationPageAnim(mViewWidth, mViewHeight, this, mPageAnimListener);
        }
    }

    //获取下一个页面
    public Bitmap getNextBitmap() {
        // Callers get null until a page mode has created an animation.
        if (mPageAnim == null) return null;
        return mPageAnim.getNextBitmap();
    }

    public Bitmap getBgBitmap() {
        if (mPageAnim == null) return null;
        return mPageAnim.getBgBitmap();
    }

    /**************************
     * 事件处理方法
     **************************/
    //auto 的静默处理
    public boolean autoPrevPage() {
        //滚动暂时不支持自动翻页
        if (mPageAnim instanceof ScrollPageAnim) {
            // Returns false without starting any animation, so callers can tell the request was
            // ignored.
            return false;
        } else {
            startPageAnim(PageAnimation.Direction.PRE);
            return true;
        }
    }

    public boolean autoNextPage() {
        //滚动暂时不支持自动翻页
        if (mPageAnim instanceof ScrollPageAnim) {
            return false;
        } else {
            startPageAnim(PageAnimation.Direction.NEXT);
            return true;
        }
    }

    /**
     * 开始进行动画
     *
     * @param direction
     */
    private void startPageAnim(final PageAnimation.Direction direction) {
        // hasNext and hasPrev read mTouchListener, so without it no turn is attempted.
        if (mTouchListener == null) return;


        //正在自动翻页 停止动画 开始一个新的动画
        mPageAnim.autoPageIsRunning = true;
        // Any running turn is stopped first; mPageAnim must be non-null here.
        abortAnimation();
        if (direction == PageAnimation.Direction.NEXT) {
            // A forward turn starts from the bottom-right corner, while a backward turn uses the
            // bottom-left (0, height); on a 1080x1920 view the forward start and touch points are
            // (1080, 1920).
            int x = mViewWidth;
            int y = mViewHeight;
            //初始化动画
            mPageAnim.setStartPoint(x, y);
            //设置点击点
            mPageAnim.setTouchPoint(x, y);
            //设置方向
            mPageAnim.setDirection(direction);
            // No animation starts when the listener or the loader refuses the turn.
            if (!mPageAnimListener.hasNext(true)) {
                // The auto flag is reset on refusal, so the animation is not left marked as
                // running.
                mPageAnim.autoPageIsRunning = false;
                return;
            }

        } else {
            int x = 0;
            int y = mViewHeight;
            //初始化动画
            mPageAnim.setStartPoint(x, y);
            //设置点击点
            mPageAnim.setTouchPoint(x, y);
            mPageAnim.setDirection(direction);
            if (!mPageAnimListener.hasPrev(true)) {
                mPageAnim.autoPageIsRunning = false;
                return;
            }
        }
        // postInvalidate schedules the redraw and can be called off the UI thread.
        mPageAnim.startAnim();
        this.postInvalidate();
    }

    /**
     * 设置背景颜色
     */
    public void setBgColor(int color) {
        this.mBgColor = color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without an animation only the background color shows.
        canvas.drawColor(mBgColor);
        if (null != mPageAnim) {
            //绘制动画
            mPageAnim.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every event, so this view consumes the whole gesture.
        super.onTouchEvent(event);

        // If onTouch refused the gesture at ACTION_DOWN, later events are swallowed until the next
        // ACTION_DOWN.
        if (!canTouch && event.getAction() != MotionEvent.ACTION_DOWN) {
            return true;
        }

        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = x;
                mStartY = y;
                isMove = false;
                // mTouchListener and mPageAnim are used here without null checks.
                canTouch = mTouchListener.onTouch();
                mPageAnim.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                //判断是否大于最小滑动值。
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // isMove latches true once either axis moves past the slop; smaller moves never
                // reach the animation.
                if (!isMove) {
                    isMove = Math.abs(mStartX - event.getX()) > slop || Math.abs(mStartY - event.getY()) > slop;
                }

                if (isMove) {
                    mPageAnim.onTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_UP:

                if (!isMove) {
                    //设置中间区域范围
                    if (mCenterRect == null) {
                        // The center region is the middle third in width and runs from one seventh
                        // of the height to the bottom; on 1080x1920 that is x 360 to 720 and y 274
                        // to 1920.
                        mCenterRect = new RectF(mViewWidth / 3, mViewHeight / 7, mViewWidth * 2 / 3,
                                mViewHeight);
                    }

                    //是否点击了中间
                    if (mCenterRect.contains(x, y)) {
                        if (mTouchListener != null) {
                            mTouchListener.center();
                        }
                        // A center tap returns before the animation sees ACTION_UP, so no turn
                        // starts.
                        return true;
                    }
                }
                lastClickTime = System.currentTimeMillis();
                //开启动画
                mPageAnim.onTouchEvent(event);
                break;
            default:
                break;
        }
        return true;
    }

    private long lastClickTime;

    @Override
    public void computeScroll() {
        //进行滑动
        if (mPageAnim != null) {
            // Called on each frame of scrolling to advance the animation's scroller.
            mPageAnim.scrollAnim();
        }
        super.computeScroll();
    }

    //停止动画
    public void abortAnimation() {
        // Throws if no page mode has set an animation.
        mPageAnim.abortAnim();
    }

    public boolean isRunning() {
        if (mPageAnim == null) {
            return false;
        } else {
            return mPageAnim.isRunning();
        }
    }

    public boolean isPrepare() {
        return isPrepare;
    }

    public void setTouchListener(TouchListener mTouchListener) {
        this.mTouchListener = mTouchListener;
    }

    public void drawNextPage() {
        if (!isPrepare) return;
        // For horizontal animations the page bitmaps are swapped before the loader draws the new
        // page into the next bitmap.
        if (mPageAnim instanceof HorizonPageAnim) {
            ((HorizonPageAnim) mPageAnim).changePage();
        }
        mPageLoader.drawPage(getNextBitmap(), false);
    }

    public void drawCurPage(boolean isUpdate) {
        if (!isPrepare) return;
        if (!isUpdate) {
            // When the call is not an update, a scroll animation resets its bitmaps before the
            // page is redrawn.
            if (mPageAnim instanceof ScrollPageAnim) {
                ((ScrollPageAnim) mPageAnim).resetBitmap();
            }
        }
        mPageLoader.drawPage(getNextBitmap(), false);
    }

    /**
     * 释放Bitmap
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mPageAnim != null) {
            mPageAnim.abortAnim();
            mPageAnim.clear();
        }
        // After detaching, the next getPageLoader call builds a new loader.
        mPageLoader = null;
        mPageAnim = null;
    }

    //获取页面加载器
    public PageLoader getPageLoader(BookBaseInfo bookBaseInfo, long currentChapter) {
        //判断是否 PageLoader 已经初始化
        if (mPageLoader != null) {
            // A loader that already exists is returned as is, and the new book and chapter
            // arguments are ignored.
            return mPageLoader;
        }
        // 初始化 PageLoader
        mPageLoader = new PageLoader(this, bookBaseInfo, currentChapter);
        //判断是否 PageView 已经初始化完成
        if (mViewWidth != 0 || mViewHeight != 0) {
            //初始化 pL
            mPageLoader.pageViewInitSuccess(mViewWidth, mViewHeight);
        }

        return mPageLoader;
    }

    /**
     * onTouch gates each gesture at ACTION_DOWN, center handles central taps, and allowPrePage and
     * allowNextPage gate turns before the loader is asked.
     */
    public interface TouchListener {
        /**
         * 按下时调用，决定本次触摸的后续事件是否继续处理。
         *
         * @return 允许处理后续事件返回true, 否则返回false。
         */
        boolean onTouch();

        void center();

        void prePage();

        void nextPage();

        boolean allowPrePage();

        boolean allowNextPage();

        void cancel();
    }

}
