/*
 * Expandable-list child row for one course section, showing its title, a watch button and the
 * viewing progress stored in local history. onBindViews caches the row's views once. onUpdateViews
 * then runs per section: it sets the button's visibility and label from the purchase and trial
 * flags. It reads progress from the history database for the current course, section and stored
 * user id. Last, it wires the button to start playback in the hosting activity.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvoria.R;
import com.talvoria.activity.course.CourseDetailsActivity;
import com.talvoria.mode.CourseDetailResponse;
import com.talvoria.utils.coursehistory.CourseHistoryDBController;
import com.talvoria.utils.coursehistory.CourseHistoryModel;
import com.talvoria.utils.expandle.viewholder.AbstractExpandableAdapterItem;

import es.dmoral.prefs.Prefs;

import java.util.List;

public class ChildItem extends AbstractExpandableAdapterItem {

    private final Context mContext;
    private TextView tvTitle;
    private ProgressBar pvgrogress;
    private TextView tvProgress;
    private TextView tvHf;
    private CourseDetailResponse.DataBean dataBean;
    private View tvLianxi;
    private CourseHistoryDBController courseHistoryDBController;

    /**
     * The course data decides the purchase state and supplies the course id for history lookups;
     * the database controller is supplied by the caller.
     */
    public ChildItem(Context context, CourseDetailResponse.DataBean datas, CourseHistoryDBController courseHistoryDBController) {
        this.dataBean = datas;
        this.courseHistoryDBController = courseHistoryDBController;
        mContext = context;
    }

    @Override
    public void onBindViews(View root) {
        tvTitle = (TextView) root.findViewById(R.id.tv_text2);
        pvgrogress = (ProgressBar) root.findViewById(R.id.pb_progress);
        tvProgress = (TextView) root.findViewById(R.id.tv_progress);
        tvHf = (TextView) root.findViewById(R.id.tv_hf);
        tvLianxi = root.findViewById(R.id.tv_lianxi);
    }

    @Override
    public void onSetViews() {
    }

    @Override
    public void onUpdateViews(Object model, int position) {
        super.onUpdateViews(model, position);
        // The model must be a section bean; any other type throws ClassCastException here.
        final CourseDetailResponse.DataBean.ChaptersBean.SectionsBean data = (CourseDetailResponse.DataBean.ChaptersBean.SectionsBean) model;
        tvHf.setVisibility(View.VISIBLE);
        tvLianxi.setVisibility(View.GONE);
        tvTitle.setText(String.format("主题班会：%s", data.title));
        if (data.zb_btn_state_zf != 0) {
            tvHf.setVisibility(View.VISIBLE);
        } else {
            tvHf.setVisibility(View.GONE);
        }

        // Buyers always see the replay label; non-buyers see the trial label only when allow_try
        // is 1.
        if (dataBean.course.is_buyed == 1) {//已购买
            tvHf.setText("观看回放");
        } else {//未购买
            if (data.allow_try == 1) {//是否可以试看
                tvHf.setText("试看");
            } else {
                tvHf.setText("观看回放");
            }
        }

        List<CourseHistoryModel> list = courseHistoryDBController.getHistoryItem(String.valueOf(dataBean.course.id), String.valueOf(data.id), Prefs.with(mContext).read("userId"));
        if (list.size() > 0) {
            // Only the first history record is read. Progress is current over total as a
            // percentage truncated toward zero, e.g. current "30" and total "120" give 25 and
            // "25%". Values that are not numbers make parseFloat throw NumberFormatException.
            if (!TextUtils.isEmpty(list.get(0).getCurrent()) && !TextUtils.isEmpty(list.get(0).getTotal())) {
                float current = Float.parseFloat(list.get(0).getCurrent());
                float total = Float.parseFloat(list.get(0).getTotal());
                float percent = current / total * 100;
                pvgrogress.setProgress((int) (percent));
                tvProgress.setText((int) (percent) + "%");
            } else {
                pvgrogress.setProgress(0);
                tvProgress.setText(0 + "%");
            }
        } else {
            pvgrogress.setProgress(0);
            tvProgress.setText(0 + "%");
        }
        // The listener is replaced on every bind so a recycled row plays its current section; the
        // context must be a CourseDetailsActivity or the click throws ClassCastException.
        tvHf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                ((CourseDetailsActivity) mContext).setPlay(data.video_link, data.allow_try, data.id, data.title);
            }
        });
    }

    @Override
    public void onExpansionToggled(boolean expanded) {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_expend_lubo_curse_second;
    }
}
