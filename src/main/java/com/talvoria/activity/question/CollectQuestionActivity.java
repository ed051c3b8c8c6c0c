/*
 * Shows the user's collected questions for one category in a vertical list. initData reads cate_id
 * from the launching Intent (0 if absent), attaches a XingceListAdapter constructed with the
 * argument 1, shows the loading dialog and calls getCollectList. That method posts a signed
 * request to Url.MY_COLLECT_TMS. When the response has status 1 and non-null data, it fills the
 * adapter with data.tms and switches the LoadDataLayout to its success or empty state.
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
import com.talvoria.adapter.XingceListAdapter;
import com.talvoria.mode.XingceResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class CollectQuestionActivity extends BaseActivity {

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
    @BindView(R.id.rv_xingce)
    RecyclerView rvXingce;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    private XingceListAdapter xingceListAdapter;

    @Override
    protected int setContent() {
        return R.layout.activity_collect_question;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        tvTitle.setText("题收藏");
        int cate_id = getIntent().getIntExtra("cate_id", 0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvXingce.setLayoutManager(linearLayoutManager);
        xingceListAdapter = new XingceListAdapter(this, 1);
        rvXingce.setAdapter(xingceListAdapter);

        loadingDialog.show();
        getCollectList(cate_id);

    }



    public void getCollectList(int cat_id) {
        Map map = new HashMap();
        map.put("user_id", getUserId_2());
        map.put("cat_id", cat_id + "");
        // The signing call receives the map holding user_id and cat_id before "sign" itself is
        // added, so any parameter meant to be part of the signature must be put before this line.
        map.put("sign", SignUtil.sign(map, this));
        // Tagging the request with the activity lets OkGo cancel it later by that tag.
        PostRequest request = OkGo.post(Url.MY_COLLECT_TMS).tag(this);
        request.params(map).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                CollectQuestionActivity.this.loadingDialog.dismiss();
                XingceResponse xingceResponse = GsonFactory.getSingletonGson().fromJson(s, XingceResponse.class);
                // Only status 1 with non-null data changes the list or the load state; any other
                // response leaves the layout as it was, with the dialog already dismissed.
                if (xingceResponse.status == 1) {
                    XingceResponse.DataBean data = xingceResponse.data;
                    if (data != null) {
                        xingceListAdapter.setData(data.tms);
                        // For example, a tms list with zero entries shows the empty view, while
                        // one with four entries shows the list.
                        if (data.tms.size() > 0) {
                            ldl.showSuccess();
                        } else {
                            ldl.showEmpty();
                        }
                    }
                }
            }
        });
    }
}
