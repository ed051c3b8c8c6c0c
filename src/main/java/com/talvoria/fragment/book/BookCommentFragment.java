/*
 * Shows a paged comment list for one listened book section, lets the user post a comment and
 * delete their own, and reloads on demand. init() reads the book and section ids from the
 * arguments that getInstance() stores, then starts the first page request and builds the adapter.
 * getCommentList() advances the shared page counter after each non-empty reply. The scroll
 * listener, the reload button, the EventBus refresh and a successful delete all drive it, either
 * to the next page or back to page 1. Logged-out users get an error state with a login button
 * instead of a request.
 */
package com.talvoria.fragment.book;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.book.CommentActivity;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.mode.CommentResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.jiguang.StatsConfig;
import com.talvoria.widget.DeleteCommentDialog;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;

import es.dmoral.prefs.Prefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class BookCommentFragment extends BaseFragment {
  public static final String SECTIONID = "sectionid";
  public static final String BOOKCOMMENT_REFRESH = "book_comment_refresh";
  private static final String TAG = "BookCommentFragment";
  public static final String BOOKID = "bookid";
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.cdToComment)
  CardView cdToComment;
  @BindView(R.id.ldl)
  LoadDataLayout ldl;
  private Bundle arguments;
  //听书id
  private String listen_book_id;
  private BaseQuickAdapter<CommentResponse.DataBean.DataBean1, BaseViewHolder> listAdapter;
  /**
   * Next page number to request: 1 means a fresh load that replaces the list, and higher values
   * append.
   */
  private int page = 1;
  /**
   * Last parsed reply; the scroll listener reads its item count to decide whether another page may
   * exist.
   */
  private CommentResponse commentResponse;
  private DeleteCommentDialog deleteDialog;
  private String section_id;


  @Override
  protected int getLayoutId() {
    return R.layout.fragment_book_comment;
  }

  @Override
  protected void init() {
    arguments = this.getArguments();
    if (arguments != null) {
      listen_book_id = arguments.getString(BOOKID);
      section_id = arguments.getString(SECTIONID);
    }
    // Starting the request before the adapter exists still works, because the callback runs on the
    // main thread only after init() has returned and initCommentList() has assigned listAdapter.
    getCommentList();
    initCommentList();

    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // More pages are fetched only when the last reply was non-empty and a multiple of 10
        // items. For example, a reply of 10 triggers page 2, while 7 or 0 is taken as the end of
        // the list.
        if (isSlideToBottom(recyclerView)) {
          if (commentResponse != null && commentResponse.getData().getData().size() != 0) {
            if (commentResponse.getData().getData().size() % 10 == 0) {
              getCommentList();
            }
          }
        }
      }
    });
  }

  /**
   * Receives every String posted on EventBus, on the main thread; only BOOKCOMMENT_REFRESH resets
   * to page 1 and reloads, and other strings are ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void refresh(String s) {
    if (BOOKCOMMENT_REFRESH.equals(s)) {
      page = 1;
      getCommentList();
    }
  }

  /**
   * The two keys stored here are the ones init() reads back. The same Bundle is later passed
   * unchanged to CommentActivity.
   */
  public static BookCommentFragment getInstance(String bookid, String sectionId) {
    BookCommentFragment bookCommentFragment = new BookCommentFragment();
    Bundle bundle = new Bundle();
    bundle.putString(BOOKID, bookid);
    bundle.putString(SECTIONID, sectionId);
    bookCommentFragment.setArguments(bundle);
    return bookCommentFragment;
  }

  /**
   * 判断RecyclerView是否滑动到底部
   */
  private boolean isSlideToBottom(RecyclerView recyclerView) {
    if (recyclerView == null) return false;
    // Bottom is reached when the visible extent plus the scrolled offset covers the full range.
    // For example, extent 800 + offset 1200 >= range 2000 is true, while an offset of 1100 gives
    // 1900 and is false.
    if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
        >= recyclerView.computeVerticalScrollRange())
      return true;
    return false;
  }

  @Override
  protected void addListeners() {
    cdToComment.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (FastClickUtil.isFastClick()) {
          return;
        }
        // Forwards this fragment's own arguments, so CommentActivity receives the bookid and
        // sectionid keys.
        ActivityUtils.startActivity(arguments, CommentActivity.class);
        StatsConfig.getInstance();
        StatsConfig.onCountEvrnt(mContext, "dushu_pinglun");
      }
    });
    ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
      @Override
      public void onReload(View view, int status) {
        if (FastClickUtil.isFastClick()) {
          return;
        }
        // The same reload button serves both error states: without a user id it starts login,
        // otherwise it restarts from page 1 with the loading dialog shown.
        if (TextUtils.isEmpty(getUserId())) {
          OneLoginUtils.getInstance().toLogin(false, false);
        } else {
          loadingDialog.show();
          page = 1;
          getCommentList();
        }
      }
    });
  }

  private void getCommentList() {
    // Logged-out users get the ERROR status with a login prompt, and no request is sent.
    if (TextUtils.isEmpty(getUserId())) {
      ldl.setErrorText("登入后才可以查看数据");
      ldl.setReloadBtnText("登录");
      ldl.setStatus(LoadDataLayout.ERROR);
      return;
    }
    // The loading dialog is shown here only for later pages; page-1 callers that want it, such as
    // the reload handler, show it themselves.
    if (page != 1) {
      loadingDialog.show();
    }
    Map<String, String> map = new HashMap<>();
    map.put("user_id", Prefs.with(mContext).read("userId"));
    map.put("listen_book_id", listen_book_id);
    map.put("section_id", section_id);
    map.put("page", String.valueOf(page));
    // The sign is computed over the map's entries at this point, so it must be added after the
    // other four parameters.
    map.put("sign", SignUtil.sign(map, mContext));
    // Tagging the request with this fragment lets OkGo group it under this fragment for
    // cancellation; DialogCallback receives the loading dialog.
    OkGo.post(Url.LISTEN_BOOK_COMMENT_LIST).tag(this).params(map).execute(new DialogCallback(mContext, loadingDialog) {
      @Override
      public void onSuccess(String s, Call call, Response response) {
        try {
          JSONObject jsonObject = new JSONObject(s);
          if (jsonObject.getInt("status") == 1) {
            commentResponse = GsonFactory.getSingletonGson().fromJson(s, CommentResponse.class);
            // Page 1 replaces the list, so a refresh or a post-delete reload drops stale rows;
            // later pages append.
            if (page == 1) {
              listAdapter.replaceData(commentResponse.getData().getData());
              if (listAdapter.getData().size() == 0) {
                ldl.setStatus(LoadDataLayout.EMPTY);
              } else {
                ldl.setStatus(LoadDataLayout.SUCCESS);
              }
            } else {
              listAdapter.addData(commentResponse.getData().getData());
            }

            // EMPTY is set for an empty list and SUCCESS otherwise. This repeats the page-1 result
            // and also covers appended pages.
            if (listAdapter.getData().size() <= 0) {
              ldl.setStatus(LoadDataLayout.EMPTY);
            } else {
              ldl.setStatus(LoadDataLayout.SUCCESS);
            }
            // The page advances only on a non-empty reply, so an empty page is requested again
            // with the same number next time.
            if (commentResponse.getData().getData().size() != 0) {
              page++;
            }
          } else {
            // A failed status on a later page leaves the list as loaded; only a failed first page
            // switches to the error view.
            if (page == 1) {
              ldl.setErrorText("网络异常，请检测网络");
              ldl.setReloadBtnText("重新加载");
              ldl.setStatus(LoadDataLayout.ERROR);
            }
          }
        } catch (Exception e) {
          e.getStackTrace();
        }
      }

      @Override
      public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
      }
    });
  }


  private void initCommentList() {
    listAdapter = new BaseQuickAdapter<CommentResponse.DataBean.DataBean1, BaseViewHolder>(R.layout.item_book_comment_list, new ArrayList<>()) {

      @Override
      protected void convert(BaseViewHolder baseViewHolder, CommentResponse.DataBean.DataBean1 dataBean) {
        // The last row gets 50dp of bottom padding so it can scroll clear of the floating comment
        // button. Other rows are reset to 0 because holders are recycled. For example, with 5
        // items only position 4 is padded.
        if (getItemPosition(dataBean) == getData().size() - 1) {
          baseViewHolder.getView(R.id.llContainer).setPadding(0, 0, 0, ConvertUtils.dp2px(50));
        } else {
          baseViewHolder.getView(R.id.llContainer).setPadding(0, 0, 0, 0);

        }
        baseViewHolder.setText(R.id.tv_name, dataBean.getNickname())
            .setText(R.id.tv_content, dataBean.getContent())
            .setText(R.id.tv_time, dataBean.getAdd_time());

        Glide.with(mContext)
            .load(dataBean.getAvatar())
            .apply(new RequestOptions()
                .error(R.mipmap.ic_default_header)
                .placeholder(R.mipmap.ic_default_header))
            .into((ImageView) baseViewHolder.getView(R.id.headimg));
        // Only the first reply of a comment is shown, in the cd card; the card is hidden when
        // there are no replies.
        if (dataBean.getComments() != null && dataBean.getComments().size() > 0) {
          baseViewHolder.setText(R.id.tv_name1, dataBean.getComments().get(0).getTu_nickname())
              .setText(R.id.tv_content1, dataBean.getComments().get(0).getContent())
              .setGone(R.id.cd, false)
              .setText(R.id.tv_time1, dataBean.getComments().get(0).getAdd_time());

          Glide.with(mContext)
              .load(dataBean.getComments().get(0).getTu_avatar())
              .apply(new RequestOptions()
                  .error(R.mipmap.ic_default_header)
                  .placeholder(R.mipmap.ic_default_header))
              .into((ImageView) baseViewHolder.getView(R.id.headimg1));
        } else {
          baseViewHolder.setGone(R.id.cd, true);
        }
        // The delete button is visible only on comments whose member_id equals the current user
        // id.
        if (getUserId().equals(dataBean.getMember_id())) {
          baseViewHolder.setGone(R.id.tvDelete, false);
        } else {
          baseViewHolder.setGone(R.id.tvDelete, true);
        }
      }
    };
    // Registering tvDelete as a child-click view is what makes onItemChildClick fire for that
    // button.
    listAdapter.addChildClickViewIds(R.id.tvDelete);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
    recyclerView.setLayoutManager(linearLayoutManager);
    recyclerView.setAdapter(listAdapter);
    listAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked position goes into the dialog and comes back through delete(int), where it
        // selects the item from the adapter's current data.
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
        }, position);
        deleteDialog.show();
      }
    });
  }

  private void deleteComment(CommentResponse.DataBean.DataBean1 o) {
    loadingDialog.show();
    Map<String, String> map = new HashMap<>();
    map.put("user_id", Prefs.with(mContext).read("userId"));
    map.put("listen_book_id", listen_book_id);
    map.put("section_id", section_id);
    map.put("id", o.getId());
    map.put("sign", SignUtil.sign(map, mContext));
    OkGo.post(Url.LISTEN_BOOK_COMMENT_DELETE).tag(this).params(map).execute(new DialogCallback(mContext, loadingDialog) {
      @Override
      public void onSuccess(String s, Call call, Response response) {
        try {
          JSONObject jsonObject = new JSONObject(s);
          // On success the whole list is reloaded from page 1, not edited locally, so the deleted
          // row disappears with the fresh data.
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


  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Dismisses a delete dialog that may still be open when the fragment's view goes away.
    if (deleteDialog != null) {
      deleteDialog.dismiss();
    }
  }

  @Override
  public boolean isRegiestEventBus() {
    return true;
  }
}
