/*
 * Shows a paged comment list for one book section and lets the signed-in user delete their own
 * comments. getInstance stores the book and section ids as arguments, and init reads them back,
 * builds the adapter, hooks load-more and requests page 1. Every fetch goes through
 * getCommentList, which reads and advances the shared page counter. A "book_comment_refresh" bus
 * event, a successful delete and setId with new ids all reset page to 1 and reload, so the
 * first-page branch replaces the whole list.
 */
package com.talvoria.fragment.book.musicplay;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.fragment.BaseFragment;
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
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import es.dmoral.prefs.Prefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MusicPlayCommentFragment extends BaseFragment {

    private static final String TAG = "MusicPlayCommentFragment";
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Next page number to request. It starts at 1 and grows only after a non-empty page arrives,
     * so after pages 1 and 2 both return rows it is 3, and an empty page 3 leaves it at 3.
     */
    private int page = 1;
    /**
     * Holds the comment rows. A page-1 response replaces its data and later pages append to it.
     */
    private BaseQuickAdapter<CommentResponse.DataBean.DataBean1, BaseViewHolder> listAdapter;
    private Bundle arguments;
    private String listen_book_id;
    private String section_id;
    /**
     * Kept in a field so the dialog's own callbacks can dismiss it.
     */
    private DeleteCommentDialog deleteDialog;

    /**
     * The keys "bookid" and "sectionid" must match the ones init reads back.
     */
    public static MusicPlayCommentFragment getInstance(String bookId, String sectionId) {
        MusicPlayCommentFragment musicPlayCommentFragment = new MusicPlayCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bookid", bookId);
        bundle.putString("sectionid", sectionId);
        musicPlayCommentFragment.setArguments(bundle);
        return musicPlayCommentFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_play_comment;
    }

    @Override
    protected void init() {
        // Pull-to-refresh is off, so new data comes only from load-more at the bottom, the bus
        // event, a delete or setId.
        smartRefreshLayout.setEnableRefresh(false);
        // Without arguments both ids stay null until setId supplies them.
        arguments = getArguments();
        if (arguments != null) {
            listen_book_id = arguments.getString("bookid");
            section_id = arguments.getString("sectionid");
        }
        // The adapter must exist before the first request, because the response callback writes
        // into it.
        initCommentList();
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getCommentList();
            }
        });
        getCommentList();
    }

    @Override
    protected void addListeners() {

    }

    @Override
    public boolean isRegiestEventBus() {
        return true;
    }

    /**
     * Delivered on the main thread so the list can be touched directly. Any other String posted on
     * the bus is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(String playState){
        if ("book_comment_refresh".equals(playState)){
            page=1;
            getCommentList();
        }
    }
    private void initCommentList() {
        // Starts empty; rows arrive only through getCommentList.
        listAdapter = new BaseQuickAdapter<CommentResponse.DataBean.DataBean1, BaseViewHolder>(R.layout.item_book_comment_list, new ArrayList<>()) {
            @Override
            protected void convert(@NonNull BaseViewHolder baseViewHolder, CommentResponse.DataBean.DataBean1 dataBean) {
                baseViewHolder.setText(R.id.tv_name, dataBean.getNickname())
                        .setText(R.id.tv_content, dataBean.getContent())
                        .setText(R.id.tv_time, dataBean.getAdd_time());
                // The default header image shows while loading and when the avatar fails to load.
                Glide.with(mContext).load(dataBean.getAvatar()).apply(new RequestOptions().error(R.mipmap.ic_default_header).placeholder(R.mipmap.ic_default_header)).into((ImageView) baseViewHolder.getView(R.id.headimg));
                // Show the first reply under the comment, if any
                if (dataBean.getComments() != null && dataBean.getComments().size() > 0) {
                    baseViewHolder.setText(R.id.tv_name1, dataBean.getComments().get(0).getTu_nickname())
                            .setText(R.id.tv_content1, dataBean.getComments().get(0).getContent())
                            .setGone(R.id.cd, false)
                            .setText(R.id.tv_time1, dataBean.getComments().get(0).getAdd_time());
                    Glide.with(mContext).load(dataBean.getComments().get(0).getTu_avatar()).apply(new RequestOptions().error(R.mipmap.ic_default_header).placeholder(R.mipmap.ic_default_header)).into((ImageView) baseViewHolder.getView(R.id.headimg1));
                } else {
                    // Hidden explicitly because rows are recycled; without this branch a row with
                    // no reply could keep the reply card from an earlier item.
                    baseViewHolder.setGone(R.id.cd, true);
                }
                // The delete button shows only when the comment's member_id equals the current
                // user id. Both branches are set for the same recycling reason.
                if (getUserId().equals(dataBean.getMember_id())){
                    baseViewHolder.setGone(R.id.tvDelete, false);
                }else {
                    baseViewHolder.setGone(R.id.tvDelete, true);
                }
            }
        };
        // Registers tvDelete so its taps reach the item-child listener below.
        listAdapter.addChildClickViewIds(R.id.tvDelete);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The dialog is given the tapped position and hands it back to delete(), where the
                // entry is looked up in the adapter's current data.
                deleteDialog = new DeleteCommentDialog(mContext, new DeleteCommentDialog.CallBackListener() {
                            @Override
                            public void delete(int position) {
                                deleteComment((CommentResponse.DataBean.DataBean1) adapter.getData().get(position));
                                deleteDialog.dismiss();
                            }

                            @Override
                            public void cancle() {
                                deleteDialog.dismiss();
                            }
                        }
                        , position);
                deleteDialog.show();
            }
        });
    }
    private void deleteComment(CommentResponse.DataBean.DataBean1 body) {
        // The same loading dialog is passed to DialogCallback so the request callback can manage
        // it.
        loadingDialog.show();
        Map<String, String> params = new HashMap();
        params.put("user_id", Prefs.with(mContext).read("userId"));
        params.put("listen_book_id", listen_book_id);
        params.put("section_id", section_id);
        params.put("id", body.getId());
        // The signature covers only the parameters already in the map, so it must be added last. A
        // parameter put after this line would go unsigned.
        params.put("sign", SignUtil.sign(params, mContext));
        PostRequest  request = OkGo.post(Url.LISTEN_BOOK_COMMENT_DELETE).tag(this);
        request.params(params).execute(new DialogCallback(mContext, loadingDialog) {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Only status 1 reloads the list from page 1. Any other status leaves the list
                    // as it was.
                    if (jsonObject.getInt("status") == 1) {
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
     * Posts a signed request for the current page and parses a status-1 response into
     * CommentResponse. Page 1 replaces the list and later pages append. Every failure path ends
     * the load-more spinner so the footer does not stay in its loading state.
     */
    private void getCommentList() {
        Map<String, String> params = new HashMap();
        params.put("user_id", Prefs.with(mContext).read("userId"));
        params.put("listen_book_id", listen_book_id);
        params.put("section_id", section_id);
        params.put("page", String.valueOf(page));
        // Signed last, for the same reason as in deleteComment.
        params.put("sign", SignUtil.sign(params, mContext));
        PostRequest request = OkGo.post(Url.LISTEN_BOOK_COMMENT_LIST).tag(this);
        request.params(params).execute(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("status") == 1) {
                        CommentResponse result = GsonFactory.getSingletonGson().fromJson(s, CommentResponse.class);
                        // Replacing rather than appending is what lets a reset to page 1 drop
                        // stale rows. An empty first page shows the empty view and blocks further
                        // load-more.
                        if (page == 1) {
                            listAdapter.replaceData(result.getData().getData());
                            if (listAdapter.getData().size() == 0) {
                                ldl.showEmpty();
                                smartRefreshLayout.setNoMoreData(true);
                            } else {
                                ldl.showSuccess();
                                smartRefreshLayout.setNoMoreData(false);
                            }
                        } else {
                            // An empty later page ends loading with the no-more-data footer. A
                            // non-empty one just finishes the load.
                            listAdapter.addData(result.getData().getData());
                            if (result.getData().getData().size() == 0) {
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                smartRefreshLayout.finishLoadMore();
                            }
                        }
                        // The empty or success view is chosen again from the total row count,
                        // whichever branch ran.
                        if (listAdapter.getData().size() > 0) {
                            ldl.showSuccess();
                        } else {
                            ldl.showEmpty();
                        }
                        // Advancing only on a non-empty page means an empty page is requested
                        // again next time, not skipped.
                        if (result.getData().getData().size() != 0) {
                            page++;
                        }
                    } else {
                        // A status other than 1 only stops the spinner; data and page stay
                        // unchanged.
                        smartRefreshLayout.finishLoadMore();
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                    smartRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                smartRefreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Reloads from page 1 only when both ids are non-null and at least one differs from the stored
     * pair. Passing the same ids sends no request.
     */
    public void setId(String listen_book_id, String section_id) {
        if (listen_book_id != null && section_id != null) {
            if (!listen_book_id.equals(this.listen_book_id) || !this.section_id.equals(section_id)) {
                this.listen_book_id = listen_book_id;
                this.section_id = section_id;
                page = 1;
                getCommentList();
            }
        }
    }
}
