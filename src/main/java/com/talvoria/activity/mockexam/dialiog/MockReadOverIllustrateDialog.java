/*
 * DialogFragment that hosts a tabbed pager with a single "答案精析" page built from the data passed to
 * the constructor. The page fragment reports a chosen submit type, and this dialog passes it on to
 * the caller's SubmitTypeListener and closes. onCreateView inflates and binds the views,
 * onViewCreated builds the fragment list and connects the pager to the tab layout, and onStart
 * sizes the window. Context, data and listener are kept only in fields set by the constructor.
 */
package com.talvoria.activity.mockexam.dialiog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.R;
import com.talvoria.activity.mockexam.fragment.MockAnswerkeyIllustrateFragment;
import com.talvoria.activity.mockexam.interfaces.SubmitTypeListener;
import com.talvoria.mode.MockIllustrateBean;
import com.talvoria.utils.ScreenUtils;
import com.talvoria.widget.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class MockReadOverIllustrateDialog extends DialogFragment {
    private static final String TAG = "MockReadOverIllustrateD";
    /**
     * Handed to the single answer-key page through getInstance.
     */
    private final MockIllustrateBean.DataDTO data;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private View view;


    /**
     * Tab titles, one per entry in fragments and in the same order.
     */
    private String[] mTitle;
    /**
     * Backing list for MyPagerAdapter; it is filled in onViewCreated before the adapter is set.
     */
    List<Fragment> fragments;
    private Context context;
    private SubmitTypeListener mSubmitTypeListener;

    public MockReadOverIllustrateDialog(Context context, MockIllustrateBean.DataDTO data, SubmitTypeListener listener) {
        this.context = context;
        this.data = data;
        this.mSubmitTypeListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with the context from the constructor, not the inflater passed in; ButterKnife
        // then binds the annotated fields against this view.
        view = LayoutInflater.from(context).inflate(R.layout.dialog_mock_readover_illustrate, container);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fragments = new ArrayList<>();
            mTitle = new String[]{"答案精析"};

            MockAnswerkeyIllustrateFragment mockAnswerkeyIllustrateFragment = MockAnswerkeyIllustrateFragment.getInstance(data);
            // The wrapper forwards the type and only then dismisses, so the caller's listener runs
            // before the dialog closes; mSubmitTypeListener must be non-null at this point.
            mockAnswerkeyIllustrateFragment.setmListener(new SubmitTypeListener() {
                @Override
                public void type(int type) {
                    mSubmitTypeListener.type(type);
                    dismiss();
                }
            });
            fragments.add(mockAnswerkeyIllustrateFragment);
        // The child fragment manager ties the page fragment to this dialog's own lifecycle.
        viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        // The title array must hold one title for each page in the pager.
        slidingTabLayout.setViewPager(viewPager, mTitle);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing is done in onStart, once the dialog and its window exist.
        Window window = getDialog().getWindow();
        if (window != null) {
            // A fully transparent window background lets the layout's own shape show through.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));//设置窗口背景
            DisplayMetrics dm = new DisplayMetrics();
            if (getActivity() != null) {
                WindowManager wm = getActivity().getWindowManager();
                if (wm != null) {
                    wm.getDefaultDisplay().getMetrics(dm);
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.gravity = Gravity.CENTER;
                    // The window is centered at a fixed 320 by 400 dp; size and gravity are
                    // applied only when an activity and its window manager are present.
                    params.width = ScreenUtils.dip2px(context,320);
                    params.height = ScreenUtils.dip2px(context,400);
                    window.setAttributes(params);
                }
            }
        }
    }

    /**
     * Returns pages straight from fragments by index, and the page count follows the list size.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
