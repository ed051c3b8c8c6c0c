/*
 * Binds book groups to rows, each holding a title, a cover image and a nested horizontal list of
 * that group's books, and moves the nested list forward one position every three seconds. convert
 * gives each row a new NewsBookListItemAdapter and layout manager, jumps far into the position
 * range, and stores the list and manager in fields that the single mScroll runnable reads, so
 * auto-scroll acts on the row bound most recently. Touch events, scroll state and the start, stop
 * and releaseRourse methods decide when mScroll is posted to the handler.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.mode.BookResponse;
import com.talvoria.utils.image.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.lang.reflect.Field;
import java.util.List;

public class NewsBookListAdapter extends BaseQuickAdapter<BookResponse.DataBean.BooksBean, BaseViewHolder> {
    Handler handler = new Handler();
    private float startX;
    private float startY;
    /**
     * Horizontal delta from the latest onScrolled call; its sign picks which edge the list settles
     * on when scrolling stops.
     */
    private int dx;

    private NewsBookListItemAdapter adapter;

    public NewsBookListAdapter(List<BookResponse.DataBean.BooksBean> data) {
        super(R.layout.item_home_book, data);

    }

    /**
     * Each call adds one post, which is why convert and the touch handler call stop() first,
     * leaving a single pending step.
     */
    public void start() {
        handler.postDelayed(mScroll, 3000);
    }

    public void stop() {
        handler.removeCallbacks(mScroll);
    }

    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Removes every pending post on the handler, mScroll included.
     */
    public void releaseRourse() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Last scroll state reported by the nested list; mScroll checks it before each step.
     */
    private int newState;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BookResponse.DataBean.BooksBean dataBean) {

        GlideUtils.glideLoader(baseViewHolder.itemView.getContext(), dataBean.picture_url,
                R.mipmap.ic_zhanweitu, R.mipmap.ic_zhanweitu
                , baseViewHolder.getView(R.id.img_title));

        baseViewHolder.setText(R.id.tv_title, dataBean.title);

        List<BookResponse.DataBean.BooksBean.BookListBean> list = dataBean.list;

        adapter = new NewsBookListItemAdapter(baseViewHolder.itemView.getContext(), list);

        recyclerView = baseViewHolder.getView(R.id.rv_book);

        linearLayoutManager = new LinearLayoutManager(baseViewHolder.itemView.getContext(),
                LinearLayoutManager.HORIZONTAL, false) {

            // Lines the target item up with the end edge, so the newly revealed book finishes at
            // the trailing side.
            class CenterSmoothScroller extends LinearSmoothScroller {

                CenterSmoothScroller(Context context) {
                    super(context);
                }

                //返回：滑动的时候，最后一个view的对齐方式  SNAP_TO_ANY :任意 SNAP_TO_START:头部 SNAP_TO_END:尾部
                @Override
                protected int getHorizontalSnapPreference() {
                    return SNAP_TO_END;
                }
            }

            // Sends smooth scrolls, including mScroll's, through the end-snapping scroller instead
            // of the default one.
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                CenterSmoothScroller centerSmoothScroller = new CenterSmoothScroller(baseViewHolder.itemView.getContext());
                centerSmoothScroller.setTargetPosition(position);
                startSmoothScroll(centerSmoothScroller);
            }

        };

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                NewsBookListAdapter.this.newState = newState;
                // When a scroll settles, this asks for the last visible item if the latest delta
                // was positive, or the first visible item otherwise, to be brought into view.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView.scrollToPosition(dx > 0 ? linearLayoutManager.findLastVisibleItemPosition() : linearLayoutManager.findFirstVisibleItemPosition());
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                NewsBookListAdapter.this.dx = dx;
            }
        });

        // Integer.MAX_VALUE / 2 is 1073741823; starting near the middle of the int range leaves
        // room to move in either direction.
        int p = Integer.MAX_VALUE / 2;
        linearLayoutManager.scrollToPosition(p);
        stop();
        start();

        // Caps fling speed at 50 pixels per second, so a swipe only nudges the list.
        setMaxFlingVelocity(recyclerView, 50);

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getX();
                        startY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Mostly horizontal drags pause auto-scroll, while mostly vertical ones
                        // leave it running.
                        float x = Math.abs(event.getX() - startX);
                        float y = Math.abs(event.getY() - startY);
                        if (x > y) {
                            stop();
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                        // Lifting the finger restarts the three-second wait from zero.
                        stop();
                        start();
                        break;
                }

                // Returning false lets the RecyclerView still handle the touch for its own
                // scrolling.
                return false;

            }
        });

    }

    private Runnable mScroll = new Runnable() {
        @Override
        public void run() {
            if (recyclerView != null) {
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                // While the list is not idle this returns without reposting, so the loop stays
                // stopped until start() runs again, as it does on ACTION_UP.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                // Aims one past the last visible item; for example, last visible 1073741825
                // scrolls to 1073741826.
                linearLayoutManager.smoothScrollToPosition(recyclerView, new RecyclerView.State(), lastVisibleItemPosition + 1);
            }
            handler.postDelayed(this, 3000);
        }
    };

    /**
     * Writes RecyclerView's private mMaxFlingVelocity field by reflection. Because
     * getDeclaredField looks only at recyclerView.getClass() itself, a subclass instance throws,
     * and any failure is just printed.
     */
    public static void setMaxFlingVelocity(RecyclerView recyclerView, int velocity) {
        try {
            Field field = recyclerView.getClass().getDeclaredField("mMaxFlingVelocity");
            field.setAccessible(true);
            field.set(recyclerView, velocity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final String TAG = "NewsBookListAdapter";

}
