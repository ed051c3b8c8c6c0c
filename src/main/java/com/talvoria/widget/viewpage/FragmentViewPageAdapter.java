/*
 * Serves pager pages from a fixed list of prepared fragments. Optional titles come from a parallel
 * list of names.
 */
package com.talvoria.widget.viewpage;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentViewPageAdapter extends FragmentPagerAdapter {

    private List<BaseFragmentViewpage> fragmentList;
    private List<String> nameList;

    public FragmentViewPageAdapter(FragmentManager fm, List<BaseFragmentViewpage> fragmentList, List<String> nameList) {
        super(fm);
        this.fragmentList = fragmentList;
        this.nameList = nameList;
    }

    @Override
    public BaseFragmentViewpage getItem(int position) {
        // Returns the stored instance rather than creating one, so both lists must line up by
        // position.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null name list gives every page an empty title; a list shorter than the fragment list
        // throws for the positions it lacks.
        if (nameList != null) {
            return nameList.get(position);
        } else {
            return "";
        }
    }
}
