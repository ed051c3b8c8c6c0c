/*
 * Lets the user edit the channel tabs. myRecyclerView shows the selected tabs and allRecyclerView
 * shows the rest; both lists are loaded through SFUtils and shared by reference with their
 * adapters. Tapping a remaining tab moves it into the selected list. In edit mode, tapping an
 * unlocked selected tab moves it back, and dragging reorders unlocked tabs. The lists are saved
 * through SFUtils when edit mode is switched off, when a selected tab is tapped outside edit mode,
 * and on close; the last two also return RESULT_OK with a tab position and the received editBefore
 * extra, then finish.
 */
package com.talvoria.activity.news.infoedit.activity;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.news.infoedit.widget.DefaultItemCallback;
import com.talvoria.activity.news.infoedit.widget.DefaultItemTouchHelper;
import com.talvoria.activity.news.infoedit.widget.FunctionAdapter;
import com.talvoria.activity.news.infoedit.widget.FunctionBlockAdapter;
import com.talvoria.activity.news.infoedit.widget.ItemTouchHelper;
import com.talvoria.activity.news.infoedit.widget.SFUtils;
import com.talvoria.activity.news.infoedit.widget.SpaceItemDecoration;
import com.talvoria.activity.news.infoedit.widget.TouchUtils;
import com.talvoria.mode.InfoFirstTabBean;
import com.talvoria.utils.FastClickUtil;
import com.blankj.utilcode.util.ConvertUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 频道主页-资讯编辑
 */
