/*
 * Binds one reminder setting per row: its name, its description, a divider between rows and an
 * on/off switch image taken from is_subscribed. A tap on the switch does not change the item
 * itself. It asks the shared listener for the opposite state and passes a callback that redraws
 * just this row once the listener reports success.
 */
package com.talvoria.activity.mine.adapter;

import android.widget.ImageView;

import com.talvoria.R;
import com.talvoria.mode.UserPushGroupBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class StudyReminderItemAdapter
        extends BaseQuickAdapter<UserPushGroupBean.UserPushItemBean, BaseViewHolder> {

    private final StudyReminderGroupAdapter.OnReminderChangeListener onReminderChangeListener;

    public StudyReminderItemAdapter(List<UserPushGroupBean.UserPushItemBean> data,
                                    StudyReminderGroupAdapter.OnReminderChangeListener listener) {
        super(R.layout.item_study_reminder_setting, data);
        this.onReminderChangeListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, UserPushGroupBean.UserPushItemBean itemBean) {
        holder.setText(R.id.tv_reminder_title, itemBean.name);
        holder.setText(R.id.tv_reminder_description, itemBean.description);

        // getItemPosition looks the item up in the data list, so with three items only index 2
        // counts as last and hides its divider. setVisible keeps the divider's space rather than
        // removing it.
        boolean isLast = getItemPosition(itemBean) >= getData().size() - 1;
        holder.setVisible(R.id.view_divider, !isLast);

        ImageView switchView = holder.getView(R.id.iv_reminder_switch);
        switchView.setImageResource(
                itemBean.is_subscribed == 1
                        ? R.drawable.icon_switch_on
                        : R.drawable.icon_switch_off
        );

        switchView.setOnClickListener(v -> {
            if (onReminderChangeListener != null) {
                // The requested state is the inverse of is_subscribed: 1 asks for false, and 0 or
                // any other value asks for true.
                onReminderChangeListener.onReminderChanged(
                        itemBean,
                        itemBean.is_subscribed != 1,
                        () -> refreshItem(itemBean)
                );
            }
        });
    }

    /**
     * 仅刷新本条
     */
    private void refreshItem(UserPushGroupBean.UserPushItemBean itemBean) {
        // The position is looked up again when the callback runs, as the list may have changed
        // since the tap. A result of -1 means the item is gone, and nothing is redrawn.
        int pos = getItemPosition(itemBean);
        if (pos >= 0) {
            notifyItemChanged(pos);
        }
    }
}
