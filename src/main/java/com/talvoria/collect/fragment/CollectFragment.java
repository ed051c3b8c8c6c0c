/*
 * Shows one category of the user's saved items (news, courses, paper books, e-books, question
 * banks or subjective questions) as a paged list with pull-to-refresh and load-more. The category
 * id from the fragment arguments picks the layout manager, row layout, binding and tap target in
 * setAdapter. getList posts the user id, category, page and a signature to the collection-list
 * endpoint. It then replaces or appends rows, and page only advances after a full page arrives.
 * Removed or closed courses and books open a dialog whose confirm button posts to the course or
 * book collection endpoint, and a success triggers a refresh. A CollectRefreshType event carrying
 * the same category id also refreshes the list; the EventBus registration made in init is undone
 * in onDestroyView.
 */
package com.talvoria.collect.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.course.CourseDetailsActivity;
import com.talvoria.activity.course.bookshop.BookDetailActivity;
import com.talvoria.activity.news.NewsDetailActivity;
import com.talvoria.activity.subjective.SubjecNewtActivity;
import com.talvoria.collect.CollectTKListActivity;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.fragment.homefragment.bean.HomeBean;
import com.talvoria.mode.AddCollectBean;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.CollectListBean;
import com.talvoria.mode.CollectRefreshType;
import com.talvoria.mode.CourseHomeListResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.ConfiredDialog;
import com.talvoria.widget.homePage.HomeCourseTagView;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:收藏页面某一个分类下的列表
 */
public class CollectFragment extends BaseFragment {

    /**
     * Bundle key for the category id; getInstance writes it and init reads it back.
     */
    public static final String TYPE = "cate_id";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Status overlay that getList and the reload listener switch between LOADING, SUCCESS, EMPTY
     * and ERROR.
     */
    @BindView(R.id.ldl)
    LoadDataLayout ldl;

    /**
     * 页码
     */
    public int page = 1;

    /**
     * 列表适配器
     */
    private BaseQuickAdapter<CollectListBean.DataBean.DataBean1, BaseViewHolder> adapter;
    /**
     * 分类id
     * 1：资讯、2：课程、3：纸质书、4：电子书、5：题库、6：主观题
     */
    private String cate_id;
    /**
     * Holds the dialog most recently built by showDeleteDialog. Its button listeners read this
     * field at click time to dismiss it.
     */
    private ConfiredDialog deleteDialog;

    private static final String TAG = "CollectFragment";

