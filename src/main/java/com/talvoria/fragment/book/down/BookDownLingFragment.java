/*
 * Shows the download tasks still in progress, held by TasksBookManager and drawn by
 * TaskBookItemAdapter, and lets a swipe menu cancel one. Before creating the adapter, init takes
 * out tasks whose status is already downloaded and marks them downloaded for the user. It then
 * registers this fragment with the manager through a weak reference, and onDestroy releases that
 * registration. Each change updates the rows and empty state, and BookDownTabActivity is asked to
 * refresh and recount.
 */
package com.talvoria.fragment.book.down;

import android.graphics.Color;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.mine.BookDownTabActivity;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.utils.downbook.TaskBookItemAdapter;
import com.talvoria.utils.downbook.TasksBookManager;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.lang.ref.WeakReference;

/**
 * 下载中的Fragment
 */
public class BookDownLingFragment extends BaseFragment implements TaskBookItemAdapter.RefreshListener {

    /**
     * Null until init runs addDelete; postNotifyDataChanged and refresh both check for that.
     */
    private TaskBookItemAdapter adapter;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.rv)
    SwipeRecyclerView rv;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_down_loaded;
    }


    @Override
    protected void init() {
        addDelete();
    }

    /**
     * The notification is posted to the UI thread so this can be called from any thread; the
     * adapter is checked again inside because the runnable runs later.
     */
    public void postNotifyDataChanged() {
        if (adapter != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }
            });
        }
    }

    private void addDelete() {
        rv.setLongPressDragEnabled(false);//是否可拖拽
        rv.setItemViewSwipeEnabled(false);//是否可侧滑
        rv.setAutoLoadMore(false); //设置自动加载更多

        rv.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                            .setBackgroundColor(getResources().getColor(R.color.tv5))
                            .setText("删除")
                            .setTextColor(Color.WHITE)
                            .setWidth(180)
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    swipeRightMenu.addMenuItem(deleteItem);// 在Item右侧添加一个菜单。
                }

            }

        });
        rv.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                menuBridge.closeMenu();

                final BookDownTabActivity tabActivity = (BookDownTabActivity) getActivity();
                // Positions at or beyond the size of the manager's task array end the handler
                // without changing anything.
                if (adapterPosition >= TasksBookManager.getImpl().getTaskSparseArray().size()) {
                    return;
                }
                // The file downloader's record is cleared first, then the user's task record is
                // removed by path and the row by id; each step looks up the task at
                // adapterPosition again.
                final BaseDownloadTask taskBJ = TasksBookManager.getImpl().getPostition(adapterPosition);
                // 清除下载
                FileDownloader.getImpl().clear(taskBJ.getId(), TasksBookManager.getImpl().get(taskBJ.getId()).getPath());
                // 刷新界面
                TasksBookManager.getImpl().removeTask(getUserId(), TasksBookManager.getImpl().getPostition(adapterPosition).getPath());
                TasksBookManager.getImpl().removeTaskForViewHolder(TasksBookManager.getImpl().getPostition(adapterPosition).getId());
                adapter.notifyDataSetChanged();
                if (TasksBookManager.getImpl().getTaskCounts() > 0) {
                    ldl.showSuccess();
                } else {
                    ldl.showEmpty();
                }
                // The host activity is told to refresh and update its count after the row is gone.
                tabActivity.refresh();
                tabActivity.setCount();


            }
        });

        if (TasksBookManager.getImpl().getTaskCounts() > 0) {
            ldl.showSuccess();
        } else {
            ldl.showEmpty();
        }
        // Tasks that are already finished leave the in-progress list and are marked downloaded for
        // the user before the adapter is built.
        for (int i = 0; i < TasksBookManager.getImpl().getTaskCounts(); i++) {
            BaseDownloadTask taskBJ = TasksBookManager.getImpl().getPostition(i);
            if (TasksBookManager.getImpl().isDownloaded(TasksBookManager.getImpl().getStatus(taskBJ.getId(), taskBJ.getPath()))) {
                TasksBookManager.getImpl().removeTaskForViewHolder(taskBJ.getId());
                TasksBookManager.getImpl().updataDownLoaded(getUserId(), taskBJ.getPath());
            }
        }
        adapter = new TaskBookItemAdapter(mContext);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(adapter);
        adapter.setListener(BookDownLingFragment.this);
        // Through the weak reference, the manager's hold does not keep this fragment alive;
        // onDestroy releases the registration again.
        TasksBookManager.getImpl().onCreate(new WeakReference<>(this));

        final BookDownTabActivity tabActivity = (BookDownTabActivity) getActivity();
        if (tabActivity != null) {
            tabActivity.setCount();
        }
    }

    @Override
    public void onDestroy() {
        // The manager's registration is released before the fragment's own teardown.
        TasksBookManager.getImpl().onDestroy();
        super.onDestroy();

    }

    /**
     * Callback from TaskBookItemAdapter's RefreshListener. The empty state and the tab updates are
     * skipped when the fragment is not attached to an activity.
     */
    @Override
    public void refresh() {
        final BookDownTabActivity tabActivity = (BookDownTabActivity) getActivity();
        if (adapter != null)
            adapter.notifyDataSetChanged();

        int counts = TasksBookManager.getImpl().getTaskCounts();
        if (tabActivity != null) {
            if (counts > 0) {
                ldl.showSuccess();

            } else {
                ldl.showEmpty();

            }

            tabActivity.refresh();
            tabActivity.setCount();
        }


    }

    @Override
    protected void addListeners() {

    }
}
