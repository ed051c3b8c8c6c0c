/*
 * Displays one ticket-use rule as a title and its content text by inflating its layout into
 * itself.
 */
package com.talvoria.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvoria.R;
import com.talvoria.mode.TicketUseBean;

public class RuleItemView extends LinearLayout {

    TextView tvTitle;
    TextView tvContent;

    public RuleItemView(Context context) {
        this(context, null);
    }

    public RuleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing true attaches the inflated layout as a child of this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.view_rule_item, this, true);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_rule);
    }

    /**
     * bean must not be null; its title and content are copied into the two text views.
     */
    public void setData(TicketUseBean.Rule bean){
        tvTitle.setText(bean.title);
        tvContent.setText(bean.content);
    }
}
