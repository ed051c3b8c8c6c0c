/*
 * Hosts a news category screen whose pages are HomePageMoreFragment instances in a ViewPager, with
 * a locked right-hand drawer holding a GKAreaChooseFragment for picking a province. initData reads
 * the category id, spec, page type and title from the launching Intent and resets the shared
 * "areaId" and "position" preferences. For pageType 1 it fetches sub-categories from the news-list
 * endpoint and builds one tab per sub-category; otherwise it builds a single untabbed page.
 * Choosing an area stores its id and position and posts "refreshArea" on EventBus. getNewsList
 * reads the stored area id when it builds its request.
 */
package com.talvoria.activity.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.adapter.FragmentAdapter;
import com.talvoria.adapter.GvChooseProvinceAdapter;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.fragment.GKAreaChooseFragment;
import com.talvoria.fragment.HomePageMoreFragment;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.BookHomeResponse;
import com.talvoria.mode.NewsAreasResponse;
import com.talvoria.mode.NewsListResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.widget.SlidingTabLayout;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.blankj.utilcode.util.BarUtils;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;

import es.dmoral.prefs.Prefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class GongGaoActivity extends BaseActivity implements GvChooseProvinceAdapter.ChooseProvinceListener {
    private static final String TAG = "GongGaoActivity";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_province)
    LinearLayout llProvince;
    @BindView(R.id.tv_province)
    TextView tvProvince;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.tab)
    SlidingTabLayout tab;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.rl_top)
    RelativeLayout relativeLayout;
    @BindView(R.id.view_divide)
    View view_divide;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    private GKAreaChooseFragment areaChooseFragment;
    //新闻分类id
    private int type;
    private String spec;
    //页面类型
    private int pageType;
    private NewsAreasResponse newsAreasResponse;

    @Override
    public boolean getUseImmersionBar() {
        return false;
    }

    @Override
    protected int setContent() {
        return R.layout.activity_gong_gao;
    }

    @Override
    protected void initData() {
        setFullImmersionBar();
        // The content draws under the system bars. The top bar is padded by the status bar height
        // and the load layout by the navigation bar height, so neither is covered.
        int statusBarHeight = BarUtils.getStatusBarHeight();
        int navBarHeight = BarUtils.getNavBarHeight();
        ldl.setPadding(0, 0, 0, navBarHeight);
        relativeLayout.setPaddingRelative(0, statusBarHeight, 0, 0);
        //刷新省份选择框数据
        Prefs.with(App.CONTEXT).write("areaId", "");
        // Both keys are reset on every entry, so an area chosen on an earlier visit is not carried
        // over; getNewsList sends the empty areaId as "0".
        Prefs.with(App.CONTEXT).writeInt("position", 0);
        view_divide.setVisibility(View.GONE);
        // If the extras are absent, type and pageType default to 0; any pageType other than 1
        // takes the single-page branch.
        type = getIntent().getIntExtra("type", 0);
        spec = getIntent().getStringExtra("spec");
        pageType = getIntent().getIntExtra("pageType", 0);
        tvTitle.setText(getIntent().getStringExtra("name"));
        initArea();
        // Only pageType 1 fetches sub-categories. After an error, the reload listener repeats that
        // fetch with no sub-category filter.
        if (pageType == 1) {
            getNewsList("");
            ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
                @Override
                public void onReload(View v, int status) {
                    ldl.setStatus(LoadDataLayout.LOADING);
                    getNewsList("");
                }
            });
        } else {
            // The single-page path makes no request, so the load layout goes straight to success.
            // The tab strip is hidden because there is only one untitled page.
            ldl.setStatus(LoadDataLayout.SUCCESS);
            tab.setVisibility(View.GONE);
            initPage();
        }
        drawerLayout.setFitsSystemWindows(true);
        drawerLayout.setClipToPadding(false);
        // Locked closed, the drawer cannot be swiped open. It opens only through the province row
        // click in setListener and closes through the chooser's callbacks.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        areaChooseFragment = GKAreaChooseFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, areaChooseFragment).commit();
        areaChooseFragment.setOprateListener(new GKAreaChooseFragment.OprateListener() {
            @Override
            public void cancle() {
                drawerLayout.closeDrawer(Gravity.RIGHT);
            }

            @Override
            public void confired(String provides, int id, int position) {
                // Example: picking a province with id 12 at position 3 shows its name, stores "12"
                // and 3, and posts the plain string "refreshArea" to EventBus subscribers.
                tvProvince.setText(provides);
                Prefs.with(App.CONTEXT).write("areaId", String.valueOf(id));
                Prefs.with(App.CONTEXT).writeInt("position", position);
                EventBus.getDefault().post("refreshArea");
                drawerLayout.closeDrawer(Gravity.RIGHT);
            }
        });
    }

    private void initArea() {
        tvProvince.setText("全国");
    }


    /**
     * Shows the loading dialog, then posts a signed request for page 1 of this category, with
     * optional sub-category and stored area id. On success it hides or shows the province row by
     * show_area and rebuilds the tabs from the returned sub-categories.
     */
    public void getNewsList(String subId) {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("cate_id", type + "");
        if (!TextUtils.isEmpty(subId)) {
            map.put("sub_cate_id", subId);
        }
        map.put("page", "1");
        // The stored value is sent as "0" when empty, as after initData's reset. Otherwise the id
        // stored by the area chooser is sent; for example "12" is sent as "12".
        map.put("area_id", "".equals(Prefs.with(this).read("areaId")) ? "0" : Prefs.with(this).read("areaId"));
        // The sign is computed over the map once every other parameter is in; any parameter added
        // after this line would not be covered by it.
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.NEWS_LIST).params(map).tag(this).execute(new DialogCallback(this, loadingDialog) {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                // The body is parsed twice: first as BaseMode to check status, and only when
                // status is 1 as the full NewsListResponse.
                BaseMode mode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                if (mode.status == 1) {
                    NewsListResponse newsListResponse = GsonFactory.getSingletonGson().fromJson(s, NewsListResponse.class);
                    // A show_area of 0 hides the province row; any other value shows it.
                    if (newsListResponse.data.show_area == 0) {
                        llProvince.setVisibility(View.GONE);
                    } else {
                        llProvince.setVisibility(View.VISIBLE);
                    }
                    List<NewsListResponse.DataBean.SubCateBean> sub_cate = newsListResponse.data.sub_cate;
                    List<BookHomeResponse.DataBean.BannerBean> recommend = newsListResponse.data.recommend;
                    List<NewsListResponse.DataBean.NewsBean> news = newsListResponse.data.news;
                    initPage(sub_cate);
                    ldl.setStatus(LoadDataLayout.SUCCESS);
                } else {
                    // Any status other than 1 shows the error view, whose reload repeats the
                    // request, and toasts the server message.
                    ldl.setStatus(LoadDataLayout.ERROR);
                    showToast(mode.msg + "");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ldl.setStatus(LoadDataLayout.ERROR);
            }
        });
    }


    //初始化分类页面
    private void initPage(List<NewsListResponse.DataBean.SubCateBean> subcate) {
        List<BaseFragment> list = new ArrayList<>();
        List<String> titles = new ArrayList();
        for (int j = 0; j < subcate.size(); j++) {
            titles.add(subcate.get(j).name);
        }
        // Titles and fragments are built in the same order, so tab i shows sub-category i's name
        // and its fragment gets that sub-category's id. An empty list gives an adapter with no
        // pages.
        for (int i = 0; i < titles.size(); i++) {
            HomePageMoreFragment fragment = new HomePageMoreFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", type + "");
            bundle.putString("subId", subcate.get(i).id + "");
            bundle.putString("spec", spec);
            bundle.putString("cat_name", tvTitle.getText().toString());
            fragment.setArguments(bundle);
            list.add(fragment);
        }
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), list, titles);
        vp.setAdapter(adapter);
        tab.setViewPager(vp);
    }

    /**
     * Used for non-1 page types: one fragment with an empty subId and an empty title list, and the
     * tab strip is never attached to the pager.
     */
    private void initPage() {
        List<BaseFragment> list = new ArrayList<>();
        ArrayList<String> titles = new ArrayList();
        HomePageMoreFragment fragment = new HomePageMoreFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type + "");
        bundle.putString("subId", "");
        bundle.putString("spec", spec);
        bundle.putString("cat_name", tvTitle.getText().toString());
        fragment.setArguments(bundle);
        list.add(fragment);
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), list, titles);
        vp.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        // This click is the only place in the activity that opens the locked drawer.
        llProvince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(Gravity.RIGHT);
            }
        });
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The GvChooseProvinceAdapter callback does nothing here; the area choice is handled by the
     * drawer fragment's listener.
     */
    @Override
    public void chooseProvince(String provinceId, String province) {
    }


}
