/*
 * Shows the signed-in user's purchased books as a paged, searchable list. initData builds the row
 * adapter and wires the reload, refresh, load-more, text-change and search listeners, then loads
 * the first page; every one of those paths ends in getData. getData posts the user id, the
 * optional keywords and the page number with a signature, then on reply either replaces the list
 * (page 1) or appends to it. The shared page field is the cursor: callers that want a fresh list
 * set it to 1 before calling getData, and only a successful reply with rows advances it.
 */
package com.talvoria.activity.book;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.mode.MyBuyBookBean;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.image.GlideUtils;
import com.talvoria.widget.MyXEditText;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class MyBuyBookActivity extends BaseActivity implements TextView.OnEditorActionListener {

    private static final String TAG = "MyBuyBookActivity";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.et_input)
    MyXEditText etInput;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Holds the rows on screen; its data size decides whether a failed request shows the error
     * view (nothing shown yet) or keeps the existing rows visible.
     */
    private BaseQuickAdapter<MyBuyBookBean.DataBean.DataBean1, BaseViewHolder> listAdapter;

    /**
     * Last parsed reply, overwritten on every successful response.
     */
    private MyBuyBookBean myBuyBookBean;

    /**
     * Next page to request, starting at 1; it only grows after a successful reply that had rows,
     * so an empty page is asked for again on the next load-more rather than skipped.
     */
    private int page = 1;

    @Override
    protected int setContent() {
        return R.layout.activity_my_buy_book;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        tvTitle.setText("我的已购");
        etInput.setOnEditorActionListener(this);
        etInput.setFilters(new InputFilter[]{Util.setEditTextInhibitInputSpace(etInput), Util.setEditTextInhibitInputSpeChat(etInput)});
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each row loads its cover through GlideUtils with two placeholder images, formats expiry,
        // order number and purchase time into labels, and shows the expired badge only when
        // valid_status is 0.
        recyclerView.setAdapter(listAdapter = new BaseQuickAdapter<MyBuyBookBean.DataBean.DataBean1, BaseViewHolder>(R.layout.item_my_buy_book, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, MyBuyBookBean.DataBean.DataBean1 s) {
                ImageView imageView = baseViewHolder.getView(R.id.ivPhoto);
                GlideUtils.glideLoader(MyBuyBookActivity.this, s.picture, R.mipmap.iv_zhanwei_square, R.mipmap.ic_zhanweitu, imageView);
                baseViewHolder.setText(R.id.tvName, Util.isEmptyString(s.name))
                        .setText(R.id.tvEndTime, String.format("%s到期", s.due_time))
                        .setText(R.id.tvOrder, String.format("订单号：%s", s.out_trade_no))
                        .setText(R.id.tvBuyTime, String.format("%s购买", s.pay_time))
                        .setVisible(R.id.ivGuoqiLogo, s.valid_status == 0);  //是否过期
            }
        });
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // position indexes the adapter's current data, so the id comes from the row as it
                // is displayed, including after search or append.
                startActivity(new Intent(MyBuyBookActivity.this, InfoActivity.class).putExtra("book_id", listAdapter.getData().get(position).id));  //把书籍ID传入
            }
        });
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                // Reload does not reset page, so it repeats whatever page the cursor is on; after
                // a failed first load that is still page 1.
                ldl.setStatus(LoadDataLayout.LOADING);
                getData();
            }
        });
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more uses the current cursor, e.g. page is already 2 after page 1 returned
                // rows.
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the reply go through setNewInstance, replacing the list
                // instead of appending.
                page = 1;
                getData();
            }
        });
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an emptied field reloads, giving the unfiltered first page because getData
                // then leaves out keywords; typing text does not search until the IME search
                // action fires.
                if (s.toString().length() == 0) {
                    ldl.setStatus(LoadDataLayout.LOADING);
                    page = 1;
                    getData();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        getData();
    }

    private void getData() {
        // The signature is computed over the map after user_id, keywords and page are in it, so
        // any parameter added after the sign line would not be covered by it.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        // keywords is sent only when the field has text, so an empty field requests the full list.
        if (!TextUtils.isEmpty(etInput.getTextEx())) {
            map.put("keywords", etInput.getTextEx());
        }
        map.put("page", String.valueOf(page));
        map.put("sign", SignUtil.sign(map, MyBuyBookActivity.this));
        OkGo.post(Url.BOOK_HAS_BUY).tag(this).params(map).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                myBuyBookBean = GsonFactory.getSingletonGson().fromJson(s, MyBuyBookBean.class);
                // Only status 1 is treated as success; any other value goes to the failure branch
                // below.
                if (myBuyBookBean.status == 1) {
                    // Page 1 replaces the data; an empty first page shows the empty view and ends
                    // the refresh with no more data to load.
                    if (page == 1) {
                        listAdapter.setNewInstance(myBuyBookBean.data.data);
                        if (listAdapter.getData().size() == 0) { //没有数据
                            smartRefreshLayout.finishRefreshWithNoMoreData();
                            ldl.setStatus(LoadDataLayout.EMPTY);
                        } else {
                            ldl.setStatus(LoadDataLayout.SUCCESS);
                            smartRefreshLayout.finishRefresh();
                        }
                    } else {
                        // Later pages append; an empty one ends load-more with the no-more-data
                        // state so further pulls stop.
                        ldl.setStatus(LoadDataLayout.SUCCESS);
                        listAdapter.addData(myBuyBookBean.data.data);
                        if (myBuyBookBean.data.data.size() == 0) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefreshLayout.finishLoadMore();
                        }
                    }
                    // E.g. page 1 returns 10 rows so page becomes 2; if page 2 then returns none,
                    // page stays 2.
                    if (myBuyBookBean.data.data.size() != 0) {
                        page++;
                    }
                } else {
                    // Both indicators are closed because the request may have come from either
                    // refresh or load-more; the error view appears only when nothing is listed
                    // yet.
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                    if (listAdapter.getData().size() == 0) {
                        ldl.setStatus(LoadDataLayout.ERROR);
                    } else {
                        ldl.setStatus(LoadDataLayout.SUCCESS);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A network or parse failure is handled the same way as a non-success status.
                super.onError(call, response, e);
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                if (listAdapter.getData().size() == 0) {
                    ldl.setStatus(LoadDataLayout.ERROR);
                } else {
                    ldl.setStatus(LoadDataLayout.SUCCESS);
                }
            }
        });
    }


    /**
     * Only the search action is handled: blank or whitespace-only text shows a toast and loads
     * nothing; otherwise the keyboard is hidden, focus cleared, the loading view shown and page 1
     * fetched with the keywords. It returns false in every case, so the event is never reported as
     * consumed.
     */
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                if (TextUtils.isEmpty(etInput.getText().toString().trim())) {
                    showToast("请输入搜索内容");
                    return false;
                }
                KeyboardUtils.hideSoftInput(MyBuyBookActivity.this);
                etInput.clearFocus();
                ldl.setStatus(LoadDataLayout.LOADING);
                page = 1;
                getData();
                break;
        }
        return false;
    }
}
