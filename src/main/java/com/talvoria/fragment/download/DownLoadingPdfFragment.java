/*
 * Shows the PDF downloads still in progress, read from the shared TasksPdfManager singleton, with
 * a swipe-out delete button on each row. On init, addDelete builds the swipe menu. It then moves
 * every task whose status counts as downloaded out of the view list and records it through
 * updataDownLoaded, binds a TaskPdfItemAdapter, and registers the fragment with the manager, whose
 * onDestroy is called when the fragment is destroyed. After a delete or an adapter callback, the
 * list is redrawn, LoadDataLayout switches between content and empty by task count, and
 * PdfDownTabActivity is told to refresh its tabs and count.
 */
package com.talvoria.fragment.download;

import android.graphics.Color;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.mine.PdfDownTabActivity;
import com.talvoria.adapter.DownLoadingAdapter;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.utils.Util;
import com.talvoria.utils.downpdf.TaskPdfItemAdapter;
import com.talvoria.utils.downpdf.TasksPdfManager;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.lang.ref.WeakReference;

/**
 * Implements RefreshListener so that TaskPdfItemAdapter can call refresh() when a task's state
 * changes.
 */
public class DownLoadingPdfFragment extends BaseFragment implements TaskPdfItemAdapter.RefreshListener {

    private static final String TAG = "DownLoadingPdfFragment";

    @BindView(R.id.rv)
    SwipeRecyclerView rv;
    /**
     * Stays null until addDelete runs, which is why postNotifyDataChanged and refresh check it
     * first.
     */
    private TaskPdfItemAdapter taskItemAdapter;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    private DownLoadingAdapter downLoadingAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_down_loaded;
    }

    @Override
    protected void addListeners() {

    }

    @Override
    protected void init() {
        addDelete();
    }

    public void setChecked(boolean isChecked) {
    }

    public void postNotifyDataChanged() {
        // Callers may be on any thread, so the notify is posted to the UI thread; nothing is
        // posted before the adapter exists.
        if (taskItemAdapter != null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the Runnable runs later, on the UI thread.
                    if (taskItemAdapter != null) taskItemAdapter.notifyDataSetChanged();
                }
            });
    }

    private void addDelete() {
        rv.setLongPressDragEnabled(false);
        rv.setItemViewSwipeEnabled(false);
        rv.setAutoLoadMore(false);
        rv.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                int width = 180;
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                        .setBackgroundColor(getResources().getColor(R.color.tv5))
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                // Only the right-side menu gets an item, so each row offers a single delete
                // action.
                swipeRightMenu.addMenuItem(deleteItem);
            }
        });

        rv.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                menuBridge.closeMenu();
                int position = menuBridge.getPosition(); // RecyclerView的Item的position。
                PdfDownTabActivity activity = (PdfDownTabActivity) getActivity();

                // Every lookup goes through getPostition(adapterPosition), so the task's path and
                // url are read before removeTaskForViewHolder drops it from the manager, which is
                // done last.
                Util.deleteFile(TasksPdfManager.getImpl().getPostition(adapterPosition).getPath() + ".temp");

                TasksPdfManager.getImpl().deleteDownLoad(getUserId(),TasksPdfManager.getImpl().getPostition(adapterPosition).getUrl());

                TasksPdfManager.getImpl().removeTaskForViewHolder(TasksPdfManager.getImpl().getPostition(adapterPosition).getId());

                taskItemAdapter.notifyDataSetChanged();

                // The empty view is chosen from the manager's remaining count after removal, e.g.
                // deleting the only task leaves 0 and shows the empty state.
                if (TasksPdfManager.getImpl().getTaskCounts() > 0) {
                    ldl.showSuccess();
                } else {
                    ldl.showEmpty();
                }

                activity.refresh();
                activity.setCount();
            }
        });

        // 还原任务状态
        if (TasksPdfManager.getImpl().getTaskCounts() > 0) {
            ldl.showSuccess();
        } else {
            ldl.showEmpty();
        }
        // Restores state on open: a task whose status isDownloaded is removed from the in-progress
        // list and recorded as downloaded for the current user.
        for (int i = 0; i < TasksPdfManager.getImpl().getTaskCounts(); i++) {
            BaseDownloadTask task = TasksPdfManager.getImpl().getPostition(i);

            final int status = TasksPdfManager.getImpl().getStatus(task.getId(), task.getPath());

            if (TasksPdfManager.getImpl().isDownloaded(status)) {
                TasksPdfManager.getImpl().removeTaskForViewHolder(task.getId());
                // The task id is passed as its decimal string form.
                TasksPdfManager.getImpl().updataDownLoaded(getUserId(), task.getUrl(), String.valueOf(task.getId()));
            }
        }
        // The adapter is created and attached only after the cleanup loop above.
        taskItemAdapter = new TaskPdfItemAdapter(mContext);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(taskItemAdapter);
        taskItemAdapter.setListener(this);

        // Passed as a WeakReference, so the manager's reference alone does not keep the fragment
        // from being garbage collected.
        TasksPdfManager.getImpl().onCreate(new WeakReference<>(this));

        PdfDownTabActivity activity = (PdfDownTabActivity) getActivity();

        // getActivity() returns null when the fragment is not attached, so setCount is skipped
        // then.
        if (activity != null) {

            activity.setCount();
        }
    }

    @Override
    public void onDestroy() {
        // Called before super.onDestroy(), pairing with the onCreate registration made in
        // addDelete.
        TasksPdfManager.getImpl().onDestroy();
        super.onDestroy();
    }

    @Override
    public void refresh() {
        PdfDownTabActivity activity = (PdfDownTabActivity) getActivity();
        if (taskItemAdapter != null) {
            taskItemAdapter.notifyDataSetChanged();
        }
        int counts = TasksPdfManager.getImpl().getTaskCounts();
        // The adapter notify always runs, but the empty-state switch and activity callbacks only
        // run while attached.
        if (activity != null) {
            if (counts > 0) {
                ldl.showSuccess();
            } else {
                ldl.showEmpty();
            }
            activity.refresh();
            activity.setCount();
        }
    }
}
