/*
 * Searches the question bank by keyword and shows the results as a paged list, with the matched
 * title rendered as HTML, and opens a tapped item in CollectTKActivity. The keyboard search key,
 * pull-to-refresh, load-more and the error view's reload all end in getSearchList. They share the
 * page field, which names the next page to fetch. The response callback replaces the list when
 * page is 1 and appends otherwise, so a new search must set page to 1 before calling
 * getSearchList. The callback advances page only after a full page arrives, and it also sets the
 * LoadDataLayout status and ends the refresh or load-more animation.
 */
package com.talvoria.activity.course;

import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.collect.CollectTKActivity;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.SearchTikuBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.MyXEditText;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Implements OnEditorActionListener so the keyboard's search key on etInput starts a search
 * through onEditorAction.
 */
public class SearchTikuActivity extends BaseActivity implements TextView.OnEditorActionListener {

    private static final String TAG = "SearchTikuActivity";
    @BindView(R.id.et_input)
    MyXEditText etInput;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Starts with an empty list. setList fills it from page 1 of a result and addData appends
     * later pages.
     */
    private BaseQuickAdapter<SearchTikuBean.DataBean.DataBean1, BaseViewHolder> adapter;
    /**
     * Next page number to request. It starts at 1, only a full page response advances it, and
     * refresh and keyboard search set it back to 1.
     */
    private int page = 1;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @Override
    protected int setContent() {
        return R.layout.activity_search_tiku;
    }

