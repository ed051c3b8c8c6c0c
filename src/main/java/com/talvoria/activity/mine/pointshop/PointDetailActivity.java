/*
 * Shows the user's point history in a list: initData wires a PointDetailAdapter to the
 * RecyclerView, shows the loading dialog and calls getPointDetail, which posts the signed user id
 * to the point log endpoint and hands the returned records to the adapter.
 */
package com.talvoria.activity.mine.pointshop;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.adapter.PointDetailAdapter;
import com.talvoria.mode.PointDetailResponse;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class PointDetailActivity extends BaseActivity {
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
    @BindView(R.id.rv_data)
    RecyclerView rv;
    private PointDetailAdapter pointDetailAdapter;

    @Override
    protected void initData() {
        tvTitle.setText("积分明细");
        pointDetailAdapter = new PointDetailAdapter(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(pointDetailAdapter);

        loadingDialog.show();
        getPointDetail();
    }

    @Override
    protected void setListener() {

    }

    /**
     * Fetches the records with no page parameter; on status 1 the nested data.data list is passed
     * to the adapter, while any other status leaves the list as it was.
     */
    public void getPointDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        // The signature covers the parameters already in the map, so it is put in last.
        params.put("sign", SignUtil.sign(params, this));

        OkGo.<String>post(Url.POINT_LOG)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The dialog opened in initData is dismissed on both success and error, so
                        // neither path leaves it on screen.
                        loadingDialog.dismiss();
                        PointDetailResponse pointDetailResponse = GsonFactory.getSingletonGson().fromJson(s, PointDetailResponse.class);
                        if (pointDetailResponse.status == 1) {
                            List<PointDetailResponse.DataBean.DataBean1> data = pointDetailResponse.data.data;
                            pointDetailAdapter.setData(data);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                    }
                });
    }

    @Override
    protected int setContent() {
        return R.layout.activity_point_detail;
    }
}
