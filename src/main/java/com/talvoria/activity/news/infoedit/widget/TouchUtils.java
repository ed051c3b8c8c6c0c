/*
 * Adds a long-press detector to a RecyclerView by registering an OnItemTouchListener that only
 * observes events and never intercepts them. On ACTION_DOWN it copies the event and posts a
 * delayed Runnable on the caller's Handler. A MOVE beyond the threshold, an UP or a CANCEL removes
 * that Runnable, so the callback fires only if the finger stays down and near its start point for
 * the whole delay. When the finger lifts, the long-press result is handed back through the
 * RecyclerView's tag.
 */
package com.talvoria.activity.news.infoedit.widget;

import android.os.Handler;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class TouchUtils {
    /**
     * 为RecyclerView添加长按手势
     * <p>
     * 通过添加OnItemTouchListener来拦截触摸事件，实现长按手势监听
     * 当检测到长按事件时，通过长按回调通知外部处理
     *
     * @param handler                       用于处理延迟执行的Handler对象
     * @param recyclerView                  需要添加长按手势的RecyclerView实例
     * @param delayMillis                   长按识别的延迟时间，单位为毫秒，最小为50毫秒
     * @param itemTouchHelperGestureListener 长按手势的监听器，用于处理长按事件
     */
    public static void setLongClickDelay(final Handler handler, final RecyclerView recyclerView,
                                         long delayMillis, final ItemTouchHelper.ItemTouchHelperGestureListener itemTouchHelperGestureListener) {
        // 确保延迟时间不小于50毫秒
        if (delayMillis < 50)
            delayMillis = 50;

        // Copied into a final local so the anonymous listener can capture it; for example, a
        // requested delay of 30 ms becomes 50 ms here.
        final long LONG_CLICK_DELAY_TIME = delayMillis;

        // 添加触摸事件监听器
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            // 定义触摸事件的最大移动阈值
            private static final int TOUCH_MAX = 50;

            private int mLastMotionX;
            private int mLastMotionY;
            // Becomes true once the Runnable has fired during the current gesture, is reset on
            // each ACTION_DOWN, and is published as the view's tag on ACTION_UP.
            private boolean mHasPerformedLongPress = false;
            private Runnable performLongClick;

            MotionEvent mEvent; // 用于存储触摸事件对象
            {
                // 初始化长按执行的Runnable
                performLongClick = new Runnable() {
                    @Override
                    public void run() {
                        // 如果当前有触摸事件，则执行长按操作
                        if (mEvent != null) {
                            mHasPerformedLongPress = true;
                            // 调用外部提供的长按回调方法
                            itemTouchHelperGestureListener.onLongPress(mEvent);
                            mEvent = null; // 重置触摸事件对象
                        }
                    }
                };
            }

            /**
             * 拦截触摸事件，处理长按逻辑
             * @param view 触摸事件发生的视图
             * @param event 触摸事件
             * @return 是否拦截触摸事件
             */
            @Override
            public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent event) {
                int x = (int) event.getX(); // 新的触摸点X坐标
                int y = (int) event.getY(); // 新的触摸点Y坐标
                // 根据触摸事件类型进行处理
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 处理手指触摸屏幕事件
                        mHasPerformedLongPress = false; // 重置长按标志
                        handler.removeCallbacks(performLongClick); // 移除之前的长按回调
                        mLastMotionX = x; // 更新最后触摸点X坐标
                        mLastMotionY = y; // 更新最后触摸点Y坐标
                        // The copy is needed because the framework may recycle the original event
                        // after this call returns, while the Runnable reads the event only after
                        // the delay.
                        mEvent = MotionEvent.obtain(event); // 复制触摸事件对象
                        handler.postDelayed(performLongClick, LONG_CLICK_DELAY_TIME); // 发送延迟的长按检测
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // 处理触摸事件取消
                        handler.removeCallbacks(performLongClick); // 移除长按回调
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // 处理手指移动事件
                        if (Math.abs(mLastMotionX - x) > TOUCH_MAX || Math.abs(mLastMotionY - y) > TOUCH_MAX) {
                            mEvent = null; // 如果移动超过阈值，则重置触摸事件对象
                            handler.removeCallbacks(performLongClick); // 移除长按回调
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // 处理手指抬起事件
                        mEvent = null; // 重置触摸事件对象
                        handler.removeCallbacks(performLongClick); // 移除长按回调
                        // Click handlers can read this Boolean tag to tell a long press from a
                        // plain tap, since performClick runs after every lift, whether or not the
                        // long press fired.
                        recyclerView.setTag(mHasPerformedLongPress); // 设置长按标志为Tag
                        recyclerView.performClick(); // 调用点击事件
                        break;
                }
                return false; // 不拦截触摸事件
            }

            @Override
            public void onTouchEvent(RecyclerView view, MotionEvent event) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });
    }
}
