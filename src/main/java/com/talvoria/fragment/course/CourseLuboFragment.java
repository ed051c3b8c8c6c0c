/*
 * Shows a course's chapters as an expandable grouped list. setData copies the chapter list and
 * keeps the whole data bean. It has to run before init(), which reads both to pick the empty or
 * success state, look up the stored read record and build the adapter. Tapping a header toggles
 * its group through the adapter and rotates that header's arrow to match. scrollTop() jumps to the
 * first row only when chapters exist.
 */
package com.talvoria.fragment.course;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.adapter.CourseLuboExpandleAdapter;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.mode.CourseDetailResponse;
import com.talvoria.sqlite.bean.ZhiboItemRead;
import com.talvoria.sqlite.room.ZhiboDatabase;
import com.talvoria.utils.coursehistory.CourseHistoryDBController;
import com.talvoria.widget.groupadapter.adapter.GroupedRecyclerViewAdapter;
import com.talvoria.widget.groupadapter.holder.BaseViewHolder;
import com.talvoria.widget.loadview.LoadDataLayout;

import es.dmoral.prefs.Prefs;

import java.util.ArrayList;
import java.util.List;

public class CourseLuboFragment extends BaseFragment {
    private static final String TAG = "CourseLuboFragment";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;

    private CourseLuboExpandleAdapter courseLuboExpandleAdapter;
    /**
     * Handed to the adapter in init(); setData refills this same list object rather than replacing
     * it.
     */
    private List<CourseDetailResponse.DataBean.ChaptersBean> mLubo = new ArrayList<>();

    private CourseDetailResponse.DataBean dataBean;
    private static final int ITEMGROUP = 0;
    private static final int ITEMCHILD = 1;

    private CourseHistoryDBController courseHistoryDBController;
    /**
     * Read record for this user and course, looked up once in init(); it stays null if the lookup
     * throws.
     */
    ZhiboItemRead zhiboItemRead = null;

    /**
     * Throws if chaptersBean or its lubo list is null; an empty lubo list leaves the page in the
     * empty state.
     */
    public void setData(CourseDetailResponse.DataBean chaptersBean) {
        mLubo.clear();
        mLubo.addAll(chaptersBean.lubo);
        dataBean = chaptersBean;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_expandle_courselist;
    }

    @Override
    protected void init() {
        courseHistoryDBController = new CourseHistoryDBController();
        // With at least one chapter, the first group starts expanded and the loader shows content;
        // otherwise the empty view is shown.
        if (mLubo.size() > 0) {
            mLubo.get(0).setExpanded(true);
            ldl.showSuccess();
        } else {
            ldl.showEmpty();
        }

        // Any failure here is only logged, including a null dataBean when setData was never
        // called, so the adapter is then built with a null read record.
        try {
            zhiboItemRead = ZhiboDatabase.getInstance().zhiboItemDao().queryItem(Prefs.with(mContext).read("userId"),
                    dataBean.course.type, String.valueOf(dataBean.course.id), ITEMCHILD);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The adapter receives the same chapter list, data bean, read record and history
        // controller this fragment holds.
        courseLuboExpandleAdapter = new CourseLuboExpandleAdapter(mContext, mLubo, dataBean, zhiboItemRead, courseHistoryDBController);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(courseLuboExpandleAdapter);

        courseLuboExpandleAdapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {
                CourseLuboExpandleAdapter courseLuboExpandleAdapter = (CourseLuboExpandleAdapter) adapter;
                // Toggles using the adapter's own view of whether the group is open, so taps
                // alternate between collapse and expand.
                if (courseLuboExpandleAdapter.isExpand(groupPosition)) {
                    courseLuboExpandleAdapter.collapseGroup(groupPosition);
                } else {
                    courseLuboExpandleAdapter.expandGroup(groupPosition);
                }
                ImageView view1 = (ImageView) holder.get(R.id.iv_arrow);
                ImageView view2 = (ImageView) holder.get(R.id.iv_img1);

                // Rotate the arrow to match the group's new expanded state
                float from = 0f;
                float to = 0f;
                // Read after the toggle above, so the chapter's flag gives the new state: expanded
                // rotates the arrow from 0 to 90 degrees, collapsed from 90 back to 0, over 300
                // ms.
                if (mLubo.get(groupPosition).mExpanded) {
                    from = 0f;
                    to = 90f;
                } else {
                    from = 90f;
                    to = 0;
                }
                ObjectAnimator animator = ObjectAnimator.ofFloat(view1, View.ROTATION, from, to);
                animator.setDuration(300);
                animator.start();

            }
        });
    }

    @Override
    protected void addListeners() {

    }

    public void scrollTop() {
        // Checks dataBean.lubo rather than mLubo; after setData both hold the same chapters, and
        // with no data bean nothing scrolls.
        if (dataBean != null && dataBean.lubo.size() > 0) {
            recyclerView.scrollToPosition(0);
        }
    }
}
