/*
 * Shows one category's article list in a RecyclerView and pages through it with signed POST
 * requests to Url.THINK_TANK_LIST. onStart reads the category arguments and starts the first
 * fetch. After that, a host calls refreshData or loadMoreData and passes the SmartRefreshLayout
 * whose spinners getListData should stop. All fetches share the page counter and the data list:
 * page 1 replaces the list, later pages append, and page advances only after a response leaves the
 * list non-empty. Tapping a row opens NewsDetailActivity with that article's id, title, link and
 * the fragment's spec.
 */
package com.talvoria.fragment.information;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.news.NewsDetailActivity;
import com.talvoria.adapter.WisdomLibraryAdapter;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.mode.HotCateResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.common.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WisdomLibraryTabListFragment extends BaseFragment {

    @BindView(R.id.rv_news)
    RecyclerView rvNews;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;

    /**
     * The adapter is built on the data list below, and the click handler reads rows from that same
     * list, so onSuccess changes it in place and then calls notifyDataSetChanged instead of giving
     * the adapter a new list.
     */
    WisdomLibraryAdapter adapter;
    List<HotCateResponse.HotCateBean.DataBean> data = new ArrayList<>();
    /**
     * Number of the next page to request; while it is 1, the next successful response replaces the
     * list instead of appending to it.
     */
    private int page = 1;
    /**
     * Set only by refreshData and loadMoreData, so it is still null for the fetch started from
     * onStart, which is why every use is null-checked.
     */
    SmartRefreshLayout srl;
    private String cateId;
    private String pid;
    private String spec;

    @Override
    protected void init() {
        initRecyclerView();
    }

    @Override
    protected void addListeners() {

    }

    /**
     * The arguments are read here, not in init, so cateId, pid and spec are null until the first
     * onStart. onStart fetches only until the first page has loaded.
     */
    @Override
    public void onStart() {
        super.onStart();
        Bundle arguments = getArguments();
        cateId = arguments.getString("cate_id");
        pid = arguments.getString("pid");
        spec = arguments.getString("spec");
        if (page == 1) {
            getListData(cateId);
        }
    }

    private void initRecyclerView() {
        adapter = new WisdomLibraryAdapter(data);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                HotCateResponse.HotCateBean.DataBean dataBean = data.get(position);
                Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                // The numeric id is turned into a String by concatenating it with an empty string.
                intent.putExtra("news_id", "" + dataBean.id);
                intent.putExtra("title", dataBean.title);
                intent.putExtra("spec", spec);
                intent.putExtra("article_link", dataBean.article_link);
                intent.putExtra("cat_name", dataBean.title);
                getContext().startActivity(intent);
            }
        });

        rvNews.setAdapter(adapter);
        rvNews.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wisdom_library_tab_list;
    }

    public void refreshData(SmartRefreshLayout srl) {
        this.srl = srl;
        // Resetting page to 1 makes onSuccess clear the old rows before adding the new ones.
        page = 1;
        getListData(cateId);
    }

    public void loadMoreData(SmartRefreshLayout srl) {
        this.srl = srl;
        // Requests page as the last successful load left it; for example, after pages 1 and 2 have
        // loaded it asks for page 3.
        getListData(cateId);
    }

    /**
     * The cateId parameter shadows the field, and both callers pass the field itself.
     */
    private void getListData(String cateId) {
        String url = Url.THINK_TANK_LIST;
        Map<String, String> params = new HashMap<>();
        params.put("id", cateId);
        params.put("pid", pid);
        params.put("page", String.valueOf(page));
        // The signature covers only id, pid and page, because it is computed before the sign entry
        // is put into the same map.
        String sign = SignUtil.sign(params, getContext());
        params.put("sign", sign);
        OkGo.<String>post(url)
                .tag(this)
                .params((Map) params)
                .execute(new DialogCallback(getContext(), loadingDialog) {
                    @Override
                    public void onSuccess(String bodyStr, Call call, Response response) {
                        // Both the refresh and the load-more spinners are stopped, since the
                        // callback cannot tell which gesture started the request.
                        if (srl != null) {
                            srl.finishRefresh();
                            srl.finishLoadMore();
                        }
                        JSONObject object = null;
                        try {
                            object = new JSONObject(bodyStr);
                            int status = object.optInt("status");
                            if (status == 1) {
                                HotCateResponse response1 = GsonUtils.fromJson(bodyStr, new TypeToken<HotCateResponse>() {
                                }.getType());
                                List<HotCateResponse.HotCateBean.DataBean> newData = response1.data.list;
                                // A page with fewer than 10 items is the last one
                                if (newData == null || newData.size() >= 10) {
                                    // For example, 10 items keep load-more available and 7 items
                                    // mark the end; a null list is treated like a full page.
                                    if (srl != null) {
                                        srl.setNoMoreData(false);
                                    }
                                } else {
                                    if (srl != null) {
                                        srl.setNoMoreData(true);
                                    }
                                }
                                if (page == 1) {
                                    // Only a first-page response clears the list, so a refresh
                                    // drops the old rows while a load-more appends after them.
                                    WisdomLibraryTabListFragment.this.data.clear();
                                }
                                if (newData != null) {
                                    WisdomLibraryTabListFragment.this.data.addAll(newData);
                                }
                                // EMPTY is set when nothing has been loaded. In that case page
                                // is not advanced, so the next load asks for the same page again.
                                if (WisdomLibraryTabListFragment.this.data == null || WisdomLibraryTabListFragment.this.data.isEmpty()) {
                                    ldl.setStatus(LoadDataLayout.EMPTY);
                                } else {
                                    adapter.notifyDataSetChanged();
                                    ldl.setStatus(LoadDataLayout.SUCCESS);
                                    page++;
                                }
                            } else {
                                // A status other than 1 shows the server's msg and the error view,
                                // and leaves page and data unchanged.
                                String msg = object.optString("msg");
                                showToast(msg);
                                ldl.setStatus(LoadDataLayout.ERROR);
                            }
                        } catch (JSONException exception) {
                            // A malformed body is only logged: the load view keeps its previous
                            // status, although the spinners were already stopped above.
                            exception.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (srl != null) {
                            srl.finishRefresh();
                            srl.finishLoadMore();
                        }
                        // The error view is set even when earlier pages are already in the list.
                        ldl.setStatus(LoadDataLayout.ERROR);
                    }
                });
    }
}
