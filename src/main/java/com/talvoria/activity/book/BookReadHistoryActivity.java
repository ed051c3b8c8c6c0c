/*
 * Shows the signed-in user's listen-book play history as a list, lets the user select entries for
 * deletion, and opens the player for a tapped entry. requestData fetches the list in one signed
 * request and replaces the adapter data; pull-to-refresh calls it again. Delete mode is toggled by
 * the title's right icon: it adds a shared check-all header and shows the cancel/confirm card.
 * Each row's checked flag lives on its ListBean, and getDeleteIds, getDeleteNum and requestDelete
 * all read those flags from the adapter data. Tapping an entry outside delete mode either opens
 * the VIP charge dialog or loads the book detail, builds a player album and starts the play
 * screen.
 */
package com.talvoria.activity.book;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.adapter.DialogBookZjListAdapter;
import com.talvoria.bookmusic.mybook.bean.BookAlbumItem;
import com.talvoria.bookmusic.mybook.manager.PlayerManager;
import com.talvoria.bookmusic.view.BookVipChargeDialog;
import com.talvoria.mode.BookInfoResponse;
import com.talvoria.mode.BookReadHistoryBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.ScreenUtils;
import com.talvoria.utils.SharePrefenceUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.TimeUtils;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.MyEasyFloatText;
import com.talvoria.widget.TextRemindDialog;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 书籍-播放历史
 *
 */
public class BookReadHistoryActivity extends BaseActivity {

