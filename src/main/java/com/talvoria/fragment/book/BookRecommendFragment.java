/*
 * Shows a book recommendation page from a data object handed in through the fragment arguments,
 * and can refresh it from the server. getInstance stores the data, init reads it back and builds
 * four empty list adapters with their click handlers, and lazyInit passes the stored data to
 * setData the first time the page becomes visible. Pull-to-refresh calls getDatas, which replaces
 * dataBean and runs setData again, so setData must be able to rebuild every section repeatedly.
 * The change button of the may-like list sends the ids on screen to changeMayLike, which swaps
 * only that list. Taps either open detail screens or post beans on the default EventBus.
 */
package com.talvoria.fragment.book;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.book.InfoActivity;
import com.talvoria.activity.book.PopularityRankingActivity;
import com.talvoria.activity.book.VideoSpecilaActivity;
import com.talvoria.activity.book.fragment.MenuRankFragment;
import com.talvoria.bookmusic.view.BookVipDetailActivity;
import com.talvoria.fragment.BaseLazyListFragment;
import com.talvoria.mode.BannerResponse;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.MayLikeBean;
import com.talvoria.mode.NewBookRecommendBean;
import com.talvoria.utils.BannerEventUtil;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.ScreenUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.WxMiniProgramUtils;
import com.talvoria.utils.XBannerUtils;
import com.talvoria.utils.image.GlideUtils;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hjq.gson.factory.GsonFactory;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhpan.bannerview.BannerViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class BookRecommendFragment extends BaseLazyListFragment {
   
    private static final String TAG = "BookRecommendFragment";
    @BindView(R.id.home_xb_banner)
    BannerViewPager home_xb_banner;
    @BindView(R.id.recyclerViewMenu)
    RecyclerView recyclerViewMenu;
    @BindView(R.id.recyclerViewType)
    RecyclerView recyclerViewType;
    @BindView(R.id.recyclerViewMaylike)
    RecyclerView recyclerViewMaylike;
    @BindView(R.id.recyclerViewYuanchuan)
    RecyclerView recyclerViewYuanchuan;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private BaseQuickAdapter<NewBookRecommendBean.DataBean.ColumnBean, BaseViewHolder> listMenuAdapter;
    private BaseQuickAdapter<NewBookRecommendBean.DataBean.CpqDataBean, BaseViewHolder> listTypeAdapter;
    private BaseQuickAdapter<NewBookRecommendBean.DataBean.MyLikeBean.MyLikeDataBean, BaseViewHolder> listAdapterMaylike;
    private BaseQuickAdapter<NewBookRecommendBean.DataBean.OirWorksBean.OirDataBean, BaseViewHolder> listAdapterYuanchuan;
    private XBannerUtils xBannerUtils;
    @BindView(R.id.ivYuanchuanRight)
    ImageView ivYuanchuanRight;
    @BindView(R.id.tvMayLikeRight)
    TextView tvMayLikeRight;
    @BindView(R.id.tvYuanchuan)
    TextView tvYuanchuan;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.llMayLike)
    LinearLayout llMayLike;
    @BindView(R.id.llYuanchuan)
    LinearLayout llYuanchuan;
    @BindView(R.id.llRanking)
    LinearLayout llRanking;
    @BindView(R.id.ivRankRight)
    ImageView ivRankRight;
    @BindView(R.id.tvMayLike)
    TextView tvMayLike;
    /**
     * Latest page data, shared by lazyInit, getDatas, setData and the more button of the second
     * book list; it starts as the argument copy and is replaced after each successful refresh.
     */
    private NewBookRecommendBean.DataBean dataBean;
    /**
     * Ranking tab titles, index-aligned with mFragment and read by the tab listener, so both are
     * rebuilt together in setData.
     */
    private String[] mTitle;
    /**
     * Ranking pages served by MyPagerAdapter; cleared and refilled on every setData call.
     */
    private List<Fragment> mFragment = new ArrayList<>();
    public static final String TYPE = "type";
    public static final String DATA = "data";
    
    /**
     * Packs both values into the argument Bundle; the bean must be Serializable to go through
     * putSerializable, and init reads it back under DATA.
     */
    public static BookRecommendFragment getInstance(String type, NewBookRecommendBean.DataBean dataBean) {
        BookRecommendFragment fragment = new BookRecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, type);
        bundle.putSerializable(DATA, dataBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_book_recommend;
    }

    /**
     * Makes lazyInit fill the page from the arguments only once, on the first call; later content
     * changes come only from getDatas.
     */
    private boolean isFirstLoad = true;

    /**
     * 首次可见时用传入的数据填充页面
     */
    @Override
    protected void lazyInit() {
        if (isFirstLoad) {
            // SUCCESS is the same status getDatas sets once data is held, while ERROR is used only
            // when nothing has loaded yet.
            ldl.setStatus(LoadDataLayout.SUCCESS);
            // setData dereferences the bean's fields directly, so the DATA argument must be
            // non-null by the time the page first becomes visible.
            setData(dataBean);
            isFirstLoad = false;
        }
    }

    @Override
    protected void init() {
        // Every adapter below starts with an empty list; nothing is shown until setData hands them
        // data, so lazyInit relies on the adapters created here.
        dataBean = (NewBookRecommendBean.DataBean) getArguments().getSerializable(DATA);
        xBannerUtils = new XBannerUtils(mActivity);
        recyclerViewMenu.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewMenu.setAdapter(listMenuAdapter = new BaseQuickAdapter<NewBookRecommendBean.DataBean.ColumnBean, BaseViewHolder>(R.layout.item_book_menu, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder helper, NewBookRecommendBean.DataBean.ColumnBean item) {
                // Sets each menu cell to a quarter of the screen width, so exactly four cells fit
                // across, for example 1080 px / 4 = 270 px each, and any further cells scroll
                // horizontally.
                helper.getView(R.id.ll).getLayoutParams().width = ScreenUtils.getScreenWidthPixels(mContext) / 4;
                GlideUtils.glideLoader(mContext, item.img, (ImageView) helper.getView(R.id.iv));
                helper.setText(R.id.tvTitle, Util.isEmptyString(item.name));
            }
        });
        listMenuAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Branches on the column's string type; "1" to "4" each call their own QTPointUtil
                // method first, and any other value, including an unknown new type, does nothing.
                switch (listMenuAdapter.getData().get(position).type) {
                    case "1":
                        QTPointUtil.getInstance().bkClubFirPgVip();
                        ActivityUtils.startActivity(BookVipDetailActivity.class);
                        break;
                    case "2":
                        QTPointUtil.getInstance().bkClubFirPgRecom();
                        // Posts the tapped ColumnBean itself; the more button of the second book
                        // list posts the same bean type with only its id set, so both taps arrive
                        // at the same subscribers.
                        EventBus.getDefault().post(listMenuAdapter.getData().get(position));
                        break;
                    case "3":
                        //榜单
                        QTPointUtil.getInstance().bkClubFirPgRank();
                        ActivityUtils.startActivity(PopularityRankingActivity.class);
                        break;
                    case "4":
                        QTPointUtil.getInstance().bkClubFirPgVideo();
                        Bundle bundle = new Bundle();
                        // The title falls back to whatever Util.isEmptyString returns for a
                        // missing name, so the next screen always receives some string under
                        // "title".
                        bundle.putString("title", Util.isEmptyString(listMenuAdapter.getData().get(position).name));
                        ActivityUtils.startActivity(bundle, VideoSpecilaActivity.class);
                        break;
                    default:
                        break;
                }
            }
        });


        recyclerViewType.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewType.setAdapter(listTypeAdapter = new BaseQuickAdapter<NewBookRecommendBean.DataBean.CpqDataBean, BaseViewHolder>(R.layout.item_book_img, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder helper, NewBookRecommendBean.DataBean.CpqDataBean item) {
                GlideUtils.glideLoader(mContext, item.picture, R.mipmap.iv_zhanwei_rectangle, R.mipmap.iv_zhanwei_rectangle, (ImageView) helper.getView(R.id.iv));
            }
        });
        listTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                //陶瓷商品item点击
                String name = listTypeAdapter.getData().get(position).name;
                QTPointUtil.getInstance().bkClubFirPgPorcelain(name);
               // The id is converted with String.valueOf so InfoActivity always gets a String
               // "book_id" extra, the same extra type the other two book lists send.
               startActivity(new Intent(mContext, InfoActivity.class).putExtra("book_id", String.valueOf(listTypeAdapter.getData().get(position).id)));
            }
        });


        recyclerViewYuanchuan.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerViewYuanchuan.setAdapter(listAdapterYuanchuan = new BaseQuickAdapter<NewBookRecommendBean.DataBean.OirWorksBean.OirDataBean, BaseViewHolder>(R.layout.item_recommend_book_des, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder helper, NewBookRecommendBean.DataBean.OirWorksBean.OirDataBean item) {
                helper.setText(R.id.tvTitle, Util.isEmptyString(item.name))
                        .setText(R.id.tvSubTitle, Util.isEmptyString(item.brief_introduce))
                        .setText(R.id.tvLabel, Util.isEmptyString(item.label_name).replaceAll(",", "  "))
                        .setVisible(R.id.tvBooklabel, item.is_vip == 1);
                GlideUtils.glideLoader(mContext, item.picture, (ImageView) helper.getView(R.id.iv));

            }
        });
        listAdapterYuanchuan.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                //圆传精选item点击
                String id = listAdapterYuanchuan.getData().get(position).id;
                QTPointUtil.getInstance().bkClubFirPgRecomBook(id);
                startActivity(new Intent(mContext, InfoActivity.class).putExtra("book_id", id));
            }
        });


        // Three columns; the decoration added further down uses the same span count of 3, and the
        // two numbers must stay equal for the spacing to line up.
        recyclerViewMaylike.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerViewMaylike.setAdapter(listAdapterMaylike = new BaseQuickAdapter<NewBookRecommendBean.DataBean.MyLikeBean.MyLikeDataBean, BaseViewHolder>(R.layout.item_book_may_like, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder helper, NewBookRecommendBean.DataBean.MyLikeBean.MyLikeDataBean item) {
                GlideUtils.glideLoader(mContext, item.picture, (ImageView) helper.getView(R.id.iv));
                helper.setVisible(R.id.tvBooklabel, item.is_vip == 1)
                        .setText(R.id.tvTitle, item.name);
            }
        });
        listAdapterMaylike.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                //猜你喜欢item点击
                String id = String.valueOf(listAdapterMaylike.getData().get(position).id);
                QTPointUtil.getInstance().bkClubFirPgYouLike(id);
                startActivity(new Intent(mContext, InfoActivity.class).putExtra("book_id", id));
            }
        });
        // The 20 dp gap is converted to pixels for the current screen density before being given
        // to the decoration.
        recyclerViewMaylike.addItemDecoration(new GridSpacingItemDecoration(3, ConvertUtils.dp2px(20), false));

        tvMayLikeRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores the tap when FastClickUtil.isFastClickTime(100) reports a repeat, so
                // quick double taps don't start two overlapping requests.
                if (FastClickUtil.isFastClickTime(100)) {
                    return;
                }
                // With no books on screen there are no ids to send, so the tap returns before the
                // dialog is shown or a request is made.
                if (listAdapterMaylike.getData().size() == 0) {
                    return;
                }
                QTPointUtil.getInstance().bkClubFirPgChangeYouLike();
                loadingDialog.show();
                // Collects the ids now on screen, in display order, so the server can be told
                // which books to swap; for ids 12, 7 and 30 the joined value is "12,7,30".
                List list = new ArrayList<String>();
                for (int i = 0; i < listAdapterMaylike.getData().size(); i++) {
                    list.add(String.valueOf(listAdapterMaylike.getData().get(i).id));
                }
                String ids = Util.listToString(list, ",");
                changeMayLike(ids);
            }
        });
        ivYuanchuanRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //更多
                QTPointUtil.getInstance().bkClubFirPgRecomMore();
                // The QTPointUtil call above still runs when there is no data; only the event post
                // is skipped.
                if (dataBean == null || dataBean.oir_works == null) {
                    return;
                }
                // Only the id is copied into the new bean, so a subscriber receiving it must not
                // depend on its other fields.
                NewBookRecommendBean.DataBean.ColumnBean columnBean = new NewBookRecommendBean.DataBean.ColumnBean();
                columnBean.id = dataBean.oir_works.id;
                EventBus.getDefault().post(columnBean);
            }
        });
        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // mTitle is indexed by tab position; this is correct because setData builds the
                // titles and the pages from the same ranking list.
                String title = mTitle[position];
                QTPointUtil.getInstance().bkClubFirPgRankType(title);
            }

            @Override
            public void onTabReselect(int position) {
                String title = mTitle[position];
                QTPointUtil.getInstance().bkClubFirPgRankType(title);
            }
        });
    }

    @Override
    protected void addListeners() {
        ivRankRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //榜单点击更多
                QTPointUtil.getInstance().bkClubFirPgRankMore();
                ActivityUtils.startActivity(PopularityRankingActivity.class);
            }
        });
        // Only pull-down refresh is used; every refresh reloads the whole page through getDatas.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDatas();
            }
        });
    }

    /**
     * Rebuilds every section from the given bean: banner, menu, image cards, two book lists and
     * the ranking tabs. may_like and ranking are dereferenced without checks, so the server data
     * must include both, while oir_works may be absent.
     */
    private void setData(NewBookRecommendBean.DataBean dataBean) {
        //banner
        bannerList.clear();
        // bannerList is cleared and refilled before initBanner, which reads it both to build the
        // image list and, later, to look up the tapped item by position.
        bannerList.addAll(dataBean.banner_list.list);
        initBanner();


        //滚动菜单
        listMenuAdapter.setNewInstance(dataBean.column);
        listTypeAdapter.setNewInstance(dataBean.cpq_data);
        tvMayLike.setText(Util.isEmptyString(dataBean.may_like.title));
        if (dataBean.oir_works != null) {
            tvYuanchuan.setText(Util.isEmptyString(dataBean.oir_works.title));
            listAdapterYuanchuan.setNewInstance(dataBean.oir_works.data);
            // A present section with an empty data list is hidden, the same as a missing one, so
            // no title appears without books under it.
            if (dataBean.oir_works.data.size() == 0) {
                llYuanchuan.setVisibility(View.GONE);
            } else {
                llYuanchuan.setVisibility(View.VISIBLE);
            }
        } else {
            llYuanchuan.setVisibility(View.GONE);
        }

        // The may-like section is hidden when its list is null or empty; setNewInstance is still
        // called afterwards so the adapter always matches the latest data.
        if (dataBean.may_like.data == null || dataBean.may_like.data.size() == 0) {
            llMayLike.setVisibility(View.GONE);
        } else {
            llMayLike.setVisibility(View.VISIBLE);
        }
        listAdapterMaylike.setNewInstance(dataBean.may_like.data);


        // Each ranking entry becomes one tab title and one MenuRankFragment, built in the same
        // loop so that index i of mTitle and mFragment always refer to the same ranking.
        if (dataBean.ranking.size() > 0) {
            mTitle = new String[dataBean.ranking.size()];
            mFragment.clear();
            for (int i = 0; i < dataBean.ranking.size(); i++) {
                mTitle[i] = Util.isEmptyString(dataBean.ranking.get(i).title);

                mFragment.add(MenuRankFragment.getInstance(dataBean.ranking.get(i).list));

            }
            // A new adapter is created for each rebuild rather than updating the old one, so the
            // pager and the tab layout are both bound to the new list of pages.
            MyPagerAdapter rankPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(rankPagerAdapter);
            // The tab layout takes its titles from mTitle, whose length equals mFragment.size(),
            // which is the page count the adapter reports.
            slidingTabLayout.setViewPager(viewPager, mTitle);
            rankPagerAdapter.notifyDataSetChanged();
            llRanking.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
        } else {
            llRanking.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
        }
    }


    /**
     * Serves the prebuilt pages in mFragment. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the
     * selected page reaches the resumed state, while the pages beside it stop at started.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment already built in setData rather than creating a new one, so
            // positions must stay within mFragment's size.
            return mFragment.get(position);
        }

        @Override
        public int getCount() {
            return mFragment.size();
        }
    }

    /**
     * Asks the server for a new set of may-like books, sending the user id and the ids now shown.
     * The sign is computed over those two params and added after, so it doesn't cover itself.
     */
    private void changeMayLike(String ids) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId());
        params.put("book_ids", ids);
        String sign = SignUtil.sign(params, mContext);
        params.put("sign", sign);
        // tag(this) labels the request with this fragment, which lets OkGo cancel requests by that
        // tag.
        OkGo.post(Url.MAY_LIKE)
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response, Call call, Response response1) {
                        // The loading dialog shown by the click handler is dismissed first, on
                        // both success and error, so it closes whatever the response holds.
                        loadingDialog.dismiss();
                        MayLikeBean baseResponse = GsonFactory.getSingletonGson().fromJson(response, MayLikeBean.class);
                        // Only status 1 replaces the list; any other status leaves the old books
                        // on screen, and the section's visibility is not changed here.
                        if (baseResponse.status == 1) {
                            List<MayLikeBean.DataBean.BookListBean> book_list = baseResponse.data.book_list;
                            List<NewBookRecommendBean.DataBean.MyLikeBean.MyLikeDataBean> myMayLike = new ArrayList<>();
                            for (int i = 0; i < book_list.size(); i++) {
                                // Copies the five fields the may-like list uses from each returned
                                // book into the page's own item type, so the same adapter and
                                // click handler keep working.
                                NewBookRecommendBean.DataBean.MyLikeBean.MyLikeDataBean item = new NewBookRecommendBean.DataBean.MyLikeBean.MyLikeDataBean();
                                item.id = book_list.get(i).id;
                                item.is_vip = book_list.get(i).is_vip;
                                item.name = book_list.get(i).name;
                                item.picture = book_list.get(i).picture;
                                item.read_cates = book_list.get(i).read_cates;
                                myMayLike.add(item);
                            }
                            listAdapterMaylike.setNewInstance(myMayLike);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                    }
                });
    }


    /**
     * Reloads the whole page for the current user with a signed POST; on success it replaces
     * dataBean and runs setData, so any section the new data leaves empty is hidden.
     */
    private void getDatas() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId());
        String sign = SignUtil.sign(params, getActivity());
        params.put("sign", sign);
        OkGo.post(Url.BOOK_CHANGE_HOME)
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response, Call call, Response response1) {
                        // The response is first parsed as BaseMode only to read status; the full
                        // NewBookRecommendBean parse happens only when status is 1.
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(response, BaseMode.class);
                        // finishRefresh runs on success, on a non-1 status and on error, so the
                        // pull-down indicator never stays open.
                        smartRefreshLayout.finishRefresh();
                        if (baseMode.status == 1) {
                            ldl.setStatus(LoadDataLayout.SUCCESS);
                            NewBookRecommendBean newBookRecommendBean = GsonFactory.getSingletonGson().fromJson(response, NewBookRecommendBean.class);
                            // dataBean is replaced before setData so the more button of the second
                            // book list and the error branches afterwards see the new data.
                            dataBean = newBookRecommendBean.data;
                            setData(newBookRecommendBean.data);
                        } else {
                            if (dataBean == null) {
                                ldl.setStatus(LoadDataLayout.ERROR);
                            } else {
                                ldl.setStatus(LoadDataLayout.SUCCESS);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (dataBean == null) {
                            ldl.setStatus(LoadDataLayout.ERROR);
                        } else {
                            ldl.setStatus(LoadDataLayout.SUCCESS);
                        }
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }

    /***********************************推荐页面banner**************************************/
    List<NewBookRecommendBean.DataBean.BannerListBean.ListBean> bannerList = new ArrayList<>();

    /**
     * Callback given to BannerEventUtil for banners that open a mini program; it passes the id and
     * path straight to WxMiniProgramUtils.
     */
    private class MyBannerClickMethod implements BannerEventUtil.BannerClickMethods{

        @Override
        public void jumpMiniprogram(String wxId, String wxPath) {
            WxMiniProgramUtils utils = new WxMiniProgramUtils(mContext);
            utils.jumpToMiniProgram(wxId,wxPath);
        }
    }

    /**
     * Builds the image URL list in the same order as bannerList and hands it to XBannerUtils
     * together with the fragment lifecycle and a placeholder image; page change and scroll events
     * are ignored.
     */
    private void initBanner() {
        List<String> homePics = new ArrayList<>();
        for (int i = 0; i < bannerList.size(); i++) {
            homePics.add(bannerList.get(i).getBanner_url());
        }
        xBannerUtils.setBanner(home_xb_banner, getLifecycle(), homePics, R.mipmap.ic_zhanweitu, null, new XBannerUtils.XbannerItemOnClick() {
            @Override
            public void OnItemClick(BannerViewPager banner, Object model, View itemView, int position) {
                // The click position indexes bannerList directly, which relies on homePics having
                // been built from the same list in the same order.
                NewBookRecommendBean.DataBean.BannerListBean.ListBean bannerBean = bannerList.get(position);
                QTPointUtil.getInstance().bkClubFirPgBannerClick(String.valueOf(bannerBean.getBehavior_id()));

                // A new BannerEventUtil is created on each tap with the current user id; it
                // decides what the converted banner opens and calls back into MyBannerClickMethod
                // for mini-program targets.
                BannerEventUtil bannerEventUtil = new BannerEventUtil(mContext, getUserId());
                bannerEventUtil.clickBannerItem(convertBannerItem(bannerBean), new MyBannerClickMethod());
            }

            @Override
            public void OnChangeListener(int position) {

            }

            @Override
            public void onViewPagerScroll(int positon, float x, int offset) {

            }
        });

    }

     /**
      * Copies a banner item into the BannerResponse bean type that BannerEventUtil.clickBannerItem
      * takes. The sort value is turned into text, for example 3 becomes "3", and the title is not
      * carried over but set to an empty string.
      */
     private BannerResponse.DataBean.BannerBean convertBannerItem(NewBookRecommendBean.DataBean.BannerListBean.ListBean bannerBean){
         BannerResponse.DataBean.BannerBean newBean = new BannerResponse.DataBean.BannerBean();
         newBean.banner_url = bannerBean.getBanner_url();
         newBean.behavior_id = bannerBean.getBehavior_id();
         newBean.behavior_type = bannerBean.getBehavior_type();
         newBean.link = bannerBean.getLink();
         newBean.sort = String.valueOf(bannerBean.getSort());
         newBean.title = "";
         newBean.wx_id = bannerBean.getWx_id();
         newBean.wx_path = bannerBean.getWx_path();
         return newBean;
     }

}
