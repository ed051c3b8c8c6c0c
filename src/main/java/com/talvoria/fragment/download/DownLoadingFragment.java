/*
 * Lists in-progress downloads held by the TasksManager singleton and lets the user remove one with
 * a right-side swipe button. At setup it drops tasks the database reports as downloaded, attaches
 * a TaskItemAdapter and registers itself with TasksManager through a weak reference. It calls
 * TasksManager.onDestroy when destroyed. After a delete or an adapter refresh it updates the empty
 * view and asks the host MyDownLoadActivity to refresh and recount.
 */
package com.talvoria.fragment.download;

import android.graphics.Color;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.mine.MyDownLoadActivity;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.utils.download.TaskItemAdapter;
import com.talvoria.utils.download.TasksManager;
import com.talvoria.widget.RecycleViewDivider1;
import com.blankj.utilcode.util.ConvertUtils;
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

public class DownLoadingFragment extends BaseFragment implements TaskItemAdapter.RefreshListener {


	private static final String TAG = "DownLoadingFragment";
	private TaskItemAdapter taskItemAdapter;
	@BindView(R.id.rv)
	SwipeRecyclerView rv;
	@BindView(R.id.ldl)
	LoadDataLayout ldl;

	@Override
	protected void init() {
		addDelete();
	}

	/**
	 * Can be called off the main thread: the data-change notice is posted to the UI thread, and
	 * the adapter is checked again when the Runnable runs.
	 */
	public void postNotifyDataChanged() {
		if (taskItemAdapter != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (taskItemAdapter != null) {
						taskItemAdapter.notifyDataSetChanged();
					}
				}
			});
		}
	}

	/**
	 * Turns off drag, swipe-to-dismiss and auto load-more, so a swipe only reveals the delete
	 * button.
	 */
	private void addDelete() {
		rv.setLongPressDragEnabled(false);
		rv.setItemViewSwipeEnabled(false);
		rv.setAutoLoadMore(false);
		rv.setSwipeMenuCreator(new SwipeMenuCreator() {
			@Override
			public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
				swipeRightMenu.addMenuItem(new SwipeMenuItem(getActivity()).
						setBackgroundColor(getResources().getColor(R.color.tv5)).setText("删除").setTextColor(Color.WHITE)
						.setWidth(180).setHeight(ViewGroup.LayoutParams.MATCH_PARENT));

			}
		});
		rv.setOnItemMenuClickListener(new OnItemMenuClickListener() {
			@Override
			public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {

				// Ignores positions past the size of the task list.
				if (adapterPosition >= TasksManager.getImpl().getTaskSparseArray().size())
					return;
				if (adapterPosition >= TasksManager.getImpl().getTaskSparseArray().size())
					return;
				//关闭菜单
				menuBridge.closeMenu();

				menuBridge.getPosition();
				// The host activity must be MyDownLoadActivity, or the cast throws
				// ClassCastException.
				MyDownLoadActivity activity = (MyDownLoadActivity) getActivity();

				// The task is read by position before removal, because removing it shifts later
				// positions. Its download data is cleared through FileDownloader, then it is
				// dropped from the user's stored tasks and from the adapter's rows.
				final BaseDownloadTask baseDownloadTask = TasksManager.getImpl().getPostition(adapterPosition);
				FileDownloader.getImpl().clear(baseDownloadTask.getId(), baseDownloadTask.getPath());
				TasksManager.getImpl().removeTask(getUserId(), baseDownloadTask.getPath());
				TasksManager.getImpl().removeTaskForViewHolder(adapterPosition);
				taskItemAdapter.notifyDataSetChanged();

				if (TasksManager.getImpl().getTaskCounts() > 0) {
					ldl.showSuccess();
				} else {
					ldl.showEmpty();
				}

				activity.refresh();
				activity.setCount();
			}
		});
		if (TasksManager.getImpl().getTaskCounts() > 0) {
			ldl.showSuccess();
		} else {
			ldl.showEmpty();
		}

		// 已下载完成的任务从下载中列表移除
		for (int i = 0; i < TasksManager.getImpl().getTaskCounts(); i++) {
			// Each task whose database state counts as downloaded, or equals 1, is marked through
			// updataDownLoad and removed from the row list.
			BaseDownloadTask task = TasksManager.getImpl().getPostition(i);
			int isDownload = TasksManager.getImpl().isDownLoadDb(getUserId(), task.getPath());
			if (TasksManager.getImpl().isDownloaded(isDownload) || isDownload == 1) {
				TasksManager.getImpl().updataDownLoad(userId, task.getPath());
				TasksManager.getImpl().removeTaskForViewHolder(i);
			}

		}
		taskItemAdapter = new TaskItemAdapter(mContext);

		rv.setLayoutManager(new LinearLayoutManager(getActivity()));
		rv.setAdapter(taskItemAdapter);
		rv.addItemDecoration(new RecycleViewDivider1(mContext, LinearLayoutManager.VERTICAL, ConvertUtils.dp2px(10), mContext.getColor(R.color.bg1)));

		taskItemAdapter.setListener(this);
		// Passes a weak reference, so TasksManager does not keep this fragment alive.
		TasksManager.getImpl().onCreate(new WeakReference<>(this));
		MyDownLoadActivity activity = (MyDownLoadActivity) getActivity();
		if (activity != null) {
			activity.setCount();
		}
	}

	public void isShowDelete(boolean isShow) {
	}

	public void setChecked(boolean isChecked) {
	}

	@Override
	public void onDestroy() {
		TasksManager.getImpl().onDestroy();
		super.onDestroy();
	}


	@Override
	protected void addListeners() {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_down_loaded;
	}

	/**
	 * Called by TaskItemAdapter. The empty view and host counts are updated only while getActivity
	 * returns an activity.
	 */
	@Override
	public void refresh() {
		MyDownLoadActivity activity = (MyDownLoadActivity) getActivity();
		if (taskItemAdapter != null) {
			taskItemAdapter.notifyDataSetChanged();
		}
		int taskCounts = TasksManager.getImpl().getTaskCounts();
		if (activity != null) {
			if (taskCounts > 0) {
				ldl.showSuccess();
			} else {
				ldl.showEmpty();
			}
			activity.refresh();
			activity.setCount();
		}
	}


}
