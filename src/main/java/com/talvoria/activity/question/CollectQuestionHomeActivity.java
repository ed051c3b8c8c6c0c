/*
 * Lists the user's question collections. initData sets the title, attaches a CollectTiHomeAdapter
 * to a list, shows the loading dialog and calls getCollectList. That method posts a signed request
 * carrying only the user id to Url.MY_COLLECT. When the parsed TiCollectHomeResponse has status 1,
 * it passes the response data straight to the adapter.
 */
package com.talvoria.activity.question;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.adapter.CollectTiHomeAdapter;
import com.talvoria.mode.TiCollectHomeResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class CollectQuestionHomeActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rv)
    RecyclerView rv;
    private CollectTiHomeAdapter collectTiHomeAdapter;

    @Override
    protected int setContent() {
        return R.layout.activity_collect_ti_home;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        tvTitle.setText("题收藏");
        // LinearLayoutManager defaults to vertical orientation, so no setOrientation call is
        // needed here.
        rv.setLayoutManager(new LinearLayoutManager(this));
        collectTiHomeAdapter = new CollectTiHomeAdapter(CollectQuestionHomeActivity.this);
        rv.setAdapter(collectTiHomeAdapter);
        loadingDialog.show();
        getCollectList();
    }

    public void getCollectList() {
        Map map = new HashMap();
        map.put("user_id", getUserId_2());
        // The signature is computed from the map while it holds only user_id, and is then stored
        // under its own key.
        map.put("sign", SignUtil.sign(map, this));
        PostRequest request = OkGo.post(Url.MY_COLLECT).tag(this);
        request.params(map).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The dialog is dismissed before the body is parsed, so it closes even when status
                // is not 1; this screen switches to no empty-state view.
                CollectQuestionHomeActivity.this.loadingDialog.dismiss();
                TiCollectHomeResponse tiCollectHomeResponse = GsonFactory.getSingletonGson().fromJson(s, TiCollectHomeResponse.class);
                if (tiCollectHomeResponse.status == 1) {
                    collectTiHomeAdapter.setData(tiCollectHomeResponse.data);
                }
            }
        });
    }

}
