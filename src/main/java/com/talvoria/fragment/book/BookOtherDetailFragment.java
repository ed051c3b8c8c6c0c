/*
 * Shows one category's paged book list beneath a row of sub-category labels and a filter popup.
 * init reads the category id and filter options from the arguments, builds the list adapter and
 * sends the first request. getData posts the category, page and optional filter id. Its callback
 * builds the labels once, from the first successful response, then hands the rows to setData,
 * which replaces or appends them and advances page. Label taps, filter picks, pull-to-refresh and
 * load-more all share the page, type and searchId fields and call getData again. Label and filter
 * changes also bump requestSeq so that responses to older requests are dropped.
 */
package com.talvoria.fragment.book;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.book.InfoActivity;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.BookOtherBean;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.image.GlideUtils;
import com.talvoria.widget.ChoiceItemTextPopUp;
import com.talvoria.widget.LabelsView;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class BookOtherDetailFragment extends BaseFragment {

    @BindView(R.id.labels)
    LabelsView labels;
    @BindView(R.id.tvSceen)
    TextView tvSceen;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    /**
     * Category id sent as cid; it starts from the arguments and is replaced by the id of the
     * chosen label.
     */
    private String type;
    public static final String TYPE = "type";
    public static final String SEARCH = "search";
    public static final String MENU = "menu";
    public static final String DATA = "data";

    /**
     * Next page to request, counting from 1; reset to 1 on refresh, label or filter change, and
     * advanced by setData only when a page returns rows.
     */
    private int page = 1;
    /**
     * Generation counter: getData captures it, and a response whose captured value no longer
     * matches is treated as stale. Only label and filter changes bump it, so refresh and load-more
     * do not make earlier requests stale.
     */
    private int requestSeq;
    private BaseQuickAdapter<BookOtherBean.DataBean.DataBean1.DataBean2, BaseViewHolder> listAdapter;
    private List<BookOtherBean.DataBean.SearchListBean> search;
    private List<BookOtherBean.DataBean.LeftCateBean> menu;

    //是否首次默认点击label，防止多次网络请求
    private boolean isDefaultClick=true;

    /**
     * Filter id from the popup; it is sent as search_id only when non-empty and is kept when the
     * label changes.
     */
    private String searchId;
    private static final String TAG = "BookOtherDetailFragment";
    /**
     * The response that supplied the labels, kept so a label position can be mapped back to its
     * bottom_cate id; it stays null until labels are first filled.
     */
    private BookOtherBean bookOtherBean;

    /**
     * Each list is cast to Serializable for the bundle, so callers must pass null or a list type
     * that implements it, such as ArrayList; any other list makes the cast throw
     * ClassCastException.
     */
    public static BookOtherDetailFragment getInstance(String type, List<BookOtherBean.DataBean.LeftCateBean> memu
            , List<BookOtherBean.DataBean.DataBean1.DataBean2> data, List<BookOtherBean.DataBean.SearchListBean> search) {
        BookOtherDetailFragment fragment = new BookOtherDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, type);
        bundle.putSerializable(MENU, (Serializable) memu);
        bundle.putSerializable(DATA, (Serializable) data);
        bundle.putSerializable(SEARCH, (Serializable) search);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_book_other_detail;
    }

    @Override
    protected void addListeners() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 so that setData replaces the rows instead of
                // appending to them.
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more keeps page as setData left it, one past the last page that returned
                // rows.
                getData();
            }
        });

        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The position indexes the adapter's current data, so the id comes from the row
                // that was tapped.
                String book_id=String .valueOf(listAdapter.getData().get(position).id);
                QTPointUtil. getInstance(). bkClubFirPgCateDetail(book_id);
                startActivity(new Intent(mContext, InfoActivity.class).putExtra("book_id", book_id));
            }
        });

        labels.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                // The first change event after init is swallowed, and every deselection is
                // ignored, so only a later selection of a label starts a request.
                if (!isSelect || isDefaultClick) {
                    isDefaultClick=false;
                    return;
                }
                // bookOtherBean is set together with the labels, so this guards against events
                // that arrive before that.
                if (bookOtherBean==null){
                    return;
                }
                ldl.setStatus(LoadDataLayout.LOADING);
                page = 1;
                // Bumped before the request so that any response still in flight for the previous
                // label or filter is dropped.
                requestSeq++;
                // The label position matches the bottom_cate index because setLabel built the
                // labels in order from this same list.
                type=  bookOtherBean.data.bottom_cate.get(position).id;
                    getData();
                QTPointUtil. getInstance(). bkClubFirPgThirdType(label.getText().toString());

            }
        });
        tvSceen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no filter options from the arguments or from a response, the tap does
                // nothing.
                if (search == null) {
                    return;
                }
                new ChoiceItemTextPopUp(mContext, search, new ChoiceItemTextPopUp.ChoiceItem() {
                    @Override
                    public void getPostion(int postion, String searchId) {
                        ldl.setStatus(LoadDataLayout.LOADING);
                        page = 1;
                        requestSeq++;
                        // The picked id replaces any earlier filter, while type is left unchanged,
                        // so the filter and the label combine in the next request.
                        BookOtherDetailFragment.this.searchId = searchId;
                        getData();
                        QTPointUtil. getInstance(). bkClubFirPgFillter(search.get(postion).title);
                    }
                }).showPopupWindow(tvSceen);
            }
        });
    }

    @Override
    protected void init() {

        // Reset on each init so that the label view's first change event is swallowed again.
        isDefaultClick=true;
        page = 1;

        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getString(TYPE);
            if (arguments.getSerializable(MENU) != null) {
                menu = (List<BookOtherBean.DataBean.LeftCateBean>) arguments.getSerializable(MENU);
            }
            if (arguments.getSerializable(SEARCH) != null) {
                List<BookOtherBean.DataBean.SearchListBean> serializableSearch = (List<BookOtherBean.DataBean.SearchListBean>) arguments.getSerializable(SEARCH);
                if (serializableSearch != null) {
                    // Options start with every isCheck cleared, so no filter shows as chosen.
                    resetSearch(serializableSearch);
                }
            }

        }
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts with an empty list; setData later swaps in or appends pages.
        listAdapter = new BaseQuickAdapter<BookOtherBean.DataBean.DataBean1.DataBean2, BaseViewHolder>(R.layout.item_other_detail, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder holder, BookOtherBean.DataBean.DataBean1.DataBean2 item) {
                // The VIP badge shows only when is_vip equals 1; the other fields fill the row's
                // text views and image.
                holder.setText(R.id.tvTitle, Util.isEmptyString(item.name))
                        .setText(R.id.tvSubTitle, Util.isEmptyString(item.brief_introduce))
                        .setText(R.id.tvPlayNum, Util.isEmptyString(item.play_sum))
                        .setVisible(R.id.tvBooklabel, item.is_vip == 1)
                        .setText(R.id.tvEpisodes, Util.isEmptyString(item.episode_sum));
                GlideUtils.glideLoader(mContext, item.picture, holder.getView(R.id.iv));
            }
        };
        recyclerView.setAdapter(listAdapter);
        getData();
    }

    /**
     * Clears isCheck on each option in place and adopts the list as search; null leaves the
     * current options untouched.
     */
    private void resetSearch(List<BookOtherBean.DataBean.SearchListBean> serializableSearch) {
        if (serializableSearch != null) {
            for (int i = 0; i < serializableSearch.size(); i++) {
                serializableSearch.get(i).isCheck = false;
            }
            search = serializableSearch;
        }
    }

    /**
     * Parameters are assembled first and signed last, so sign covers user_id, cid, page and, when
     * present, search_id, but not itself.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        map.put("cid", type);
        map.put("page", String.valueOf(page));
        if (!TextUtils.isEmpty(searchId)) {
            map.put("search_id", searchId);
        }
        map.put("sign", SignUtil.sign(map,mContext));

        // Captures the generation so the callback can tell whether a label or filter change
        // happened in the meantime.
        final int seq = requestSeq;
        OkGo.<String>post(Url.CATE_BOOK_LIST)
                .tag(this)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Stale response: only the refresh and load-more spinners are stopped, and
                        // the list, page and status are left to the newer request.
                        if (seq != requestSeq) {
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();
                            return;
                        }
                        // Parsed first as BaseMode to read status; only status 1 leads to a second
                        // parse as BookOtherBean.
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        if (baseMode.status == 1) {
                            BookOtherBean bookOtherBean = GsonFactory.getSingletonGson().fromJson(s, BookOtherBean.class);
                            // Options from the arguments take precedence; the response's
                            // search_list is used only if none were given.
                            if (search == null) {
                                resetSearch(bookOtherBean.data.search_list);
                            }
                            // Labels are built only when the label view is empty, in practice from
                            // the first successful response; later responses neither rebuild them
                            // nor replace bookOtherBean.
                            if (labels.getLabels() == null || labels.getLabels().size() == 0) {
                                BookOtherDetailFragment.this.bookOtherBean=bookOtherBean;
                                setLabel(bookOtherBean.data.bottom_cate);
                            }
                            setData(bookOtherBean.data.data.data);
                        } else {
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();
                            // After a failure the list stays shown if it already has rows (status
                            // SUCCESS); otherwise ERROR is used.
                            if (listAdapter.getData().size() > 0) {
                                ldl.setStatus(LoadDataLayout.SUCCESS);
                            } else {
                                ldl.setStatus(LoadDataLayout.ERROR);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        // The spinners stop before the staleness check, so an old failure still
                        // ends the animation but leaves the status view to the newer request.
                        if (seq != requestSeq) return;
                        if (listAdapter.getData().size() > 0) {
                            ldl.setStatus(LoadDataLayout.SUCCESS);
                        } else {
                            ldl.setStatus(LoadDataLayout.ERROR);
                        }
                    }
                });
    }

    /**
     * 设置label
     */
    private void setLabel(List<BookOtherBean.DataBean.LeftCateBean> bottom_cate) {

        // If the label view already has labels, it is only made visible, not rebuilt.
        if (labels.getLabels().size() == 0) {
            if (bottom_cate != null && bottom_cate.size() > 0) {
                ArrayList<String> labelString = new ArrayList<>();
                for (int i = 0; i < bottom_cate.size(); i++) {
                    labelString.add(Util.isEmptyString(bottom_cate.get(i).name));
                }
                labels.setLabels(labelString);
                // The first label becomes the default selection.
                labels.setSelects(0);
                labels.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE hides the label row but keeps its space in the layout.
                labels.setVisibility(View.INVISIBLE);
            }
        } else {
            labels.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置故事数据
     *
     * @param data
     */
    private void setData(List<BookOtherBean.DataBean.DataBean1.DataBean2> data) {
        // Page 1 replaces the rows and later pages append. Example: page 1 returns 10 rows, so
        // page becomes 2. If page 2 then returns none, the footer shows no more data and page
        // stays 2, so the next load-more asks for page 2 again.
        if (page == 1) {
            listAdapter.setNewInstance(data);
            if (listAdapter.getData().size() == 0) {
                smartRefreshLayout.finishRefreshWithNoMoreData();
            } else {
                smartRefreshLayout.finishRefresh();
            }
        } else {
            listAdapter.addData(data);
            if (data.size() == 0) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                smartRefreshLayout.finishLoadMore();
            }
        }
        if (data.size() != 0) {
            page++;
        }
        // An empty list after a successful request uses EMPTY, while a failure with no rows
        // uses ERROR.
        if (listAdapter.getData().size() == 0) {
            // The status follows all rows shown, not just this page, so an empty later page still
            // leaves SUCCESS.
            ldl.setStatus(LoadDataLayout.EMPTY);
        } else {
            ldl.setStatus(LoadDataLayout.SUCCESS);
        }
    }

}
