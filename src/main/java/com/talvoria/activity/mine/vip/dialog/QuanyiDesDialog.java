/*
 * Bottom dialog fragment that pages through membership privilege descriptions, with one page and
 * one custom icon tab per privilege. The constructors do the data work up front: they pick the
 * starting index from an optional title, mark that item as checked and create each page fragment.
 * onViewCreated then wires the pager to the tab bar, decorates the tabs and moves to the starting
 * page, while onStart sizes the window. Tapping open closes the dialog and notifies the
 * OnOpenClickListener.
 */
package com.talvoria.activity.mine.vip.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.R;
import com.talvoria.activity.mine.vip.fragment.QuanyiDesFragment;
import com.talvoria.mode.NewVipInfoBean;
import com.talvoria.utils.ScreenUtils;
import com.talvoria.utils.image.GlideUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class QuanyiDesDialog extends DialogFragment {

    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.viewPagers)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.open)
    TextView open;

    private Activity context;
    private NewVipInfoBean newVipInfoBean;
    /**
     * Never null after construction, since a null list becomes empty. Its order and size match
     * mDatas because both are filled in the same loop.
     */
    private List<NewVipInfoBean.DataBean.VipInfoIconBean> privilegeIcons;
    private List<Fragment> mDatas;
    private final OnOpenClickListener onOpenClickListener;
    private int defaultIndex;
    private boolean isSvipSelected;

    public QuanyiDesDialog(Activity context, NewVipInfoBean newVipInfoBean, OnOpenClickListener onOpenClickListener) {
        // Reads the privilege list from newVipInfoBean.data, so both must be non-null here.
        this(context, newVipInfoBean, newVipInfoBean.data.getPrivilegeIcons(), onOpenClickListener);
    }

    public QuanyiDesDialog(Activity context, NewVipInfoBean newVipInfoBean, List<NewVipInfoBean.DataBean.VipInfoIconBean> privileges, OnOpenClickListener onOpenClickListener) {
        this(context, newVipInfoBean, privileges, null, onOpenClickListener);
    }

    public QuanyiDesDialog(Activity context, NewVipInfoBean newVipInfoBean, List<NewVipInfoBean.DataBean.VipInfoIconBean> privileges, String defaultTitle, OnOpenClickListener onOpenClickListener) {
        // Without an explicit flag the dialog is titled for the svip tier.
        this(context, newVipInfoBean, privileges, defaultTitle, true, onOpenClickListener);
    }

    public QuanyiDesDialog(Activity context, NewVipInfoBean newVipInfoBean, List<NewVipInfoBean.DataBean.VipInfoIconBean> privileges, String defaultTitle, boolean isSvipSelected, OnOpenClickListener onOpenClickListener) {
        this.context = context;
        this.onOpenClickListener = onOpenClickListener;
        this.newVipInfoBean = newVipInfoBean;
        this.privilegeIcons = privileges != null ? privileges : new ArrayList<>();
        this.defaultIndex = resolveDefaultIndex(this.privilegeIcons, defaultTitle);
        this.isSvipSelected = isSvipSelected;
        mDatas = new ArrayList<>();
        for (int i = 0; i < this.privilegeIcons.size(); i++) {
            // When the list is non-empty, exactly one item is flagged as checked. The flag is
            // written onto the beans before each fragment is created from them.
            this.privilegeIcons.get(i).isCheck = i == defaultIndex;
            mDatas.add(QuanyiDesFragment.getInstance(this.privilegeIcons.get(i)));
        }
    }

    /**
     * Returns the index of the first item whose title equals defaultTitle; for example, titles [A,
     * B, B] with "B" give 1. An empty or null title, an empty list or no match all give 0, so the
     * result is a valid index for any non-empty list.
     */
    private static int resolveDefaultIndex(List<NewVipInfoBean.DataBean.VipInfoIconBean> privilegeIcons, String defaultTitle) {
        if (privilegeIcons == null || privilegeIcons.isEmpty() || TextUtils.isEmpty(defaultTitle)) {
            return 0;
        }
        for (int i = 0; i < privilegeIcons.size(); i++) {
            if (defaultTitle.equals(privilegeIcons.get(i).title)) {
                return i;
            }
        }
        return 0;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_quanyi_desc, container);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String vipName = isSvipSelected ? "SVIP" : "星耀会员";
        // The heading holds the tier name and the page count; for example, five privileges with
        // isSvipSelected give "SVIP尊享5大特权".
        tvTitle.setText(String.format("%s尊享%s大特权", vipName, mDatas.size()));
        for (int i = 0; i < mDatas.size(); i++) {
            tabLayout.addTab(tabLayout.newTab());
        }
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return mDatas.get(position);
            }

            @Override
            public int getCount() {
                return mDatas.size();
            }
        });
        // setupWithViewPager builds the tabs from the adapter, one per page, so initTabCustom has
        // to run after it to attach its views to those tabs.
        tabLayout.setupWithViewPager(viewPager);
        initTabCustom();
        // The selected tab's title takes the same highlight color that initTabCustom gives the
        // default tab, and the tab left behind returns to the plain color. Both callbacks rely on
        // every tab having the custom view.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView tvName = tab.getCustomView().findViewById(R.id.tvTitle);
                tvName.setTextColor(Color.parseColor("#E0B36F"));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tvName = tab.getCustomView().findViewById(R.id.tvTitle);
                tvName.setTextColor(Color.parseColor("#333333"));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the open button notifies onOpenClickListener. The close icon just dismisses.
                dismiss();
                if (onOpenClickListener != null) onOpenClickListener.onOpenClick();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Index 0 is already the pager's first page, so only a later index needs a move; the tab
        // bar follows the pager and the listener above recolors the titles.
        if (defaultIndex > 0 && defaultIndex < mDatas.size()) {
            viewPager.setCurrentItem(defaultIndex);
        }
    }



    /**
     * Gives each tab an icon loaded with Glide from the item's img, plus the item's title, and
     * colors only the default tab's title as selected.
     */
    private void initTabCustom() {
        for (int i = 0; i < privilegeIcons.size(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            View view = View.inflate(context, R.layout.item_dialog_quanyi, null);
            tabAt.setCustomView(view);
            ImageView ivIcon = (ImageView) view.findViewById(R.id.iv);
            TextView tvName = (TextView) view.findViewById(R.id.tvTitle);
            GlideUtils.glideLoader(context, privilegeIcons.get(i).img, ivIcon);
            tvName.setText(privilegeIcons.get(i).title);
            if (i == defaultIndex) {
                tvName.setTextColor(Color.parseColor("#E0B36F"));
            } else {
                tvName.setTextColor(Color.parseColor("#333333"));
            }
        }
    }

    /**
     * Window sizing runs in onStart, after the dialog exists: transparent background, full screen
     * width, 500 dp high, anchored to the bottom. It is skipped when there is no activity or
     * window manager.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics metrics = new DisplayMetrics();
            if (getActivity() != null) {
                WindowManager windowManager = getActivity().getWindowManager();
                if (windowManager != null) {
                    windowManager.getDefaultDisplay().getMetrics(metrics);
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.gravity = Gravity.BOTTOM;
                    params.width = ScreenUtils.getScreenWidthPixels(context);
                    params.height = ScreenUtils.dip2px(context, 500.0F);
                    window.setAttributes(params);
                }
            }
        }
    }


    /**
     * Single callback for the open action, invoked after dismiss has been requested.
     */
    public interface OnOpenClickListener{
        void onOpenClick();
    }
}
