/*
 * Renders reminder groups, each row holding a title and a nested list of reminder switches bound
 * by StudyReminderItemAdapter. The one OnReminderChangeListener given at construction is handed to
 * every inner adapter. So a switch tap in any group reaches the same handler, which carries out
 * the change and then calls the OnChangeSuccessListener it receives.
 */
package com.talvoria.activity.mine.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.mode.UserPushGroupBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StudyReminderGroupAdapter
        extends BaseQuickAdapter<UserPushGroupBean, BaseViewHolder> {

    /**
     * Calling onSuccess only redraws the row, and that row reads is_subscribed again. So an
     * implementation has to store the new state on the item before calling onSuccess, or the
     * switch shows the old state.
     */
    public interface OnReminderChangeListener {
        /**
         * 开关切换回调，切换成功后调用 onSuccess
         */
        void onReminderChanged(UserPushGroupBean.UserPushItemBean item,
                               boolean isSubscribed,
                               OnChangeSuccessListener onSuccess);
    }

    public interface OnChangeSuccessListener {
        void onSuccess();
    }

    private final OnReminderChangeListener onReminderChangeListener;

    public StudyReminderGroupAdapter(List<UserPushGroupBean> data,
                                     OnReminderChangeListener listener) {
        super(R.layout.item_study_reminder_group, data);
        this.onReminderChangeListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, UserPushGroupBean item) {
        holder.setText(R.id.tv_group_title, item.name);

        // A group whose list is null is shown with an empty inner list rather than failing.
        List<UserPushGroupBean.UserPushItemBean> list = item.list != null ? item.list : Collections.emptyList();

        RecyclerView rvItems = holder.getView(R.id.rv_group_items);
        // The layout manager and nested-scroll setting are applied only once per inner
        // RecyclerView, and a recycled holder keeps them. With nested scrolling off, scrolling is
        // left to the outer list.
        if (rvItems.getLayoutManager() == null) {
            rvItems.setLayoutManager(new LinearLayoutManager(getContext()));
            rvItems.setNestedScrollingEnabled(false);
        }
        // A recycled row reuses its inner adapter and swaps in the new group's items instead of
        // building a new adapter on each bind. The items are copied into a new ArrayList, so the
        // inner adapter never holds the group's own list.
        RecyclerView.Adapter adapter = rvItems.getAdapter();
        if (adapter instanceof StudyReminderItemAdapter) {
            ((StudyReminderItemAdapter) adapter).setNewInstance(new ArrayList<>(list));
        } else {
            rvItems.setAdapter(new StudyReminderItemAdapter(new ArrayList<>(list), onReminderChangeListener));
        }
    }

}
