/*
 * Shows a dialog pinned to the bottom of the screen, holding a tab strip over a pager with two
 * list pages built from one CourseNoticeBean. The constructor stores the context, bean and course
 * type. onCreate applies the dialog style. onCreateView inflates the layout, and onViewCreated
 * adds the submit page and then the correction page to mFragment before it wires the pager and tab
 * strip. The inner MyAdapter reads mFragment and mTitle by the same position, so both must stay in
 * the same order. onStart then sizes the window to the full screen width and a 300 dp height.
 */
package com.talvoria.activity.course.coursenotice;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talvoria.R;
import com.talvoria.activity.course.coursenotice.fragment.CorrentFragment;
import com.talvoria.activity.course.coursenotice.fragment.SubmitFragment;
import com.talvoria.mode.CourseNoticeBean;
import com.talvoria.utils.ScreenUtils;
import com.talvoria.widget.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class CourseNoticeDialog extends DialogFragment {
    /**
     * Page titles by pager position: entry 0 goes with the page added first in onViewCreated
     * (SubmitFragment), entry 1 with CorrentFragment.
     */
    private String[] mTitle = {"提交通知", "批改通知"};
    /**
     * Pages the pager shows, filled in onViewCreated and read by MyAdapter for both item and
     * count.
     */
    private List<Fragment> mFragment = new ArrayList<>();
    private Context context;
    private final CourseNoticeBean courseNoticeBean;
    private final String courseType;
    private SlidingTabLayout slidingTabLayout;
    private ViewPager viewPager;

    /**
     * Keeps the notice data and course type in fields; onViewCreated later passes them to both
     * pages.
     */
    public CourseNoticeDialog(Context context, CourseNoticeBean courseNoticeBean, String courseType) {
        this.context = context;
        this.courseNoticeBean = courseNoticeBean;
        this.courseType = courseType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ActionSheetDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_course_notice, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        slidingTabLayout = view.findViewById(R.id.slidingTabLayout);
        viewPager = view.findViewById(R.id.viewPager);

        // Both pages get the same courseNoticeBean.data; each one reads its own list from it
        // (submit_data or correct_data).
        mFragment.add(SubmitFragment.getInstance(courseNoticeBean.data, courseType));
        mFragment.add(CorrentFragment.getInstance(courseNoticeBean.data, courseType));
        // The child fragment manager keeps the pages owned by this dialog rather than by the host
        // activity.
        viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
        // Called after setAdapter so the tab strip can read the page count and titles from
        // MyAdapter.
        slidingTabLayout.setViewPager(viewPager);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart, so its attributes can be changed here.
        Window window = getDialog().getWindow();
        if (window != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics dm = new DisplayMetrics();
            // Returns early when there is no activity or window manager, and the window keeps its
            // default size.
            if (getActivity() == null) return;
            WindowManager windowManager = getActivity().getWindowManager();
            if (windowManager == null) return;
            windowManager.getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM; // 可设置dialog的位置
            // Width is the full screen width in pixels; the height is 300 dp converted to pixels
            // by ScreenUtils.dip2px.
            params.width = ScreenUtils.getScreenWidthPixels(context);
            params.height = ScreenUtils.dip2px(context, 300);
            window.setAttributes(params);
        }
    }

    /**
     * Pager adapter that returns the prebuilt fragments from mFragment and titles from mTitle by
     * position.
     */
    public class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Returns the instance already created in onViewCreated rather than building a new
            // one.
            return mFragment.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from mFragment, but getPageTitle indexes the two-entry mTitle, so
            // the page count must stay at two or fewer.
            return mFragment.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitle[position];
        }
    }
}
