/*
 * Lists a course's lubo chapters in an ExpandableListView and hands a tapped section to the
 * hosting CourseDetailActivity for playback. Course data set before init builds the adapter;
 * setData afterwards only notifies an existing adapter, and setRefreshData pushes a new lubo list
 * into it. Only one group stays expanded at a time. Before playing, playCourse checks login and
 * the course's is_buyed and type. It resets stored progress for a section already watched to 99 or
 * 100 percent, so it restarts from 0.
 */
package com.talvoria.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.widget.ExpandableListView;

import butterknife.BindView;

import cn.jzvd.JZUtils;

import com.talvoria.R;
import com.talvoria.activity.course.CourseDetailActivity;
import com.talvoria.adapter.LuBoExpandListViewCourseAdapter;
import com.talvoria.mode.CourseDetailResponse;
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.coursehistory.CourseHistoryDBController;
import com.talvoria.utils.coursehistory.CourseHistoryModel;
import com.talvoria.widget.loadview.LoadDataLayout;

import java.util.List;

public class LuBoListFragment extends BaseFragment implements LuBoExpandListViewCourseAdapter.PlayCourseListener {

    private static final String TAG = "LuBoListFragment";
    @BindView(R.id.lv)
    ExpandableListView lv;

    /**
     * 自定义的一个ExpandableListView的Adapter
     */
    private LuBoExpandListViewCourseAdapter adapter;
    /**
     * Set by setData or setRefreshData, and read in init and playCourse.
     */
    private CourseDetailResponse.DataBean data;
    private CourseHistoryDBController courseHistoryDBController;

    @BindView(R.id.ldl)
    LoadDataLayout ldl;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_lubo;
    }

    @Override
    protected void addListeners() {
        //展开一个Group时收起其他Group
        lv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapsing every group except the expanded one keeps a single group open.
                int count = lv.getExpandableListAdapter().getGroupCount();
                for (int i = 0; i < count; i++) {
                    if (groupPosition != i) {
                        lv.collapseGroup(i);
                    }
                }
            }
        });
    }

    @Override
    protected void init() {
        courseHistoryDBController = new CourseHistoryDBController();
        // When data is still null here, no adapter is created and the list stays empty.
        if (data != null) {
            adapter = new LuBoExpandListViewCourseAdapter(getActivity(), data.course.id, data.lubo, data.course.is_buyed);
            lv.setAdapter(adapter);
            ldl.setBindView(lv);
            // The first group opens only when lubo has entries, otherwise the empty state is
            // shown.
            if (data.lubo != null && data.lubo.size() > 0) {
                lv.expandGroup(0);
                ldl.showSuccess();
            } else {
                ldl.showEmpty();
            }
            adapter.setListener(this);
        }
    }

    public void setData(CourseDetailResponse.DataBean chapters) {
        this.data = chapters;
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }


    /**
     * This uses adapter directly, so it needs init to have run with data already set.
     */
    public void setRefreshData(CourseDetailResponse.DataBean chapters) {
        this.data = chapters;
        adapter.setData(chapters.lubo);
    }


    @Override
    public void playCourse(String url, int allow_try, int section_id, String sub_title) {
        // An empty user id sends the user to login and plays nothing.
        if (TextUtils.isEmpty(getUserId())) {
            OneLoginUtils.getInstance().toLogin(true, false);
            return;
        }
        if (data != null) {//data 不等于null
            if (data.course != null) {//course 不等于null
                if (data.course.is_buyed != 1) {//is_buyed 不等于1
                    // A course with type "gk" and is_buyed other than 1 shows a toast and stops.
                    // Other unbought courses still go on to play.
                    if ("gk".equals(data.course.type)) {
                        showToast("请加入学习");
                        return;
                    }
                }
            }
        }

        List<CourseHistoryModel> courses = courseHistoryDBController.getHistoryItem(String.valueOf(data.course.id), String.valueOf(section_id), getUserId());
        if (courses.size() > 0 && !TextUtils.isEmpty(courses.get(0).getCurrent()) && !TextUtils.isEmpty(courses.get(0).getTotal())) {
            // The history stores current and total as strings. For example, 5940 of 6000 gives
            // 0.99, which truncates to 99 and triggers the reset. 5990 of 6000 gives 0.998, which
            // also truncates to 99.
            float watchedRatio = Float.parseFloat(courses.get(0).getCurrent()) / Float.parseFloat(courses.get(0).getTotal());
            int watchedPercent = (int) (watchedRatio * 100);//watchedPercent 等于当前这节课已学习的百分比
            if (watchedPercent == 99 || watchedPercent == 100) {//当这节早已经学完了 重新播放他仍旧是0开始
                JZUtils.saveProgress(getActivity(), url, 0);
                courseHistoryDBController.updateHistoryItem(String.valueOf(data.course.id), String.valueOf(section_id), getUserId(), String.valueOf(0), String.valueOf(1), String.valueOf(System.currentTimeMillis()), data.course.photo);
            }
        }
        // The hosting activity must be a CourseDetailActivity, since the playback hand-off below
        // casts to it.
        Log.e(TAG, "playCourse: "+url );
        ((CourseDetailActivity) getActivity()).setPlay(url, allow_try, section_id, sub_title);
    }
}
