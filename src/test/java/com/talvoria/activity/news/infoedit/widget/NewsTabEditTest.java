/*
 * Builds a four-column grid of news tabs in which the first tab is locked, and checks how the
 * long-press and drag helpers join with the adapter's edit mode. `FunctionBlockAdapter` shares the
 * test's `tabs` list, `DefaultItemCallback` moves entries within it, and `DefaultItemTouchHelper`
 * with `TouchUtils` turns a held touch into a pick-up reported to `onItemSelect`. `pressOn`
 * simulates a long press by sending only a down event and then running the main looper past the
 * configured delay. Outside edit mode, and for the locked tab, nothing can be picked up or moved.
 */
package com.talvoria.activity.news.infoedit.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.mode.InfoFirstTabBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The news column editor's grid of chosen tabs: a long press in edit mode picks a tab up, a drag
 * reorders the list, and the locked leading tabs stay put.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewsTabEditTest {

    /**
     * The same list instance is given to the adapter, so `titles()` sees any reorder that `onMove`
     * makes.
     */
    private final List<InfoFirstTabBean.DataBean.ListBean> tabs = new ArrayList<>();
    /**
     * Collects every holder passed to `onItemSelect`, which is how the test sees a pick-up.
     */
    private final List<RecyclerView.ViewHolder> picked = new ArrayList<>();
    private RecyclerView recyclerView;
    private FunctionBlockAdapter adapter;
    private DefaultItemCallback callback;
    private DefaultItemTouchHelper helper;

    @Before
    public void setUp() {
        for (String title : new String[]{"推荐", "公告", "政策", "面试"}) {
            InfoFirstTabBean.DataBean.ListBean tab = new InfoFirstTabBean.DataBean.ListBean();
            tab.title = title;
            tab.key = title;
            // Only "推荐" is locked (`is_lock` 1), which matches the lock count of 1 given to the
            // callback below.
            tab.is_lock = "推荐".equals(title) ? 1 : 0;
            tabs.add(tab);
        }
        // The context is wrapped with an AppCompat theme for the adapter's views.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light);
        // An anonymous subclass overrides `onItemSelect` to record the holder. The click callback
        // does nothing.
        adapter = new FunctionBlockAdapter(context, tabs, "推荐", (isEdit, tab, position) -> {
        }) {
            @Override
            public void onItemSelect(RecyclerView.ViewHolder viewHolder) {
                picked.add(viewHolder);
            }
        };
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(adapter);
        // As NewsEditActivity joins them: one locked tab at the front.
        callback = new DefaultItemCallback(adapter, 1);
        helper = new DefaultItemTouchHelper(callback);
        helper.attachToRecyclerView(recyclerView);
        // Long presses are timed at 100 ms on the main looper, which is why `pressOn` idles for
        // 150 ms.
        TouchUtils.setLongClickDelay(new Handler(Looper.getMainLooper()), recyclerView, 100, helper.getmItemTouchHelperGestureListener());
        // At 800 pixels over 4 columns each tab is 200 wide, so all four tabs fit in one bound
        // row.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 800, 400);
    }

    private RecyclerView.ViewHolder holder(int position) {
        return recyclerView.findViewHolderForAdapterPosition(position);
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (InfoFirstTabBean.DataBean.ListBean tab : tabs) {
            titles.add(tab.title);
        }
        return titles;
    }

    private void pressOn(int position) {
        View item = holder(position).itemView;
        // The press lands at the centre of the item, in the RecyclerView's own coordinates.
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent. With no UP, the press stays held while the delay elapses, as
        // in a real long press.
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Running the looper 150 ms forward fires the 100 ms long-press timer.
        ShadowLooper.idleMainLooper(150, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Test
    public void longPressInEditModePicksTheTabUpAndADragReordersTheList() {
        pressOn(2);
        assertEquals("outside edit mode no tab is picked up", 0, picked.size());

        adapter.setIsEdit(true);
        pressOn(2);
        assertEquals(1, picked.size());
        assertSame(holder(2), picked.get(0));

        // Moving from 1 to 3 removes "公告" and reinserts it at the end: [推荐,公告,政策,面试] becomes
        // [推荐,政策,面试,公告]. A swap would have given 推荐,面试,政策,公告 instead.
        assertEquals(true, callback.onMove(recyclerView, holder(1), holder(3)));
        assertEquals(List.of("推荐", "政策", "面试", "公告"), titles());
    }

    @Test
    public void lockedTabsCanNeitherBeDraggedNorBeDroppedOnto() {
        // Outside edit mode even an unlocked tab gets zero movement flags.
        assertEquals(0, callback.getMovementFlags(recyclerView, holder(2)));

        adapter.setIsEdit(true);
        // In edit mode the locked tab at position 0 still gets no flags, while position 2 does.
        assertEquals(0, callback.getMovementFlags(recyclerView, holder(0)));
        assertNotEquals(0, callback.getMovementFlags(recyclerView, holder(2)));

        pressOn(0);
        assertEquals(0, picked.size());
        // Dropping onto the locked position is refused, and the list keeps its order.
        assertFalse(callback.onMove(recyclerView, holder(2), holder(0)));
        assertEquals(List.of("推荐", "公告", "政策", "面试"), titles());
    }
}
