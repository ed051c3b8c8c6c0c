/*
 * Binds fourteen views of the correcting screen to the target activity's fields, and clears them
 * again. The two-argument constructor looks up each view by id inside the source view and casts it
 * to the field's type. The one-argument form uses the activity window's decor view as that source.
 * unbind may run only once after construction: it nulls the stored target and every bound field,
 * and a second call throws.
 */
package com.talvoria.study.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AICorrectingActivity_ViewBinding implements Unbinder {
    /**
     * Held only between binding and unbind; null afterwards marks the bindings as cleared.
     */
    private AICorrectingActivity target;

    public AICorrectingActivity_ViewBinding(AICorrectingActivity target) {
        // The decor view is the window's root, so views anywhere in the activity's content layout
        // can be found by id.
        this(target, target.getWindow().getDecorView());
    }

    public AICorrectingActivity_ViewBinding(AICorrectingActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing from the source or the view has a
        // different type; the quoted field name goes into that failure message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tvAnswer, "field 'tvAnswer'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.ivRobot = Utils.findRequiredViewAsType(source, R.id.ivRobot, "field 'ivRobot'", ImageView.class);
        target.ivFailStatus = Utils.findRequiredViewAsType(source, R.id.ivFailStatus, "field 'ivFailStatus'", ImageView.class);
        target.ivFailAnswer = Utils.findRequiredViewAsType(source, R.id.ivFailAnswer, "field 'ivFailAnswer'", ImageView.class);
        target.tvStatusTitle = Utils.findRequiredViewAsType(source, R.id.tvStatusTitle, "field 'tvStatusTitle'", TextView.class);
        target.tvStatusDesc = Utils.findRequiredViewAsType(source, R.id.tvStatusDesc, "field 'tvStatusDesc'", TextView.class);
        target.tvStatusSubDesc = Utils.findRequiredViewAsType(source, R.id.tvStatusSubDesc, "field 'tvStatusSubDesc'", TextView.class);
        target.tvNotify = Utils.findRequiredViewAsType(source, R.id.tvNotify, "field 'tvNotify'", TextView.class);
        target.llBottomAction = Utils.findRequiredViewAsType(source, R.id.llBottomAction, "field 'llBottomAction'", LinearLayout.class);
        target.tvAnswerAgain = Utils.findRequiredViewAsType(source, R.id.tvAnswerAgain, "field 'tvAnswerAgain'", TextView.class);
    }

    @Override
    public void unbind() {
        AICorrectingActivity target = this.target;
        // The target is read into a local before the field is cleared, so a second unbind finds
        // null here and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field stops the activity from holding references to the views after
        // unbinding.
        target.tvTitle = null;
        target.recyclerView = null;
        target.smartRefreshLayout = null;
        target.tvAnswer = null;
        target.tvTime = null;
        target.ivRobot = null;
        target.ivFailStatus = null;
        target.ivFailAnswer = null;
        target.tvStatusTitle = null;
        target.tvStatusDesc = null;
        target.tvStatusSubDesc = null;
        target.tvNotify = null;
        target.llBottomAction = null;
        target.tvAnswerAgain = null;
    }
}