    /**
     * 获取当前页面的实例
     *
     * @param type 分类id,1：资讯、2：课程、3：纸质书、4：电子书、5：题库、6：主观题
     * @return 当前页面
     */
    public static CollectFragment getInstance(String type) {
        // The category travels in the arguments Bundle rather than a field, so Android can restore
        // it when it re-creates the fragment.
        CollectFragment fragment = new CollectFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void init() {
        // Paired with the unregister in onDestroyView; events only reach onGetMessage between the
        // two.
        EventBus.getDefault().register(this);
        // 获取分类id
        cate_id = getArguments().getString(TYPE);
        // setAdapter switches on cate_id, so it has to run after cate_id is read on the line
        // above.
        setAdapter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(CollectRefreshType message) {
        // Events for other categories are ignored. ThreadMode.MAIN delivers on the UI thread, so
        // the refresh call may touch views directly.
        if (message.getType().equals(cate_id)) {
            //当前cate_id收藏列表和传递的收藏类型相同，则针对分类刷新
            smartRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected void addListeners() {
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                // LOADING is set before the reload request. The request's outcome then sets
                // SUCCESS (rows), EMPTY (empty first page) or ERROR (failure).
                ldl.setStatus(LoadDataLayout.LOADING);
                getList();
            }
        });
        // Load-more reuses the current page value, which getList has already advanced after the
        // last full page. Refresh restarts from page 1.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting before the request makes getList take its page == 1 branch, which
                // replaces the rows instead of appending them.
                page = 1;
                getList();
            }
        });
        // Starting a refresh fires onRefresh above, which performs the first load for this
        // category.
        smartRefreshLayout.autoRefresh();
    }

    /**
     * Each known category id gets its own layout manager, row layout, binder and tap handler. Ids
     * "3" and "4" use a two-column grid, and the rest use a vertical list.
     */
    private void setAdapter() {
        switch (cate_id) {
            case "1":
                //资讯
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

                // News rows show only title and time. A tap passes the news id (as a String),
                // title, link, category name and special flag to the detail screen.
                adapter = new BaseQuickAdapter<CollectListBean.DataBean.DataBean1,
                        BaseViewHolder>(R.layout.item_collect_article, new ArrayList<>()) {
                    @Override
                    protected void convert(BaseViewHolder baseViewHolder,
                                           CollectListBean.DataBean.DataBean1 data) {
                        baseViewHolder.setText(R.id.tv_title, data.getTitle())
                                .setText(R.id.tv_date, data.getTime());
                    }
                };
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        // The row comes from the adapter's own data list at the tapped position,
                        // so it matches what the row displays.
                        CollectListBean.DataBean.DataBean1 dataBean = (CollectListBean.DataBean
                                .DataBean1) adapter.getData().get(position);
                        Intent intent = new Intent(mContext, NewsDetailActivity.class);
                        intent.putExtra("news_id", String.valueOf(dataBean.getNews_id()));
                        intent.putExtra("title", dataBean.getTitle());
                        intent.putExtra("article_link", dataBean.getArticle_link());
                        intent.putExtra("cat_name", dataBean.getCate_name());
                        intent.putExtra("spec", dataBean.getSpecial());
                        startActivity(intent);
                    }
                });
                break;

            case "2":
                //课程
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

                // Course rows show the cover, view count, price label and tag chips.
                adapter = new BaseQuickAdapter<CollectListBean.DataBean.DataBean1,
                        BaseViewHolder>(R.layout.item_beichen_course, new ArrayList<>()) {
                    @Override
                    protected void convert(BaseViewHolder baseViewHolder,
                                           CollectListBean.DataBean.DataBean1 data) {
                        baseViewHolder.setText(R.id.tv_title, data.getTitle())
                                .setText(R.id.tv_view_num, String.format("%s人", data.getView()));

                        Glide.with(mContext)
                                .load(data.getPhoto())
                                .apply(new RequestOptions()
                                        .error(R.mipmap.ic_zhanweitu)
                                        .placeholder(R.mipmap.ic_zhanweitu))
                                .into((ImageView) baseViewHolder.getView(R.id.iv_cover));

                        // Price labels: an empty value, or exactly "0" or "0.00", shows the free
                        // label; any other string is prefixed with ¥. For example "19.9" becomes
                        // "¥19.9".
                        if (TextUtils.isEmpty(data.getMoney())) {
                            baseViewHolder.setText(R.id.tv_price, "免费");
                        } else if ((!data.getMoney().equals("0")) && (!data.getMoney().equals(
                                "0.00"))) {
                            baseViewHolder.setText(R.id.tv_price, "¥" + data.getMoney());
                        } else {
                            baseViewHolder.setText(R.id.tv_price, "免费");
                        }

                        LinearLayout llTags = baseViewHolder.getView(R.id.ll_tags);
                        setTagsData(llTags, data.getTags());

                        if (data.getIs_hide() != 1) {
                            data.getOpen();
                        }
                    }

                    // removeAllViews runs first because a recycled holder still carries the
                    // previous row's tag views, which would otherwise pile up. A null or empty
                    // list leaves the tag row empty.
                    private void setTagsData(LinearLayout llTags, List<HomeBean.DataBean.RqCourseBean.CourseTag> tagsData) {
                        llTags.removeAllViews();
                        if (tagsData != null && !tagsData.isEmpty()) {
                            for (int i = 0; i < tagsData.size(); i++) {
                                HomeCourseTagView view = new HomeCourseTagView(mContext);
                                view.setCourseTag(tagsData.get(i));
                                llTags.addView(view);
                            }
                        }
                    }
                };
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        // A true result from the click-timing check drops this tap, so rapid
                        // repeat taps open nothing.
                        if (FastClickUtil.isFastClickTime(200)) {
                            return;
                        }
                        CollectListBean.DataBean.DataBean1 dataBean = (CollectListBean.DataBean
                                .DataBean1) adapter.getData().get(position);
                        // The is_hide check comes before open, so a course that is both hidden and
                        // closed shows the hidden title. Either state offers removal instead of
                        // opening the course.
                        if (dataBean.getIs_hide() == 1) {
                            showDeleteDialog("课程已下架", dataBean);
                        } else if (dataBean.getOpen() == 0) {
                            showDeleteDialog("课程已下线", dataBean);
                        } else {
                            // The detail screen takes a course-list bean, so the saved item's
                            // fields are copied into a fresh one.
                            CourseHomeListResponse.DataBean.CoursesBean coursesBean = new
                                    CourseHomeListResponse
                                            .DataBean.CoursesBean();
                            coursesBean.type = dataBean.getType();
                            // Course_id must be a decimal integer string, because parseInt throws
                            // NumberFormatException otherwise.
                            coursesBean.id = Integer.parseInt(dataBean.getCourse_id());
                            coursesBean.open = dataBean.getOpen();
                            coursesBean.is_hide = dataBean.getIs_hide();
                            coursesBean.photo = dataBean.getPhoto();
                            coursesBean.keshi = String.valueOf(dataBean.getKeshi());
                            // The cover view and photo feed the shared-element transition into the
                            // course detail screen.
                            CourseDetailsActivity.goCourseDetailWithAnimal(mActivity, view.findViewById(R.id.iv_cover),
                                    ((CollectListBean.DataBean.DataBean1) adapter.getData().get(position)).getPhoto(),
                                    coursesBean);
                        }
                    }
                });
                break;

            case "3":
                //纸质书
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));

                // Paper-book grid cards show the cover, name, view count, price and a status
                // badge.
                adapter = new BaseQuickAdapter<CollectListBean.DataBean.DataBean1,
                        BaseViewHolder>(R.layout.item_gv_bookhome, new ArrayList<>()) {
                    @Override
                    protected void convert(BaseViewHolder baseViewHolder,
                                           CollectListBean.DataBean.DataBean1 data) {
                        Glide.with(mContext)
                                .load(data.getPhoto())
                                .apply(new RequestOptions()
                                        .error(R.mipmap.ic_zhanweitu)
                                        .placeholder(R.mipmap.ic_zhanweitu))
                                .into((ImageView) baseViewHolder.getView(R.id.iv_photo));

                        baseViewHolder.setText(R.id.tv_name, data.getTitle())
                                .setText(R.id.tvViewCount, String.format("%s人", data.getView()));
                        if (TextUtils.isEmpty(data.getPrice())) {
                            baseViewHolder.setText(R.id.tv_price, "免费");
                        } else if ((!data.getPrice().equals("0")) && (!data.getPrice().equals(
                                "0.00"))) {
                            // Non-free prices are formatted by Util.setShowMoney at the SMALL text
                            // size instead of a plain ¥ prefix.
                            Util.setShowMoney(mContext, (TextView) baseViewHolder.getView(R.id.tv_price),
                                    data.getPrice(), Util.TEXT.SMALL);
                        } else {
                            baseViewHolder.setText(R.id.tv_price, "免费");
                        }
                        ImageView img = baseViewHolder.getView(R.id.ivStatus);
                        CardView cardView=baseViewHolder.getView(R.id.cardView);
                        // Every bind sets both the card colour and the badge visibility, so
                        // recycled cards never keep the previous book's state. The cases are:
                        // is_hide 1 gives badge plus bg10; is_hide not 1 with open 0 gives badge
                        // plus bg10; otherwise there is no badge and the colour is bg0.
                        if (data.getIs_hide()==1){// 1下线 0 没下线
                            Glide.with(mContext).load(mContext.getResources().
                                    getDrawable(R.mipmap.iv_xiajia)).into(img);
                            img.setVisibility(View.VISIBLE);
                            cardView.setCardBackgroundColor(mContext.getColor(R.color.bg10));
                        }else {
                            cardView.setCardBackgroundColor(mContext.getColor(R.color.bg0));
                            if (data.getOpen()==0){// 1 正常，0 下线
                                Glide.with(mContext).load(mContext.getResources().
                                        getDrawable(R.mipmap.iv_xiajia)).into(img);
                                cardView.setCardBackgroundColor(mContext.getColor(R.color.bg10));
                                img.setVisibility(View.VISIBLE);
                            }else {
                                img.setVisibility(View.GONE);
                            }
                        }
                    }
                };
                // Adds 10 dp of spacing (converted to pixels) between and around the two grid
                // columns.
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, ConvertUtils
                        .dp2px(10), true));
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        if (FastClickUtil.isFastClickTime(200)) {
                            return;
                        }
                        CollectListBean.DataBean.DataBean1 data = (CollectListBean.DataBean
                                .DataBean1) adapter.getData().get(position);
                        // Hidden and closed books both get the same title and both offer removal;
                        // only open, visible books reach the detail screen.
                        if (data.getIs_hide() == 1) {
                            showDeleteDialog("书籍已下架", data);
                        } else if (data.getOpen() == 0) {
                            showDeleteDialog("书籍已下架", data);
                        } else {
                            // Opens book detail by book id, using the tapped cover for the
                            // transition.
                            BookDetailActivity.goBookDetail(mActivity, view.findViewById(R.id.iv_photo), data.getPhoto(),
                                    data.getBook_id());
                        }
                    }
                });
                break;

            case "4":
                //电子书
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));

                // E-book cards reuse the paper-book layout but show no view count.
                adapter = new BaseQuickAdapter<CollectListBean.DataBean.DataBean1,
                        BaseViewHolder>(R.layout.item_gv_bookhome, new ArrayList<>()) {
                    @Override
                    protected void convert(BaseViewHolder baseViewHolder,
                                           CollectListBean.DataBean.DataBean1 electronicBook) {
                        Glide.with(mContext)
                                .load(electronicBook.getPhoto())
                                .apply(new RequestOptions()
                                        .error(R.mipmap.ic_zhanweitu)
                                        .placeholder(R.mipmap.ic_zhanweitu))
                                .into((ImageView) baseViewHolder.getView(R.id.iv_photo));
                        baseViewHolder.setText(R.id.tv_name, electronicBook.getTitle());
                        // Unlike paper books, the price is always prefixed with ¥ and there is no
                        // free label.
                        baseViewHolder.setText(R.id.tv_price, "¥" + electronicBook.getPrice());

                        ImageView img = baseViewHolder.getView(R.id.ivStatus);
                        CardView cardView=baseViewHolder.getView(R.id.cardView);
                        // Same badge and card-colour rules as the paper-book grid, reapplied on
                        // every bind for recycled cards.
                        if (electronicBook.getIs_hide()==1){// 1下线 0 没下线
                            Glide.with(mContext).load(mContext.getResources().
                                    getDrawable(R.mipmap.iv_xiajia)).into(img);
                            img.setVisibility(View.VISIBLE);
                            cardView.setCardBackgroundColor(mContext.getColor(R.color.bg10));
                        }else {
                            cardView.setCardBackgroundColor(mContext.getColor(R.color.bg0));
                            if (electronicBook.getOpen()==0){// 1 正常，0 下线
                                Glide.with(mContext).load(mContext.getResources().
                                        getDrawable(R.mipmap.iv_xiajia)).into(img);
                                cardView.setCardBackgroundColor(mContext.getColor(R.color.bg10));
                                img.setVisibility(View.VISIBLE);
                            }else {
                                img.setVisibility(View.GONE);
                            }
                        }
                    }
                };
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, ConvertUtils
                        .dp2px(10), true));
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        if (FastClickUtil.isFastClickTime(200)) {
                            return;
                        }

                        CollectListBean.DataBean.DataBean1 book = (CollectListBean.DataBean
                                .DataBean1) adapter.getData().get(position);
                        // Same removal rule as paper books, but with the e-book wording in the
                        // dialog title.
                        if (book.getIs_hide() == 1) {
                            showDeleteDialog("电子教材已下架", book);
                        } else if (book.getOpen() == 0) {
                            showDeleteDialog("电子教材已下架", book);
                        } else {
                            BookDetailActivity.goBookDetail(mActivity, view.findViewById(R.id.iv_photo), book.getPhoto(),
                                    book.getBook_id());
                        }
                    }
                });
                break;
            case "5":
                //题库
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

                // Question-bank rows show the bank name and its saved-question count.
                adapter = new BaseQuickAdapter<CollectListBean.DataBean.DataBean1,
                        BaseViewHolder>(R.layout.item_collect_tk, new ArrayList<>()) {
                    @Override
                    protected void convert(BaseViewHolder baseViewHolder,
                                           CollectListBean.DataBean.DataBean1 data) {
                        baseViewHolder.setText(R.id.tvTitle, data.getName())
                                .setText(R.id.tvNum, data.getCount_tk());
                    }
                };
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        CollectListBean.DataBean.DataBean1 dataBean = (CollectListBean.DataBean
                                .DataBean1) adapter.getData().get(position);
                        Intent intent = new Intent(mContext, CollectTKListActivity.class);
                        // The bank's cat_id is passed under the "cate_id" extra to the list screen
                        // for that bank.
                        intent.putExtra("cate_id", dataBean.getCat_id());
                        startActivity(intent);
                    }
                });
                break;

            case "6":
                //主观题
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

                // Subjective-question rows show the title, a status text and a horizontal strip of
                // label chips.
                adapter = new BaseQuickAdapter<CollectListBean.DataBean.DataBean1,
                        BaseViewHolder>(R.layout.item_subject_second, new ArrayList<>()) {
                    @Override
                    protected void convert(BaseViewHolder baseViewHolder,
                                           CollectListBean.DataBean.DataBean1 dataBean1) {
                        baseViewHolder
                                .setText(R.id.tvTitle, dataBean1.getTitle())
                                .setText(R.id.tvStatus, dataBean1.getStatus_text());
                        // The nested list's layout manager and adapter are set on every bind
                        // because the holder may be recycled from another row.
                        RecyclerView recyclerView1 = baseViewHolder.getView(R.id.recyclerView);
                        recyclerView1.setLayoutManager(new LinearLayoutManager(mContext,
                                LinearLayoutManager.HORIZONTAL, false));
                        if (!TextUtils.isEmpty(dataBean1.getLabel())) {
                            // Labels are comma-separated: "a,b" gives two chips, "a" and "b".
                            // String.split drops trailing empty parts, so "a," gives one chip.
                            String[] split = dataBean1.getLabel().split(",");
                            recyclerView1.setAdapter(new BaseQuickAdapter<String,
                                    BaseViewHolder>(R.layout
                                    .item_text1, Arrays.asList(split)) {
                                @Override
                                protected void convert(BaseViewHolder baseViewHolder, String s) {
                                    baseViewHolder.setText(R.id.tv, s);
                                }
                            });
                        } else {
                            // A null adapter clears chips left over from the row this holder
                            // showed before.
                            recyclerView1.setAdapter(null);
                        }
                    }
                };
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        // This category uses a smaller window (50) for the click-timing check than
                        // the 200 used by courses and books.
                        if (FastClickUtil.isFastClickTime(50)) {
                            return;
                        }
                        CollectListBean.DataBean.DataBean1 dataBean1 = (CollectListBean.DataBean
                                .DataBean1) adapter.getData().get(position);
                        // The subjective screen opens with a fixed title and the saved item's id.
                        Intent intent = new Intent(mContext, SubjecNewtActivity.class)
                                .putExtra("title", "主观题库")
                                .putExtra("id", dataBean1.getId());

                        startActivity(intent);
                    }
                });
                break;
        }
    }

    /**
     * The title is built from the template, so "课程已下架" becomes "该课程已下架，请删除". Close only dismisses
     * the dialog, while confirm dismisses it and then sends the removal for this item.
     */
    private void showDeleteDialog(String titleType, CollectListBean.DataBean.DataBean1 data) {
        deleteDialog =
                new ConfiredDialog.Builder(mContext)
                        .setShowContext(false)
                        .setTitleText(String.format("该%s，请删除", titleType))
                        .setShowCloseImage(true)
                        .setShowContext(false)
                        .setConfiredText("删除")
                        .setCloseDialogListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteDialog.dismiss();
                            }
                        })
                        .setConfiredListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteDialog.dismiss();
                                collectTimu(data);
                            }
                        })
                        .build();
        deleteDialog.show();
    }

    /**
     * 获取书籍、课程等的收藏列表
     */
    private void getList() {
        // Request parameters: user id, category and page, plus ver=2 for category "6" only.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId());
        params.put("cate_id", cate_id);
        if ("6".equals(cate_id)) {
            params.put("ver", "2");
        }
        params.put("p", String.valueOf(page));
        // The signature is computed over every parameter already in the map, so it has to be added
        // last. Anything added after it would not be covered.
        params.put("sign", SignUtil.sign(params, mContext));

        PostRequest postRequest = OkGo.post(Url.COLLECTION_LIST)
                .tag(this)
                .params(params);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The response is parsed twice: first for status only, then into the full list
                // bean only when status is 1.
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                if (baseMode.status == 1) {
                    CollectListBean data = GsonFactory.getSingletonGson().fromJson(s, CollectListBean.class);

                    // Page 1 (the first load or a refresh) replaces the rows; later pages are
                    // appended.
                    if (page == 1) {
                        adapter.replaceData(data.getData().getData());
                        // An empty first page sets EMPTY, and a non-empty one sets SUCCESS.
                        if (data.getData().getData().size() == 0) {
                            ldl.setStatus(LoadDataLayout.EMPTY);
                        } else {
                            ldl.setStatus(LoadDataLayout.SUCCESS);
                        }

                        // A page shorter than per_page marks the end and stops load-more.
                        // Otherwise page advances for the next request. With per_page 10, 10 rows
                        // on page 1 set page to 2; 4 rows end paging and page stays 1.
                        if (data.getData().getData().size() < data.getData().getPer_page()) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            smartRefreshLayout.finishRefreshWithNoMoreData();
                        } else {
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();
                            page++;
                        }
                    } else {
                        // On an appended page the overlay status is left as it was; only page 1
                        // sets EMPTY or SUCCESS.
                        adapter.addData(data.getData().getData());
                        if (data.getData().getData().size() < data.getData().getPer_page()) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            smartRefreshLayout.finishRefreshWithNoMoreData();
                        } else {
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();
                            page++;
                        }
                    }
                } else {
                    // A non-1 status shows ERROR on any page and ends both refresh and load-more
                    // without advancing page, so a retry asks for the same page.
                    ldl.setStatus(LoadDataLayout.ERROR);
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Network or parse failures get the same handling as a non-1 status: ERROR plus
                // both spinners stopped.
                ldl.setStatus(LoadDataLayout.ERROR);
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * 删除收藏的课程或书籍
     */
    public void collectTimu(CollectListBean.DataBean.DataBean1 data) {
        // The shared loading dialog is shown here and handed to DialogCallback along with the
        // request.
        loadingDialog.show();
        Map<String, String> collectMap = getDeleteCollectQuest(data);
        // As in getList, the signature is added after every other parameter.
        collectMap.put("sign", SignUtil.sign(collectMap, mContext));

        PostRequest postRequest;
        // Category "2" posts to the course collection endpoint. Every other value, including "3"
        // and "4", posts to the book endpoint.
        switch (cate_id) {
            case "2":
                postRequest = OkGo.post(Url.ADD_COURSE_COLLECTION);
                break;
            case "3":
            case "4":
            default:
                postRequest = OkGo.post(Url.ADD_BOOK_COLLECTION);
                break;
        }
        postRequest.params(collectMap).tag(this).execute(new DialogCallback(mContext, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                if (baseMode.status == 1) {
                    AddCollectBean data = GsonFactory.getSingletonGson().fromJson(s, AddCollectBean.class);
                    // The endpoint reports the item's saved state. is_collect 0 means it is no
                    // longer saved, so success reloads the list from page 1, and any other value
                    // or status counts as failure.
                    if (data.getData().getIs_collect() == 0) {
                        showToast("删除成功");
                        smartRefreshLayout.autoRefresh();
                    } else {
                        showToast("删除失败");
                    }
                } else {
                    showToast("删除失败");
                }
            }
        });
    }

    /**
     * 删除收藏的请求参数
     */
    private Map<String, String> getDeleteCollectQuest(CollectListBean.DataBean.DataBean1 data) {
        // user_id is always sent. Courses add their type and course id, and books add their book
        // id with is_ebook "0" for paper or "1" for e-books. Other categories send only user_id,
        // but showDeleteDialog is only reached from categories 2, 3 and 4.
        Map<String, String> collectMap = new HashMap<>();
        collectMap.put("user_id", getUserId());
        switch (cate_id) {
            case "2":
                collectMap.put("type", data.getType());
                collectMap.put("id", data.getCourse_id());
                break;
            case "3": //纸质书
                collectMap.put("is_ebook", "0");
                collectMap.put("id", data.getBook_id());
                break;
            case "4": //电子书
                collectMap.put("is_ebook", "1");
                collectMap.put("id", data.getBook_id());
                break;
            default:
                break;
        }
        return collectMap;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collect;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in init, so no further events reach this fragment once its view is
        // gone.
        EventBus.getDefault().unregister(this);
    }
}
