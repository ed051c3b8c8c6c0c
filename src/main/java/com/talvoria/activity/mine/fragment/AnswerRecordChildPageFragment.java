/*
 * Shows one paged list of past answer records, fetched from Url.DISCUSS_HISTORY for the "type"
 * argument, and opens a record in SubjecNewtActivity when it is tapped. init wires the adapter,
 * the refresh/load-more listener and the reload listener, then calls getList for the first page.
 * getList signs user_id, type, ver and the page counter; on success it either replaces the list
 * (page 1) or appends to it, then closes the refresh or load-more state. The page field is the
 * shared cursor: refresh and reload reset it to 1, and it advances only after a non-empty page
 * arrives.
 */
package com.talvoria.activity.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.mine.adapter.AnswerRecordAdapter;
import com.talvoria.activity.mine.bean.AnswerOldRecordItemBean;
import com.talvoria.activity.subjective.SubjecNewtActivity;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.mode.BaseBean;
import com.talvoria.mode.BaseListParent;
import com.talvoria.mode.BaseMode;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.common.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 主观题答题记录子页面
 */
public class AnswerRecordChildPageFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView rvRecord;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;

    /**
     * Record type read from the arguments bundle; it is sent as the request "type" and parsed with
     * Integer.parseInt for the adapter, so it must be a decimal integer string.
     */
    private String type;
    /**
     * Next page to request, starting at 1.
     */
    private int page = 1;

    AnswerRecordAdapter adapter;

    /**
     * Instances are built through getInstance, which puts the type into the arguments bundle.
     */
    private AnswerRecordChildPageFragment() {
    }

    @Override
    protected void init() {
        rvRecord.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new AnswerRecordAdapter(new ArrayList<>());
        adapter.setOnItemClickListener(new MyItemClick());
        rvRecord.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new MyLoadmoreRefresh());
        // A reload restarts at page 1 so the response replaces the list instead of appending to
        // it.
        ldl.setOnReloadListener((view, status) -> {
            page = 1;
            getList();
        });
        // type must be set before getList runs, because getList sends it; a null or non-numeric
        // value makes Integer.parseInt throw.
        type = getArguments().getString("type");
        adapter.setItemShowType(Integer.parseInt(type));
        getList();
    }

    public static AnswerRecordChildPageFragment getInstance(String type) {
        AnswerRecordChildPageFragment fragment = new AnswerRecordChildPageFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void addListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_answer_record_child_page;
    }


    /**
     * Requests the page held in page. The sign is computed over the four parameters before it is
     * put in, so sign is not part of the signed map.
     */
    private void getList() {
        loadingDialog.show();
        Map<String, String> args = new HashMap<>();
        args.put("user_id", getUserId());
        args.put("type", type);
        args.put("ver", "2");
        args.put("page", String.valueOf(page));
        String sign = SignUtil.sign(args, mContext);
        args.put("sign", sign);
        // Tagging with this fragment lets OkGo cancel the request by that tag.
        OkGo.<String>post(Url.DISCUSS_HISTORY)
                .tag(this)
                .params(args)
                .execute(new DialogCallback(mContext, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                            // A null parse or any status other than 1 only stops both animations;
                            // the list, page and the LoadDataLayout status stay as they were.
                            if (baseMode == null || baseMode.status != 1) {
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                                return;
                            }
                            if (baseMode.status == 1) {//成功
                                // The body is parsed a second time with the full generic type; the
                                // anonymous TypeToken subclass keeps the nested type arguments
                                // that a plain class literal would lose.
                                Type baseType = new TypeToken<BaseBean<BaseListParent<AnswerOldRecordItemBean>>>() {
                                }.getType();

                                BaseBean<BaseListParent<AnswerOldRecordItemBean>> baseBean =
                                        GsonFactory.getSingletonGson().fromJson(s, baseType);

                                List<AnswerOldRecordItemBean> list;
                                // Missing data or data.data becomes an empty list, so the steps
                                // below treat it as an empty page.
                                if (baseBean.data != null && baseBean.data.data != null) {
                                    list = baseBean.data.data;
                                } else {
                                    list = new ArrayList<>();
                                }
                                // isEnd is true when current_page has reached last_page, e.g.
                                // current_page 3 and last_page 3; with no data object it is false,
                                // so more loads stay allowed.
                                boolean isEnd = (baseBean.data != null && baseBean.data.current_page >= baseBean.data.last_page);
                                if (page == 1) {
                                    adapter.setNewInstance(list);
                                    // EMPTY is set only when the first page comes back empty.
                                    if (adapter.getData().size() == 0) {
                                        refreshLayout.finishRefreshWithNoMoreData();
                                        ldl.setStatus(LoadDataLayout.EMPTY);
                                    } else {
                                        ldl.setStatus(LoadDataLayout.SUCCESS);
                                        if (isEnd) {
                                            refreshLayout.finishRefreshWithNoMoreData();
                                        } else {
                                            refreshLayout.finishRefresh();
                                        }
                                    }
                                } else {
                                    // Later pages append; when the list is empty and isEnd is
                                    // false, the footer allows another load of the same page
                                    // number.
                                    adapter.addData(list);
                                    if (isEnd) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    } else {
                                        refreshLayout.finishLoadMore();
                                    }
                                }
                                // page moves on only after a non-empty page: page 1 returning 10
                                // items makes the next load-more ask for page 2, while an empty
                                // page keeps page so a retry asks for the same one.
                                if (!list.isEmpty()) {
                                    page++;
                                }

                            }
                        } catch (Exception e) {
                            // Any parse or cast failure ends both refresh states without touching
                            // the list or the LoadDataLayout status.
                            e.printStackTrace();
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // ERROR is set even when the failed call was a load-more on top of pages
                        // already shown.
                        ldl.setStatus(LoadDataLayout.ERROR);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * Opens the tapped record, reading the item from the fragment's own adapter field rather than
     * the parameter; log_id is added only when non-empty, and the id is reported through
     * QTPointUtil.
     */
    private class MyItemClick implements OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            AnswerOldRecordItemBean itemBean = AnswerRecordChildPageFragment.this.adapter.getData().get(position);
            Intent intent = new Intent(mContext, SubjecNewtActivity.class);
            intent.putExtra("from_old_way", false);
            intent.putExtra("title", "主观题库");
            intent.putExtra("id", itemBean.id);
            if (!TextUtils.isEmpty(itemBean.log_id)) {
                intent.putExtra("log_id", itemBean.log_id);
            }
            startActivity(intent);
            QTPointUtil.getInstance().discussRecordDetail(String.valueOf(itemBean.id));
        }
    }

    /**
     * Load-more requests the current page value, which already points past the last non-empty
     * page; refresh resets it to 1 so the response replaces the list.
     */
    private class MyLoadmoreRefresh implements OnRefreshLoadMoreListener {
        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            getList();
        }

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            page = 1;
            getList();
        }
    }


}