public class NewsEditActivity extends BaseActivity {
    private static final String TAG = "NewsEditActivity";
    @BindView(R.id.allRecyclerView)
    RecyclerView allRecyclerView;
    @BindView(R.id.myRecyclerView)
    RecyclerView myRecyclerView;
    @BindView(R.id.tvEdit)
    TextView tvEdit;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.tvOperateName)
    TextView tvOperateName;

    private FunctionAdapter allAdapter;
    private FunctionBlockAdapter myAdapter;
    private boolean isMove = false;
    private int scrollPosition = 0;
    /**
     * Layout manager of allRecyclerView, held as a field so the scroll listener can look up its
     * child views by adapter position.
     */
    private GridLayoutManager gridManager;

    /**
     * Key of the tab the caller has open: FunctionBlockAdapter highlights the selected tab with
     * this key, and the close button returns that tab's position.
     */
    private String key;
    /**
     * Handed back unchanged in every result intent; nothing here reads it.
     */
    private Serializable editBefore;
    private boolean isDrag = false;

    /**
     * Both lists are passed by reference to the adapters, so the add and remove listeners below
     * change the same lists the grids show and SFUtils later saves.
     */
    private List<InfoFirstTabBean.DataBean.ListBean> allData;
    private List<InfoFirstTabBean.DataBean.ListBean> selData;

    @Override
    protected int setContent() {
        return R.layout.dialog_news_edit;
    }

    @Override
    protected void setListener() {

    }

    private SFUtils sfUtils;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        key = intent.getStringExtra("key");
        editBefore = intent.getSerializableExtra("editBefore");
        sfUtils = SFUtils.getInstance(this);
        allData = sfUtils.getAllFunctionWithState();
        selData = sfUtils.getSelectFunctionItem();

        // Counts selected tabs with is_lock == 1. DefaultItemCallback treats this count as a
        // position threshold, not as a set of tabs: with two locked tabs, positions 0 and 1 can
        // neither start a drag nor be dropped onto.
        int cannotMovePostion = 0;
        for (int i = 0; i < selData.size(); i++) {
            if (selData.get(i).is_lock == 1) {
                cannotMovePostion++;
            }
        }

        // In edit mode the adapter calls click before it removes the tapped tab. Outside edit
        // mode, the lists are saved here while they still contain that tab.
        myAdapter = new FunctionBlockAdapter(this, selData, key, new FunctionBlockAdapter.ItemClickListener() {
            @Override
            public void click(boolean isEdit, InfoFirstTabBean.DataBean.ListBean listBean, int index) {
                if (!isEdit) {
                    SFUtils.getInstance(NewsEditActivity.this).saveSelectFunctionItem(selData);
                    SFUtils.getInstance(NewsEditActivity.this).saveAllFunctionWithState(allData);

                    Intent intent = new Intent();
                    // index is the tapped tab's position in selData.
                    intent.putExtra("position", index);
                    intent.putExtra("editBefore", editBefore);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        myRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        myRecyclerView.setAdapter(myAdapter);
        //设置item之间的间隔
        SpaceItemDecoration decoration = new SpaceItemDecoration(4, ConvertUtils.dp2px(14), ConvertUtils.dp2px(14));
        myRecyclerView.addItemDecoration(decoration);

        // The callback checks myAdapter.getIsEdit() on each gesture, so drags only start in edit
        // mode; the tvEdit toggle therefore also switches reordering on and off.
        DefaultItemCallback defaultItemCallback = new DefaultItemCallback(myAdapter, cannotMovePostion);
        DefaultItemTouchHelper defaultItemTouchHelper = new DefaultItemTouchHelper(defaultItemCallback);
        defaultItemTouchHelper.attachToRecyclerView(myRecyclerView);
        ItemTouchHelper.ItemTouchHelperGestureListener mItemTouchHelperGestureListener = defaultItemTouchHelper.getmItemTouchHelperGestureListener();
        TouchUtils.setLongClickDelay(new Handler(), myRecyclerView, 100, mItemTouchHelperGestureListener);


        int spanCount = 4;
        gridManager = new GridLayoutManager(this, spanCount);
        allAdapter = new FunctionAdapter(this, allData);
        allRecyclerView.setLayoutManager(gridManager);
        allRecyclerView.setAdapter(allAdapter);

        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(spanCount, ConvertUtils.dp2px(14), ConvertUtils.dp2px(14));
        allRecyclerView.addItemDecoration(spaceItemDecoration);

        // Called by FunctionAdapter when a remaining tab is tapped. The tab is appended to the end
        // of selData and removed from allData. Only myAdapter is refreshed here, because
        // FunctionAdapter refreshes itself when this returns true. A null selData or any exception
        // returns false, and allRecyclerView is then not refreshed.
        allAdapter.setOnItemAddListener(new FunctionAdapter.OnItemAddListener() {
            @Override
            public boolean add(InfoFirstTabBean.DataBean.ListBean data) {
                if (selData != null) {
                    try {
                        selData.add(data);
                        allData.remove(data);
                        myAdapter.notifyDataSetChanged();
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                }
                return false;
            }
        });

        // Runs after FunctionBlockAdapter has already taken the tab out of selData; appending it
        // to allData and refreshing allAdapter puts it at the end of the remaining grid. A null
        // tab, or one with a null title, ends up in neither list.
        myAdapter.setOnItemRemoveListener(new FunctionBlockAdapter.OnItemRemoveListener() {
            @Override
            public void remove(InfoFirstTabBean.DataBean.ListBean data) {
                try {
                    if (data != null && data.title != null) {
                        /**
                         *         添加allData 数据
                         */
                        allData.add(data);
                        allAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        allRecyclerView.addOnScrollListener(onScrollListener);
        Log.e(TAG, "initData: " + selData.size());
        // Toggles edit mode. Switching on only restyles the button and labels; switching off also
        // saves both lists first. The closing notifyDataSetChanged makes every selected cell
        // rebind, so each one shows or hides its delete button for the new mode.
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                myAdapter.setIsEdit(!myAdapter.getIsEdit());
                if (myAdapter.getIsEdit()) {
                    tvEdit.setBackground(getDrawable(R.drawable.shape_shape_mainblue_15r));
                    tvEdit.setTextColor(getColor(R.color.ffffff));
                    tvEdit.setText("完成");
                    tvOperateName.setText("拖拽可以排序");
                } else {
                    SFUtils.getInstance(NewsEditActivity.this).saveSelectFunctionItem(selData);
                    SFUtils.getInstance(NewsEditActivity.this).saveAllFunctionWithState(allData);
                    tvEdit.setBackground(getDrawable(R.drawable.shape_strok_mainblue));
                    tvEdit.setTextColor(getColor(R.color.mainColor));
                    tvEdit.setText("编辑");
                    tvOperateName.setText("点击进入栏目");
                }
                myAdapter.notifyDataSetChanged();
            }
        });


        // Saves both lists, then returns the position in selData of the tab whose key equals key.
        // The last match wins, and 0 is used when none matches. For keys [a, b, c] and key b, the
        // returned position is 1.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SFUtils.getInstance(NewsEditActivity.this).saveSelectFunctionItem(selData);
                SFUtils.getInstance(NewsEditActivity.this).saveAllFunctionWithState(allData);

                int sortPosition = 0;
                for (int i = 0; i < selData.size(); i++) {
                    if (selData.get(i).key.equals(key)) {
                        sortPosition = i;
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("position", sortPosition);
                intent.putExtra("editBefore", editBefore);
                setResult(RESULT_OK, intent);
                finish();

            }
        });

    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            try {
                if (isMove&&newState== RecyclerView.SCROLL_STATE_IDLE) {
                    isMove = false;
                    View views = gridManager.findViewByPosition(scrollPosition);
                    if (views != null) {
                        //计算索要滚动的距离
                        int top = views.getTop();
                        //RecyclerView移动
                        recyclerView.scrollBy(0, top);
                    }
                }
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isDrag = true;
                } else {
                    isDrag = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Both exit paths, a tab tap and the close button, end here. Each therefore closes with
     * R.anim.activity_close as the exit animation and no enter animation for the screen beneath.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_close);
    }

}