    private static final String TAG = "BookReadHistoryActivity";
    @BindView(R.id.notice_view)
    View noticeView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_rightimg)
    LinearLayout ll_rightimg;
    @BindView(R.id.iv_rightimg)
    ImageView iv_rightimg;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.cd)
    CardView cd;
    private BookReadHistoryBean bookReadHistoryBean;
    private DialogBookZjListAdapter dialogBookZjListAdapter;
    private BaseQuickAdapter<BookReadHistoryBean.DataBean.ListBean, BaseViewHolder> adapter;
    private BookInfoResponse bookInfoResponse;
    @BindView(R.id.tvCancle)
    TextView tvCancle;
    @BindView(R.id.tvConfired)
    TextView tvConfired;
    private CheckBox cbCheckAll;
    private View headView;
    private int page = 1;//页码
    private String historyId;
    private int type;
    private View easyView;
    private MyEasyFloatText myEasyFloatText;
    private int easyX;
    private int easyY;
    /**
     * True while delete mode is on. convert reads it on each bind to show or hide the row
     * checkboxes, so it must be set before notifyDataSetChanged is called.
     */
    private boolean isDelete = false;
    /**
     * Mirrors the header check-all box through that box's change listener. The header click
     * handler copies it to every item, and requestData reapplies it to freshly loaded items, so a
     * refresh keeps them all checked.
     */
    private boolean setCheckedAll = false;
    /**
     * Kept in a field so the button listeners can dismiss it and onDestroy can close it if it is
     * still showing.
     */
    private TextRemindDialog textRemindDialog;

    private String sortType = "0";


    @Override
    protected int setContent() {
        return R.layout.activity_readbook_history;
    }

    @Override
    protected void initData() {
        initTransparentBar();
        int statusBarHeight = BarUtils.getStatusBarHeight();
        // Sizes the placeholder view to the status-bar height, so the content starts below the
        // status bar under the transparent bar.
        noticeView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight));

        //小图标以屏幕为准
        easyY = ScreenUtils.getScreenHeightPixels(this) - ConvertUtils.dp2px(150);


        // The header is inflated once without a parent, and the same instance is added and removed
        // each time delete mode toggles. adapter.hasHeaderLayout() then serves throughout as the
        // test for delete mode.
        headView = LayoutInflater.from(this).inflate(R.layout.item_book_read_history_head, null);
        cbCheckAll = headView.findViewById(R.id.cb);

        initTitle();
        initRecyclerView();


        // The first load runs only after the adapter exists, because the response handler writes
        // straight into it.
        requestData();
    }


    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Rows start empty and are filled by replaceData in requestData.
        adapter = new BaseQuickAdapter<BookReadHistoryBean.DataBean.ListBean, BaseViewHolder>(R.layout.item_book_read_history, new ArrayList<BookReadHistoryBean.DataBean.ListBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, BookReadHistoryBean.DataBean.ListBean item) {

                Glide.with(BookReadHistoryActivity.this).load(item.getPicture()).into((ImageView) helper.getView(R.id.ivCor));

                // schedule_time is divided by 1000 before conversion, e.g. 125000 becomes 125, so
                // the stored value is treated as milliseconds. The VIP badge shows only when
                // is_vip is exactly 1.
                helper.setText(R.id.tvBookName, Util.isEmptyString(item.getBook_name()))
                        .setText(R.id.tvChaptName, Util.isEmptyString(item.getName()))
                        .setVisible(R.id.icVipLogo,  item.getIs_vip() ==1)
                        .setText(R.id.tvProgress, TimeUtils.millisecondsConvertToHMS(item.getSchedule_time() / 1000))
                        .setText(R.id.tvTime, Util.isEmptyString(item.getCreateTime()));
                // setGone(id, true) hides the view, so the row checkbox is shown only in delete
                // mode.
                if (isDelete) {
                    helper.setGone(R.id.checkBox, false);
                } else {
                    helper.setGone(R.id.checkBox, true);
                }

                CheckBox cb = helper.getView(R.id.checkBox);
                // Detaching the old listener before setChecked stops a recycled view from firing
                // the previous row's listener, which would write this row's state onto another
                // item.
                cb.setOnCheckedChangeListener(null);
                cb.setChecked(item.isChecked());
                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        item.setChecked(isChecked);
                        // checkAll starts true and is cleared at the first unchecked item, but the
                        // scan runs only while the header is attached; e.g. three items with one
                        // unchecked leave the header box unchecked. Setting the header box here
                        // also updates setCheckedAll through its change listener, unless that
                        // listener's 50 ms guard drops the change.
                        boolean checkAll = true;
                        if (adapter.hasHeaderLayout()) {
                            for (int i = 0; i < adapter.getData().size(); i++) {
                                if (!adapter.getData().get(i).isChecked()) {
                                    checkAll = false;
                                    cbCheckAll.setChecked(false);
                                    break;
                                }
                            }
                        }
                        cbCheckAll.setChecked(checkAll);

                        // Rebinding refreshes the delete count label. Notifying while the
                        // RecyclerView is computing a layout throws, so in that case the refresh
                        // is posted to run after the layout pass.
                        if (recyclerView.isComputingLayout()) {
                            recyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    notifyDataSetChanged();
                                }
                            });
                        } else {
                            notifyDataSetChanged();
                        }
                    }
                });
                // The confirm label is rewritten on every bind, e.g. two checked items give 删除(2)
                // and none gives plain 删除. getDeleteNum scans all the data on each call.
                tvConfired.setText("删除" + (getDeleteNum() == 0 ? "" : "(" + getDeleteNum() + ")"));
            }
        };
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The adapter here is the listener's parameter, which is this same adapter. Any
                // tap in delete mode is ignored, so selecting rows never starts playback.
                if (adapter.hasHeaderLayout()) {
                    return;
                }
                BookReadHistoryBean.DataBean.ListBean listBean = (BookReadHistoryBean.DataBean.ListBean) adapter.getData().get(position);
                // A VIP book is blocked only when both read_vip_status and single_book_status are
                // 0. In that case the charge dialog opens instead of the detail loading.
                if (listBean.getIs_vip() == 1 && listBean.getRead_vip_status() == 0 && listBean.getSingle_book_status() == 0) {
                    BookVipChargeDialog.startToCharge(listBean.getPrice(), listBean.getListen_book_id());
                    return;
                }
                getBookInfo(listBean);
            }
        });

    }


    private void requestData() {

        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        // The signature is computed over the map as filled so far, so it must be added after every
        // other parameter.
        map.put("sign", SignUtil.sign(map, this));


        OkGo.post(Url.LISTEN_BOOK_RECORD_LIST).tag(this).params(map)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The list comes from a single request, so both refresh and load-more are
                        // finished as having no more data whatever the result.
                        swipeRefreshLayout.finishRefreshWithNoMoreData();
                        swipeRefreshLayout.finishLoadMoreWithNoMoreData();

                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int status = jsonObject.getInt("status");
                            if (status == 1) {

                                bookReadHistoryBean = GsonFactory.getSingletonGson().fromJson(s, BookReadHistoryBean.class);
                                // Items from the server arrive unchecked. When the header box was
                                // last left checked, they are all re-marked before display.
                                if (setCheckedAll) {
                                    for (int i = 0; i < bookReadHistoryBean.getData().getList().size(); i++) {
                                        bookReadHistoryBean.getData().getList().get(i).setChecked(true);
                                    }
                                }
                                // replaceData swaps in the new list, dropping the old items and
                                // their checked flags.
                                adapter.replaceData(bookReadHistoryBean.getData().getList());

                                // The clear icon accepts taps only while there is at least one
                                // entry. It is made visible again only outside delete mode.
                                if (bookReadHistoryBean.getData().getList().size() > 0) {
                                    ll_rightimg.setClickable(true);
                                } else {
                                    ll_rightimg.setClickable(false);
                                }
                                if (!adapter.hasHeaderLayout()) {
                                    ll_rightimg.setVisibility(View.VISIBLE);
                                }
                            }
                            // The empty view is set after any parsed response, including one whose
                            // status is not 1, so an empty adapter then shows the empty layout.
                            adapter.setEmptyView(R.layout.layout_empty);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // On failure the exception message is shown as a toast, and the refresh
                        // indicators are closed the same way as on success.
                        showToast(e.getMessage());
                        swipeRefreshLayout.finishRefreshWithNoMoreData();
                        swipeRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                });

    }


    private void initTitle() {
        tv_title.setText("最近在学");
        ll_rightimg.setVisibility(View.VISIBLE);
        iv_rightimg.setImageResource(R.mipmap.ic_clear);
        // Taps stay disabled until requestData finds at least one entry.
        ll_rightimg.setClickable(false);
    }

    @Override
    protected void setListener() {
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestData();
            }

            // Nothing is loaded here; requestData sends no page parameter and always ends
            // load-more with no more data.
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });

        ll_rightimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 100 ms of an earlier one are dropped, as are taps with an empty
                // list, so delete mode is never entered with nothing to select.
                if (FastClickUtil.isFastClickTime(100)) {
                    return;
                }

                if (adapter.getData().size() <= 0) {
                    return;
                }

                if (isDelete) {
                    isDelete = false;
                    adapter.removeHeaderView(headView);
                    cd.setVisibility(View.GONE);
                } else {
                    // The header is attached and isDelete set before the notify below, so the rows
                    // rebind with their checkboxes visible.
                    adapter.addHeaderView(headView);
                    isDelete = true;
                    cd.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();

                // Entering delete mode hides the icon, so the user leaves that mode through the
                // cancel button or a successful deletion.
                if (adapter.hasHeaderLayout()) {
                    ll_rightimg.setVisibility(View.GONE);
                } else {
                    ll_rightimg.setVisibility(View.VISIBLE);
                }
            }
        });

        // A CheckBox toggles its checked state before running its click listener. The change
        // listener below has therefore already updated setCheckedAll when this runs, and the new
        // value is copied to every item.
        cbCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (setCheckedAll) {
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        adapter.getData().get(i).setChecked(true);
                    }
                } else {
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        adapter.getData().get(i).setChecked(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        cbCheckAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changes within 50 ms of the last one are ignored and leave setCheckedAll
                // unchanged.
                if (FastClickUtil.isFastClickTime(50)) {
                    return;
                }
                setCheckedAll = isChecked;
            }
        });

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling clears every selection and resets the label before leaving delete
                // mode. Unchecking the header box also resets setCheckedAll through its listener,
                // so the next refresh does not re-check everything.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    adapter.getData().get(i).setChecked(false);
                }
                ll_rightimg.setVisibility(View.VISIBLE);
                cd.setVisibility(View.GONE);
                tvConfired.setText("删除");
                isDelete = false;
                cbCheckAll.setChecked(isDelete);
                adapter.removeHeaderView(headView);
                adapter.notifyDataSetChanged();

            }
        });

        tvConfired.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion needs at least one checked item; otherwise getDeleteIds returns an
                // empty string.
                if (TextUtils.isEmpty(getDeleteIds())) {
                    showToast("您未选择删除播放历史");
                    return;
                }
                // The builder's cancel slot carries the 确定 label and runs the deletion. The
                // confirm slot is labelled 取消 and only closes the dialog.
                textRemindDialog = new TextRemindDialog.Builder(BookReadHistoryActivity.this)
                        .setContextTitle("确定删除已选历史")
                        .setCancleText("确定")
                        .setConfiredText("取消")
                        .setCancleListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                textRemindDialog.dismiss();
                                requestDelete();
                            }
                        }).setConfiredListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                textRemindDialog.dismiss();
                            }
                        }).build();
                textRemindDialog.show();

            }
        });
    }

    @Override
    public boolean getUseImmersionBar() {
        return false;
    }


    /**
     * 获取听书详情
     */
    private void getBookInfo(BookReadHistoryBean.DataBean.ListBean listBean) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("listen_book_id", String.valueOf(listBean.getListen_book_id()));
        params.put("sign", SignUtil.sign(params, this));
        // On status 1 the response picks the starting section, turns every section into a Music
        // entry, loads the album into PlayerManager and opens the play screen.
        OkGo.post(Url.LISTEN_BOOK_DETAIL).tag(this).params(params)
                .execute(new DialogCallback(this, loadingDialog) {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject json = new JSONObject(s);
                            int status = json.getInt("status");
                            if (status == 1) {
                                BookInfoResponse bookInfoResponse = GsonFactory.getSingletonGson().fromJson(s, BookInfoResponse.class);

                                // Playback starts at the first section whose is_present is "1". If
                                // none is marked it starts at section 0; e.g. markers 0,0,1,1 give
                                // position 2.
                                int position = 0;
                                for (int i = 0; i < bookInfoResponse.data.section.size(); i++) {
                                    if ("1".equals(bookInfoResponse.data.section.get(i).is_present)) {
                                        position = i;
                                        break;
                                    }
                                }
                                // The list is passed to the album constructor while still empty
                                // and is filled by the loop below.
                                List<BookAlbumItem.Music> musicList = new ArrayList<>();

                                BookAlbumItem bookAlbumItem = new BookAlbumItem(
                                        String.valueOf(bookInfoResponse.data.id),
                                        bookInfoResponse.data.name,
                                        "",
                                        bookInfoResponse.data.picture,
                                        bookInfoResponse.data.sort_px,
                                        bookInfoResponse.data.is_vip,
                                        bookInfoResponse.data.price,
                                        bookInfoResponse.data.read_vip_status,
                                        bookInfoResponse.data.single_book_status,
                                        bookInfoResponse.data.is_ai,
                                        musicList
                                );
                                for (int i = 0; i < bookInfoResponse.data.section.size(); i++) {
                                    BookInfoResponse.DataBean.ZjListBean zjListBean = bookInfoResponse.data.section.get(i);
                                    // The last argument is the same for every section: 1 when the
                                    // user has VIP read access or owns the single book, otherwise
                                    // 0.
                                    BookAlbumItem.Music music = new BookAlbumItem.Music(
                                            zjListBean.id,
                                            bookInfoResponse.data.picture,
                                            zjListBean.file_url,
                                            zjListBean.video_url,
                                            zjListBean.name,
                                            zjListBean.is_present,
                                            zjListBean.schedule_time,
                                            zjListBean.duration,
                                            zjListBean.is_vip,
                                            zjListBean.is_paid,
                                            ((bookInfoResponse.data.read_vip_status == 1) || (bookInfoResponse.data.single_book_status == 1) ? 1 : 0)
                                    );
                                    musicList.add(music);
                                }

                                // The album is loaded before the play screen starts, and the
                                // show_book_menu preference is set to true. requestDelete sets it
                                // back to false when it clears this album from the player.
                                PlayerManager.getInstance().loadAlbumDefaultIndex(bookAlbumItem);
                                SharePrefenceUtils.with(BookReadHistoryActivity.this).writeBoolean("show_book_menu", true);
                                // selectionId comes from the chosen section. With no sections,
                                // get(position) throws, the catch below swallows it, and nothing
                                // opens.
                                startActivity(new Intent(BookReadHistoryActivity.this, MusicPlayDetailActivity.class)
                                        .putExtra("bookId", String.valueOf(listBean.getListen_book_id()))
                                        .putExtra("selectionId", bookInfoResponse.data.section.get(position).id)
                                );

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



    /**
     * 删除
     */
    private void requestDelete() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        // book_ids is the comma-joined list of checked listen_book_id values, and it is covered by
        // the signature added next.
        params.put("book_ids", getDeleteIds());
        params.put("sign", SignUtil.sign(params, this));

        OkGo.post(Url.LISTEN_BOOK_RECORD_DELETE).tag(this).params(params)
                .execute(new DialogCallback(this, loadingDialog) {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject json = new JSONObject(s);
                            int status = json.getInt("status");
                            if (status == 1) {

                                // On success delete mode is left first. The checked flags still
                                // mark the deleted entries at this point.
                                isDelete = false;
                                adapter.removeHeaderView(headView);
                                adapter.notifyDataSetChanged();
                                cd.setVisibility(View.GONE);


                                // If the album loaded in the player is among the deleted books,
                                // the player is cleared and show_book_menu is reset. This scan
                                // must run before requestData replaces the data and its checked
                                // flags.
                                if (PlayerManager.getInstance().getAlbum() != null) {
                                    for (int i = 0; i < adapter.getData().size(); i++) {
                                        if (adapter.getData().get(i).isChecked()) {
                                            if (adapter.getData().get(i).getListen_book_id().equals(PlayerManager.getInstance().getAlbum().albumId)) {
                                                PlayerManager.getInstance().clear();
                                                SharePrefenceUtils.with(BookReadHistoryActivity.this).writeBoolean("show_book_menu", false);
                                                break;
                                            }
                                        }

                                    }
                                }
                                // Reloading shows the list without the deleted entries and makes
                                // the clear icon visible again, because the header is gone.
                                requestData();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * 获取删除播放记录id字符串
     */
    private String getDeleteIds() {
        // Each checked id is followed by a comma and the last comma is cut off, e.g. ids 12 and 34
        // give "12,34". With nothing checked, the result is the empty string.
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).isChecked()) {
                stringBuffer.append(adapter.getData().get(i).getListen_book_id()).append(",");
            }
        }
        return TextUtils.isEmpty(stringBuffer.toString()) ? stringBuffer.toString() : stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1);
    }

    /**
     * 获取播放记录被选中的个数
     */
    private int getDeleteNum() {
        // Counts the checked flags across all adapter data. Each bind of convert calls it twice to
        // build the confirm label.
        int num = 0;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).isChecked()) {
                num++;
            }
        }
        return num;
    }


    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed is closed first, so its window is
        // not left attached to a finished activity.
        if (textRemindDialog != null && textRemindDialog.isShowing()) {
            textRemindDialog.dismiss();
        }

        easyView = null;
        super.onDestroy();

    }


}
