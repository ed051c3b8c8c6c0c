/*
 * Lists the current user's unfinished download tasks held by App.downloadManager, with a swipe-out
 * delete button on each row. getNotDownTask rebuilds notDownTask from every task. A task with
 * usable extraInfo is kept only when its parsed ZbDownloadInfo.useId matches getUserId(), a task
 * without it is kept for any user, and in both cases tasks in TaskStatus.Finish are dropped.
 * addDelete binds a ZbTaskItemAdapter to that list. A swipe delete removes the task's files and
 * its list entry, and the adapter's refresh callback rebuilds the list and installs a new adapter.
 * Each path updates LoadDataLayout and MyZbDownLoadActivity's count.
 */
package com.talvoria.fragment.download;

import android.graphics.Color;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.TaskStatus;
import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.activity.mine.MyZbDownLoadActivity;
import com.talvoria.adapter.ZbTaskItemAdapter;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.mode.ZbDownloadInfo;
import com.talvoria.utils.Util;
import com.talvoria.widget.RecycleViewDivider1;
import com.blankj.utilcode.util.ConvertUtils;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.hjq.gson.factory.GsonFactory;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DownLoadingZbFragment extends BaseFragment {
    private static final String TAG = "DownLoadingZbFragment";

    @BindView(R.id.rv)
    SwipeRecyclerView rv;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    private ZbTaskItemAdapter taskItemAdapter;
    /**
     * One list object, cleared and refilled in place by getNotDownTask, and passed to each
     * ZbTaskItemAdapter this fragment creates.
     */
    private List<DownloadTask> notDownTask = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_down_loaded;
    }

    @Override
    protected void addListeners() {

    }

    @Override
    protected void init() {

        // The list is filled first so that the adapter built in addDelete starts with the current
        // tasks.
        getNotDownTask();

        addDelete();
    }

    private void getNotDownTask() {

        notDownTask.clear();

        // getAllTasks() is called again on each access, and index i is applied to that result.
        for (int i = 0; i < App.downloadManager.getAllTasks().size(); i++) {
            String extraInfo = App.downloadManager.getAllTasks().get(i).getVideoDownloadInfo().extraInfo;


            // extraInfo is parsed only when it is non-null and Util.isEmptyString does not return
            // the literal "extraInfo"; otherwise the task goes to the ownerless branch.
            if (extraInfo != null && !Util.isEmptyString(extraInfo).equals("extraInfo")) {
                ZbDownloadInfo downloadInfo = GsonFactory.getSingletonGson().fromJson(extraInfo, ZbDownloadInfo.class);
                // Tasks recorded for a different user are skipped whatever their status.
                if (downloadInfo.useId.equals(getUserId())) {
                    if (App.downloadManager.getAllTasks().get(i).getTaskStatus() != TaskStatus.Finish) {

                        notDownTask.add(App.downloadManager.getAllTasks().get(i));
                    }
                }

            } else {


                // With no usable owner info, any unfinished task is shown to whichever user is
                // signed in.
                if (App.downloadManager.getAllTasks().get(i).getTaskStatus() != TaskStatus.Finish) {

                    notDownTask.add(App.downloadManager.getAllTasks().get(i));
                }
            }
        }

        // The empty view is shown only when no task passed the filters above.
        if (notDownTask.size() > 0) {
            ldl.showSuccess();
        } else {
            ldl.showEmpty();
        }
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
                swipeRightMenu.addMenuItem(deleteItem);
            }
        });

        rv.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                menuBridge.closeMenu();
                MyZbDownLoadActivity activity = (MyZbDownLoadActivity) getActivity();

                // adapterPosition indexes notDownTask directly, e.g. deleting row 1 of three
                // deletes that task's files, then shifts the old row 2 to index 1 before the full
                // redraw.
                notDownTask.get(adapterPosition).deleteFiles();
                notDownTask.remove(adapterPosition);
                taskItemAdapter.notifyDataSetChanged();
                activity.refresh();
                activity.setCount();

                // The empty state is picked from the list size after removal.
                if (notDownTask.size() > 0) {
                    ldl.showSuccess();
                } else {
                    ldl.showEmpty();
                }
            }
        });

        taskItemAdapter = new ZbTaskItemAdapter(getActivity(), notDownTask);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(taskItemAdapter);
        // Puts a 10dp gap, converted to pixels, between rows, drawn in the bg1 colour.
        rv.addItemDecoration(new RecycleViewDivider1(
                mContext, LinearLayoutManager.VERTICAL, ConvertUtils.dp2px(10), mContext.getColor(R.color.bg1)));
        taskItemAdapter.setListener(new ZbTaskItemAdapter.RefreshListener() {
            @Override
            public void refresh() {
                MyZbDownLoadActivity activity = (MyZbDownLoadActivity) getActivity();
                //重新查询所有数据并提示数据变化
                getNotDownTask();
                // Once onDestroy has nulled taskItemAdapter, a late callback still re-queries the
                // list but no longer builds a new adapter or layout manager.
                if (taskItemAdapter != null) {
                    // A fresh adapter and layout manager replace the old ones instead of a notify
                    // on the existing adapter.
                    taskItemAdapter = new ZbTaskItemAdapter(getActivity(), notDownTask);
                    rv.setLayoutManager(new LinearLayoutManager(getActivity()));
                    rv.setAdapter(taskItemAdapter);
                }

                // The empty-state switch and activity updates are skipped when the fragment is
                // detached.
                if (activity != null) {
                    if (notDownTask.size() > 0) {
                        ldl.showSuccess();
                    } else {
                        ldl.showEmpty();
                    }
                    activity.refresh();
                    activity.setCount();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Nulling the adapter is what lets the refresh callback above detect that the fragment has
        // been destroyed.
        taskItemAdapter = null;
        super.onDestroy();
    }
}
