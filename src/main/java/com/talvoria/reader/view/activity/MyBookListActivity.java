/*
 * Shows the user's books as a paged list loaded by a signed POST request. initData builds the
 * RecyclerView and refresh layout, then fires the first request. Pull-to-refresh resets page to 1,
 * and load-more reuses page as the last full response advanced it. Each response is merged with
 * local read history from AppDatabase before display, and every listed book is recorded as bought
 * in the local shelf table. Each successful response is also cached in preferences, and when a
 * request fails or the server reports a status other than 1, the first page is rebuilt from that
 * cache.
 */
package com.talvoria.reader.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.reader.db.AppDatabase;
import com.talvoria.reader.db.tb.TbBookShelf;
import com.talvoria.reader.db.tb.TbReadHistory;
import com.talvoria.reader.model.MyBookListBean;
import com.talvoria.reader.prefs.EditSharedPreferences;
import com.talvoria.reader.utils.UtilitySaveDao;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.image.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MyBookListActivity extends BaseActivity {
    private static final String TAG = "MyBookListActivity";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_bookNum)
    TextView tvBookNumView;
    /**
     * Holds the displayed rows: replaced on page 1, appended to on later pages, and read back by
     * position in the item click handler.
     */
    private BaseQuickAdapter<MyBookListBean.DataBean.DataBean1, BaseViewHolder> adapter;
    /**
     * Next page to request, starting at 1. It is reset to 1 on refresh and advanced only after a
     * response that filled a whole page, so load-more asks for the following page. A failed or
     * short response leaves it unchanged.
     */
    public int page = 1;


    @Override
    protected int setContent() {
        return R.layout.activity_mybook_list;
    }

    /**
     * Nothing is attached here; the refresh and item click listeners are set in initRecuclerView.
     */
    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        // The adapter must exist before request runs, because both callbacks write into it.
        initRecuclerView();
        tvTitle.setText("电子教材");
        // Shown before the first load. onSuccess dismisses it, and the callback is handed the same
        // dialog.
        loadingDialog.show();
        request();
    }

    private void initRecuclerView() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page already points past the last full page, so this asks for the next one.
                // After a short response the layout has been set to no more data.
                request();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarting at page 1 makes onSuccess replace the list instead of appending to
                // it.
                page = 1;
                request();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Rows start empty and are filled only through replaceData or addData in the request
        // callbacks.
        recyclerView.setAdapter(adapter = new BaseQuickAdapter<MyBookListBean.DataBean.DataBean1, BaseViewHolder>(R.layout.item_my_ebook_list, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, MyBookListBean.DataBean.DataBean1 item) {
                helper.setText(R.id.tv_title, item.getBookInfo().getTitle())
                        .setText(R.id.tv_chapt, item.getBookInfo().getCharptName());
                // The progress field holds either the placeholder string the callbacks set when no
                // read history exists, or the readProgress text copied from TbReadHistory.
                if (item.getBookInfo().getPercentProgress().equals("未阅读")) {
                    helper.setText(R.id.tv_progress, "未阅读");
                } else {
                    // A stored progress of exactly 0.00% is shown as 0.01%, so a book with a
                    // history entry never reads as zero; any other value, such as 42.50%, is shown
                    // unchanged.
                    helper.setText(R.id.tv_progress, String.format("已阅读%s", item.getBookInfo().getPercentProgress().equals("0.00%") ? "0.01%" : item.getBookInfo().getPercentProgress()));
                }
                // The same placeholder image is used while loading and on error.
                GlideUtils.glideLoader(MyBookListActivity.this, item.getBookInfo().getPhoto(), R.mipmap.iv_zhanwei_square, R.mipmap.iv_zhanwei_square, (ImageView) helper.getView(R.id.iv_photo));
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The listener's adapter parameter shadows the field. The cast holds because this
                // listener is attached only to that adapter.
                MyBookListBean.DataBean.DataBean1 bean = (MyBookListBean.DataBean.DataBean1) adapter.getData().get(position);
                // Opens the reader with the book ids, title, resource URL and cover photo of the
                // tapped row.
                UtilitySaveDao.toReadBook(MyBookListActivity.this,
                        bean.getBook_ids(),
                        bean.getBookInfo().getTitle(),
                        bean.getBookInfo().getResource_url(),
                        bean.getBookInfo().getPhoto()
                );
            }
        });
    }


    public void request() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("user_id", getUserId_2());
        // The sign is computed while the map holds only page and user_id, then stored under the
        // sign key. A parameter added after this line would not be covered by it.
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.READ_LIST)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Both indicators are stopped because an error can end either a refresh or
                        // a load-more.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        MyBookListBean mMyBookData = EditSharedPreferences.getMyBookData();
                        // Only a first-page failure falls back to the cached list. A failed
                        // load-more keeps the rows already shown and leaves page unchanged.
                        if (mMyBookData != null && page == 1) {
                            for (int i = 0; i < mMyBookData.getData().getData().size(); i++) {
                                // Cached progress is overwritten with current local history, so
                                // chapter and progress reflect reading done after the cache was
                                // written.
                                TbReadHistory mTbReadHistory = AppDatabase.getInstance().ReadHistoryDao().getEntity(mMyBookData.getData().getData().get(i).getBook_ids());
                                if (mTbReadHistory == null) {
                                    mMyBookData.getData().getData().get(i).getBookInfo().setPercentProgress("未阅读");
                                    mMyBookData.getData().getData().get(i).getBookInfo().setCharptId(0L);
                                    mMyBookData.getData().getData().get(i).getBookInfo().setCharptName("");

                                } else {
                                    mMyBookData.getData().getData().get(i).getBookInfo().setPercentProgress(mTbReadHistory.readProgress);
                                    mMyBookData.getData().getData().get(i).getBookInfo().setCharptId(mTbReadHistory.chapterId);
                                    mMyBookData.getData().getData().get(i).getBookInfo().setCharptName(mTbReadHistory.chapterName);
                                }
                            }
                            adapter.replaceData(mMyBookData.getData().getData());
                            // The empty layout appears only if the restored list has no rows.
                            adapter.setEmptyView(R.layout.item_empty_view);
                        }
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Load-more is finished further down, depending on whether a full page
                        // arrived.
                        loadingDialog.dismiss();
                        smartRefreshLayout.finishRefresh();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // status is read from the raw JSON first, and only status 1 is parsed
                            // into MyBookListBean.
                            if (jsonObject.getInt("status") == 1) {
                                MyBookListBean mBookListBean = GsonFactory.getSingletonGson().fromJson(s, MyBookListBean.class);
                                if (mBookListBean.getStatus() == 1) {
                                    // A total of 0 leaves the count label as it was.
                                    if (mBookListBean.getData().getTotal() != 0) {
                                        tvBookNumView.setText(MessageFormat.format("共{0}本书籍", mBookListBean.getData().getTotal()));
                                    }
                                    for (int i = 0; i < mBookListBean.getData().getData().size(); i++) {
                                        TbBookShelf tbShelf = AppDatabase.getInstance().tbBookShelf().getEntity(mBookListBean.getData().getData().get(i).getBook_ids());
                                        // A missing row, or one with isBuyed 0, is written as a
                                        // new entry marked bought with the current time as
                                        // addTime. Rows already marked bought are left untouched.
                                        if (tbShelf == null || tbShelf.isBuyed == 0) {
                                            TbBookShelf tbBookShelf = new TbBookShelf();
                                            tbBookShelf.bookId = mBookListBean.getData().getData().get(i).getBook_ids();
                                            tbBookShelf.isBuyed = 1;
                                            tbBookShelf.addTime = System.currentTimeMillis();
                                            AppDatabase.getInstance().tbBookShelf().addOrUpdate(tbBookShelf);
                                        }
                                        // The same history merge as in onError: with no entry, the
                                        // progress placeholder is set with chapter id 0 and an
                                        // empty chapter name; otherwise the stored progress and
                                        // chapter are copied in.
                                        TbReadHistory mTbReadHistory = AppDatabase.getInstance().ReadHistoryDao().getEntity(mBookListBean.getData().getData().get(i).getBook_ids());
                                        if (mTbReadHistory == null) {
                                            mBookListBean.getData().getData().get(i).getBookInfo().setPercentProgress("未阅读");
                                            mBookListBean.getData().getData().get(i).getBookInfo().setCharptId(0L);
                                            mBookListBean.getData().getData().get(i).getBookInfo().setCharptName("");

                                        } else {
                                            mBookListBean.getData().getData().get(i).getBookInfo().setPercentProgress(mTbReadHistory.readProgress);
                                            mBookListBean.getData().getData().get(i).getBookInfo().setCharptId(mTbReadHistory.chapterId);
                                            mBookListBean.getData().getData().get(i).getBookInfo().setCharptName(mTbReadHistory.chapterName);
                                        }
                                    }
                                    if (page == 1) {
                                        adapter.replaceData(mBookListBean.getData().getData());
                                    } else {
                                        adapter.addData(mBookListBean.getData().getData());
                                    }
                                    // A full page means more may follow. For example, per_page 10
                                    // with 10 items moves page from 1 to 2, while 7 items marks
                                    // the list as exhausted and keeps page.
                                    if (mBookListBean.getData().getPer_page() == mBookListBean.getData().getData().size()) {
                                        smartRefreshLayout.finishLoadMore();
                                        page++;
                                    } else {
                                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                    // Each successful response overwrites the cache, including
                                    // later pages, with read progress already merged.
                                    EditSharedPreferences.setMyBookData(mBookListBean);
                                }
                            } else {
                                // A non-1 status on page 1 shows the cached list as stored,
                                // without merging read history.
                                MyBookListBean mMyBookData = EditSharedPreferences.getMyBookData();
                                if (mMyBookData != null && page == 1) {
                                    adapter.replaceData(mMyBookData.getData().getData());
                                }
                            }

                            // Reached from both status branches; a JSONException skips it.
                            adapter.setEmptyView(R.layout.item_empty_view);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }
}
