/*
 * Shows a tabbed screen of information columns, one InformationTabListFragment per selected
 * column, in a ViewPager tied to a SlidingTabLayout. getTabData fetches the column list from the
 * server, merges it with the selection and pool kept by SFUtils, saves both and builds the pages.
 * mFragment, the stored selection and the tab titles are all indexed the same way, and every
 * listener looks up a page or its show_area flag by ViewPager position. The chosen area is written
 * to Prefs under "areaId" and "position" by the drawer chooser and by the area screen result.
 * Returning from the column editor either just reselects a tab or rebuilds the pager from the
 * stored selection.
 */
package com.talvoria.study.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.news.SearchGongGaoActivity;
import com.talvoria.activity.news.infoedit.activity.NewsEditActivity;
import com.talvoria.activity.news.infoedit.widget.SFUtils;
import com.talvoria.fragment.InfoAreaChooseFragment;
import com.talvoria.fragment.homefragment.bean.HomeBean;
import com.talvoria.fragment.information.InformationTabListFragment;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.InfoFirstTabBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.PointRecordUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.jiguang.StatsConfig;
import com.talvoria.widget.SlidingTabLayout;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SPUtils;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;

import es.dmoral.prefs.Prefs;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class NewAllActivity extends BaseActivity {

    @BindView(R.id.view_notice)
    View view_notice;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.ivMenu)
    ImageView ivMenu;

    @BindView(R.id.ldl)
    LoadDataLayout ldl;

    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;

    @BindView(R.id.tvLocation)
    TextView tvLocation;

    /**
     * Menu item passed in under DATA; its cat_id and special choose the first visible tab in
     * getTabData, and when it is null the first tab is used.
     */
    private HomeBean.DataBean.MenuBean menuBean;

    /**
     * Pages in the same order as the stored selected columns; cleared and refilled on each
     * rebuild, and read directly by MyAdapter.
     */
    private List<InformationTabListFragment> mFragment = new ArrayList<>();

    private static final String TAG = "NewAllActivity";

    /**
     * Extras key for the menu item read in initData.
     */
    public static final String DATA = "data";

    @BindView(R.id.ivSearch)
    ImageView ivSearch;//搜索

    /**
     * Handles the column editor result: "position" defaults to 0 and "editBefore" carries a column
     * list. If its keys match the stored selection in the same order, only the tab is switched and
     * that page refreshed; otherwise the pager is rebuilt. Example: returned [a,b,c] against
     * stored [a,c,b] differs at index 1, so resetViewPager(position) runs.
     */
    public ActivityResultLauncher<Intent> intentActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        Intent data = result.getData();
        if (data != null && result.getResultCode() == RESULT_OK) {
            int position = data.getIntExtra("position", 0);
            InfoFirstTabBean.DataBean editAfter = (InfoFirstTabBean.DataBean) data.getSerializableExtra("editBefore");
            if (editAfter != null) {
                List<InfoFirstTabBean.DataBean.ListBean> listBeans = editAfter.list;
                List<InfoFirstTabBean.DataBean.ListBean> selectFunctionItem1 = SFUtils.getInstance(NewAllActivity.this).getSelectFunctionItem();
                if (isEqualData(selectFunctionItem1, listBeans)) {//data无改变
                    slidingTabLayout.setCurrentTab(position, false);
                    // The tab switch has already happened; this stops the page and show_area
                    // lookups when position is past the end of the stored list.
                    if (position >= selectFunctionItem1.size()) {
                        return;
                    }
                    InformationTabListFragment fragment = mFragment.get(position);
                    if (fragment != null) {
                        fragment.setEvent();
                    }

                    // Here the location label is collapsed with GONE, while page swipes in
                    // onPageSelected hide it with INVISIBLE.
                    if (selectFunctionItem1.get(position).show_area == 1) {
                        tvLocation.setVisibility(View.VISIBLE);
                    } else {
                        tvLocation.setVisibility(View.GONE);
                    }

                    return;
                }
                resetViewPager(position);
            }
        }
    });

    @Override
    protected int setContent() {
        return R.layout.activity_all_new;
    }

    @Override
    protected void initData() {
        // The status bar is transparent with dark icons and content is not fitted to system
        // windows, so view_notice is sized to the status bar height to push the content below it.
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).
                fitsSystemWindows(false).init();
        int statusBarHeight = BarUtils.getStatusBarHeight();
        view_notice.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight));
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            menuBean = (HomeBean.DataBean.MenuBean) extras.getSerializable(DATA);
        }
        // The area filter and the chooser position are reset every time this screen opens, so an
        // earlier area choice does not carry over.
        Prefs.with(this).write("areaId", "");
        Prefs.with(this).writeInt("position", 0);
        drawerLayout.setClipToPadding(false);
        // The drawer cannot be opened by swiping; the closeDrawer calls below still close it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        InfoAreaChooseFragment infoAreaChooseFragment = InfoAreaChooseFragment.newInstance();
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.frameLayout, infoAreaChooseFragment)
                .commit();

        // The chooser reports cancel and confirm; both close the right-hand drawer.
        infoAreaChooseFragment.setOprateListener(new InfoAreaChooseFragment.OprateListener() {
            @Override
            public void cancle() {
                drawerLayout.closeDrawer(Gravity.RIGHT);
            }

            @Override
            public void confired(String areaName, int citycode, int currentItemPosition) {
                tvLocation.setText(areaName);
                Prefs.with(NewAllActivity.this).write("areaId", String.valueOf(citycode));
                Prefs.with(NewAllActivity.this).writeInt("position", currentItemPosition);
                drawerLayout.closeDrawer(Gravity.RIGHT);
                int currentItem = viewPager.getCurrentItem();
                InformationTabListFragment fragment = mFragment.get(currentItem);
                fragment.refreshAllData();
            }
        });

        // First load of the columns; the reload listener on ldl calls this again after an error.
        getTabData();
    }

    @Override
    protected void setListener() {
        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                                                    @Override
                                                    public void onTabSelect(int position) {
                                                        // Tab 0 additionally records a stats point before
                                                        // the page's event is fired.
                                                        if (position == 0) {
                                                            PointRecordUtil.homeLinXuanZixunTuijian();
                                                        }
                                                        InformationTabListFragment fragment = mFragment.get(position);
                                                        if (fragment != null) {
                                                            fragment.setEvent();
                                                        }
                                                    }

                                                    @Override
                                                    public void onTabReselect(int position) {

                                                    }
                                                }
        );
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reads the stored selection on every page change, relying on it matching the
                // pager order.
                List<InfoFirstTabBean.DataBean.ListBean> selectFunctionItem = SFUtils.getInstance(NewAllActivity.this).getSelectFunctionItem();
                if (selectFunctionItem.get(position).show_area == 1) {
                    tvLocation.setVisibility(View.VISIBLE);
                } else {
                    tvLocation.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is the one onActivityResult checks for.
                ActivityUtils.startActivityForResult(NewAllActivity.this, NewsSelectAreaActivity.class, 1);
            }
        });
        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps that come too soon after the previous one.
                if (FastClickUtil.isFastClickTime(0x64)) {
                    return;
                }
                List<InfoFirstTabBean.DataBean.ListBean> selectFunctionItem = SFUtils.getInstance(NewAllActivity.this).getSelectFunctionItem();
                Intent intent = new Intent(NewAllActivity.this, NewsEditActivity.class);
                // The key of the column on the current page is passed so the editor knows which
                // column is active.
                intent.putExtra("key", selectFunctionItem.get(viewPager.getCurrentItem()).key);

                //保存修改前的数据
                InfoFirstTabBean.DataBean dataBean = new InfoFirstTabBean.DataBean();
                dataBean.list = selectFunctionItem;
                // The result handler reads an extra of the same name from the returned intent and
                // compares its keys with the stored selection.
                intent.putExtra("editBefore", dataBean);

                intentActivityResultLauncher.launch(intent);
                // Uses the open animation for the editor while keeping the current screen still.
                overridePendingTransition(R.anim.activity_open, R.anim.bottom_no);

                StatsConfig.getInstance().onCountEvrnt(NewAllActivity.this, "zixun_quanbulanmu");
            }
        });
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                getTabData();
            }
        });
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) return;
                Bundle bundle = new Bundle();
                bundle.putString("hint_title", "");
                // The search screen gets an empty hint title.
                ActivityUtils.startActivity(bundle, SearchGongGaoActivity.class);
                StatsConfig.getInstance().onCountEvrnt(NewAllActivity.this, "zixun_sousuo");

            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The "city" extra is split on commas: part 0 is stored as "areaId", part 1 is shown, cut
        // to 4 characters. Example: "101,Springfield" stores "101" and shows "Spri".
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String city = data.getStringExtra("city");
            String cityStr = city.split(",")[1];
            Prefs.with(this).write("areaId", city.split(",")[0]);

            if (cityStr.length() > 4) {
                tvLocation.setText(cityStr.substring(0, 4));
            } else {
                tvLocation.setText(cityStr);
            }

            tvLocation.setVisibility(View.VISIBLE);
            int currentItem = viewPager.getCurrentItem();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the "location" shared-preferences file when the screen is destroyed.
        SPUtils.getInstance("location").clear();
    }

    /**
     * 请求Tab数据
     */
    private void getTabData() {
        // Shows the loading state until onSuccess or onError switches it to success or error.
        ldl.setStatus(LoadDataLayout.LOADING);
        OkGo.post(Url.FIRST_COLUMN)
                .tag(this)
                .execute(new DialogCallback(NewAllActivity.this, loadingDialog) {
                    @Override
                    public void onSuccess(String json, Call call, Response response) {
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(json, BaseMode.class);
                        // Any status other than 1 shows the error layout; the same JSON is then
                        // parsed a second time as InfoFirstTabBean to get the column list.
                        if (baseMode.status == 1) {
                            ivMenu.setVisibility(View.VISIBLE);
                            ldl.setStatus(LoadDataLayout.SUCCESS);
                            InfoFirstTabBean result = GsonFactory.getSingletonGson().fromJson(json, InfoFirstTabBean.class);

                            //服务端新返回的
                            List<InfoFirstTabBean.DataBean.ListBean> newData = result.data.list;

                            //本地原始数据
                            List<InfoFirstTabBean.DataBean.ListBean> oldData = SFUtils.getInstance(NewAllActivity.this).getAllFunctionWithState();
                            //旧数据锁定
                            ArrayList<InfoFirstTabBean.DataBean.ListBean> oldLockList = new ArrayList<>();
                            //旧数据新增,直接添加到最后
                            ArrayList<InfoFirstTabBean.DataBean.ListBean> oldAddList = new ArrayList<>();
                            //旧数据删除
                            ArrayList<InfoFirstTabBean.DataBean.ListBean> oldDelList = new ArrayList<>();
                            //细分数据
                            for (int i = 0; i < newData.size(); i++) {
                                // Sorts each server column into a bucket: locked ones go to
                                // oldLockList. An unlocked one goes to oldDelList if its key is
                                // already in the local pool, otherwise to oldAddList. Example:
                                // server [L(locked), a, b, c], pool [c] gives lock [L], add [a,b],
                                // del [c].
                                boolean isAdd = true;
                                for (int j = 0; j < oldData.size(); j++) {
                                    // The lock check inside the key search does not change the
                                    // bucket, since is_lock == 1 items go to oldLockList below
                                    // regardless of isAdd.
                                    if (newData.get(i).is_lock != 1) {
                                        if (newData.get(i).key.equals(oldData.get(j).key)) {
                                            isAdd = false;
                                            break;
                                        }
                                    }
                                }
                                if (newData.get(i).is_lock == 1) {
                                    oldLockList.add(newData.get(i));
                                } else if (isAdd) {
                                    oldAddList.add(newData.get(i));
                                } else {
                                    oldDelList.add(newData.get(i));
                                }

                            }
                            //按已选择的顺序排序
                            List<InfoFirstTabBean.DataBean.ListBean> selectFunctionItem = SFUtils.getInstance(NewAllActivity.this).getSelectFunctionItem();
                            // Keys of the unlocked selected columns in their saved order; locked
                            // ones are skipped because they are put in front separately.
                            ArrayList<String> sortBy = new ArrayList<>();
                            for (int i = 0; i < selectFunctionItem.size(); i++) {
                                if (selectFunctionItem.get(i).is_lock == 1) {
                                    continue;
                                }
                                sortBy.add(selectFunctionItem.get(i).key);
                            }
                            // Columns the user had already arranged keep that order, and columns
                            // not yet in the selection follow after them.
                            sort(oldAddList, sortBy);

                            //锁定项放在最前
                            oldAddList.addAll(0, oldLockList);

                            // oldAddList becomes the stored selection and oldDelList the stored
                            // pool of columns still to choose.
                            SFUtils.getInstance(NewAllActivity.this).saveSelectFunctionItem(oldAddList);//保存能编辑的项目
                            SFUtils.getInstance(NewAllActivity.this).saveAllFunctionWithState(oldDelList);//保存新增待选

                            // Titles come from the stored copy read back here, while fragments are
                            // built from oldAddList. Both are indexed by i, so they must match in
                            // size and order.
                            List<InfoFirstTabBean.DataBean.ListBean> selectFunctionItem1 = SFUtils.getInstance(NewAllActivity.this).getSelectFunctionItem();
                            String[] tabs = new String[selectFunctionItem1.size()];
                            int tabPosition = 0;   //默认显示第一个tab
                            mFragment.clear();
                            for (int i = 0; i < selectFunctionItem1.size(); i++) {
                                try {
                                    // When several columns match the menu item, the last match
                                    // sets the starting tab; an exception during the check is
                                    // printed and the tab is still added.
                                    if (menuBean != null && selectFunctionItem1.get(i).cat_id != null && selectFunctionItem1.get(i).special != null
                                            && selectFunctionItem1.get(i).cat_id.equals(menuBean.cat_id) && selectFunctionItem1.get(i).special.equals(menuBean.special)) {
                                        tabPosition = i;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                tabs[i] = selectFunctionItem1.get(i).title;
                                InfoFirstTabBean.DataBean.ListBean listBean = oldAddList.get(i);
                                // Each page gets the column's special, cat_id as text, key, title
                                // and show_area.
                                mFragment.add(InformationTabListFragment.getInstance(listBean.special,
                                        String.valueOf(listBean.cat_id), listBean.key, listBean.title, listBean.show_area));

                            }
                            // A new adapter is built on every load, with the titles for this list.
                            MyAdapter myAdapter = new MyAdapter(getSupportFragmentManager(), tabs);
                            viewPager.setAdapter(myAdapter);
                            slidingTabLayout.setViewPager(viewPager);
                            slidingTabLayout.setCurrentTab(tabPosition, true);//设置默认的tab项

                        } else {
                            ldl.setStatus(LoadDataLayout.ERROR);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A failed request shows the error layout, from which the reload listener
                        // retries.
                        ldl.setStatus(LoadDataLayout.ERROR);
                    }
                });
    }

    /**
     * Serves the pages held in mFragment and titles from the array it was given. With
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the shown page reaches RESUMED, and the others
     * stay at STARTED.
     */
    public class MyAdapter extends FragmentStatePagerAdapter {

        private String[] tabList;

        public MyAdapter(@NonNull FragmentManager fm, String[] tab) {
            super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.tabList = tab;
        }


        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the instance already held in the shared list rather than creating one.
            return mFragment.get(position);
        }

        @Override
        public int getCount() {
            // The page count comes from mFragment, so the titles array must hold at least as many
            // entries.
            return mFragment.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {

            return tabList[position];
        }
    }


    /**
     * Writes the ViewPager's private mCurItem field by reflection, moving the current index
     * without calling setCurrentItem, so no scroll or page-change listener runs. Any exception is
     * printed and the index is left as it was.
     */
    public void setDefaultItem(int position) {
        try {
            Class cl = Class.forName("androidx.viewpager.widget.ViewPager");
            Field field = cl.getDeclaredField("mCurItem");
            field.setAccessible(true);
            field.setInt(viewPager, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Rebuilds all pages from the stored selection without a server request, then sets the current
     * index and updates the location label for that page.
     */
    private void resetViewPager(int position) {

        mFragment.clear();
        List<InfoFirstTabBean.DataBean.ListBean> selectFunctionItem1 = SFUtils.getInstance(this).getSelectFunctionItem();
        String[] tabs = new String[selectFunctionItem1.size()];
        for (int i = 0; i < selectFunctionItem1.size(); i++) {
            tabs[i] = selectFunctionItem1.get(i).title;
            InfoFirstTabBean.DataBean.ListBean listBean = selectFunctionItem1.get(i);
            mFragment.add(InformationTabListFragment.getInstance(listBean.special,
                    String.valueOf(listBean.cat_id), listBean.key, listBean.title, listBean.show_area));

        }
        MyAdapter myAdapter = new MyAdapter(getSupportFragmentManager(), tabs);
        viewPager.setAdapter(myAdapter);
        slidingTabLayout.setViewPager(viewPager);

        // The index is set after the adapter is attached; when position is past the end it is
        // still written, but the label is left as it was.
        setDefaultItem(position);
        if (position >= selectFunctionItem1.size()) {
            return;
        }
        if (selectFunctionItem1.get(position).show_area == 1) {
            tvLocation.setVisibility(View.VISIBLE);
        } else {
            tvLocation.setVisibility(View.GONE);
        }

    }

    /**
     * Equal only when both lists have the same size and the same key at every index, so order
     * matters: [a,b] and [b,a] are not equal.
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
     * Orders items by their index in sortKeys, and items missing from sortKeys go after. A found
     * key at index k gets size - k and a missing one gets -1, and the comparator sorts by that
     * descending. Example: size 3, keys [b,a] gives b=3, a=2, c=-1, so [b,a,c]. List.sort is
     * stable, so missing items keep their relative order. Below API level N the list stays in
     * server order.
     */
    private void sort(ArrayList<InfoFirstTabBean.DataBean.ListBean> oldData, List<String> sortKeys) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            oldData.sort((o1, o2) -> {
                int index1 = sortKeys.indexOf(o1.key);
                int index2 = sortKeys.indexOf(o2.key);
                if (index1 != -1) {
                    index1 = oldData.size() - index1;
                }
                if (index2 != -1) {
                    index2 = oldData.size() - index2;
                }
                return index2 - index1;
            });
        }
    }
}
