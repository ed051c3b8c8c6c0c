/*
 * Loads the first page of point products into a grid and switches the load layout to its empty or
 * content state. The title bar's right text opens PointLogActivity to show the user's orders.
 * initData shows the loading dialog before the request, and the success callback dismisses it.
 */
package com.talvoria.activity.mine.pointshop;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.adapter.GvPointShopAdapter;
import com.talvoria.mode.PointListResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class PointShopActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.gv)
    GridView gv;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;

    /**
     * Created in initData before the request starts, so the callback can always hand it data.
     */
    private GvPointShopAdapter gvPointShopAdapter;

    @Override
    protected void initData() {

        tvTitle.setText("积分兑换");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("我的订单");

        gvPointShopAdapter = new GvPointShopAdapter(this);
        gv.setAdapter(gvPointShopAdapter);

        loadingDialog.show();
        // Only page 1 is ever requested; nothing here loads more pages.
        getPontList();
    }

    @Override
    protected void setListener() {

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(PointShopActivity.this, PointLogActivity.class));
            }
        });
    }

    public void getPontList() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("page", "1");
        // The signature is computed from user_id and page alone; any field added after this line
        // would not be covered by it.
        map.put("sign", SignUtil.sign(map, this));

        OkGo.<String>post(Url.POINT_PRODUCT_LIST)
                .params(map)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Dismissed before parsing, so the dialog closes even if the response is
                        // not usable.
                        loadingDialog.dismiss();
                        PointListResponse pointListResponse = GsonFactory.getSingletonGson().fromJson(s, PointListResponse.class);
                        // Any other status leaves the grid and the load layout as they were.
                        if (pointListResponse.status == 1) {
                            gvPointShopAdapter.setData(pointListResponse.data);
                            // An empty list shows the empty view, and one or more items show the
                            // grid.
                            if (pointListResponse.data.size() <= 0) {
                                ldl.showEmpty();
                            } else {
                                ldl.showSuccess();
                            }
                        }

                    }
                });
    }

    @Override
    protected int setContent() {
        return R.layout.activity_point_shop;
    }

}
