/*
 * Shows a fixed list of question-bank groups, passed in through the fragment arguments, as a
 * vertical list of titles. getInstance must be used so that init can read the serialized bean back
 * under DATA and bind the adapter once. Tapping a row needs a logged-in user. The row's type code
 * then records click events and opens one of five activities, passing the row title along.
 * setRecyclerViewToTop lets a host scroll the list back to its start.
 */
package com.talvoria.study.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.question.CuoTibenActivity;
import com.talvoria.activity.question.LianxiFenleiListActivity;
import com.talvoria.activity.question.MyMoKaoActivity;
import com.talvoria.activity.question.retrench.RetrenchJumpActivity;
import com.talvoria.activity.question.sequentialexercise.SequentialExerciseJumpActivity;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.study.mode.StudyHomeBean;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.PointRecordUtil;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.Util;
import com.talvoria.utils.jiguang.StatsConfig;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class KeGuanTiFragment extends BaseFragment {

    /**
     * Bundle key that getInstance writes the group bean under and init reads it from; both sides
     * must use this same key.
     */
    public static final String DATA = "data";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    /**
     * Created in init over the list from the arguments; it stays null if the fragment has no
     * arguments.
     */
    private BaseQuickAdapter<StudyHomeBean.DataBean.TkBean.TkGroupListBean, BaseViewHolder> listAdapter;

    /**
     * Packs the bean into the fragment arguments so the framework restores it with the fragment; a
     * fragment built with the plain constructor reaches init with no arguments and binds nothing.
     */
    public static KeGuanTiFragment getInstance(StudyHomeBean.DataBean.TkBean data) {
        KeGuanTiFragment fragment = new KeGuanTiFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, data);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_study_tiku_keguan;
    }

    @Override
    protected void init() {
        Bundle arguments = getArguments();
        // Without arguments no layout manager, adapter or load status is set.
        if (arguments != null) {
            StudyHomeBean.DataBean.TkBean data = (StudyHomeBean.DataBean.TkBean) arguments.getSerializable(DATA);
            List<StudyHomeBean.DataBean.TkBean.TkGroupListBean> list = data.list;
            // Rows stack vertically in their natural order, not reversed.
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(listAdapter = new BaseQuickAdapter<StudyHomeBean.DataBean.TkBean.TkGroupListBean, BaseViewHolder>(R.layout.item_study_tiku, list) {
                @Override
                protected void convert(BaseViewHolder baseViewHolder, StudyHomeBean.DataBean.TkBean.TkGroupListBean datum) {
                    baseViewHolder.setText(R.id.tvTitle, Util.isEmptyString(datum.title));
                }
            });
            // An empty list shows EMPTY and any rows show SUCCESS. NewsTabFragment uses the same
            // pair after a successful load.
            if (list.size() == 0) {
                ldl.setStatus(LoadDataLayout.EMPTY);
            } else {
                ldl.setStatus(LoadDataLayout.SUCCESS);
            }
            listAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // A tap that FastClickUtil reports as too quick is ignored, so a double tap
                    // does not start two activities.
                    if (FastClickUtil.isFastClick())
                        return;
                    // Every entry needs a user id; without one the login flow starts and no event
                    // is recorded.
                    if (TextUtils.isEmpty(getUserId())) {
                        OneLoginUtils.getInstance().toLogin(false, false);
                        return;
                    }

                    // The type picks the screen: 1 opens LianxiFenleiListActivity, 2
                    // MyMoKaoActivity, 3 RetrenchJumpActivity, 4 CuoTibenActivity and 5
                    // SequentialExerciseJumpActivity, while any other value does nothing. Each
                    // branch sends the row title to QTPointUtil, records its own event and passes
                    // the title as the titleName extra.
                    switch (list.get(position).type) {
                        case 1:
                            String title1 = listAdapter.getData().get(position).title;
                            QTPointUtil.getInstance().studyKgtkClick(title1);
                            //点击科关题库专项埋点
                            PointRecordUtil.studyKeguanZhuanxiang();
                            Intent intent1 = new Intent(mContext, LianxiFenleiListActivity.class);
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("titleName", title1);
                            intent1.putExtras(bundle1);
                            startActivity(intent1);
                            break;
                        case 2:
                            String title2 = listAdapter.getData().get(position).title;
                            QTPointUtil.getInstance().studyKgtkClick(title2);
                            //点击科关题库模拟考试埋点
                            PointRecordUtil.studyKeguanMoni();
                            Intent intent2 = new Intent(mContext, MyMoKaoActivity.class);
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("titleName", title2);
                            intent2.putExtras(bundle2);
                            startActivity(intent2);
                            break;
                        case 3:
                            if (TextUtils.isEmpty(getUserId())) {
                                OneLoginUtils.getInstance().toLogin(false, false);
                                return;
                            }

                            String title3 = listAdapter.getData().get(position).title;
                            QTPointUtil.getInstance().studyKgtkClick(title3);
                            // 点击科关真题精简 --【在科关题库发生点击】
                            StatsConfig.getInstance().onCountEvrnt(mContext, "keguanti_03");
                            Intent intent3 = new Intent(mContext, RetrenchJumpActivity.class);
                            Bundle bundle3 = new Bundle();
                            bundle3.putString("titleName", title3);
                            intent3.putExtras(bundle3);
                            startActivity(intent3);
                            break;
                        case 4:
                            String title4 = listAdapter.getData().get(position).title;
                            QTPointUtil.getInstance().studyKgtkClick(title4);
                            //点击科关题库错题本埋点
                            PointRecordUtil.studyKeguanCuoti();
                            Intent intent4 = new Intent(mContext, CuoTibenActivity.class);
                            Bundle bundle4 = new Bundle();
                            bundle4.putString("titleName", title4);
                            intent4.putExtras(bundle4);
                            startActivity(intent4);
                            break;
                        case 5:
                            String title5 = listAdapter.getData().get(position).title;
                            QTPointUtil.getInstance().studyKgtkClick(title5);
                            //点击科关题库顺序练习点击埋点
                            PointRecordUtil.studyKeguanShunxu();
                            Intent intent5 = new Intent(mContext, SequentialExerciseJumpActivity.class);
                            Bundle bundle5 = new Bundle();
                            bundle5.putString("titleName", title5);
                            intent5.putExtras(bundle5);
                            startActivity(intent5);

                            break;
                    }
                }
            });

        }
    }

    @Override
    protected void addListeners() {

    }

    /**
     * The null check covers calls made before the views are bound.
     */
    public void setRecyclerViewToTop() {
        if (null != recyclerView)
            recyclerView.scrollToPosition(0);
    }
}
