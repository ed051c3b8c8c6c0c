/*
 * Shows the news columns as a tab strip over a ViewPager, with a right-hand drawer for picking an
 * area and buttons for editing columns and for search. init wires the listeners and calls
 * getTabData, which fetches the columns from the server, merges them with the column lists kept by
 * SFUtils, saves the result and fills mFragment before setting a new MyAdapter. The adapter, the
 * tab and page listeners, the edit-result launcher and the area drawer all index into mFragment
 * and SFUtils' saved selection by the same position, so both must always be rebuilt together. The
 * chosen area id and drawer position are kept in Prefs under "areaId" and "position".
 */
package com.talvoria.fragment.information;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.news.SearchGongGaoActivity;
import com.talvoria.activity.news.infoedit.activity.NewsEditActivity;
import com.talvoria.activity.news.infoedit.widget.SFUtils;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.fragment.InfoAreaChooseFragment;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.InfoFirstTabBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.jiguang.StatsConfig;
import com.talvoria.widget.SlidingTabLayout;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.blankj.utilcode.util.ActivityUtils;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import es.dmoral.prefs.Prefs;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 资讯页面
 */
public class InformationFragment extends BaseFragment {

    private static final String TAG = "InformationFragment";
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.ivMenu)
    ImageView ivMenu;
    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.tvLocation)
    TextView tvLocation;
    private Activity activity;
    /**
     * One tab fragment per selected column, in display order; its index is the pager page and tab
     * index, and MyAdapter reads it directly, so it must be refilled before each new adapter is
     * set.
     */
    private List<InformationTabListFragment> mFragment = new ArrayList<>();


    /**
     * Re-applies the status bar text style each time the fragment is shown again after being
     * hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setImmersionBarStatusTextDay();
        }
    }

    /**
     * Returns a bare instance with no arguments; all setup happens in init.
     */
    public static InformationFragment getInstance() {
        return new InformationFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_information;
    }

    @Override
    protected void init() {
        setImmersionBarStatusTextDay();
        // Clears any stored area choice each time init runs, so the first load uses an empty area
        // id and drawer position 0.
        Prefs.with(mContext).write("areaId", "");
        Prefs.with(mContext).writeInt("position", 0);

        drawerLayout.setFitsSystemWindows(true);
        drawerLayout.setClipToPadding(false);
        // Locked closed, the drawer cannot be swiped open; it opens only through the location
        // label's click listener and closes through the listener calls below.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        InfoAreaChooseFragment infoAreaChooseFragment = InfoAreaChooseFragment.newInstance();
        FragmentManager childFragmentManager = getChildFragmentManager();
        // The area picker lives in the drawer's frameLayout and reports back through the listener
        // set next.
        childFragmentManager.beginTransaction().add(R.id.frameLayout, infoAreaChooseFragment).commit();

        infoAreaChooseFragment.setOprateListener(new InfoAreaChooseFragment.OprateListener() {
            @Override
            public void cancle() {
                drawerLayout.closeDrawer(Gravity.RIGHT);
            }

            @Override
            public void confired(String title, int badgenumber, int position) {

                tvLocation.setText(title);

                Prefs.with(mContext).write("areaId", String.valueOf(badgenumber));
                Prefs.with(mContext).writeInt("position", position);

                drawerLayout.closeDrawer(Gravity.RIGHT);

                int currentItem = viewPager.getCurrentItem();

                InformationTabListFragment informationTabListFragment = mFragment.get(currentItem);

                informationTabListFragment.refreshAllData();

            }
        });

        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                // The tab index is used directly as the mFragment index, since the tab strip was
                // bound to a pager built from that list.
                InformationTabListFragment fragment = mFragment.get(position);
                if (null != fragment) {
                    fragment.setEvent();
                }

            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The location label shows only for columns whose show_area is 1; the saved
                // selection has the same order as the pages, so position picks the matching
                // column.
                List<InfoFirstTabBean.DataBean.ListBean> selectFunctionItem = SFUtils.getInstance(mContext).getSelectFunctionItem();

                if (selectFunctionItem.get(position).show_area == 1) {
                    tvLocation.setVisibility(View.VISIBLE);
                } else {
                    tvLocation.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(Gravity.RIGHT);
            }
        });

        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops a tap that comes within a short interval of the previous one.
                if (FastClickUtil.isFastClickTime(100)) return;

                List<InfoFirstTabBean.DataBean.ListBean> selectFunctionItem = SFUtils.getInstance(mContext).getSelectFunctionItem();

                Intent intent = new Intent(mContext, NewsEditActivity.class);
                // Passes the current page's column key and the full saved selection, wrapped in a
                // DataBean as "editBefore", so the editor starts from the current order; the
                // result comes back through intentActivityResultLauncher.
                intent.putExtra("key", selectFunctionItem.get(viewPager.getCurrentItem()).key);
                InfoFirstTabBean.DataBean dataBean = new InfoFirstTabBean.DataBean();
                dataBean.list = selectFunctionItem;

                intent.putExtra("editBefore", dataBean);

                intentActivityResultLauncher.launch(intent);
                // Runs right after launch so the editor opens with the custom enter animation.
                activity.overridePendingTransition(R.anim.activity_open, R.anim.bottom_no);

                StatsConfig.getInstance().onCountEvrnt(getActivity(), "zixun_quanbulanmu");

            }
        });
        // First load; the reload listener repeats the same request after an error.
        getTabData();
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int currentStatus) {
                getTabData();
            }
        });

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                Bundle bundle = new Bundle();
                // Opens search with an empty hint title.
                bundle.putString("hint_title", "");
                ActivityUtils.startActivity(bundle, SearchGongGaoActivity.class);

                StatsConfig.getInstance().onCountEvrnt(getActivity(), "zixun_sousuo");

            }
        });


    }

    /**
     * Rebuilds every page from the saved selection after the editor changed it, then moves to the
     * page position given by the editor result.
     */
    private void resetViewPager(int position) {

        mFragment.clear();
        List<InfoFirstTabBean.DataBean.ListBean> selectFunctionItem = SFUtils.getInstance(mContext).getSelectFunctionItem();
        String[] stringList = new String[selectFunctionItem.size()];
        for (int i = 0; i < selectFunctionItem.size(); i++) {

            stringList[i] = selectFunctionItem.get(i).title;

            InfoFirstTabBean.DataBean.ListBean dataBean = selectFunctionItem.get(i);
            mFragment.add(InformationTabListFragment.getInstance(dataBean.special, String.valueOf(dataBean.cat_id), dataBean.key, dataBean.title, dataBean.show_area));
        }

        MyAdapter myAdapter = new MyAdapter(getChildFragmentManager(), stringList);
        viewPager.setAdapter(myAdapter);
        slidingTabLayout.setViewPager(viewPager);

        // The position is forced in only after the new adapter and tab strip are attached.
        setDefaultItem(position);

        // A position past the end leaves the location label as it was.
        if (position >= selectFunctionItem.size()) {
            return;
        }

        if (selectFunctionItem.get(position).show_area == 1) {
            tvLocation.setVisibility(View.VISIBLE);
        } else {
            tvLocation.setVisibility(View.GONE);
        }

    }

    /**
     * Writes ViewPager's private mCurItem field through reflection instead of calling
     * setCurrentItem, so no scroll runs and no page-change listener fires for this change; any
     * reflection failure is printed and ignored, leaving the pager where it was.
     */
    public void setDefaultItem(int position) {
        try {
            Class<?> aClass = Class.forName("androidx.viewpager.widget.ViewPager");
            Field mCurItem = aClass.getDeclaredField("mCurItem");
            mCurItem.setAccessible(true);
            mCurItem.setInt(viewPager, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the server columns, merges them with the user's saved choice and rebuilds the pager.
     * Any status other than 1, and any request error, set ERROR on the layout.
     */
    private void getTabData() {
        // LOADING covers the request; onSuccess then sets SUCCESS or ERROR, and onError sets
        // ERROR.
        ldl.setStatus(LoadDataLayout.LOADING);

        PostRequest post = OkGo.post(Url.FIRST_COLUMN);
        // Tagging with this fragment lets OkGo cancel the request by tag.
        post.tag(this).execute(new DialogCallback(getActivity(), loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The body is parsed once as BaseMode just to read status, then again as
                // InfoFirstTabBean when status is 1.
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                switch (baseMode.status) {
                    case 1:
                        ivMenu.setVisibility(View.VISIBLE);
                        ldl.setStatus(LoadDataLayout.SUCCESS);
                        InfoFirstTabBean infoFirstTabBean = GsonFactory.getSingletonGson().fromJson(s, InfoFirstTabBean.class);

                        // Columns the user had removed, as saved by the previous merge.
                        List<InfoFirstTabBean.DataBean.ListBean> allFunctionWithState = SFUtils.getInstance(mContext).getAllFunctionWithState();

                        ArrayList<InfoFirstTabBean.DataBean.ListBean> allListData = new ArrayList<>();
                        ArrayList<InfoFirstTabBean.DataBean.ListBean> addListData = new ArrayList<>();
                        ArrayList<InfoFirstTabBean.DataBean.ListBean> deleteListData = new ArrayList<>();

                        // Sorts each server column into one of three lists: locked columns
                        // (is_lock 1) go to addListData, unlocked columns whose key is in the
                        // removed list go to deleteListData, and any other unlocked column,
                        // including ones new on the server, goes to allListData. Example: server
                        // [A locked, B, C, D] with B previously removed gives add [A], delete [B],
                        // all [C, D].
                        for (int i = 0; i < infoFirstTabBean.data.list.size(); i++) {
                            boolean shouldShow = true;
                            for (int j = 0; j < allFunctionWithState.size(); j++) {
                                if (infoFirstTabBean.data.list.get(i).is_lock != 1 && infoFirstTabBean.data.list.get(i).key.equals(allFunctionWithState.get(j).key)) {
                                    shouldShow = false;
                                    break;
                                }
                            }

                            if (infoFirstTabBean.data.list.get(i).is_lock == 1) {
                                InfoFirstTabBean.DataBean.ListBean listBean = infoFirstTabBean.data.list.get(i);
                                addListData.add(listBean);
                            } else if (shouldShow) {
                                InfoFirstTabBean.DataBean.ListBean listBean = infoFirstTabBean.data.list.get(i);
                                allListData.add(listBean);
                            } else {
                                InfoFirstTabBean.DataBean.ListBean listBean = infoFirstTabBean.data.list.get(i);
                                deleteListData.add(listBean);
                            }
                        }

                        // Keys of the unlocked columns in the previously saved selection, in their
                        // saved order, used as the sort order.
                        List<InfoFirstTabBean.DataBean.ListBean> editAfter = SFUtils.getInstance(mContext).getSelectFunctionItem();

                        ArrayList<String> keyList = new ArrayList<>();
                        for (int i = 0; i < editAfter.size(); i++) {
                            if (editAfter.get(i).is_lock != 1) {
                                keyList.add(editAfter.get(i).key);
                            }
                        }

                        // Puts known columns into the user's saved order, then locked columns in
                        // front in server order; with saved keys [D, C], [C, D] becomes [D, C] and
                        // the final list is [A, D, C].
                        sort(allListData,keyList);
                        allListData.addAll(0,addListData);

                        // Both lists are saved before the pager is built, and the loop below reads
                        // the selection back from SFUtils.
                        SFUtils.getInstance(mContext).saveSelectFunctionItem(allListData);
                        SFUtils.getInstance(mContext).saveAllFunctionWithState(deleteListData);

                        List<InfoFirstTabBean.DataBean.ListBean> selectFunctionItem = SFUtils.getInstance(mContext).getSelectFunctionItem();
                        String[] stringList = new String[selectFunctionItem.size()];

                        // One tab fragment and one title per selected column, in the merged order.
                        mFragment.clear();

                        for (int i = 0; i < selectFunctionItem.size(); i++) {
                            stringList[i] = selectFunctionItem.get(i).title;
                            InfoFirstTabBean.DataBean.ListBean dataBean = allListData.get(i);
                            mFragment.add(InformationTabListFragment.getInstance(dataBean.special, String.valueOf(dataBean.cat_id), dataBean.key, dataBean.title, dataBean.show_area));
                        }

                        // Each success replaces the adapter, so the pager and tab strip show only
                        // the newly built mFragment.
                        MyAdapter myAdapter = new MyAdapter(getChildFragmentManager(), stringList);
                        viewPager.setAdapter(myAdapter);
                        slidingTabLayout.setViewPager(viewPager);

                        break;
                    default:
                        ldl.setStatus(LoadDataLayout.ERROR);
                        break;
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ldl.setStatus(LoadDataLayout.ERROR);
            }
        });
    }

    /**
     * Orders resultList in place by each key's index in original: a listed key scores size minus
     * its index, so earlier keys score higher, and an unlisted key keeps -1; sorting by descending
     * score puts listed keys first in saved order, then unlisted keys in their existing order
     * because List.sort is stable. Example: size 3, original [b, a]: b scores 3, a scores 2, c
     * scores -1, giving [b, a, c]. The sort runs only on API 24 and above; below that the list
     * keeps server order.
     */
    private void sort(ArrayList<InfoFirstTabBean.DataBean.ListBean> resultList, List<String> original) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            resultList.sort((a, b) -> {
                int aIndex = original.indexOf(a.key);
                int bIndex = original.indexOf(b.key);
                if (aIndex != -1) {
                    aIndex = resultList.size() - aIndex;
                }
                if (bIndex != -1) {
                    bIndex = resultList.size() - bIndex;
                }
                // 降序排序
                return bIndex - aIndex;
            });
        }

    }

    @Override
    protected void addListeners() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for overridePendingTransition after launching the editor; the cast takes the host
        // context to be an Activity.
        activity = (Activity) context;
    }

    /**
     * Pager adapter over the outer mFragment list, with one title per page from tabList; both are
     * built in the same loop, so their lengths match.
     */
    public class MyAdapter extends FragmentStatePagerAdapter {
        private String[] tabList;

        public MyAdapter(FragmentManager fm, String[] tabList) {
            // With this behavior only the page on screen is resumed; the others stay at most
            // started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.tabList = tabList;
        }

        @Override
        public Fragment getItem(int i) {
            // Returns the prebuilt fragment rather than creating one, so page content is whatever
            // mFragment holds when the adapter asks.
            return mFragment.get(i);
        }

        @Override
        public int getCount() {
            return mFragment.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabList[position];
        }
    }

    /**
     * Registered in the field initializer, which runs during construction, as the Activity Result
     * API requires registration before the fragment is created; handles the column editor's
     * result.
     */
    public ActivityResultLauncher<Intent> intentActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                Intent data = result.getData();
                if (data != null && result.getResultCode() == Activity.RESULT_OK) {
                    // Page to show after editing, 0 when absent.
                    int position = data.getIntExtra("position", 0);

                    // The editor sends the edited list back under the same "editBefore" key it was
                    // given.
                    InfoFirstTabBean.DataBean editAfter = (InfoFirstTabBean.DataBean) data.getSerializableExtra("editBefore");

                    if (editAfter != null) {

                        List<InfoFirstTabBean.DataBean.ListBean> editAfterList = editAfter.list;

                        List<InfoFirstTabBean.DataBean.ListBean> selectFunctionItem = SFUtils.getInstance(mContext).getSelectFunctionItem();

                        // Same keys in the same order: only switch to the chosen tab without
                        // animation and refresh it; otherwise rebuild every page from the saved
                        // selection.
                        if (isEqualData(selectFunctionItem, editAfterList)) {
                            slidingTabLayout.setCurrentTab(position, false);

                            // For an out-of-range position the tab switch above has still run, but
                            // no fragment refresh or label update follows.
                            if (position >= selectFunctionItem.size()) {
                                return;
                            }

                            InformationTabListFragment informationTabListFragment = mFragment.get(position);
                            if (null != informationTabListFragment) {
                                informationTabListFragment.setEvent();
                            }

                            tvLocation.setVisibility(selectFunctionItem.get(position).show_area == 1 ? View.VISIBLE : View.GONE);
                        } else {
                            resetViewPager(position);
                        }
                    }
                }
            });

    /**
     * True only when both lists have the same size and the same key at each index; other fields
     * are not compared. Example: [a, b] against [b, a] fails at index 0.
     */
    private boolean isEqualData(List<InfoFirstTabBean.DataBean.ListBean> editBefore, List<InfoFirstTabBean.DataBean.ListBean> editAfter) {
        if (editBefore.size() != editAfter.size()) {
            return false;
        }

        for (int i = 0; i < editBefore.size(); i++) {
            if (!editBefore.get(i).key.equals(editAfter.get(i).key)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks every tab fragment to scroll its list to the top, whether or not it is on screen.
     */
    public void scrollToTop() {

        if (null == mFragment) {
            return;
        }

        for (int i = 0; i < mFragment.size(); i++) {
            mFragment.get(i).srollTop();
        }
    }

}
