/*
 * Lists task reward entries in a RecyclerView and forwards taps on their buttons to a
 * host-supplied TaskItemClick, together with the tapped entry and its position. The host fills the
 * list through setData, and the invite image opens a web page for the current user id. The adapter
 * is created in init, so setData needs init to have run first.
 */
package com.talvoria.fragment.homefragment.view;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.WebViewActivity;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.fragment.homefragment.adapter.TaskHubListAdapter;
import com.talvoria.mode.TaskHubBean;
import com.talvoria.utils.QTPointUtil;
import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.util.ArrayList;
import java.util.List;

// 新手任务Fragment
public class NewUserTaskFragment extends BaseFragment {

    @BindView(R.id.rv_task)
    RecyclerView rvTask;
    @BindView(R.id.iv_invite)
    ImageView ivInvite;

    /**
     * The same instance is handed to the adapter in init, and setData refills it in place instead
     * of replacing it.
     */
    List<TaskHubBean.RewardEntityBean> data = new ArrayList<>();
    TaskHubListAdapter adapter;
    TaskItemClick taskItemClick;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_everyday_task;
    }

    @Override
    protected void init() {
        rvTask.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTask.setNestedScrollingEnabled(false);
        adapter = new TaskHubListAdapter(data);
        // Only these four child view ids produce child-click callbacks.
        adapter.addChildClickViewIds(R.id.tv_got, R.id.tv_go_and_get, R.id.tv_action, R.id.tv_refresh_plan);
        adapter.setOnItemChildClickListener(new MyItemChildClick());
        rvTask.setAdapter(adapter);
    }

    @Override
    protected void addListeners() {
        // Builds the invite page address from a fixed base and getUserId(), opens it in
        // WebViewActivity with a title, then records the click.
        ivInvite.setOnClickListener(v -> {
            String inviteUrl = String.format("%spages/invite_friends/index?user_id=%s",
                    "https://m.app.example/",
                    getUserId()
            );

            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("title", "邀请好友学习");
            intent.putExtra("url", inviteUrl);
            ActivityUtils.startActivity(intent);

            QTPointUtil.getInstance().inViteFriendsClick(2);
        });
    }

    public void setData(List<TaskHubBean.RewardEntityBean> data) {
        this.data.clear();
        this.data.addAll(data);
        adapter.notifyDataSetChanged();
    }

    public void setTaskItemClick(TaskItemClick taskItemClick) {
        this.taskItemClick = taskItemClick;
    }

    /**
     * Does nothing until setTaskItemClick has been called. Otherwise the clicked view id picks the
     * callback and data.get(position) supplies the entry, so position must index the current data
     * list.
     */
    private class MyItemChildClick implements OnItemChildClickListener {
        @Override
        public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
            if (NewUserTaskFragment.this.taskItemClick != null) {
                int viewId = view.getId();
                switch (viewId) {
                    case R.id.tv_got:
                        taskItemClick.taskChildGotClick(view, data.get(position), position);
                        break;
                    case R.id.tv_go_and_get:
                        taskItemClick.taskChildGogetClick(view, data.get(position), position);
                        break;
                    case R.id.tv_action:
                        taskItemClick.taskChildActionClick(view, data.get(position), position);
                        break;
                    case R.id.tv_refresh_plan:
                        taskItemClick.taskChildRefreshClick(view, data.get(position), position);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Implemented by the host, with one callback for each clickable child view.
     */
    public interface TaskItemClick {
        void taskChildGotClick(View view, TaskHubBean.RewardEntityBean data, int position);
        void taskChildGogetClick(View view, TaskHubBean.RewardEntityBean data, int position);
        void taskChildActionClick(View view, TaskHubBean.RewardEntityBean data, int position);
        void taskChildRefreshClick(View view, TaskHubBean.RewardEntityBean data, int position);
    }
}
