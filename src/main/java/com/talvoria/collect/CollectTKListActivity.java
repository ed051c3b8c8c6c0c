/*
 * Shows a paged list of the saved objective questions for one category, which comes from the
 * launching Intent's "cate_id". initData registers with EventBus, builds the list adapter and
 * requests page 1. setListener connects item taps and the refresh and load-more gestures to
 * getList. getList and the tap handler share the page counter and the last parsed response. A
 * CollectRefreshType event of type "5" starts a refresh, and onDestroy unregisters. A tap opens
 * CollectTKActivity with the question's position in the full id list and the list itself, so that
 * screen can move between questions.
 */
package com.talvoria.collect;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.CollectRefreshType;
import com.talvoria.mode.CollectTKListBean;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectTKListActivity extends BaseActivity {

    private static final String TAG = "CollectTKListActivity";
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tvTextTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;

    /**
     * Assigned in initData and dereferenced in setListener, so setListener depends on initData
     * having run first.
     */
    private BaseQuickAdapter<CollectTKListBean.DataBean.CollectionBean.DataBean1,BaseViewHolder> adapter;
    private String cate_id;
    /**
     * Next page to request: reset to 1 on refresh, and increased only after a response fills a
     * whole page.
     */
    private int page = 1; //当前页
    /**
     * The last successful response, replaced on every page. The tap handler reads tk_ids from it,
     * so the id list always comes from the most recent page response.
     */
    private CollectTKListBean collectListBean;

    @Override
    protected int setContent() {
        return R.layout.activity_collect_kt_list;
    }

    @Override
    protected void initData() {
        // Paired with the unregister in onDestroy; without that the bus would keep a reference to
        // a destroyed activity.
        EventBus.getDefault().register(this);
        cate_id = getIntent().getStringExtra("cate_id");

        tvTextTitle.setText("客观题");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter = new BaseQuickAdapter<CollectTKListBean.DataBean.CollectionBean.DataBean1,
                BaseViewHolder>(R.layout.item_collect_tk_list,new ArrayList<CollectTKListBean.DataBean.CollectionBean.DataBean1>()) {
            @Override
            protected void convert(@NonNull BaseViewHolder baseViewHolder, CollectTKListBean.DataBean.CollectionBean.DataBean1 item) {
                baseViewHolder.setText(R.id.tv_type,item.getTx_name()).setText(R.id.tvContext,item.getTitle());
            }
        });

        // The request is asynchronous, so the ldl binding below is in place before its callback
        // runs showEmpty or showSuccess.
        getList();

        ldl.setBindView(recyclerView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(CollectRefreshType message){
        // Only type "5" is handled here; autoRefresh runs the onRefresh listener below, which
        // resets page to 1 before reloading.
        if (message.getType().equals("5")){
            smartRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected void setListener() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The cast is needed because the listener receives a wildcard-typed adapter;
                // getData holds the same bean type this activity put in.
                CollectTKListBean.DataBean.CollectionBean.DataBean1 bean
                        = (CollectTKListBean.DataBean.CollectionBean.DataBean1) adapter.getData().get(position);
                Intent intent = new Intent(CollectTKListActivity.this, CollectTKActivity.class);
                intent.putExtra("type",bean.getTg_type());
                intent.putExtra("id",bean.getTk_id());
                //offset：这道题在收录题库中的第几道题
                intent.putExtra("offset",getOffset(bean,collectListBean.getData().getTk_ids()));
                //收录的客观题id-->用于上一题下一题
                intent.putStringArrayListExtra("ids",collectListBean.getData().getTk_ids());
                startActivity(intent);
            }
        });

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the page already advanced by the last full-page response, so nothing is
                // fetched twice.
                getList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // With page back at 1, the response replaces the list instead of being appended to
                // it.
                page = 1;
                getList();
            }
        });

    }

    //offset：这道题在客观题列表中的第几道题
    private int getOffset(CollectTKListBean.DataBean.CollectionBean.DataBean1 bean, List<String> tkIds){
        // Index of the tapped id within tkIds. It falls back to 0 when the id is absent or the
        // list is empty.
        for (int i = 0; i < tkIds.size(); i++) {
            // First match wins, so a duplicated id maps to its earliest index. For example, with
            // tkIds ["7","9","12"] and a tapped id "9", the method returns 1.
            if (tkIds.get(i).equals(bean.getTk_id())){
                return i;
            }
        }
        return 0;
    }

    /**
     * Builds user_id, cat_id and p, signs them and posts them. The response either replaces the
     * list (page 1) or extends it.
     */
    private void getList() {
        loadingDialog.show();
        Map<String,String> map = new HashMap<>();
        map.put("user_id",getUserId_2());
        map.put("cat_id",cate_id);
        map.put("p",String.valueOf(page));
        // The signature covers only the entries already in the map at this point; a parameter
        // added after this line would be sent unsigned.
        map.put("sign", SignUtil.sign(map,CollectTKListActivity.this));
        OkGo.<String>post(Url.GET_TK_LIST)
                .tag(this)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        //首先判断status
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        // Any other status leaves the list and the page number unchanged, and only
                        // ends the refresh or load-more.
                        if (baseMode.status == 1) {
                            // The body is parsed twice: once as BaseMode for status, then as the
                            // full bean only after status 1.
                            collectListBean = GsonFactory.getSingletonGson().fromJson(s, CollectTKListBean.class);
                            if (page == 1) {
                                adapter.replaceData(collectListBean.getData().getCollection().getData());
                                // An empty first page shows the load layout's empty state instead
                                // of the list.
                                if (collectListBean.getData().getCollection().getData().size() == 0) {
                                    ldl.showEmpty();
                                } else ldl.showSuccess();

                                // Fewer items than per_page marks the last page. For example, with
                                // per_page 10, 7 items end paging and page stays put, while 10
                                // items move page to 2. A total that is an exact multiple of
                                // per_page needs one more request, which returns fewer items.
                                if (collectListBean.getData().getCollection().getData().size() < collectListBean.getData().getCollection().getPer_page()) {
                                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                    // Both gestures are finished because either refresh or
                                    // load-more may have started this request.
                                    smartRefreshLayout.finishRefreshWithNoMoreData();
                                } else {
                                    page++;
                                    smartRefreshLayout.finishRefresh();
                                    smartRefreshLayout.finishLoadMore();
                                }
                            } else {
                                // Later pages are appended, and the empty or success state set by
                                // page 1 is left as it was.
                                adapter.addData(collectListBean.getData().getCollection().getData());
                                if (collectListBean.getData().getCollection().getData().size() < collectListBean.getData().getCollection().getPer_page()) {
                                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                    smartRefreshLayout.finishRefreshWithNoMoreData();
                                } else {
                                    page++;
                                    smartRefreshLayout.finishRefresh();
                                    smartRefreshLayout.finishLoadMore();
                                }
                            }
                        } else {
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();
                        }
                        }


                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // On failure, page is unchanged, so the next gesture retries the same
                        // page.
                        loadingDialog.dismiss();
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
