/*
 * Shows the official replies to the user's feedback in one unpaged request, with LoadDataLayout
 * for the empty, error and reload states. initData sends the request before initMessageList
 * creates the adapter, so the code relies on the asynchronous callback running after the adapter
 * is assigned. Reload sets LOADING and repeats the same request.
 */
package com.talvoria.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.adapter.MineMessageListAdapter;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.MineMessageResponse;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class MineMessageActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv)
    RecyclerView rv;

    private MineMessageListAdapter adapter;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;

    @Override
    protected int setContent() {
        return R.layout.activity_mine_message;
    }

    @Override
    protected void initData() {
        tvTitle.setText("官方回复");
        getMessageList();
        initMessageList();
    }

    /**
     * Sends only the user id and a signature computed over it, so there is no paging.
     */
    private void getMessageList() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.MY_FEEDBACK_LIST)
                .tag(this)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        if (baseMode.status == 1) {
                            MineMessageResponse messageResponse = GsonFactory.getSingletonGson().fromJson(s, MineMessageResponse.class);
                            // The adapter receives the full list. The layout then shows content
                            // when the list has rows and EMPTY when it has none.
                            adapter.setData(messageResponse.data);
                            if (messageResponse.data.size() > 0) {
                                ldl.setStatus(LoadDataLayout.SUCCESS);
                            } else {
                                ldl.setStatus(LoadDataLayout.EMPTY);
                            }
                        } else {
                            // Sets the server message before switching to ERROR, so the error view
                            // shows that text.
                            ldl.setErrorText(Util.isEmptyString(baseMode.msg));
                            ldl.setStatus(LoadDataLayout.ERROR);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A network failure shows ERROR without setting any message text.
                        ldl.setStatus(LoadDataLayout.ERROR);

                    }
                });
    }

    private void initMessageList() {
        // Must run before any response reaches onSuccess, because the callback calls
        // adapter.setData.
        adapter = new MineMessageListAdapter(this);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(adapter);
        rv.setHasFixedSize(true); // 提升性能
        // The list does not take part in nested scrolling with an enclosing scrolling parent.
        rv.setNestedScrollingEnabled(false);
    }

    @Override
    protected void setListener() {
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                ldl.setStatus(LoadDataLayout.LOADING);
                getMessageList();
            }
        });
    }
}
