/*
 * Binds task reward entries to item_task_hub_list rows. Each row shows the icon, title, points
 * and, for task_type 2, a time note. Each row has four alternative action views, and at most one
 * of them is made visible. convert first loads the current row's four views into the shared
 * textViews list in a fixed order. It then derives an index from is_new, complete, receive,
 * is_task and task_type and passes it to setTextStatus. For an action-style state, the label comes
 * from getTaskType.
 */
package com.talvoria.fragment.homefragment.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvoria.R;
import com.talvoria.mode.TaskHubBean;
import com.talvoria.utils.image.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TaskHubListAdapter extends BaseQuickAdapter<TaskHubBean.RewardEntityBean, BaseViewHolder> {
    /**
     * 0:已领取
     * 1：领取奖励
     * 2：去XXX
     */
    private List<View> textViews = new ArrayList<>();

    public TaskHubListAdapter(List<TaskHubBean.RewardEntityBean> data) {
        super(R.layout.item_task_hub_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskHubBean.RewardEntityBean itemBean) {
        // A null entry returns before any view is touched, so that row keeps whatever its recycled
        // views last showed.
        if (itemBean == null) return;

        ImageView icon = helper.getView(R.id.icon);
        String url = itemBean.task_icon;
        // The icon is loaded only for a non-empty URL; otherwise the ImageView is left as it is.
        if (url != null && !TextUtils.isEmpty(url)) {
            GlideUtils.glideLoader(getContext(), url, icon);
        }
        helper.setText(R.id.tv_task_name, itemBean.title);
        // For example, point 10 gives "+10".
        helper.setText(R.id.tv_task_point, String.format("+%s", itemBean.point));
        // The description is visible only for task_type 2, where sum_time 30 would read "(30)".
        // The text is set either way.
        helper.setGone(R.id.tv_task_desc, itemBean.task_type != 2);
        helper.setText(R.id.tv_task_desc, String.format("(%s)", itemBean.sum_time));
        // The list belongs to the adapter, not the row, so it must be emptied and refilled with
        // this holder's views before setTextStatus. Index 0 is tv_got, 1 is tv_go_and_get, 2 is
        // tv_action and 3 is tv_refresh_plan.
        textViews.clear();
        textViews.add(helper.getView(R.id.tv_got));
        textViews.add(helper.getView(R.id.tv_go_and_get));
        textViews.add(helper.getView(R.id.tv_action));
        textViews.add(helper.getView(R.id.tv_refresh_plan));
        if (itemBean.is_new == 1) {
            if (itemBean.complete == 0) {
                setTextStatus(2);
                ((TextView) textViews.get(2)).setText(getTaskType(itemBean.task_type));
            } else {
                if (itemBean.receive == 1) {
                    // Task type 102 shows tv_refresh_plan with no text set here; other received
                    // tasks show "已绑定".
                    if (itemBean.task_type == 102) {
                        setTextStatus(3);
                    } else {
                        setTextStatus(0);
                        ((TextView) textViews.get(0)).setText("已绑定");
                    }
                } else {
                    setTextStatus(1);
                    ((TextView) textViews.get(1)).setText("领取奖励");
                }
            }
        } else {
            // completion and receipt are tested before is_task, so a completed task of type 4 or 5
            // shows the reward state, not "无打卡".
            if (itemBean.complete == 1 && itemBean.receive == 1) {
                setTextStatus(0);
                ((TextView) textViews.get(0)).setText("已领取");
            } else if (itemBean.complete == 1 && itemBean.receive == 0) { //任务过了 领取奖励
                setTextStatus(1);
                ((TextView) textViews.get(1)).setText("领取奖励");
            } else if (itemBean.is_task == 0 && (itemBean.task_type == 4 || itemBean.task_type == 5)) {
                setTextStatus(0);
                ((TextView) textViews.get(0)).setText("无打卡");
            } else if (itemBean.is_task == -1 && (itemBean.task_type == 4 || itemBean.task_type == 5)) {
                setTextStatus(2);
                ((TextView) textViews.get(2)).setText(getTaskType(itemBean.task_type));
            } else {
                setTextStatus(2);
                ((TextView) textViews.get(2)).setText(getTaskType(itemBean.task_type));
            }
        }
    }

    /**
     * Shows only the view at showPosition and hides the rest. For example, 2 leaves only tv_action
     * visible. An index outside 0 to 3 hides all four.
     */
    private void setTextStatus(int showPosition) {
        for (int i = 0; i < textViews.size(); i++) {
            if (showPosition == i) {
                textViews.get(i).setVisibility(View.VISIBLE);
            } else {
                textViews.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps a task type to the label of its action button. A type not listed, for example 1,
     * returns an empty string, which leaves tv_action blank.
     */
    private String getTaskType(int taskType) {
        String taskTypeStr = "";
        switch (taskType) {
            case 102:
                taskTypeStr = "去创建";
                break;
            case 100:
                taskTypeStr = "绑定微信";
                break;
            case 3:
                taskTypeStr = "分享";
                break;
            case 2:
                taskTypeStr = "听书";
                break;
            case 5:
                taskTypeStr = "去评论";
                break;
            case 4:
                taskTypeStr = "打卡";
                break;
            case 101:
                taskTypeStr = "去添加";
                break;
        }
        return taskTypeStr;

    }
}
