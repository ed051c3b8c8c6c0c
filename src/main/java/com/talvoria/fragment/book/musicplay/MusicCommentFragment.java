/*
 * Shows the paged comment list for one section of an audiobook, next to a small rotating cover
 * that mirrors and toggles the shared player's state. The book and section ids come from the
 * arguments in init. They are later replaced by the player's current album and track when the page
 * becomes visible on a different track, or when a refresh event arrives. Every reload goes through
 * getCommentList, which posts a signed request and fills the adapter, while page tracks the next
 * page to ask for. Deleting a comment posts a signed request and, on success, reloads from page
 * one.
 */
package com.talvoria.fragment.book.musicplay;

import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.book.CommentActivity;
import com.talvoria.bookmusic.basemusic.domain.MusicDTO;
import com.talvoria.bookmusic.mybook.bean.BookAlbumItem;
import com.talvoria.bookmusic.mybook.manager.PlayerManager;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.mode.CommentResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.jiguang.StatsConfig;
import com.talvoria.widget.DeleteCommentDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SpanUtils;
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
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import es.dmoral.prefs.Prefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MusicCommentFragment extends BaseFragment {
    private static final String TAG = "BookCommentFragment";
    /**
     * Event string that refresh(String) reacts to; any other string posted on the bus is ignored
     * there.
     */
    public static final String BOOKCOMMENT_REFRESH = "book_comment_refresh";
    /**
     * Key used both in the fragment arguments and in the extras sent to CommentActivity.
     */
    public static final String BOOKID = "bookid";
    /**
     * Key used both in the fragment arguments and in the extras sent to CommentActivity.
     */
    public static final String SECTIONID = "sectionid";
    @BindView(R.id.llToComment)
    LinearLayout llToComment;
    @BindView(R.id.ivRoundImg)
    RoundedImageView ivRoundImg;
    @BindView(R.id.ivPlayStatus)
    ImageView ivPlayStatus;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.cdRefresh)
    CardView cdRefresh;
    @BindView(R.id.toast_content)
    TextView toastRefresh;
    private BaseQuickAdapter<CommentResponse.DataBean.DataBean1, BaseViewHolder> listAdapter;
    /**
     * Next page number to request; 1 means the response replaces the list, and the value only
     * advances after a response that holds at least one comment.
     */
    private int page = 1;
    private String listen_book_id;
    private String section_id;
    private CommentResponse commentResponse;
    private DeleteCommentDialog deleteDialog;
    /**
     * Last play state drawn on the cover, compared with the player's state to skip redundant
     * redraws.
     */
    private boolean isPlaying;
    /**
     * Stays false until an update arrives while the player has an album, so that first update
     * always draws the icon even if isPlaying already matches.
     */
    private boolean stateShown;
    /**
     * Kept so the comment-screen click can copy every other argument key into the activity extras.
     */
    private Bundle arguments;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_music_book_comment;
    }

    @Override
    public boolean isRegiestEventBus() {
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only acts when the player holds this same book; a different playing track switches the
        // list to that track, and autoRefresh runs onRefresh, which resets page to 1 before
        // loading.
        if (isVisibleToUser) {
            if (PlayerManager.getInstance().getAlbum() != null && listen_book_id.equals(PlayerManager.getInstance().getAlbum().albumId)) {
                if (!section_id.equals(PlayerManager.getInstance().getCurrentPlayingMusic().musicId)) {
                    section_id = PlayerManager.getInstance().getCurrentPlayingMusic().musicId;
                    smartRefreshLayout.autoRefresh();
                }
            }
        }
    }

    /**
     * A copy of this Bundle is later passed to CommentActivity, with the ids updated to the ones
     * shown at that time.
     */
    public static MusicCommentFragment getInstance(String id, String sectionId) {
        MusicCommentFragment mf = new MusicCommentFragment();
        Bundle b = new Bundle();
        b.putString(BOOKID, id);
        b.putString(SECTIONID, sectionId);
        mf.setArguments(b);
        return mf;
    }

    @Override
    protected void init() {
        // The ids must be read before autoRefresh below, because that refresh immediately requests
        // comments with them.
        arguments = getArguments();
        if (arguments != null) {
            listen_book_id = arguments.getString(BOOKID);
            section_id = arguments.getString(SECTIONID);
        }

        initCommentList();
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Reuses the current page, which the previous non-empty response already advanced
                // past the last loaded page.
                getCommentList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset so the response replaces the list instead of being appended to it.
                page = 1;
                getCommentList();
            }
        });
        ivRoundImg.setColorFilter(getResources().getColor(R.color.black_50t));
        smartRefreshLayout.autoRefresh();

        // Builds the prompt inside cdRefresh: the first part in white, the second part clickable,
        // not underlined, styled by SpecialTextAppearance and coloured tv5.
        SpanUtils.with(toastRefresh)
                .append("本集已播放完  ")
                .setForegroundColor(mContext.getResources().getColor(R.color.white))
                .append("点击刷新评论")
                .setSpans(new NoUnderlineSpan(), new TextlineSpan(mContext))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Drops taps that come too quickly, so a double tap cannot start two
                        // reloads.
                        if (FastClickUtil.isFastClick()) return;
                        // Hides the prompt card before reloading the comments.
                        cdRefresh.setVisibility(View.GONE);
                        smartRefreshLayout.autoRefresh();
                    }
                })
                .setForegroundColor(mContext.getResources().getColor(R.color.tv5))
                .create();

        //状态改变
        PlayerManager.getInstance().getUiStates().observe(getViewLifecycleOwner(), new Observer<MusicDTO<BookAlbumItem, BookAlbumItem.Music>>() {
            @Override
            public void onChanged(MusicDTO<BookAlbumItem, BookAlbumItem.Music> musicDTO) {
                final boolean playing = PlayerManager.getInstance().isPlaying();
                // Redraws only on the first update with an album or when the play state flips; for
                // example, repeated updates while playing do not restart the rotation.
                if (!stateShown || isPlaying != playing) {
                    isPlaying = playing;
                    PlayerManager pm = PlayerManager.getInstance();
                    if (pm.getAlbum() != null) {
                        stateShown = true;
                        if (playing) {
                            ivPlayStatus.setImageResource(R.mipmap.ic_play_play_white);
                            startRotate();
                        } else {
                            ivPlayStatus.setImageResource(R.mipmap.ic_play_pause_white);
                            ivRoundImg.clearAnimation();
                        }
                        // The cover is reloaded on each redraw from the album the player holds at
                        // that moment.
                        Glide.with(mContext).load(pm.getAlbum().coverImg).into(ivRoundImg);
                    }
                }
            }
        });
    }

    @Override
    protected void addListeners() {
        llToComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeated taps so only one CommentActivity is started.
                if (FastClickUtil.isFastClick()) return;
                // Sends the book id and section id now shown as the activity's extras.
                Bundle extras = arguments != null ? new Bundle(arguments) : new Bundle();
                extras.putString(BOOKID, listen_book_id);
                extras.putString(SECTIONID, section_id);
                ActivityUtils.startActivity(extras, CommentActivity.class);
                StatsConfig.getInstance();
                StatsConfig.onCountEvrnt(mContext, "dushu_pinglun");
            }
        });
        ivRoundImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon and rotation are not changed here; they update when the player's UI
                // state observer fires after the toggle.
                PlayerManager.getInstance().togglePlay();
            }
        });
    }


    //获取评论列表
    private void getCommentList() {
        // Request parameters for the current book, section and page, read at call time so a
        // changed section_id takes effect on the next load.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", Prefs.with(mContext).read("userId"));
        map.put("listen_book_id", listen_book_id);
        map.put("section_id", section_id);
        map.put("page", String.valueOf(page));
        // The signature is computed from the map as filled so far, so every other parameter must
        // be put before this line to be covered by it.
        map.put("sign", SignUtil.sign(map, mContext));
        OkGo.<String>post(Url.LISTEN_BOOK_COMMENT_LIST)
                .tag(this)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject o = new JSONObject(s);
                            int status = o.getInt("status");
                            // Only status 1 is parsed into CommentResponse; any other status just
                            // stops the running indicators.
                            if (status == 1) {
                                commentResponse = GsonFactory.getSingletonGson().fromJson(s, CommentResponse.class);
                                // On page 1 the list is replaced; an empty result shows the empty
                                // view and marks no more data, so load-more stops.
                                if (page == 1) {
                                    listAdapter.replaceData(commentResponse.getData().getData());
                                    if (listAdapter.getData().size() == 0) {
                                        ldl.showEmpty();
                                        smartRefreshLayout.finishRefreshWithNoMoreData();
                                    } else {
                                        ldl.showSuccess();
                                        smartRefreshLayout.finishRefresh();
                                    }
                                } else {
                                    // On later pages the results are appended, and an empty page
                                    // marks the end of the list.
                                    listAdapter.addData(commentResponse.getData().getData());
                                    if (commentResponse.getData().getData().size() == 0) {
                                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                    } else {
                                        smartRefreshLayout.finishLoadMore();
                                    }
                                }
                                // Recomputed from the whole list after either branch, so an append
                                // onto an existing list still shows the list.
                                if (listAdapter.getData().size() <= 0) {
                                    ldl.showEmpty();
                                } else {
                                    ldl.showSuccess();
                                }

                                // Example: a refresh returning 10 comments moves page from 1 to 2,
                                // so load-more asks for page 2; if that returns 0, page stays 2.
                                if (commentResponse.getData().getData().size() != 0) {
                                    page++;
                                }
                            } else {
                                // Both calls are made because either a refresh or a load-more may
                                // be in progress.
                                smartRefreshLayout.finishRefresh();
                                smartRefreshLayout.finishLoadMore();
                            }
                        } catch (Exception e) {
                            e.getStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Stops whichever indicator is running so the layout does not stay in its
                        // loading state after a failed request.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * Each row shows the comment's author, text, time and avatar, with ic_default_header as
     * placeholder and on error.
     */
    private void initCommentList() {
        listAdapter = new BaseQuickAdapter<CommentResponse.DataBean.DataBean1,
                BaseViewHolder>(R.layout.item_book_comment_list, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder helper, CommentResponse.DataBean.DataBean1 item) {
                helper.setText(R.id.tv_name, item.getNickname())
                        .setText(R.id.tv_content, item.getContent())
                        .setText(R.id.tv_time, item.getAdd_time());
                Glide.with(mContext).load(item.getAvatar())
                        .apply(new RequestOptions().error(R.mipmap.ic_default_header).placeholder(R.mipmap.ic_default_header))
                        .into((ImageView) helper.getView(R.id.headimg));

                // Only the first reply is shown, inside the card cd; the card is hidden when
                // replies are null or empty.
                if (item.getComments() != null && item.getComments().size() > 0) {
                    helper
                            .setText(R.id.tv_name1, item.getComments().get(0).getTu_nickname())
                            .setText(R.id.tv_content1, item.getComments().get(0).getContent())
                            .setGone(R.id.cd, false)
                            .setText(R.id.tv_time1, item.getComments().get(0).getAdd_time());
                    Glide.with(mContext).load(item.getComments().get(0).getTu_avatar())
                            .apply(new RequestOptions().error(R.mipmap.ic_default_header).placeholder(R.mipmap.ic_default_header))
                            .into((ImageView) helper.getView(R.id.headimg1));
                } else {
                    helper.setGone(R.id.cd, true);
                }

                // The delete button is shown only when the signed-in user's id equals the
                // comment's member id.
                if (getUserId().equals(item.getMember_id())) {
                    helper.setGone(R.id.tvDelete, false);
                } else {
                    helper.setGone(R.id.tvDelete, true);
                }
            }
        };

        // Registers tvDelete so its taps reach the child click listener below instead of the row.
        listAdapter.addChildClickViewIds(R.id.tvDelete);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // The tapped position is handed to the dialog and returned to delete, where the
                // comment is read from the adapter data at that position.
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

    private void deleteComment(CommentResponse.DataBean.DataBean1 dataBean) {
        // The same loadingDialog is passed to DialogCallback below.
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", Prefs.with(mContext).read("userId"));
        map.put("listen_book_id", listen_book_id);
        map.put("section_id", section_id);
        map.put("id", dataBean.getId());
        // Signed last for the same reason as in getCommentList.
        map.put("sign", SignUtil.sign(map, mContext));
        OkGo.<String>post(Url.LISTEN_BOOK_COMMENT_DELETE)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(mContext, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject o = new JSONObject(s);
                            int status = o.getInt("status");
                            // On status 1 the list is reloaded from page 1, so the removed comment
                            // disappears and page numbering starts over.
                            if (status == 1) {
                                loadingDialog.dismiss();
                                page=1;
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
        // Dismisses any delete dialog left open so it does not outlive the fragment's view.
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
        // Stops the cover rotation started by startRotate.
        if (ivRoundImg.getAnimation() != null) {
            ivRoundImg.clearAnimation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(String str) {
        // Switches the list to the player's current album and track, then reloads from page 1.
        if (BOOKCOMMENT_REFRESH.equals(str)) {
            listen_book_id = PlayerManager.getInstance().getAlbum().albumId;
            section_id = PlayerManager.getInstance().getCurrentPlayingMusic().musicId;
            page = 1;
            getCommentList();
        }
    }

    /**
     * Underline span whose draw state turns underlining off for the text it covers.
     */
    class NoUnderlineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    //自定义span
    class TextlineSpan extends TextAppearanceSpan {
        /**
         * Applies the SpecialTextAppearance style to the span's range.
         */
        public TextlineSpan(Context context) {
            super(context, R.style.SpecialTextAppearance);
        }
    }

    private void startRotate() {
        // Clearing first makes the new animation replace any running one, so the rotation restarts
        // from 0 degrees.
        ivRoundImg.clearAnimation();
        // Pivot is dp2px(30)/2 on both axes, the centre of a 30 dp square; for example, at density
        // 3 that is 90 px, so the pivot is (45, 45).
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 720f, ConvertUtils.dp2px(30) / 2, ConvertUtils.dp2px(30) / 2);
        // 720 degrees over 15000 ms is one turn every 7.5 s. The linear interpolator keeps the
        // speed even across repeats.
        rotateAnimation.setDuration(15000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        ivRoundImg.startAnimation(rotateAnimation);
    }
}