    @Override
    protected void initData() {
        etInput.setHint("输入题目关键字");
        etInput.requestFocus();
        KeyboardUtils.showSoftInput();
        // Both Util filters go into one array because setFilters replaces any filters already on
        // the field.
        etInput.setFilters(new InputFilter[]{
                Util.setEditTextInhibitInputSpace(etInput),
                Util.setEditTextInhibitInputSpeChat(etInput)
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new BaseQuickAdapter<SearchTikuBean.DataBean.DataBean1, BaseViewHolder>(R.layout.item_collect_tk_list, new ArrayList<>()) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, SearchTikuBean.DataBean.DataBean1 collectionBean) {
                helper.setText(R.id.tv_type, collectionBean.tx_name);
                // The title is combined with the item's keywords by Util.matcherSearchTitle, and
                // the returned markup is shown through Html.fromHtml rather than as raw text.
                helper.setText(R.id.tvContext, Html.fromHtml(Util.matcherSearchTitle(collectionBean.title, collectionBean.keywords)));
            }
        };
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void setListener() {
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                // Reload does not change page, so it asks again for whatever page is current, such
                // as page 1 after a failed first search.
                if (TextUtils.isEmpty(etInput.getTextEx())){
                    showToast("输入题目关键字");
                    smartRefreshLayout.finishRefresh();
                    return;
                }

                ldl.setStatus(LoadDataLayout.LOADING);
                getSearchList(etInput.getTextEx());
            }
        });
        etInput.setOnEditorActionListener(this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (TextUtils.isEmpty(etInput.getTextEx())) {
                    showToast("输入题目关键字");
                    smartRefreshLayout.finishRefresh();
                    return;
                }

                // Clears the no-more-data state a previous short page left behind, so load-more
                // works again for the restarted search.
                smartRefreshLayout.resetNoMoreData();
                page = 1;
                getSearchList(etInput.getTextEx());
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (TextUtils.isEmpty(etInput.getTextEx())) {
                    showToast("输入题目关键字");
                    smartRefreshLayout.finishLoadMore();
                    return;
                }
                // Uses page as the last success left it, which is already one past the pages on
                // screen.
                getSearchList(etInput.getTextEx());
            }
        });
        etInput.setOnXTextChangeListener(new MyXEditText.OnXTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an empty field has an effect here: it clears the list. Typing does not
                // search on its own.
                if (TextUtils.isEmpty(s.toString())) {
                    adapter.setList(new ArrayList<>());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // With no user id, the login flow is started and the item is not opened.
                if (TextUtils.isEmpty(getUserId_2())){
                    OneLoginUtils.getInstance().toLogin(false,false);
                    return;
                }

                // getData holds the DataBean1 items put there by setList and addData, matching the
                // adapter's type.
                SearchTikuBean.DataBean.DataBean1  bean = (SearchTikuBean.DataBean.DataBean1) adapter.getData().get(position);

                Intent intent = new Intent(SearchTikuActivity.this, CollectTKActivity.class);
                intent.putExtra("type", bean.tg_type);
                intent.putExtra("id", bean.id);
                intent.putExtra("search", 1);
                // The ids extra is a one-element list with only the tapped item's id, sent
                // together with its type, id and the search flag 1.
                ArrayList<String> list = new ArrayList<>();
                list.add(String.valueOf(bean.id));
                intent.putStringArrayListExtra("ids",list);
                startActivity(intent);

            }
        });
    }


    private void getSearchList(String keywords) {
        // Drops any earlier request tagged with this activity, so a slower reply from an old query
        // or page cannot change the list after a new request starts.
        OkGo.getInstance().cancelTag(SearchTikuActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("keywords", Util.isEmptyString(keywords));
        // The sign is computed from page and keywords before it is put into the map, so the sign
        // entry is not part of its own input.
        map.put("sign", SignUtil.sign(map, SearchTikuActivity.this));

        OkGo.<String>post(Url.SEARCH_TK).tag(SearchTikuActivity.this)
                .params(map)
                .execute(new DialogCallback(SearchTikuActivity.this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, okhttp3.Response response) {

                        // The reply is read as BaseMode first to check status. It is parsed into
                        // SearchTikuBean only when status is 1.
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        if (baseMode.status == 1) {
                            SearchTikuBean searchTikuBean = GsonFactory.getSingletonGson().fromJson(s, SearchTikuBean.class);
                            // On page 1 the result replaces the list, and zero items switches the
                            // layout to its EMPTY view.
                            if (page == 1) {
                                adapter.setList(searchTikuBean.data.data);
                                if (searchTikuBean.data.data.size() == 0) {
                                    ldl.setStatus(LoadDataLayout.EMPTY);
                                } else {
                                    ldl.setStatus(LoadDataLayout.SUCCESS);
                                }

                                // A page shorter than per_page is taken as the last one. With
                                // per_page 20, 7 items ends paging and leaves page unchanged,
                                // while 20 items moves page from 1 to 2 for the next load-more.
                                if (searchTikuBean.data.data.size() < searchTikuBean.data.per_page){
                                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                    smartRefreshLayout.finishRefreshWithNoMoreData();
                                }else {
                                    page++;
                                    smartRefreshLayout.finishRefresh();
                                    smartRefreshLayout.finishLoadMore();
                                }
                            } else {
                                // Later pages are appended, and the same short-page check decides
                                // whether paging ends.
                                ldl.setStatus(LoadDataLayout.SUCCESS);
                                adapter.addData(searchTikuBean.data.data);
                                if (searchTikuBean.data.data.size() < searchTikuBean.data.per_page){
                                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                    smartRefreshLayout.finishRefreshWithNoMoreData();
                                }else {
                                    page++;
                                    smartRefreshLayout.finishRefresh();
                                    smartRefreshLayout.finishLoadMore();
                                }
                            }

                        } else {
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();
                            // When the status is not 1, the ERROR view is shown only if nothing is
                            // listed yet. Otherwise the results already loaded stay visible.
                            if (adapter.getData().size() == 0) {
                                ldl.setStatus(LoadDataLayout.ERROR);
                            } else {
                                ldl.setStatus(LoadDataLayout.SUCCESS);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, okhttp3.Response response, Exception e) {
                        // After DialogCallback's own error handling, both loaders are stopped and
                        // the loading dialog is dismissed, in case a keyboard search showed it.
                        super.onError(call, response, e);
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        loadingDialog.dismiss();
                        if (adapter.getData().size() == 0) {
                            ldl.setStatus(LoadDataLayout.ERROR);
                        } else {
                            ldl.setStatus(LoadDataLayout.SUCCESS);
                        }
                    }
                });
    }

    @OnClick({R.id.tv_cancel})
    public void onViewClick(View view) {
        // Only the cancel view is bound here, and it closes the activity.
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Other editor actions are ignored. Every path returns false, so the editor's default
        // handling of the action still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String text = etInput.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                showToast("输入题目关键字");
                return false;
            }

            // The dialog is shown only for keyboard searches and is passed to DialogCallback along
            // with the request.
            loadingDialog.show();

            // Writes the trimmed text back, so the field shows exactly the keyword that was
            // searched.
            etInput.setText(text);
            KeyboardUtils.hideSoftInput(this);
            etInput.clearFocus();
            // Resets page so the reply replaces the current list instead of being appended to it.
            page = 1;
            getSearchList(text);

        }
        return false;
    }
}
