/*
 * Fills one page from a single POST request: a four-column menu grid, an optional highlighted
 * group block whose grid style depends on its first photo, and a flat list that mixes group title
 * rows with their items. initData sets up the views and adapters, then fires getDatas.
 * Pull-to-refresh and the load layout's reload button rerun the same request. lxResouseResponse
 * keeps the last good response and decides between the error page and keeping old content. Taps on
 * menu items, list rows and more buttons open GongGaoActivity or NewsDetailActivity with category
 * extras and record a statistics event through setMD.
 */
package com.talvoria.activity.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.news.GongGaoActivity;
import com.talvoria.activity.news.NewsDetailActivity;
import com.talvoria.adapter.HomeLXMenuAdapter;
import com.talvoria.adapter.HomeLXResouseAdapter;
import com.talvoria.adapter.HomeZCLLAdapter;
import com.talvoria.mode.LXResouseResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.jiguang.StatsConfig;
import com.talvoria.widget.RecyclerViewGridDecotation;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LXResouseActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.recyclerView1)
    RecyclerView zcllduRecyclerView;
    @BindView(R.id.lxRecyclerView)
    RecyclerView menuRecyclerView;
    @BindView(R.id.include1)
    View include1;
    @BindView(R.id.recyclerView2)
    RecyclerView listRecyclerView;
    @BindView(R.id.bottom_show)
    TextView bottomRemind;

    private TextView tvZCLLDD;
    private TextView tvZXLLDDMore;
    private HomeLXMenuAdapter adapterMenu;
    /**
     * Stays null until the first photo of the hot_cate group finishes preloading. Each later
     * successful load that has such a group builds a new adapter in its place.
     */
    private HomeZCLLAdapter adapterZCLLDD;
    private HomeLXResouseAdapter adapterList;
    /**
     * Holds the last response whose status was 1. It stays null until the first such load, and the
     * failure paths test that null to choose the ERROR page.
     */
    private LXResouseResponse lxResouseResponse;

    private static final String TAG = "LXResouseActivity";
    /**
     * Intent extra key for the page heading. When the extra is absent or empty, initData uses a
     * fixed heading instead.
     */
    public static final String TITLE = "title";

    @Override
    protected int setContent() {
        return R.layout.activity_lx_resouse;
    }

    @Override
    protected void initData() {
        String title = getIntent().getStringExtra(TITLE);
        if (!TextUtils.isEmpty(title)) {
            this.tv_title.setText(title);
        } else {
            this.tv_title.setText("遴选资料");
        }
        // The setup calls must come before the request, because its callback writes into
        // adapterMenu, adapterList, tvZCLLDD and include1. loadingDialog is shown explicitly here
        // and is also handed to the request's DialogCallback.
        initRefresh();
        initView();
        initAdapter();
        loadingDialog.show();
        getDatas();
    }

    private void initRefresh() {
        // Load-more is off because getDatas always fetches the whole page and takes no paging
        // argument. A pull reruns that request, and onSuccess or onError ends the refresh
        // animation.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getDatas();
            }
        });
    }

    /**
     * The lookups are scoped to include1 because the page heading uses the same tv_title id; a
     * search from the activity root could return the wrong view.
     */
    private void initView() {
        tvZCLLDD = include1.findViewById(R.id.tv_title);
        tvZXLLDDMore = include1.findViewById(R.id.tv_more);
    }

    private void initAdapter() {
        // Menu items sit four per row, with 8dp spacing converted to pixels for the decoration.
        menuRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapterMenu = new HomeLXMenuAdapter(new ArrayList<LXResouseResponse.DataBean.MenuBean>(), this);
        menuRecyclerView.setAdapter(adapterMenu);
        menuRecyclerView.addItemDecoration(new RecyclerViewGridDecotation(Util.dp2px(this, 8.0F)));

        // Only the layout manager is set here. This two-column grid gets its adapter later, inside
        // the Glide callback in getDatas.
        zcllduRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        listRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapterList = new HomeLXResouseAdapter(new ArrayList<LXResouseResponse.DataBean.ListBean.ListBea>(), this);
        // Registering tv_more makes taps on that view reach the child-click listener instead of
        // the row's item-click listener.
        adapterList.addChildClickViewIds(R.id.tv_more);
        listRecyclerView.setAdapter(adapterList);
        // setListener registers another child-click listener on this same adapter, so check both
        // when changing what tv_more does.
        adapterList.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                LXResouseResponse.DataBean.ListBean.ListBea listBean = adapterList.getData().get(position);
                if(view.getId() == R.id.tv_more){
                    // In this listener, only rows whose special is dongtai open the announcement
                    // list and record an event; any other special does nothing.
                    if(Util.isEmptyString(listBean.getSpecial()).equals("dongtai")){
                        startActivity(new Intent(LXResouseActivity.this, GongGaoActivity.class).
                                putExtra("type", listBean == null ? 0 : listBean.getCat_id()).
                                putExtra("spec", Util.isEmptyString(listBean.getSpecial())).
                                putExtra("name", listBean == null ? "" : listBean.getCat_name()));
                        setMD(listBean.getMd_type());
                    }
                }
            }

        });
    }

    /**
     * Relies on initData having already run, because it dereferences tvZXLLDDMore, adapterMenu and
     * adapterList, which are created there.
     */
    @Override
    protected void setListener() {
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                // Shows LOADING while the reload request is running.
                ldl.setStatus(LoadDataLayout.LOADING);
                getDatas();
            }
        });
        tvZXLLDDMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the adapter only exists once the header image has loaded
                if (adapterZCLLDD == null) {
                    return;
                }
                // The first item supplies the category because getDatas copied the hot_cate
                // group's cat_id, cat_name and special into every item of that group.
                List<LXResouseResponse.DataBean.ListBean.ListBea> item = adapterZCLLDD.getData();
                if (item != null && item.size() > 0) {
                    startActivity(new Intent(LXResouseActivity.this, GongGaoActivity.class)
                            .putExtra("type", item.get(0).getCat_id())
                            .putExtra("name", item.get(0).getCat_name())
                            .putExtra("spec", item.get(0).getSpecial()));
                    setMD(item.get(0).getMd_type());
                }
            }
        });
        adapterMenu.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // setMD runs after menuJumpActivity even for specials that menuJumpActivity opens
                // nothing for.
                LXResouseResponse.DataBean.MenuBean menuBean = (LXResouseResponse.DataBean.MenuBean) adapter.getData().get(position);
                menuJumpActivity(position, menuBean);
                setMD(menuBean.getMd_type());
            }
        });
        adapterList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                LXResouseResponse.DataBean.ListBean.ListBea listBean = (LXResouseResponse.DataBean.ListBean.ListBea) adapter.getData().get(position);
                // Title rows built in getDatas carry isTitle true and are skipped. Item rows
                // inherit special from their group, so a row opens details only when its group's
                // special is non-empty.
                if(!TextUtils.isEmpty(listBean.getSpecial()) && !listBean.getIsTitle()){
                    Intent newsDetailIntent = new Intent(LXResouseActivity.this, NewsDetailActivity.class);
                    // The id is turned into text before it is stored, so the detail screen
                    // receives a String extra.
                    newsDetailIntent.putExtra("news_id", "" + listBean.getId());
                    newsDetailIntent.putExtra("title", listBean.getTitle());
                    newsDetailIntent.putExtra("spec", listBean.getSpecial());
                    newsDetailIntent.putExtra("article_link", listBean.getArticle_link());
                    newsDetailIntent.putExtra("cat_name", listBean.getCat_name());
                    startActivity(newsDetailIntent);
                }
            }
        });
        adapterList.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                LXResouseResponse.DataBean.ListBean.ListBea listBean = (LXResouseResponse.DataBean.ListBean.ListBea) adapter.getData().get(position);
                Log.e(TAG, "onItemChildClick: " + listBean.getSpecial());
                // latest and dongtai rows open the announcement list as they are. Any other
                // special, for example news, also gets pageType 1.
                if (Util.isEmptyString(listBean.getSpecial()).equals("latest") ||
                        Util.isEmptyString(listBean.getSpecial()).equals("dongtai")) {
                    startActivity(new Intent(LXResouseActivity.this, GongGaoActivity.class).
                            putExtra("type", listBean == null ? 0 : listBean.getCat_id()).
                            putExtra("name", listBean == null ? "" : listBean.getCat_name()).
                            putExtra("spec", listBean == null ? "" : listBean.getSpecial()));
                } else {
                    startActivity(new Intent(LXResouseActivity.this, GongGaoActivity.class)
                            .putExtra("spec", listBean == null ? "" : listBean.getSpecial())
                            .putExtra("pageType", 1)
                            .putExtra("type", listBean == null ? 0 : listBean.getCat_id())
                            .putExtra("name", listBean == null ? "" : listBean.getCat_name()));
                }
                // Title rows get md_type copied from their group in getDatas, so the event
                // recorded follows the group.
                setMD(listBean.getMd_type());

            }
        });
    }

    /**
     * Maps md_type values 1 to 8 onto fixed statistics event names. For example, 3 records
     * linxuanziliao_02, while 0, 9 or any other value records nothing.
     */
    private void setMD(int type) {
        switch (type) {
            case 1:
                StatsConfig.getInstance().onCountEvrnt(this, "shouye_07");
                break;
            case 2:
                StatsConfig.getInstance().onCountEvrnt(this, "linxuanziliao_01");
                break;
            case 3:
                StatsConfig.getInstance().onCountEvrnt(this, "linxuanziliao_02");
                break;
            case 4:
                StatsConfig.getInstance().onCountEvrnt(this, "linxuanziliao_03");
                break;
            case 5:
                StatsConfig.getInstance().onCountEvrnt(this, "linxuanziliao_04");
                break;
            case 6:
                StatsConfig.getInstance().onCountEvrnt(this, "linxuanziliao_05");
                break;
            case 7:
                StatsConfig.getInstance().onCountEvrnt(this, "linxuanziliao_06");
                break;
            case 8:
                StatsConfig.getInstance().onCountEvrnt(this, "linxuanziliao_07");
                break;

        }
    }

    /**
     * Picks the screen by the menu's special: news opens the list with pageType 1, while dongtai
     * and hot_cate open it without pageType. The title is compared only when none of these
     * matches, so a menu titled 热点精讲 whose special is news still takes the news branch. A menu
     * that matches no case opens nothing. The name extra comes from the menu title here, while
     * list rows pass cat_name.
     */
    private void menuJumpActivity(int position, LXResouseResponse.DataBean.MenuBean menuBean) {
        String spec = Util.isEmptyString(menuBean.getSpecial());
        if (spec.equals("news"))
            startActivity(new Intent(this, GongGaoActivity.class)
                    .putExtra("type", menuBean == null ? 0 : menuBean.getCat_id())
                    .putExtra("spec", menuBean == null ? "" : menuBean.getSpecial())
                    .putExtra("pageType", 1)
                    .putExtra("name", menuBean == null ? "" : menuBean.getTitle()));
        else if (spec.equals("dongtai")) {
            startActivity(new Intent(this, GongGaoActivity.class).
                    putExtra("type", menuBean == null ? 0 : menuBean.getCat_id()).
                    putExtra("name", menuBean == null ? "" : menuBean.getTitle()).
                    putExtra("spec", menuBean == null ? "" : menuBean.getSpecial()));
        } else if (spec.equals("hot_cate")) {
            startActivity(new Intent(this, GongGaoActivity.class).
                    putExtra("type", menuBean == null ? 0 : menuBean.getCat_id()).
                    putExtra("name", menuBean == null ? "" : menuBean.getTitle()).
                    putExtra("spec", menuBean == null ? "" : menuBean.getSpecial()));

        } else if (menuBean.getTitle().equals("热点精讲")) {
            // This branch records shouye_07 itself before opening the list, and the menu click
            // listener then records setMD as well.
            StatsConfig.getInstance().onCountEvrnt(this, "shouye_07");
            startActivity(new Intent(this, GongGaoActivity.class).
                    putExtra("type", menuBean == null ? 0 : menuBean.getCat_id()).
                    putExtra("name", menuBean == null ? "" : menuBean.getTitle()).
                    putExtra("spec", menuBean == null ? "" : menuBean.getSpecial()));

        }
    }

    private void getDatas() {
        // The request is tagged with the activity so OkGo can cancel it by that tag.
        // DialogCallback is given loadingDialog.
        OkGo.post(Url.LX_HOME)
                .tag(this)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The refresh animation ends first, so the success path, a non-1 status
                        // and the JSON error path all leave the header closed.
                        smartRefreshLayout.finishRefresh();
                        int code = -1;
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Only status 1 counts as success. A missing status key, or a body
                            // that is not a JSON object, throws JSONException. That exception is
                            // only printed, so the load layout keeps its previous status, for
                            // example LOADING after a reload.
                            code = jsonObject.getInt("status");
                            if (code == 1) {
                                ldl.setStatus(LoadDataLayout.SUCCESS);
                                lxResouseResponse = GsonFactory.getSingletonGson().fromJson(s, LXResouseResponse.class);
                                adapterMenu.replaceData(lxResouseResponse.getData().getMenu());
                                // Only the first group whose special is hot_cate feeds the header
                                // block; the break below stops the scan there.
                                for (int i = 0; i < lxResouseResponse.getData().getList().size(); i++) {
                                    if (lxResouseResponse.getData().getList().get(i).getSpecial().equals("hot_cate")) {
                                        LXResouseResponse.DataBean.ListBean data = (LXResouseResponse.DataBean.ListBean) lxResouseResponse.getData().getList().get(i);
                                        List<LXResouseResponse.DataBean.ListBean.ListBea> list = data.getList();
                                        for (int k = 0; k < list.size(); k++) {
                                            // The items get the group's cat_id, cat_name and
                                            // special copied in. The more button and the header
                                            // adapter read these values from the items.
                                            list.get(k).setCat_id(data.getCat_id());
                                            list.get(k).setCat_name(data.getCat_name());
                                            list.get(k).setSpecial(data.getSpecial());
                                        }
                                        include1.setVisibility(View.VISIBLE);
                                        tvZCLLDD.setText(Util.isEmptyString(lxResouseResponse.getData().getList().get(i).getCat_name()));
                                        // With no items, the header text is still shown, but no
                                        // photo is fetched and the grid keeps whatever adapter it
                                        // already had.
                                        if (list.size() > 0) {

                                            // preload fetches the first photo without a view, so
                                            // its intrinsic size can be read. If the load fails,
                                            // adapterZCLLDD is not changed.
                                            Glide.with(LXResouseActivity.this)
                                                    .load(list.get(0).getPhoto())
                                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                    .listener(new RequestListener<Drawable>() {
                                                        @Override
                                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                            return false;
                                                        }

                                                        @Override
                                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                            // The callback can arrive after the activity is
                                                            // destroyed, so the adapter is swapped only while
                                                            // the activity is still alive.
                                                            if (LXResouseActivity.this != null && !LXResouseActivity.this.isDestroyed()) {
                                                                // the image size selects the adapter layout
                                                                if (resource.getIntrinsicWidth() == 327
                                                                        && resource.getIntrinsicHeight() == 95) {
                                                                    // Mode 0 is used only for a photo of exactly 327 by
                                                                    // 95 pixels. Any other size, for example 300 by 95,
                                                                    // gets mode 1.
                                                                    adapterZCLLDD = new HomeZCLLAdapter(list, LXResouseActivity.this, 0);
                                                                    zcllduRecyclerView.setAdapter(adapterZCLLDD);
                                                                } else {
                                                                    adapterZCLLDD = new HomeZCLLAdapter(list, LXResouseActivity.this, 1);
                                                                    zcllduRecyclerView.setAdapter(adapterZCLLDD);
                                                                }
                                                            }
                                                            // Returning true tells Glide that this listener has
                                                            // handled the resource.
                                                            return true;
                                                        }
                                                    })
                                                    .preload();

                                        }
                                        break;
                                    }
                                }
                                // Flattens the remaining groups into one list, with each group
                                // adding a synthetic title row followed by its items. Every
                                // hot_cate group is skipped, not only the first. For example,
                                // groups A (hot_cate, 3 items), B (2 items) and C (0 items) give B
                                // title, B1, B2, C title, which is four rows.
                                List<LXResouseResponse.DataBean.ListBean.ListBea> listAll = new ArrayList<>();
                                for (int i = 0; i < lxResouseResponse.getData().getList().size(); i++) {
                                    // 数据有两种 分组、子项
                                    if (lxResouseResponse.getData().getList().get(i).getSpecial().equals("hot_cate")) continue;
                                    // 标题
                                    LXResouseResponse.DataBean.ListBean.ListBea titleBean = new LXResouseResponse.DataBean.ListBean.ListBea();
                                    // type 1 and isTitle true mark this row as a group header,
                                    // which the item-click listener ignores. md_type and special
                                    // are copied so that the header's child click acts like its
                                    // group.
                                    titleBean.setType(1);
                                    titleBean.setTypeName(lxResouseResponse.getData().getList().get(i).getCat_name());
                                    titleBean.setCat_id(lxResouseResponse.getData().getList().get(i).getCat_id());
                                    titleBean.setCat_name(lxResouseResponse.getData().getList().get(i).getCat_name());
                                    titleBean.setIsTitle(true);
                                    titleBean.setMd_type(lxResouseResponse.getData().getList().get(i).getMd_type());
                                    titleBean.setSpecial(lxResouseResponse.getData().getList().get(i).getSpecial());
                                    listAll.add(titleBean);
                                    // 子项
                                    for (int j = 0; j < lxResouseResponse.getData().getList().get(i).getList().size(); j++) {
                                        LXResouseResponse.DataBean.ListBean.ListBea list = lxResouseResponse.getData().getList().get(i).getList().get(j);
                                        list.setCat_id(lxResouseResponse.getData().getList().get(i).getCat_id());
                                        list.setCat_name(lxResouseResponse.getData().getList().get(i).getCat_name());
                                        list.setSpecial(lxResouseResponse.getData().getList().get(i).getSpecial());
                                        listAll.add(list);
                                    }
                                }
                                // replaceData swaps in the whole list, so a refresh replaces the
                                // rows instead of appending to them.
                                adapterList.replaceData(listAll);
                                // The bottom notice appears only after a successful build. onError
                                // hides it again, while a non-1 status leaves it as it was.
                                bottomRemind.setVisibility(View.VISIBLE);
                            } else {
                                // With nothing loaded yet, ERROR is shown. Otherwise the same
                                // status as a successful load keeps the old content on screen.
                                if (lxResouseResponse == null) {
                                    ldl.setStatus(LoadDataLayout.ERROR);
                                } else {
                                    ldl.setStatus(LoadDataLayout.SUCCESS);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                        bottomRemind.setVisibility(View.GONE);
                        smartRefreshLayout.finishRefresh();
                        // Same rule as a non-1 status: ERROR only if nothing has been loaded
                        // before.
                        if (lxResouseResponse == null) {
                            ldl.setStatus(LoadDataLayout.ERROR);
                        } else {
                            ldl.setStatus(LoadDataLayout.SUCCESS);
                        }
                    }
                });
    }
}
