/*
 * Lists the comments on one book section, lets the user post a comment, and lets them delete their
 * own. The book and section ids come from the "bookid" and "zjId" intent extras, and the list, add
 * and delete requests each send them with the user id and a sign value. getCommentList pages
 * through the page field: a response shorter than per_page marks the end of the data, while a full
 * one advances page. Posting and deleting both set page back to 1 and end by calling
 * getCommentList, so the list is rebuilt from its first page. The adapter built in initCommentList
 * shows a delete button only on the user's own comments, and pressing it opens a
 * DeleteCommentDialog that calls back into deleteComment.
 */
package com.talvoria.activity.book;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.mode.CommentResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.widget.DeleteCommentDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class BookCommentActivity extends BaseActivity {
    private static final String TAG = "BookCommentActivity";
    LinearLayout ll_back;
    TextView tvTitle;
    SmartRefreshLayout srl;
    LoadDataLayout ldl;
    RecyclerView rv;
    EditText et_conent;
    TextView tv_sent;
    /**
     * Section id read from the "zjId" extra; sent with every list, add and delete request.
     */
    private String section_id;
    private BaseQuickAdapter<CommentResponse.DataBean.DataBean1, BaseViewHolder> adapter;
    /**
     * Book id read from the "bookid" extra; sent alongside section_id on every request.
     */
    private String listen_book_id;
    /**
     * Next page to request; reset to 1 by refresh, by sending a comment and by a successful
     * delete, and advanced only after a full page.
     */
    private int page = 1;
    /**
     * Holds the most recently opened delete dialog so its callbacks and onDestroy can dismiss it;
     * a new dialog replaces it on each delete tap.
     */
    private DeleteCommentDialog deleteDialog;

    @Override
    protected int setContent() {
        return R.layout.activity_book_comment;
    }

    @Override
    protected void initData() {
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        srl = (SmartRefreshLayout) findViewById(R.id.srl);
        ldl = (LoadDataLayout) findViewById(R.id.ldl);
        rv = (RecyclerView) findViewById(R.id.rv);
        et_conent = (EditText) findViewById(R.id.et_conent);
        tv_sent = (TextView) findViewById(R.id.tv_sent);
        tvTitle.setText("评论");
        listen_book_id = getIntent().getStringExtra("bookid");
        section_id = getIntent().getStringExtra("zjId");

        ldl.setBindView(rv);
        getCommentList();
        initCommentList();
    }

    /**
     * The response handling is split by page: page 1 replaces the list and a later page is
     * appended, and in both cases the result size is compared with per_page to decide whether more
     * pages exist.
     */
    private void getCommentList() {// 查询评论列表
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("listen_book_id", listen_book_id);
        map.put("section_id", section_id);
        map.put("page", "" + this.page);
        // sign is added after the other four entries, so SignUtil.sign sees user_id, book id,
        // section id and page.
        map.put("sign", SignUtil.sign(map, this));
        OkGo.post(Url.LISTEN_BOOK_COMMENT_LIST)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int Status = jsonObject.getInt("status");
                            if (Status == 1) {
                                CommentResponse bookNewResponse = GsonFactory.getSingletonGson()
                                        .fromJson(s, CommentResponse.class);
                                if (page == 1) {
                                    adapter.replaceData(bookNewResponse.getData().getData());
                                    // Example with per_page 10: seven rows mark both indicators as
                                    // having no more data and leave page at 1; ten rows close the
                                    // indicators normally and move page to 2.
                                    if (bookNewResponse.getData().getData().size() < bookNewResponse.getData().getPer_page()) {
                                        srl.finishLoadMoreWithNoMoreData();
                                        srl.finishRefreshWithNoMoreData();
                                    } else {
                                        //执行完毕，停止刷新
                                        srl.finishRefresh();
                                        srl.finishLoadMore();
                                        page++;
                                    }
                                    // The empty or success view is chosen from the adapter's total
                                    // row count after the replace, not from the response alone.
                                    if (adapter.getData().size() <= 0) {
                                        ldl.showEmpty();
                                    } else {
                                        ldl.showSuccess();
                                    }
                                } else {
                                    // For a later page the end-of-data check and the page advance
                                    // run before the new rows are appended; for example, 3 rows on
                                    // page 2 with per_page 10 end load-more and leave page at 2.
                                    if (bookNewResponse.getData().getData().size() < bookNewResponse.getData().getPer_page()) {
                                        srl.finishLoadMoreWithNoMoreData();
                                        srl.finishRefreshWithNoMoreData();
                                    } else {
                                        //执行完毕，停止刷新
                                        srl.finishRefresh();
                                        srl.finishLoadMore();
                                        page++;
                                    }
                                    adapter.addData(bookNewResponse.getData().getData());
                                }
                                // This check runs after either branch, so an appended page also
                                // switches the view to success once any rows exist.
                                if (adapter.getData().size() <= 0) {
                                    ldl.showEmpty();
                                } else {
                                    ldl.showSuccess();
                                }
                            }
                        } catch (Exception e) {
                            e.getStackTrace();
                        }
                    }
                });


    }

    private void initCommentList() {
        (adapter = new BaseQuickAdapter<CommentResponse.DataBean.DataBean1, BaseViewHolder>(R.layout.item_book_comment_list, new ArrayList<>()) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, CommentResponse.DataBean.DataBean1 item) {
                // Each row shows the top-level comment's nickname, content, time and avatar, with
                // a default header image used while loading and on failure.
                holder.setText(R.id.tv_name, item.getNickname())
                        .setText(R.id.tv_content, item.getContent())
                        .setText(R.id.tv_time, item.getAdd_time());
                Glide.with(getContext())
                        .load(item.getAvatar())
                        .apply(new RequestOptions().error(R.mipmap.ic_default_header)
                                .placeholder(R.mipmap.ic_default_header))
                        .into(((ImageView) holder.getView(R.id.headimg)));
                // Only the first nested reply is shown, in the cd card; the card is hidden when
                // the comment has no replies.
                if (item.getComments() != null && item.getComments().size() > 0) {
                    holder.setText(R.id.tv_name1, item.getComments().get(0).getTu_nickname())
                            .setText(R.id.tv_content1, item.getComments().get(0).getContent())
                            .setGone(R.id.cd, false)
                            .setText(R.id.tv_time1, item.getComments().get(0).getAdd_time());
                    Glide.with(getContext())
                            .load(item.getComments().get(0).getTu_avatar())
                            .apply(new RequestOptions().error(R.mipmap.ic_default_header)
                                    .placeholder(R.mipmap.ic_default_header))
                            .into(((ImageView) holder.getView(R.id.headimg1)));
                } else {
                    holder.setGone(R.id.cd, true);
                }
                // The delete button is visible only when the comment's member_id matches the
                // current user id.
                if (getUserId_2().equals(item.getMember_id())) {
                    holder.setGone(R.id.tvDelete, false);
                } else {
                    holder.setGone(R.id.tvDelete, true);
                }
            }
        }).addChildClickViewIds(R.id.tvDelete);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(manager);
        rv.setAdapter(adapter);
        rv.setHasFixedSize(true);
        rv.setNestedScrollingEnabled(false);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e(TAG, "onItemChildClick: "+position );
                // The dialog is given the tapped position and hands it back to delete, which uses
                // it to pick the comment from the adapter data.
                deleteDialog = new DeleteCommentDialog(BookCommentActivity.this, new DeleteCommentDialog.CallBackListener() {
                    @Override
                    public void delete(int position) {
                        // Clearing the no-more-data flag first lets load-more work again after the
                        // list is rebuilt from page 1.
                        srl.resetNoMoreData();
                        deleteComment((CommentResponse.DataBean.DataBean1) adapter.getData().get(position));
                        deleteDialog.dismiss();
                    }

                    @Override
                    public void cancle() {
                        deleteDialog.dismiss();
                    }
                }, position);
                deleteDialog.show();
            }
        });
    }

    /**
     * Shows the loading dialog, then posts the comment id with the book and section ids; on status
     * 1 it dismisses the dialog, resets page to 1 and reloads the list.
     */
    private void deleteComment(CommentResponse.DataBean.DataBean1 commentsBean) {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("listen_book_id", listen_book_id);
        map.put("section_id", section_id);
        map.put("id", commentsBean.getId());
        map.put("sign", SignUtil.sign(map, this));
        OkGo.post(Url.LISTEN_BOOK_COMMENT_DELETE)
                .params(map)
                .execute(new DialogCallback(BookCommentActivity.this,
                        loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int Status = jsonObject.getInt("status");
                            if (Status == 1) {
                                loadingDialog.dismiss();
                                page = 1;
                                getCommentList();
                            }
                        } catch (Exception e) {
                            e.getStackTrace();
                        }
                    }
                });
    }

    /**
     * Posts the typed text for this book and section; on status 1 it reloads the list and shows a
     * toast. page is set to 1 by the send button's handler before this runs, so the reload
     * replaces the list.
     */
    private void SendComment(String content) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("listen_book_id", listen_book_id);
        map.put("section_id", section_id);
        map.put("content", content);
        map.put("sign", SignUtil.sign(map, this));
        OkGo.post(Url.LISTEN_BOOK_COMMENT_ADD)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int Status = jsonObject.getInt("status");
                            if (Status == 1) {
                                getCommentList();
                                showToast("您的评论发表成功");
                            }
                        } catch (Exception e) {
                            e.getStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void setListener() {
        // Pull-to-refresh restarts from page 1 so the callback replaces the list instead of
        // appending to it.
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getCommentList();
            }
        });
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more reuses the page value already advanced by the last full response.
                getCommentList();
            }
        });
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_sent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The no-more-data flag and page are reset before sending so that the reload
                // triggered after posting starts clean; the input box is cleared right away,
                // before the server replies.
                srl.resetNoMoreData();
                page = 1;
                SendComment(et_conent.getText().toString());
                et_conent.setText("");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A delete dialog still showing is dismissed when the activity is destroyed.
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
    }
}
