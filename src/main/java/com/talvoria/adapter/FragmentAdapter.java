package com.talvoria.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pager over fragments built up front, titled by the list at the same index. A screen whose tab
 * strip is hidden may pass fewer titles, as long as nothing asks for them.
 */
public class FragmentAdapter extends FragmentStatePagerAdapter {
    private final List<? extends Fragment> fragmentList;
    private final List<String> nameList;

    public FragmentAdapter(FragmentManager fm, List<? extends Fragment> fragmentList, List<String> nameList) {
        super(fm);
        this.fragmentList = fragmentList;
        this.nameList = nameList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return nameList.get(position);
    }
}
