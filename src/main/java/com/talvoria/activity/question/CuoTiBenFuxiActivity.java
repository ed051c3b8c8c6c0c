/*
 * Shows the list fetched for the String id extra from the launching Intent. initData attaches a
 * CuotibenQuestionsListAdapter to a vertical RecyclerView, links the LoadDataLayout to that list
 * with setBindView, shows the loading dialog and calls getFuxiList. That method posts a signed
 * request with user_id and id to Url.WRONGS_REVIEW. On status 1, it hands the returned list to the
 * adapter and shows the empty or success state depending on the list's size.
 */
package com.talvoria.activity.question;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.adapter.CuotibenQuestionsListAdapter;
import com.talvoria.mode.CuoTiFuxiReponse;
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

public class CuoTiBenFuxiActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rv_cuotiben)
    RecyclerView rvCuotiben;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    private CuotibenQuestionsListAdapter cuotibenQuestionsListAdapter;
    private String id;


    @Override
    protected int setContent() {
        return R.layout.activity_cuotiben_questions;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        tvTitle.setText("错题本");
        // Must be read before getFuxiList runs, because the request puts this value into the
        // signed map; a missing extra leaves it null.
        id = getIntent().getStringExtra("id");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCuotiben.setLayoutManager(linearLayoutManager);
        cuotibenQuestionsListAdapter = new CuotibenQuestionsListAdapter(this);
        rvCuotiben.setAdapter(cuotibenQuestionsListAdapter);
        ldl.setBindView(rvCuotiben);
        loadingDialog.show();
        getFuxiList();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to views in the activity's content once super.onCreate has
        // returned.
        ButterKnife.bind(this);
    }

    public void getFuxiList() {
        Map map = new HashMap();
        map.put("user_id", getUserId_2());
        // id goes into the map before signing, so the signature is computed over both user_id and
        // id.
        map.put("id", id);
        map.put("sign", SignUtil.sign(map, this));
        PostRequest request = OkGo.post(Url.WRONGS_REVIEW);
        request.params(map).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                CuoTiBenFuxiActivity.this.loadingDialog.dismiss();
                CuoTiFuxiReponse cuoTiFuxiReponse = GsonFactory.getSingletonGson().fromJson(s, CuoTiFuxiReponse.class);
                if (cuoTiFuxiReponse.status == 1) {
                    cuotibenQuestionsListAdapter.setData(cuoTiFuxiReponse.data);
                  // The check runs after setData, so the adapter holds the new list whether or not
                  // it is empty; for example, zero items shows the empty view and three shows the
                  // list.
                  if (cuoTiFuxiReponse.data.size()<=0){
                      ldl.showEmpty();
                  }else {
                      ldl.showSuccess();
                  }
                }
            }
        });
    }

}
