/*
 * Shows the answer sheet of a practice session as a grid and lets the user jump to a question.
 * initData reads the type and exercise_log_id extras, requests the sheet with them and installs a
 * GvDaTiKaAdapter over the returned data. Tapping a cell hands that cell's index back to the
 * caller and closes the screen.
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

public class LianxiDaTiKaActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.gridView)
    GridView gridView;
    private String type;
    private String exercise_log_id;

    @Override
    protected int setContent() {
        return R.layout.activity_datika;
    }

    @Override
    protected void initData() {
        tvTitle.setText("答题卡");

        // Both extras come from the pager screen and are sent unchanged, which keeps this sheet on
        // the same session and type as that pager.
        type = getIntent().getStringExtra("type");
        exercise_log_id = getIntent().getStringExtra("exercise_log_id");
        loadingDialog.show();
        daTiKaList();
    }

    @Override
    protected void setListener() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("position", position);
                // Result code 1000 with the "position" extra is what LianXiListJieXiActivity
                // checks for request 1001, and it uses the index directly as a pager page.
                setResult(1000, intent);
                finish();
            }
        });

    }

    /**
     * 答题卡
     */
    public void daTiKaList() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("exercise_log_id", exercise_log_id);
        params.put("type", type);

        // The sign is computed from the map as filled so far, so it is added after the other three
        // parameters.
        params.put("sign", SignUtil.sign(params, this));
        OkGo.post(Url.EXERCISE_CARD).params(params).execute(new DialogCallback(LianxiDaTiKaActivity.this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                DaTiKaResponse daTiKaResponse = GsonFactory.getSingletonGson().fromJson(s, DaTiKaResponse.class);
                // Without status 1 no adapter is set, so the grid stays empty and no cell can be
                // tapped.
                if (daTiKaResponse.status == 1) {
                    gridView.setAdapter(new GvDaTiKaAdapter(LianxiDaTiKaActivity.this, daTiKaResponse.data));
                }

            }
        });

    }

}
