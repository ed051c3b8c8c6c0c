/*
 * Feeds a ViewPager from a fixed list of fragments and their tab titles, both supplied by the
 * caller.
 */
package com.talvoria.study.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 学习页的分页适配器:题库分类页和每日打卡页。fragments 与 titles 按下标一一对应;
 * 列表重建后重新 set 一个新的适配器,旧页面随之释放。
 */
public class StudyViewPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments;
    private final List<String> titles;

    public StudyViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, Context context, List<String> titles) {
        // With this behaviour only the page on screen reaches RESUMED; the other pages kept alive
        // stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs an entry for every fragment index, or a tab's request throws
        // IndexOutOfBoundsException.
        return titles.get(position);
    }
}
