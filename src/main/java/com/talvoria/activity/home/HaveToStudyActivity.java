/*
 * Shows a beginner guide screen. One signed POST loads tool shortcuts, a flow-page URL and a set
 * of categories. The tools fill a four-column menu grid, and each category becomes one fragment in
 * a tabbed pager. The response handler stores the categories in tabData before setFragments builds
 * the pager, because the pager adapter takes each tab title from tabData at the same position as
 * its fragment. Tapping a menu item opens a dialog whose callback may send a second signed POST to
 * claim that item. The flow-page icon does nothing until the first successful response has set
 * stepUrl.
 */
package com.talvoria.activity.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.WebViewActivity;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.search.SearchOfMustStudyActivity;
import com.talvoria.adapter.MustStudyMenuAdapter;
import com.talvoria.dialog.MustStudyDialog;
import com.talvoria.fragment.HaveToStudyFragment;
import com.talvoria.mode.BaseBean;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.MustStudyBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.widget.SlidingTabLayout;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.common.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 新手必学
 */
public class HaveToStudyActivity extends BaseActivity {

    @BindView(R.id.view_notice)
    View viewNotice;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_card_step)
    ImageView ivCardStep;
    @BindView(R.id.rv_menu)
    RecyclerView rvMenu;
    @BindView(R.id.sliding_tab)
    SlidingTabLayout slidingTab;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Categories from the last successful response, read by MyPageAdapter.getPageTitle, so their
     * order must match the fragments list.
     */
    List<MustStudyBean.XSGLBean> tabData = new ArrayList<>();
    /**
     * Backing list handed to menuAdapter in viewsInit; responses refill it in place instead of
     * reassigning it, so the adapter keeps working on the same list object.
     */
    List<MustStudyBean.MenuItemBean> menuData = new ArrayList<>();

    MustStudyMenuAdapter menuAdapter;

    /**
     * Pager pages, one per category, in the same order as tabData; setFragments appends to it.
     */
    List<HaveToStudyFragment> fragments = new ArrayList<>();

    @Override
    protected int setContent() {
        return R.layout.activity_have_to_study;
    }

    /**
     * Empty until getPageInfo succeeds, so tapping the flow icon before the page data arrives does
     * nothing.
     */
    String stepUrl = "";

    @Override
    protected void viewsInit() {
        // The status bar is transparent and the window does not fit it, so viewNotice is then
        // sized to the status bar height to keep the content from sliding under the bar.
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).fitsSystemWindows(false).init();
        int statusBarHeight = BarUtils.getStatusBarHeight();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        viewNotice.setLayoutParams(layoutParams);

        menuAdapter = new MustStudyMenuAdapter(menuData);
        menuAdapter.setOnItemClickListener(new MenuClick());
        rvMenu.setAdapter(menuAdapter);
        // Four columns, so eight tools, for example, fill two rows.
        rvMenu.setLayoutManager(new GridLayoutManager(this, 4));
    }

    @Override
    protected void initData() {
        String page_title = getIntent().getStringExtra("page_title");
        // A missing or empty extra leaves the layout's default title in place.
        if (page_title != null && !TextUtils.isEmpty(page_title)) {
            tvTitle.setText(page_title);
        }
        getPageInfo();
    }

    @Override
    protected void setListener() {
        ivSearch.setOnClickListener(v -> {
            jumpToSearch();
        });

        ivCardStep.setOnClickListener(v -> {
            // Avoids opening a blank web page when the response has not arrived yet or carried no
            // flow URL.
            if (!TextUtils.isEmpty(stepUrl)) {
                startActivity(new Intent(this, WebViewActivity.class).putExtra("url", stepUrl).putExtra("title", "遴选流程"));
            }
        });

    }

    /**
     * 跳转到搜索页面
     */
    private void jumpToSearch() {
        ActivityUtils.startActivity(this, SearchOfMustStudyActivity.class);
    }

    private void setFragments(List<MustStudyBean.XSGLBean> data) {
        // With no categories the pager gets no adapter and the tab strip is never bound.
        if (data == null || data.isEmpty()) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            MustStudyBean.XSGLBean xsglBean = data.get(i);
            // A category with children passes them to its fragment as a JSON array string; a
            // category without children gets an empty string instead.
            if(xsglBean.list!=null && !xsglBean.list.isEmpty()){
                String[] titles = new String[xsglBean.list.size()];
                for (int j = 0; j < xsglBean.list.size(); j++) {
                    MustStudyBean.XSGLBean son = xsglBean.list.get(j);
                    titles[j] = son.title;
                }
                String listData = GsonUtils.toJson(xsglBean.list);
                fragments.add(HaveToStudyFragment.newInstance(xsglBean.type, listData));
                continue;
            }
            fragments.add(HaveToStudyFragment.newInstance(xsglBean.type, ""));
        }

        // The adapter is attached only after the fragments list is filled, since getCount reads
        // its size.
        HaveToStudyActivity.MyPageAdapter myPageAdapter = new HaveToStudyActivity.MyPageAdapter(getSupportFragmentManager());
        vpContent.setAdapter(myPageAdapter);
        slidingTab.setViewPager(vpContent);
    }

    private void getPageInfo() {
        String url = Url.BEGINNER_TUTORIAL;

        // The signature is computed over the map while it holds only user_id, and is then added
        // under "sign" next to that parameter.
        HashMap tempMap = new HashMap<>();
        tempMap.put("user_id", getUserId_2());
        String sign = SignUtil.sign(tempMap, this);
        tempMap.put("sign", sign);

        OkGo.post(url).params(tempMap).tag(this).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                // The body is parsed twice: first as BaseMode just to read status and msg, then,
                // when status is 1, as the typed BaseBean<MustStudyBean> that holds the page data.
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(body, BaseMode.class);
                if (baseMode.status == 1) {
                    Type type = new TypeToken<BaseBean<MustStudyBean>>() {
                    }.getType();
                    BaseBean<MustStudyBean> baseBean = GsonFactory.getSingletonGson().fromJson(body, type);
                    // Assigned before setFragments runs, so page titles are available as soon as
                    // the pager asks for them.
                    tabData = baseBean.data.cates;
                    stepUrl = baseBean.data.beginner_tutorial_flow;
                    List<MustStudyBean.MenuItemBean> tools = baseBean.data.tools;
                    // Clearing and then adding keeps menuData the same list object given to
                    // menuAdapter, and notifyDataSetChanged redraws the grid from it.
                    menuData.clear();
                    menuData.addAll(tools);
                    menuAdapter.notifyDataSetChanged();

                    List<MustStudyBean.XSGLBean> xsglBeans = baseBean.data.cates;
                    setFragments(xsglBeans);
                } else {
                    // Any status other than 1 shows the server's msg as a toast, and the menu and
                    // pager stay unfilled.
                    String msg = baseMode.msg;
                    showToast(msg);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    /**
     * 领取权益
     */
    private void getDataOfDialog(int type) {
        String url = Url.BEGINNER_RECEIVE;

        HashMap tempMap = new HashMap<>();
        tempMap.put("user_id", getUserId_2());
        // The menu item's type is sent as a string, for example 3 becomes "3", and it is placed in
        // the map before signing, so the signature covers both user_id and type.
        tempMap.put("type", String.valueOf(type));
        String sign = SignUtil.sign(tempMap, this);
        tempMap.put("sign", sign);

        OkGo.post(url).tag(this).params(tempMap).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(body, BaseMode.class);
                if (baseMode.status == 1) {
                    showToast("领取成功");
                } else {
                    String msg = baseMode.msg;
                    showToast(msg);
                }
            }

            // This error hook has an empty body and does not call super, unlike the one in
            // getPageInfo.
            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    /**
     * Returns the fragments that were built in advance in the fragments list instead of creating
     * them on demand.
     */
    private class MyPageAdapter extends FragmentStatePagerAdapter {

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            HaveToStudyFragment vpSubFragment = fragments.get(position);
            return vpSubFragment;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Relies on tabData and fragments having the same length and order. That holds because
            // setFragments adds exactly one fragment for each entry of the same cates list that
            // was stored in tabData.
            return tabData.get(position).title;
        }
    }

    /**
     * Opens a MustStudyDialog for the tapped tool; the lambda passed to it runs when the dialog
     * calls back and decides whether to claim.
     */
    private class MenuClick implements OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            MustStudyBean.MenuItemBean eachMenu = menuData.get(position);
            MustStudyDialog dialog = new MustStudyDialog(HaveToStudyActivity.this, () -> {
                // Items with type 0 return without a request, and any other type is sent to
                // getDataOfDialog.
                if (eachMenu.type == 0) {
                    return;
                }
                getDataOfDialog(eachMenu.type);
            });
            dialog.setData(eachMenu);
            dialog.show();
        }
    }
}
