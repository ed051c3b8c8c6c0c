/*
 * Shows an answer-sheet grid for one exam record and returns the tapped cell's index to the
 * caller. initData reads type and exam_log_id from the intent and posts them with user_id and a
 * sign to Url.ZHENTI_CARD. A reply with status 1 fills the grid through GvDaTiKaAdapter. Tapping a
 * cell sets result code 1000 with a position extra and finishes the screen.
 */
package com.talvoria.activity.question;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.adapter.GvDaTiKaAdapter;
import com.talvoria.mode.DaTiKaResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class DaTiKaActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.gridView)
    GridView gridView;

    /**
     * Either extra may be absent. getStringExtra then returns null, and that null goes into the
     * request map as the value.
     */
    private String exam_log_id;
    private String type;

    @Override
    protected int setContent() {
        return R.layout.activity_datika;
    }

    @Override
    protected void initData() {
        tvTitle.setText("答题卡");
        type = getIntent().getStringExtra("type");
        exam_log_id = getIntent().getStringExtra("exam_log_id");
        loadingDialog.show();
        daTiKaList();

    }

    @Override
    protected void setListener() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("position",position);
                // The caller receives result code 1000 with the zero-based grid index under
                // "position"; tapping the third cell, for example, sends 2.
                setResult(1000,intent);
                DaTiKaActivity.this.finish();
            }
        });
    }

    /**
     * Builds the signed request the same way as the other screens. A status other than 1 leaves
     * the grid without an adapter, so it shows nothing.
     */
    public void daTiKaList(){
        Map params = new HashMap<>();
        params.put("user_id",getUserId_2());
        params.put("exam_log_id",exam_log_id);
        params.put("type",type);
        String sign = SignUtil.sign(params, this);
        params.put("sign",sign);
        OkGo.post(Url.ZHENTI_CARD).params(params).execute(new DialogCallback(this,loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                DaTiKaResponse daTiKaResponse = GsonFactory.getSingletonGson().fromJson(s, DaTiKaResponse.class);
                if(daTiKaResponse.status==1){
                    gridView.setAdapter(new GvDaTiKaAdapter(DaTiKaActivity.this,daTiKaResponse.data));

                }

            }
        });
    }




}
