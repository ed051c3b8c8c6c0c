/*
 * Fills the @BindView fields of CalendarOfExamActivity from its view tree by resource id, and
 * nulls them again on unbind. The view types match the activity's field declarations.
 */
package com.talvoria.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CalendarOfExamActivity_ViewBinding implements Unbinder {
    private CalendarOfExamActivity target;

    @UiThread
    public CalendarOfExamActivity_ViewBinding(CalendarOfExamActivity target) {
        // With no explicit root view, the window's decor view is searched, which covers the whole
        // content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CalendarOfExamActivity_ViewBinding(CalendarOfExamActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is missing from the layout,
        // so a renamed or removed view shows up when binding runs.
        target.viewNotice = Utils.findRequiredView(source, R.id.view_notice, "field 'viewNotice'");
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        target.llScreen = Utils.findRequiredViewAsType(source, R.id.ll_screen, "field 'llScreen'", LinearLayout.class);
        target.cardArea = Utils.findRequiredViewAsType(source, R.id.card_area, "field 'cardArea'", CardView.class);
        target.cardYear = Utils.findRequiredViewAsType(source, R.id.card_year, "field 'cardYear'", CardView.class);
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
        target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
        target.tvSubscribe = Utils.findRequiredViewAsType(source, R.id.tv_subscribe, "field 'tvSubscribe'", TextView.class);
        target.tvSubscribed = Utils.findRequiredViewAsType(source, R.id.tv_subscribed, "field 'tvSubscribed'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
        target.rvExam = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rvExam'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CalendarOfExamActivity target = this.target;
        // A second unbind throws; target is cleared before the fields so this instance cannot
        // unbind twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is released so the activity no longer holds its views.
        target.viewNotice = null;
        target.ivSearch = null;
        target.llScreen = null;
        target.cardArea = null;
        target.cardYear = null;
        target.tvArea = null;
        target.tvYear = null;
        target.tvSubscribe = null;
        target.tvSubscribed = null;
        target.refreshLayout = null;
        target.ldl = null;
        target.rvExam = null;
    }
}
