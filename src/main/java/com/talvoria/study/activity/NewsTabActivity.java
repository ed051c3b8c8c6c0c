/*
 * Shows one news category as swipeable tabs, one per sub-category returned by the server. initData
 * reads the category from the params extra and requests its sub-categories. The callback builds a
 * NewsTabFragment for each one, names the tabs and binds them to the ViewPager. setListener keeps
 * the tab strip and the pager in step in both directions, and wires the search icon and the reload
 * button.
 */
package com.talvoria.study.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.news.SearchGongGaoActivity;
import com.talvoria.mode.BaseMode;
import com.talvoria.study.fragment.NewsTabFragment;
import com.talvoria.study.mode.CateBean;
import com.talvoria.study.mode.StudyHomeBean;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.SlidingTabLayout;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class NewsTabActivity extends BaseActivity {
    private static final String TAG = "NewsTabActivity";
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.commonTabLayout)
    SlidingTabLayout commonTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * PARAMS is the key initData reads the serializable category from.
     */
    public static final String PARAMS = "params";
    public static final String TYPE = "type";

    private Bundle extras;
    private StudyHomeBean.DataBean.NewsCateBean data;
    /**
     * One fragment per sub-category, rebuilt from scratch on every successful response.
     */
    private ArrayList<Fragment> mFragment = new ArrayList<>();

    @Override
    protected int setContent() {
        return R.layout.activity_news_tab;
    }

    @Override
    protected void initData() {
        extras = getIntent().getExtras();
        // The category extra is required here, because its title, type, cat_id and special all
        // feed the screen and the request.
        data = (StudyHomeBean.DataBean.NewsCateBean) extras.getSerializable(PARAMS);
        tvTitle.setText(Util.isEmptyString(data.title));
        llRightimg.setVisibility(View.VISIBLE);
        ivRightimg.setImageResource(R.mipmap.ic_search_black);
        ldl.setStatus(LoadDataLayout.LOADING);
        getData();
    }


    @Override
    protected void setListener() {
        llRightimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(SearchGongGaoActivity.class);
            }
        });
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                ldl.setStatus(LoadDataLayout.LOADING);
                getData();
            }
        });

        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {
                // Tab taps move the pager, and page swipes (handled below) move the tab, so each
                // control keeps the other in step.
                viewPager.setCurrentItem(position);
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
                commonTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        // Sends the category's own type with is_cate 1 and no page. The reply is parsed as
        // CateBean, a list of named sub-categories with ids. sign is again put after all other
        // entries.
        map.put("type", String.valueOf(data.type));
        map.put("cat_id", String.valueOf(data.cat_id));
        map.put("special", data.special);
        map.put("is_cate", String.valueOf(1));
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.STUDY_NEWS).tag(this).params(map).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                if (baseMode.status == 1) {
                    CateBean cateBean = GsonFactory.getSingletonGson().fromJson(s, CateBean.class);
                    ldl.setStatus(LoadDataLayout.SUCCESS);
                    // Clearing first keeps a reload from adding a second set of fragments.
                    mFragment.clear();
                    // With more than three tabs, the indicator matches each title's width. With
                    // three or fewer, each tab is half the screen width converted by px2dip, so
                    // two tabs fill the screen and three span one and a half screens.
                    if (cateBean.data.size() > 3) {
                        commonTabLayout.setIndicatorWidthEqualTitle(true);
                    } else {
                        int widthPixels = ScreenUtils.getScreenWidth();
                        commonTabLayout.setTabWidth(com.talvoria.utils.ScreenUtils.px2dip(NewsTabActivity.this, widthPixels) / 2); //这里填你的屏幕的宽度除以2
                        commonTabLayout.setIndicatorWidthEqualTitle(false);
                    }
                    String[] title = new String[cateBean.data.size()];
                    for (int i = 0; i < cateBean.data.size(); i++) {
                        title[i] = cateBean.data.get(i).name;
                        // Each fragment gets the parent category plus its sub-category id. Titles
                        // and fragments share index i, so tab i shows fragment i.
                        mFragment.add(NewsTabFragment.getInstance(data, cateBean.data.get(i).id));
                    }
                    // An empty sub-category list shows the empty state and never binds the pager.
                    // This overrides the SUCCESS status set above.
                    if (title.length > 0) {
                        commonTabLayout.setViewPager(viewPager, title, NewsTabActivity.this, mFragment);
                    } else {
                        ldl.setStatus(LoadDataLayout.EMPTY);
                    }
                } else {
                    ldl.setStatus(LoadDataLayout.ERROR);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Any request failure shows the error view, whose reload runs getData again.
                ldl.setStatus(LoadDataLayout.ERROR);
            }
        });
    }


}
