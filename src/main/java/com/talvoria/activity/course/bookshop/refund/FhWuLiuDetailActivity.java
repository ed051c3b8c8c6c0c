/*
 * Shows the shipping record of a book order: the carrier, the tracking number, a list of tracking
 * entries and the first book's cover. initData reads order_id from the intent, sets up the list
 * with its adapter, then shows the loading dialog and calls getDetail. getDetail posts a signed
 * request and, on status 1, parses the whole reply into RefundOrderDetailResponse and fills the
 * header and the adapter from its data.
 */
package com.talvoria.activity.course.bookshop.refund;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.adapter.FhWuLiuDetailAdapter;
import com.talvoria.mode.RefundOrderDetailResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.bumptech.glide.Glide;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FhWuLiuDetailActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_company_num)
    TextView tvCompanyNum;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Order id from the intent extra, sent unchanged as order_id.
     */
    private String order_id;
    /**
     * The last parsed order detail, replaced on each successful response.
     */
    private RefundOrderDetailResponse.DataBean data;
    private FhWuLiuDetailAdapter wuLiuDetailAdapter;

    @Override
    protected int setContent() {
        return R.layout.activity_fh_wuliu_detail;
    }

    @Override
    protected void initData() {
        tvTitle.setText("物流详情");
        order_id = getIntent().getStringExtra("order_id");
        // The layout manager and adapter are attached before the request, so the list already
        // exists when results arrive through setData.
        rv.setLayoutManager(new LinearLayoutManager(this));
        wuLiuDetailAdapter = new FhWuLiuDetailAdapter(this);
        rv.setAdapter(wuLiuDetailAdapter);
        loadingDialog.show();
        getDetail();

    }

    @Override
    protected void setListener() {

    }




    public void getDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("order_id", order_id);
        // The signature is computed over user_id and order_id before sign itself is added to the
        // map.
        String sign = SignUtil.sign(params, this);
        params.put("sign", sign);
        PostRequest request = OkGo.post(Url.BOOK_ORDER_DETAIL).params(params);
        request.execute(new DialogCallback(this,loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // status is read from a plain JSONObject first, so the full Gson parse runs
                    // only for successful replies; any other status leaves the screen as it was.
                    int status = jsonObject.getInt("status");
                    if (status == 1) {
                        RefundOrderDetailResponse response_1 = GsonFactory.getSingletonGson().fromJson(s, RefundOrderDetailResponse.class);
                         data = response_1.data;
                        List<RefundOrderDetailResponse.DataBean.BooksBean> books = data.books;
                        wuLiuDetailAdapter.setData(data.mail_info);
                        tvCompany.setText(data.mail_company);
                        // The tracking number is shown after a fixed label prefix.
                        tvCompanyNum.setText("快递单号："+data.express);
                        // Only the first book's photo is shown; an empty or missing list leaves
                        // the image unchanged.
                        if (books!=null&&books.size()>0){
                            Glide.with(FhWuLiuDetailActivity.this).load(books.get(0).photo).into(ivPhoto);
                        }

                    }

                } catch (JSONException e) {
                    // Malformed JSON is only logged; the dialog was already dismissed above.
                    e.printStackTrace();
                }

            }
        });
    }



}
