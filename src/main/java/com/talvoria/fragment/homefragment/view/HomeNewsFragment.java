/*
 * Shows news category tabs over a ViewPager of InformationTabListFragment pages, with the tab list
 * loaded from the server and merged with a locally stored selection. getTabData posts the request
 * and splits the returned items into locked, shown and other entries. It orders the shown ones by
 * the stored order, saves both lists through SFUtils, then builds mFragment, the tab titles and
 * MyAdapter together so that index i means the same tab in all three. The menu button opens
 * NewsEditActivity; its result either just switches tab or rebuilds the pager from the saved
 * selection.
 */
package com.talvoria.fragment.homefragment.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.news.infoedit.activity.NewsEditActivity;
import com.talvoria.activity.news.infoedit.widget.SFUtils;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.fragment.homefragment.bean.HomeBean;
import com.talvoria.fragment.information.InformationTabListFragment;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.InfoFirstTabBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.PointRecordUtil;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.jiguang.StatsConfig;
import com.talvoria.widget.SlidingTabLayout;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.blankj.utilcode.util.StringUtils;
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

public class HomeNewsFragment extends BaseFragment {

    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.ivMenu)
    ImageView ivMenu;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    private static final String TAG = "HomeNewsFragment";

    /**
     * Pages in tab order, served directly by MyAdapter; each rebuild clears and refills it
     * together with the title array and a new adapter so their sizes match.
     */
    private List<InformationTabListFragment> mFragment = new ArrayList<>();
    public static final String DATA = "data";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_news;
    }

    /**
     * Tab to preselect after loading, matched on both cat_id and special; while it is null the
     * first tab is used.
     */
    private HomeBean.DataBean.MenuBean menuBean;

    @Override
    protected void init() {
        mActivity.getIntent().getExtras();

        // Sets the stored area id to empty and the stored position to 0 before the first tab load.
        Prefs.with(mContext).write("areaId", "");
        Prefs.with(mContext).writeInt("position", 0);

        getTabData();
    }

    @Override
    protected void addListeners() {
        // Selecting a tab sends analytics (an extra event for position 0, then the category title
        // when it is non-empty), records the index and calls setEvent on that page.
        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                if (position == 0) {
                    PointRecordUtil.homeLinXuanZixunTuijian();
                }

                PagerAdapter adapter = viewPager.getAdapter();
                // Titles come from the adapter's tab array, so an empty title is skipped rather
                // than reported.
                CharSequence pageTitle = adapter.getPageTitle(position);
                if (!(pageTitle == null || TextUtils.isEmpty(pageTitle))) {
                    QTPointUtil.getInstance().homeNewsCate(pageTitle.toString());
                }

                // refreshData reads this index. Page changes and adapter rebuilds also update it.
                currentPosition = position;
                // Relies on mFragment matching the adapter, since both come from the same rebuild.
                InformationTabListFragment homeNewsListFragment = mFragment.get(position);
                if(homeNewsListFragment!=null){
                    homeNewsListFragment.setEvent();
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Swiping changes the page without a tab tap, so currentPosition is also updated here.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                SFUtils.getInstance(mContext).getSelectFunctionItem();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens the editor with the current tab's key and a DataBean wrapping the stored selection
        // under "editBefore"; intentActivityResultLauncher handles what comes back. The pager
        // index is used to read the stored selection, which relies on the pager having been built
        // from that same list.
        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A repeat tap that FastClickUtil flags is dropped, so the editor is not opened
                // twice.
                if (FastClickUtil.isFastClickTime(100)) {
                    return;
                }
                QTPointUtil.getInstance().homeNewsEditSort();
                List<InfoFirstTabBean.DataBean.ListBean> SFItem = SFUtils.getInstance(mContext).getSelectFunctionItem();
                Intent intent = new Intent(mContext, NewsEditActivity.class);
                intent.putExtra("key", SFItem.get(viewPager.getCurrentItem()).key);
                InfoFirstTabBean.DataBean dataBean = new InfoFirstTabBean.DataBean();
                dataBean.list = SFItem;
                intent.putExtra("editBefore", dataBean);
                intentActivityResultLauncher.launch(intent);
                // Called right after launch so the custom animation applies to the editor's
                // opening transition.
                mActivity.overridePendingTransition(R.anim.activity_open, R.anim.bottom_no);

                StatsConfig.getInstance();
                StatsConfig.onCountEvrnt(mContext, "zixun_quanbulanmu");
            }
        });

        // Retry from the error view repeats the full tab load.
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int currentLoadStatus) {
                getTabData();
            }
        });
    }

    /**
     * Refreshes only the current page. It does nothing when the view is gone, no pages are built
     * yet, or currentPosition is out of range, e.g. 3 with only 3 pages.
     */
    public void refreshData() {
        if (!isFragmentViewActive()) {
            return;
        }
        if (mFragment.isEmpty()) {
            return;
        }
        if (currentPosition < 0 || currentPosition >= mFragment.size()) {
            return;
        }
        mFragment.get(currentPosition).refreshAllData();
    }

    private int currentPosition = 0;

    /**
     * Serves pre-built pages from mFragment and titles from the array given at construction;
     * getCount uses mFragment.size(), so getPageTitle needs the array to be at least that long.
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the shown page reaches RESUMED, while the
     * others stop at STARTED.
     */
    public class MyAdapter extends FragmentStatePagerAdapter {
        private String tabList[];

        public MyAdapter(FragmentManager fm, String[] strings) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            tabList = strings;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragment.get(position);
        }

        @Override
        public int getCount() {
            return mFragment.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabList[position];
        }

    }


    /**
     * Page timing analytics: started here and stopped in onPause, so each visible period is one
     * start/stop pair.
     */
    @Override
    public void onResume() {
        super.onResume();
        QTPointUtil.homeNewsPgStart();

    }

    @Override
    public void onPause() {
        super.onPause();
        QTPointUtil.homeNewsPgStop();
    }

    /**
     * Shows the loading state and posts to the first-column endpoint; the request is tagged with
     * this fragment so OkGo can cancel it by tag.
     */
    private void getTabData() {
        ldl.setStatus(LoadDataLayout.LOADING);
        PostRequest firstColumnRequest = OkGo.post(Url.FIRST_COLUMN).tag(this);
        firstColumnRequest.execute(new DialogCallback(mContext, loadingDialog) {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The response can arrive after the view is gone, and views are not touched then.
                if (!isFragmentViewActive()) {
                    return;
                }
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                // Status 1 means success; any other value shows the error view.
                if (baseMode.status == 1) {
                    ivMenu.setVisibility(View.VISIBLE);
                    ldl.setStatus(LoadDataLayout.SUCCESS);
                    InfoFirstTabBean infoTabBean = GsonFactory.getSingletonGson().fromJson(s, InfoFirstTabBean.class);
                    List<InfoFirstTabBean.DataBean.ListBean> AllItem = SFUtils.getInstance(mContext).getAllFunctionWithState();
                    ArrayList<InfoFirstTabBean.DataBean.ListBean> show = new ArrayList<>();
                    ArrayList<InfoFirstTabBean.DataBean.ListBean> diff = new ArrayList<>();
                    ArrayList<InfoFirstTabBean.DataBean.ListBean> lock = new ArrayList<>();
                    // Splits the server items three ways. An item with is_lock 1 goes to lock. An
                    // unlocked item whose key is in the stored getAllFunctionWithState list goes
                    // to diff. Every other unlocked item goes to show. E.g. server [A locked, B,
                    // C] with stored [C] gives lock [A], show [B], diff [C].
                    for (int i = 0; i < infoTabBean.data.list.size(); i++) {
                        boolean shouldShow = true;
                        for (int j = 0; j < AllItem.size(); j++) {
                            if (infoTabBean.data.list.get(i).is_lock != 1 && infoTabBean.data.list.get(i).key.equals(AllItem.get(j).key)) {
                                shouldShow = false;
                                break;
                            }
                        }

                        if (infoTabBean.data.list.get(i).is_lock == 1) {
                            lock.add(infoTabBean.data.list.get(i));
                        } else if (shouldShow) {
                            show.add(infoTabBean.data.list.get(i));
                        } else {
                            diff.add(infoTabBean.data.list.get(i));
                        }

                    }
                    // Keys of the stored selection in stored order, with locked items left out
                    // because lock is put in front separately.
                    List<InfoFirstTabBean.DataBean.ListBean> selectFunctionItem = SFUtils.getInstance(mContext).getSelectFunctionItem();

                    ArrayList<String> sortLists = new ArrayList<>();
                    for (int i = 0; i < selectFunctionItem.size(); i++) {
                        if (selectFunctionItem.get(i).is_lock != 1) {
                            sortLists.add(selectFunctionItem.get(i).key);
                        }
                    }
                    // Final order: locked items first in server order, then shown items in stored
                    // order, with keys missing from the stored order after them. Saving both lists
                    // replaces the stored state, so keys the server no longer returns drop out.
                    sort(show, sortLists);
                    show.addAll(0, lock);
                    SFUtils.getInstance(mContext).saveSelectFunctionItem(show);
                    SFUtils.getInstance(mContext).saveAllFunctionWithState(diff);

                    // Reads back the list just saved, and the tabs and pages are built from it.
                    List<InfoFirstTabBean.DataBean.ListBean> SFItem = SFUtils.getInstance(mContext).getSelectFunctionItem();

                    String[] tab = new String[SFItem.size()];
                    mFragment.clear();

                    // Defaults to the first tab; each match overwrites it, so the last matching
                    // tab wins.
                    int index = 0;
                    for (int i = 0; i < SFItem.size(); i++) {
                        // Any exception in the match check is printed, and the tab is still added.
                        try {
                            if (menuBean != null && SFItem.get(i).cat_id != null
                                    && SFItem.get(i).special != null
                                    && SFItem.get(i).cat_id.equals(menuBean.cat_id)
                                    && SFItem.get(i).special.equals(menuBean.special)
                            ) {
                                index = i;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        tab[i] = SFItem.get(i).title;
                        InfoFirstTabBean.DataBean.ListBean item = show.get(i);
                        mFragment.add(InformationTabListFragment.getInstance(item.special, String.valueOf(item.cat_id), item.key, item.title, item.show_area));
                    }
                    // A new adapter on every load replaces all pages; currentPosition is read back
                    // from the pager after the tab is selected.
                    MyAdapter adapter = new MyAdapter(getChildFragmentManager(), tab);
                    viewPager.setAdapter(adapter);
                    slidingTabLayout.setViewPager(viewPager);
                    slidingTabLayout.setCurrentTab(index, true);
                    currentPosition = viewPager.getCurrentItem();
                } else {
                    ldl.setStatus(LoadDataLayout.ERROR);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (!isFragmentViewActive()) {
                    return;
                }
                ldl.setStatus(LoadDataLayout.ERROR);
            }
        });
    }

    /**
     * Writes ViewPager's private mCurItem through reflection, which sets the current index without
     * the normal selection path, so no page-change callback fires. Any failure, such as the field
     * not being found, is printed and leaves the index as it was.
     */
    public void setDefaultItem(int index) {
        try {
            Class<?> demo = Class.forName("androidx.viewpager.widget.ViewPager");
            Field field = demo.getDeclaredField("mCurItem");
            field.setAccessible(true);
            field.setInt(viewPager, index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Selects a tab by category. An empty cat_id is ignored, and cat_id "0" with an empty special
     * selects the first tab. Otherwise the first stored item with a non-empty cat_id whose cat_id
     * and special both match is chosen, and no match leaves the tab unchanged. Indexes come from
     * the stored selection, which matches pager order after each build.
     */
    public void selectTab(String cat_id, String special) {
        if (!isFragmentViewActive()) {
            return;
        }
        if (TextUtils.isEmpty(cat_id)) {
            return;
        }

        if ("0".equals(cat_id) && TextUtils.isEmpty(special)) {
            slidingTabLayout.setCurrentTab(0);
            return;
        }

        List<InfoFirstTabBean.DataBean.ListBean> selectFunctionItem = SFUtils.getInstance(mContext).getSelectFunctionItem();
        for (int i = 0; i < selectFunctionItem.size(); i++) {
            if (selectFunctionItem.get(i).cat_id != null && !TextUtils.isEmpty(selectFunctionItem.get(i).cat_id)) {
                boolean flag = StringUtils.equals(Util.isEmptyString(selectFunctionItem.get(i).cat_id), Util.isEmptyString(cat_id));
                boolean flag2 = StringUtils.equals(Util.isEmptyString(selectFunctionItem.get(i).special), special);
                if (flag && flag2) {
                    slidingTabLayout.setCurrentTab(i);
                    return;
                }
            }
        }
    }

    /**
     * Rebuilds pages and titles from the stored selection after an edit. The start index is
     * written through setDefaultItem only after setAdapter and setViewPager have run, then read
     * into currentPosition so refreshData targets that page.
     */
    private void resetViewPager(int index) {
        if (!isFragmentViewActive()) {
            return;
        }
        mFragment.clear();
        List<InfoFirstTabBean.DataBean.ListBean> SFItem = SFUtils.getInstance(mContext).getSelectFunctionItem();
        String[] tab = new String[SFItem.size()];
        for (int i = 0; i < SFItem.size(); i++) {
            tab[i] = SFItem.get(i).title;
            InfoFirstTabBean.DataBean.ListBean item = SFItem.get(i);
            mFragment.add(InformationTabListFragment.getInstance(item.special, String.valueOf(item.cat_id), item.key, item.title, item.show_area));
        }
        MyAdapter adapter = new MyAdapter(getChildFragmentManager(), tab);
        viewPager.setAdapter(adapter);
        slidingTabLayout.setViewPager(viewPager);
        setDefaultItem(index);
        currentPosition = viewPager.getCurrentItem();
        SFItem.size();
    }

    /**
     * True only while the fragment is attached and its view exists; network and public callbacks
     * check it before touching views.
     */
    private boolean isFragmentViewActive() {
        return isAdded() && getView() != null;
    }

    /**
     * Registered as a field initializer, so registration happens while the fragment is being
     * created, as the Activity Result API requires. On RESULT_OK with an "editBefore" list whose
     * keys equal the stored selection in order, only the tab at "position" (default 0) is selected
     * and setEvent called; otherwise the pager is rebuilt at that position.
     */
    public ActivityResultLauncher<Intent> intentActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                Intent data = result.getData();
                if (data != null && result.getResultCode() == Activity.RESULT_OK) {
                    int position = data.getIntExtra("position", 0);
                    InfoFirstTabBean.DataBean futureBean = (InfoFirstTabBean.DataBean) data.getSerializableExtra("editBefore");
                    if (futureBean != null) {
                        List<InfoFirstTabBean.DataBean.ListBean> future = futureBean.list;
                        List<InfoFirstTabBean.DataBean.ListBean> selectFunctionItem = SFUtils.getInstance(mContext).getSelectFunctionItem();
                        if (isEqualData(selectFunctionItem, future)) {
                            slidingTabLayout.setCurrentTab(position, false);
                            // Guards mFragment.get, whose size equals the stored selection after
                            // each build.
                            if(position<selectFunctionItem.size()){
                                InformationTabListFragment informationTabListFragment = mFragment.get(position);
                                if(informationTabListFragment!=null){
                                    informationTabListFragment.setEvent();
                                }
                            }

                        } else {
                            resetViewPager(position);
                        }
                    }
                }
            });

    /**
     * Compares by key only, in order. Different sizes, or any key differing at the same index,
     * mean the lists differ, so [A,B] against [B,A] is unequal.
     */
    private boolean isEqualData(List<InfoFirstTabBean.DataBean.ListBean> equalCollection, List<InfoFirstTabBean.DataBean.ListBean> selectFunctionItem1) {
        if (equalCollection.size() != selectFunctionItem1.size()) {
            return false;
        }
        for (int i = 0; i < equalCollection.size(); i++) {
            if (!equalCollection.get(i).key.equals(selectFunctionItem1.get(i).key)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Stable sort, on API 24 and above only; on older versions the list keeps server order. A key
     * at stored index k maps to size minus k, an unknown key maps to -1, and larger values go
     * first. E.g. size 3, stored [B,A], list [A,B,C]: A→2, B→3, C→-1, giving [B,A,C].
     */
    private void sort(ArrayList<InfoFirstTabBean.DataBean.ListBean> selectFunctionItem1, List<String> sortLists) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            selectFunctionItem1.sort((a, b) -> {
                int a_index = sortLists.indexOf(a.key);
                int b_index = sortLists.indexOf(b.key);
                if (a_index != -1) {
                    a_index = selectFunctionItem1.size() - a_index;
                }
                if (b_index != -1) {
                    b_index = selectFunctionItem1.size() - b_index;
                }
                return b_index - a_index;
            });
        }
    }
}
