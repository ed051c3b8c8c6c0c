/*
 * Shows the current user's paged list from Url.MY_MK in a RecyclerView inside a
 * SmartRefreshLayout. The refresh and load-more handlers and the request callback share the page
 * counter and the accumulated datas list. Pull-down resets to page 1 and clears the list, pull-up
 * advances the page, and each successful page is appended and pushed to the adapter. When the
 * accumulated list is empty, the refresh layout is hidden and the empty-state layout ll_no_mk is
 * shown.
 */
package com.talvoria.activity.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.adapter.MyMokaoListAdapter;
import com.talvoria.mode.MyMkResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的模考
 */
public class MyMokaoListActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.rv_mokao)
    RecyclerView rvMokao;
    private MyMokaoListAdapter myMokaoListAdapter;
    /**
     * Holds every page received since the last refresh; after each page the adapter is given this
     * whole list.
     */
    List<MyMkResponse.DataBean> datas = new ArrayList<>();
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    /**
     * 1-based page number sent with each request; for example, after the first load and two
     * pull-ups it is 3, and a pull-down sets it back to 1.
     */
    private int page = 1;
    @BindView(R.id.ll_no_mk)
    LinearLayout llNoMk;

    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;


    @Override
    protected int setContent() {
        return R.layout.activity_mymokao;
    }

    @Override
    protected void setListener() {
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page=1;
                // Cleared before the request is sent, so page 1 replaces the old rows instead of
                // extending them.
                datas.clear();
                getMkList();
            }
        });
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page ++;
                getMkList();
            }
        });
    }

    @Override
    protected void initData() {
        tvTitle.setText("我的模考");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvMokao.setLayoutManager(linearLayoutManager);
        myMokaoListAdapter = new MyMokaoListAdapter(this);
        rvMokao.setAdapter(myMokaoListAdapter);
        // The dialog is shown by hand only for the first load; refresh and load-more rely on the
        // SmartRefreshLayout indicators.
        loadingDialog.show();
        getMkList();

    }

    public void getMkList(){
        Map<String,String> hash = new HashMap<>();
        hash.put("user_id",getUserId_2());
        hash.put("page",page+"");
        // SignUtil.sign runs before put stores its result, so the signature covers only user_id
        // and page.
        hash.put("sign",SignUtil.sign(hash,this));
        OkGo.post(Url.MY_MK).params(hash).execute(new DialogCallback(this,loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Both refresh and load-more are finished, whichever one started the request. This
                // runs before the status check, so the indicators stop even when status is not 1.
                loadingDialog.dismiss();
                srl.finishRefresh();
                srl.finishLoadMore();
                MyMkResponse myMkResponse = GsonFactory.getSingletonGson().fromJson(s, MyMkResponse.class);
                if (myMkResponse.status==1){
                    List<MyMkResponse.DataBean> dataBeans = myMkResponse.data;
                    datas.addAll(dataBeans);
                    myMokaoListAdapter.setData(datas);
                    // The check uses the accumulated list, not this page, so an empty later page
                    // keeps the earlier rows visible.
                    if (datas.size()<=0){
                        srl.setVisibility(View.GONE);
                        llNoMk.setVisibility(View.VISIBLE);
                    }else {
                        srl.setVisibility(View.VISIBLE);
                        llNoMk.setVisibility(View.GONE);
                    }
                }
            }
        });
    }
}
