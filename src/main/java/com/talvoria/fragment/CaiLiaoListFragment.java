/*
 * Shows material entries in a ViewPager, one CaiLiaovpFragment per entry, using this fragment's
 * child fragment manager. getCount reads cailiao each time it is called, so data passed to setData
 * before the pager asks for pages is shown, while a null list leaves the pager empty.
 */
package com.talvoria.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.mode.ShenLunResponse;

import java.util.List;

public class CaiLiaoListFragment extends BaseFragment {
    @BindView(R.id.vp_cailiao)
    ViewPager vpCailiao;
    private List<ShenLunResponse.DataBean.TimusBean.CailiaoBean> cailiao;

    @Override
    protected void init() {
        // The adapter uses this fragment's child manager, not the activity's fragment manager.
        MyViewPagerAdapter mAdapter = new MyViewPagerAdapter(getChildFragmentManager());
        vpCailiao.setAdapter(mAdapter);
    }

    @Override
    protected void addListeners() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cailiao;
    }

    /**
     * Keeps the caller's list reference; it is read later by getCount and getItem.
     */
    public void setData(List<ShenLunResponse.DataBean.TimusBean.CailiaoBean> cailiao) {
        this.cailiao = cailiao;
    }

    final class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Creates a new page fragment for the position and gives it the matching entry; it
            // also dismisses the loading dialog.
            CaiLiaovpFragment caifrag = new CaiLiaovpFragment();
            caifrag.setData(cailiao.get(position));
            loadingDialog.dismiss();
            return caifrag;
        }

        @Override
        public CharSequence getPageTitle(int position) {


            // Pages have no titles.
            return "";
        }

        @Override
        public int getCount() {
            return cailiao == null ? 0 : cailiao.size();
        }

    }

}
