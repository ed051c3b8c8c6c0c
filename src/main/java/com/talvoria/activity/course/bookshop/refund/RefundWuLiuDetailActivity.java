/*
 * Shows the shipping progress of a refund order. initData reads the refund_order_id extra, sets up
 * the tracking list and calls getDetail. getDetail posts a signed request. On status 1 it fills
 * the list with the mail entries, shows the courier name and tracking number, and loads the first
 * book's photo with Glide when the book list is not empty.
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
import com.talvoria.adapter.WuLiuDetailAdapter;
import com.talvoria.mode.WuLiuResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.bumptech.glide.Glide;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RefundWuLiuDetailActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.tv_right)
    TextView tvRight;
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
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;

    /**
     * Read from the refund_order_id intent extra; if the extra is missing it is null and goes into
     * the request map as null.
     */
    private String refund_order_id;
    private WuLiuDetailAdapter wuLiuDetailAdapter;

    @Override
    protected void initData() {
        tvTitle.setText("物流详情");


        refund_order_id = getIntent().getStringExtra("refund_order_id");
        rv.setLayoutManager(new LinearLayoutManager(this));
        wuLiuDetailAdapter = new WuLiuDetailAdapter(this);
        rv.setAdapter(wuLiuDetailAdapter);


        loadingDialog.show();
        getDetail();

    }


    /**
     * The sign is computed over user_id and refund_order_id before sign is added to the map.
     * Unlike the order screen, this request carries no tag.
     */
    public void getDetail() {

        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("refund_order_id", refund_order_id);
        String sign = SignUtil.sign(map, this);
        map.put("sign", sign);

        OkGo.<String>post(Url.REFUND_MAIL_PROCESS).params(map).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");
                    // A status other than 1, or a body that is not JSON, leaves the screen empty
                    // apart from the title. The dialog has already been dismissed above.
                    if (status == 1) {
                        WuLiuResponse wuLiuResponse = GsonFactory.getSingletonGson().fromJson(s,WuLiuResponse.class);
                        WuLiuResponse.DataBean.OrderBean dataBean = wuLiuResponse.data.order;
                        List<WuLiuResponse.DataBean.OrderBean.MailInfoBean> mailList = dataBean.mail_info;

                        List<WuLiuResponse.DataBean.OrderBean.BookInfoBean> bookList = dataBean.book_info;

                        wuLiuDetailAdapter.setData(mailList);
                        tvCompany.setText(dataBean.mail_company_name);
                        // The label reads 快递单号： ("tracking number:") followed by the express
                        // value.
                        tvCompanyNum.setText("快递单号："+dataBean.express);

                        // Only the first book's photo is shown; a null or empty list skips the
                        // image load.
                        if(bookList!=null&&bookList.size()>0){
                            Glide.with(RefundWuLiuDetailActivity.this).load(bookList.get(0).photo).into(ivPhoto);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    protected int setContent() {
        return R.layout.activity_refund_wuliu_detail;
    }

    @Override
    protected void setListener() {

    }

}
