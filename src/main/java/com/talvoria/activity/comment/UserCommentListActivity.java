/*
 * Shows a paged list of comments for the course passed in as the courseDetail intent extra,
 * together with the server's total count. Every fetch goes through getMyCommentList, which sends
 * the user id, course id, current page and course type in a signed POST. Pages build up in the
 * shared datas list: pull-to-refresh resets page to 1 and clears the list, load-more increments
 * page, and each successful reply appends its comments and hands the whole list to the adapter.
 * LoadDataLayout then switches to its empty view or its success view depending on whether anything
 * has been collected.
 */
package com.talvoria.activity.comment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.adapter.UserCommentListAdapter;
import com.talvoria.mode.CommentCourseResponse;
import com.talvoria.mode.CourseDetailResponse;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户点评
 */

public class UserCommentListActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rv_comment_list)
    RecyclerView rvCommentList;
    @BindView(R.id.tv_total_comments)
    TextView tvTotalComments;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    private UserCommentListAdapter userCommentListAdapter;
    /**
     * One-based page number sent with each request; load-more advances it and refresh resets it to
     * 1.
     */
    private int page = 1;
    /**
     * Holds every page received so far; the adapter is given this whole list, not only the latest
     * page.
     */
    List<CommentCourseResponse.DataBean.CommentsBean> datas = new ArrayList<>();
    private CourseDetailResponse.DataBean.CourseBean courseDetail;

    @Override
    protected int setContent() {
        return R.layout.activity_user_commentlist;
    }

    @Override
    protected void initData() {
        tvTitle.setText("用户点评");
        courseDetail = (CourseDetailResponse.DataBean.CourseBean) getIntent().getSerializableExtra("courseDetail");

        // The request is asynchronous, so the adapter created below exists by the time onSuccess
        // calls setData.
        loadingDialog.show();
        getMyCommentList();

        rvCommentList.setLayoutManager(new LinearLayoutManager(this));
        userCommentListAdapter = new UserCommentListAdapter(this);
        rvCommentList.setAdapter(userCommentListAdapter);
        ldl.setBindView(rvCommentList);

    }

    @Override
    protected void setListener() {

        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing before the request makes the next reply rebuild the list from page 1
                // instead of appending a second copy of rows already shown.
                page = 1;
                datas.clear();
                getMyCommentList();
            }
        });
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with page 1 loaded, a load-more sends page 2 and its comments are
                // appended after the first page's.
                page++;
                getMyCommentList();
            }
        });

    }

    private void getMyCommentList() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("course_id", "" + courseDetail.id);
        params.put("page", "" + page);
        params.put("type", courseDetail.type);
        // Added last so the signature is computed from the four request entries already in the
        // map.
        params.put("sign", SignUtil.sign(params, this));

        OkGo.<String>post(Url.COURSE_COMMENT_LIST)
                .params(params)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        loadingDialog.dismiss();
                        // Both finish calls run on every reply, ending whichever of refresh or
                        // load-more started this request.
                        srl.finishRefresh();
                        srl.finishLoadMore();
                        try {
                            // Status is read from the raw JSON first, so only a status 1 body is
                            // mapped onto the response class; a body that is not JSON ends in the
                            // catch.
                            JSONObject data = new JSONObject(s);
                            int status = data.getInt("status");
                            if (status == 1) {
                                CommentCourseResponse commentResponse = GsonFactory.getSingletonGson().fromJson(s, CommentCourseResponse.class);
                                // Shows the server's total rather than the local count, so a total
                                // of 37 is displayed as "(37)" even when only the first page is
                                // loaded.
                                tvTotalComments.setText("(" + commentResponse.data.total + ")");
                                List<CommentCourseResponse.DataBean.CommentsBean> comments = commentResponse.data.comments;
                                datas.addAll(comments);
                                userCommentListAdapter.setData(datas);


                                // Checks the accumulated list, so an empty later page keeps
                                // earlier rows visible and the empty view appears only when
                                // nothing has been collected.
                                if (datas.size()<=0){
                                    ldl.showEmpty();
                                }else{
                                    ldl.showSuccess();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }
}
