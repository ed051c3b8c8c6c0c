/*
 * Shows a list of books for the search keywords passed in the launching intent and lets each row
 * add a book to the cart. initData wires the RecyclerView and its adapter, registers this activity
 * as the adapter's add-cart listener, shows the loading dialog and calls getSearchList. A cart tap
 * in a row reaches addCart, which shows the dialog and hands off to addCartList. addCartList posts
 * a signed request and dismisses the dialog in both the success and the error callback.
 */
package com.talvoria.activity.course.bookshop;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.adapter.SearcgBookListAdapter;
import com.talvoria.mode.BaseMode;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class SearchBookListActivity extends BaseActivity implements SearcgBookListAdapter.addCartListener {
    private static final String TAG = "SearchBookListActivity";


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rv_search_list)
    RecyclerView rvSearchList;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    private SearcgBookListAdapter bookListAdapter;
    /**
     * Read from the "keywords" intent extra in initData; getStringExtra gives null when the
     * launcher did not supply it.
     */
    private String keywords;

    @Override
    protected int setContent() {
        return R.layout.activity_search_course;
    }

    @Override
    protected void initData() {
        tvTitle.setText("商品");
        keywords = getIntent().getStringExtra("keywords");
        rvSearchList.setLayoutManager(new LinearLayoutManager(this));
        // This screen keeps no search history, so a tapped title adds none.
        bookListAdapter = new SearcgBookListAdapter(this, title -> {
        });
        rvSearchList.setAdapter(bookListAdapter);
        // Registering here routes each row's cart action back to addCart on this activity.
        bookListAdapter.setListener(this);
        ldl.setBindView(rvSearchList);
        loadingDialog.show();
        getSearchList();
    }

    /**
     * The map holds only user_id, book_id and num when SignUtil.sign runs, so the signature covers
     * exactly those three fields; sign is put last and is not part of its own input.
     */
    public void addCartList(int book_id, int num) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        // Ints are sent as strings, e.g. book_id 12 becomes "12" and num 1 becomes "1".
        map.put("book_id", book_id + "");
        map.put("num", num + "");
        map.put("sign", SignUtil.sign(map, this));
        // The request is tagged with this activity, so OkGo can find or cancel it by that tag.
        OkGo.post(Url.BOOK_ADD_CART).tag(this)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The dialog is dismissed whatever the status is; only status 1 shows the
                        // server message, and any other status ends silently.
                        loadingDialog.dismiss();
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        if (baseMode.status == 1) {
                            Util.showToast(baseMode.msg);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Dismissing here as well keeps the dialog shown in addCart from staying
                        // on screen after a failed request.
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                    }
                });
    }

    @Override
    public void addCart(int book_id, int num) {
        // Shows the dialog before the request starts; addCartList's callbacks are the only place
        // it is dismissed.
        loadingDialog.show();
        addCartList(book_id, num);
    }

    private void getSearchList() {
    }

    @Override
    protected void setListener() {
    }
}
