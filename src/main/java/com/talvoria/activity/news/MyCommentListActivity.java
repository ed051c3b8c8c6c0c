/*
 * Shows the current user's comments as a paged, pull-to-refresh list. initData shows the loading
 * view and starts the first request before it creates the RecyclerView and adapter. This works
 * because OkGo delivers callbacks on the main thread after initData has returned. Each response
 * with status 1 appends its comments to datas and passes the whole list to the adapter. Refresh
 * resets page to 1 and clears datas; load-more increments page before requesting.
 */
package com.talvoria.activity.news;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.adapter.MyCommentListAdapter;
import com.talvoria.mode.NewsDetailCommentListResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.widget.loadview.LoadDataLayout;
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
 * 我的评论列表
 */
public class MyCommentListActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rv_comment_list)
    RecyclerView rvCommentList;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    /**
     * Page number sent with each request: incremented before each load-more and reset to 1 on
     * refresh.
     */
    private int page = 1;
    private MyCommentListAdapter myCommentListAdapter;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    List<NewsDetailCommentListResponse.DataBean> datas=new ArrayList<>();

    @Override
    protected int setContent() {
        return R.layout.activity_mycommentlist;
    }

    @Override
    protected void initData() {
        tvTitle.setText("我的评论");
        ldl.setBindView(rvCommentList);
        ldl.showLoading();
        getMyCommentList();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCommentList.setLayoutManager(manager);
        myCommentListAdapter = new MyCommentListAdapter(this);
        rvCommentList.setAdapter(myCommentListAdapter);
    }

    private void getMyCommentList() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("page", page + "");
        // The sign covers user_id and page only.
        map.put("sign", SignUtil.sign(map, this));

        OkGo.<String>post(Url.NEWS_MY_COMMENT).params(map).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The success view and both indicators are updated before the body is parsed. So a
                // status other than 1 leaves the previous list on screen with no error view.
                ldl.showSuccess();
                srl.finishRefresh();
                srl.finishLoadMore();
                NewsDetailCommentListResponse myCommentListResponse = GsonFactory.getSingletonGson().fromJson(s, NewsDetailCommentListResponse.class);
                if (myCommentListResponse.status==1){
                    List<NewsDetailCommentListResponse.DataBean> dataBeans = myCommentListResponse.data;
                    datas.addAll(dataBeans);
                    myCommentListAdapter.setData(datas);
                    // The empty view appears only when nothing has been loaded since the last
                    // refresh; an empty later page keeps the success view.
                    if (datas.size()<=0){
                        ldl.showEmpty();
                    }else {
                        ldl.showSuccess();
                    }
                }
            }
        });

    }

    @Override
    protected void setListener() {
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                datas.clear();
                getMyCommentList();
            }
        });
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: after the first load page is 1, so a load-more asks for page 2 and
                // appends its items to datas.
                page++;
                getMyCommentList();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
