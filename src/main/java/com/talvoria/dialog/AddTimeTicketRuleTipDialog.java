/*
 * Shows a tip dialog with a transparent window background that lists rules. The constructor
 * inflates the layout and makes the confirm view dismiss the dialog. setRuleContent then appends
 * one RuleItemView per rule into the rules container.
 */
package com.talvoria.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.talvoria.R;
import com.talvoria.mode.TicketUseBean;
import com.talvoria.widget.RuleItemView;

import java.util.List;

public class AddTimeTicketRuleTipDialog extends Dialog {

    Context mContext;

    public AddTimeTicketRuleTipDialog(Context context) {
        super(context);
        mContext = context;
        setContentView(R.layout.dialog_add_time_rule);
        initView();
        Window win = getWindow();
        if (null != win) {
            // Transparent window background, so the dialog shows without a frame
            win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Assigned by initView during construction, so it is set before any setRuleContent call.
     */
    LinearLayout llRules;

    private void initView() {
        llRules = findViewById(R.id.ll_rules);
        findViewById(R.id.cdv_got_it).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Appends without clearing: calling it twice shows the rules twice. An empty list adds
     * nothing, and a null list throws.
     */
    public void setRuleContent(List<TicketUseBean.Rule> ruleData) {
        for (TicketUseBean.Rule rule : ruleData) {
            RuleItemView ruleItemView = new RuleItemView(mContext);
            ruleItemView.setData(rule);
            llRules.addView(ruleItemView);
        }
    }
}
