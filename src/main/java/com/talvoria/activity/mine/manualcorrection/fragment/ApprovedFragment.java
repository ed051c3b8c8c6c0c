/*
 * Shows a paged, pull-to-refresh list of correction entries filtered by the type string stored in
 * its arguments. getInstance puts type into a Bundle, and init reads it back, fires the first
 * request and builds the adapter. addListeners ties refresh and load-more to getList and opens
 * SubjecNewtActivity when a row is tapped. getList posts user_id, correct_status, page and a
 * signature; its callback replaces or appends rows, settles the refresh indicators and empty view,
 * and advances the shared page counter.
 */
package com.talvoria.activity.mine.manualcorrection.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.subjective.SubjecNewtActivity;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.mode.MannualBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.RecycleViewDivider1;
import com.blankj.utilcode.util.ConvertUtils;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ApprovedFragment extends BaseFragment{
    
    public static final  String TYPE = "type";
    private static final String TAG  = ApprovedFragment.class.getSimpleName();
    
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout                           smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView                                 recyclerView;
    @BindView(R.id.ldl)
    LoadDataLayout                               ldl;
    /**
     * Number of the next page to request. Refresh resets it to 1, and only a successful non-empty
     * response moves it forward.
     */
    private   int                                page=1;
    private   String                             type;
    private   BaseQuickAdapter<MannualBean.DataBean, BaseViewHolder> listAdapter;
    
    /**
     * The type travels in the fragment arguments, which Android keeps when it recreates the
     * fragment, rather than in a field set by a constructor.
     */
    public static ApprovedFragment getInstance(String type){
        ApprovedFragment fragment = new ApprovedFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE,type);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @Override
    protected void init() {
        // Precondition: the fragment was built through getInstance; otherwise getArguments returns
        // null and this line throws.
        type = getArguments().getString(TYPE);
        // The request is sent before listAdapter is assigned a few lines below. Its result arrives
        // in the asynchronous OkGo callback, which reads listAdapter.
        getList();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts with an empty list; rows are filled only by getList responses.
        recyclerView.setAdapter(listAdapter = new BaseQuickAdapter<MannualBean.DataBean, BaseViewHolder>(R.layout.item_title,new ArrayList()){
            @Override
            protected void convert(BaseViewHolder baseViewHolder, MannualBean.DataBean dataBean) {
                // Title and pay_time pass through Util.isEmptyString before display, and the time
                // is shown after a 提交时间： label.
                baseViewHolder.setText(R.id.tvTitle, Util.isEmptyString(dataBean.getTitle()))
                        .setText(R.id.tvTime, String.format("提交时间：%s",Util.isEmptyString(dataBean.getPay_time())));
            }
        });
        // Draws a 1dp line in the bg3 colour between vertical rows.
        recyclerView.addItemDecoration(new RecycleViewDivider1(mContext, LinearLayoutManager.VERTICAL, ConvertUtils.dp2px(1), mContext.getColor(R.color.bg3)));
    }
    
    @Override
    protected void addListeners() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is not changed here, because the last non-empty success already
                // advanced it. Example: page 1 returned rows, so page is 2 and load-more fetches
                // page 2.
                getList();
            }
    
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to 1 makes the callback take the replace branch instead of appending.
                page = 1;
                getList();
            }
        });
        
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                // An entry may have no log_id. In that case the log_id extra is simply left out of
                // the intent.
                String logId = listAdapter.getData().get(position).getLog_id();
                Intent intent = new Intent(mActivity, SubjecNewtActivity.class);
                intent.putExtra("title", "主观题库");
                intent.putExtra("id", listAdapter.getData().get(position).getId());  //批改的id
                if (!TextUtils.isEmpty(logId)) {
                    intent.putExtra("log_id",logId); //批改结果的id
                }
                startActivity(intent);
            }
        });
    }
    
    private void getList() {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        map.put("correct_status", type);
        map.put("page", String.valueOf(page));
        // The signature is computed over the map as it stands, so it must be added after the other
        // three entries it covers.
        map.put("sign", SignUtil.sign(map, mContext));
        OkGo.<String>post(Url.MY_ARTIFICIAL).tag(this).params(map).execute(
                new DialogCallback(mContext, loadingDialog) {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        try {
                            MannualBean mannualBean = GsonFactory.getSingletonGson().fromJson(result, MannualBean.class);
                            // Any status other than 1 leaves the list, the page counter and the
                            // refresh indicators as they were.
                            if (mannualBean.getStatus()==1) {
                                if (page == 1) {
                                    listAdapter.setNewInstance(mannualBean.getData());
                                    // An empty first page ends refresh with no-more-data and
                                    // switches the load layout to its empty view. Otherwise the
                                    // list view is shown.
                                    if (listAdapter.getData().size() == 0) {
                                        smartRefreshLayout.finishRefreshWithNoMoreData();
                                        ldl.showEmpty();
                                    }else {
                                        ldl.showSuccess();
                                        smartRefreshLayout.finishRefresh();
                                    }
                                } else {
                                    // Later pages are appended. An empty page tells the layout
                                    // there is nothing more to load.
                                    listAdapter.addData(mannualBean.getData());
                                    if (mannualBean.getData().size() == 0) {
                                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                    } else {
                                        smartRefreshLayout.finishLoadMore();
                                    }
                                }
                                // The counter moves only when rows came back. Example: page 3
                                // returns no rows, page stays 3, and a later load-more asks for
                                // page 3 again.
                                if (mannualBean.getData().size() != 0) {
                                    page++;
                                }
                            } 
                        } catch (Exception e) {
                        
                        }
                    }
        
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Both indicators are stopped because either a refresh or a load-more may
                        // be pending. page is untouched, so a retry requests the same page.
                        super.onError(call, response, e);
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                });
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_recyclerview;
    }
}
