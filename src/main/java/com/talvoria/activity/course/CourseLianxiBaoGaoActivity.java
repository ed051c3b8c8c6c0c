/*
 * Shows the results report for one practised section. It reads the section id from the launching
 * intent, posts a signed request for the report, and fills the score labels and the answer-card
 * grid from the reply. The parsed summary is kept in a field that both explanation buttons read,
 * so those buttons act only after a successful load and ignore taps until then. Both buttons open
 * the same explanation screen and differ only in the is_wrong flag they pass.
 */
package com.talvoria.activity.course;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.adapter.GvLinxiBaoGaoAdapter;
import com.talvoria.mode.ZhenTiBaogaoResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.widget.CustomGridView;
import com.google.gson.Gson;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseLianxiBaoGaoActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_use_time)
    TextView tvUseTime;
    @BindView(R.id.tv_defen)
    TextView tvDefen;
    @BindView(R.id.tv_right_ts)
    TextView tvRightTs;
    @BindView(R.id.tv_wrong_ts)
    TextView tvWrongTs;
    @BindView(R.id.tv_total_tis)
    TextView tvTotalTis;
    @BindView(R.id.tv_cuoti_jiexi)
    TextView tvCuotiJiexi;
    @BindView(R.id.tv_all_jiexi)
    TextView tvAllJiexi;
    @BindView(R.id.gridView)
    CustomGridView gridView;

    /**
     * Grid adapter is created once in initData and refilled with the card list after each
     * successful report load.
     */
    private GvLinxiBaoGaoAdapter zhenTiDaTiQingKuangAdapter;
    /**
     * Section id taken from the "section_id" intent extra and sent unchanged with the report
     * request, so it is null when that extra is absent.
     */
    private String section_id;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Report summary. It stays null until a reply with status 1 has been parsed, and the click
     * handlers check that before opening explanations.
     */
    private ZhenTiBaogaoResponse.DataBean.InfoBean info;
    private List<ZhenTiBaogaoResponse.DataBean.CardBean> card;

    @Override
    protected int setContent() {
        return R.layout.activity_zhenti_baogao;
    }

    @Override
    protected void initData() {
        tvTitle.setText("练习报告");
        initTransparentBar();
        section_id = getIntent().getStringExtra("section_id");
        zhenTiDaTiQingKuangAdapter = new GvLinxiBaoGaoAdapter(this);
        gridView.setAdapter(zhenTiDaTiQingKuangAdapter);
        // The dialog is shown before the request is posted and is dismissed first thing in
        // onSuccess.
        loadingDialog.show();
        getBaoGaoList();
    }

    public void getBaoGaoList() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("section_id", section_id);
        // The signature is computed over the map as it stands, so it is added last, after every
        // field it has to cover.
        map.put("sign", SignUtil.sign(map, this));

        OkGo.post(Url.ZY_REPORT)
                .params(map)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String response, Call call, okhttp3.Response response2) {
                        // Dismissed on every successful HTTP reply, whatever status the body
                        // carries.
                        CourseLianxiBaoGaoActivity.this.loadingDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int result = jsonObject.getInt("status");
                            // Only status 1 counts as success. Any other status, or a body that is
                            // not JSON (caught below), leaves all labels and the grid as they
                            // were.
                            if (result == 1) {

                                Gson gson = GsonFactory.getSingletonGson();
                                ZhenTiBaogaoResponse baoGaoResponse = gson.fromJson(response, ZhenTiBaogaoResponse.class);
                                // The same body is parsed a second time by Gson into the typed
                                // response, once the status check on the raw JSON has passed.
                                info = baoGaoResponse.data.info;
                                card = baoGaoResponse.data.card;
                                tvTitle1.setText(info.title);
                                tvTime.setText("交卷时间：" + info.jj_time);
                                tvUseTime.setText("答题用时：" + info.user_time);
                                // Numbers are concatenated with an empty string to make text,
                                // because passing an int straight to setText would be read as a
                                // string resource id.
                                tvDefen.setText(info.score + "");
                                tvRightTs.setText(info.right_count + "");
                                tvWrongTs.setText(info.wrong_count + "");
                                tvTotalTis.setText("道 / " + info.total_count + "道");

                                // The adapter receives the card list taken directly from the
                                // freshly parsed response.
                                zhenTiDaTiQingKuangAdapter.setData(baoGaoResponse.data.card);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                });
    }


    @Override
    protected void setListener() {
        // Grid taps are accepted but do nothing.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        tvAllJiexi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guarded on info, so taps before the report arrives, or after a failed load, are
                // ignored.
                if (info != null) {
                    Intent intent = new Intent(CourseLianxiBaoGaoActivity.this, CourseLianXiListJieXiActivity.class);
                    // is_wrong is "0" here and "1" on the other button. The summary object goes
                    // along as an intent extra, so it has to be a type putExtra accepts.
                    intent.putExtra("is_wrong", "0");
                    intent.putExtra("info", info);
                    startActivity(intent);
                }
            }
        });

        tvCuotiJiexi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info != null) {
                    Intent intent = new Intent(CourseLianxiBaoGaoActivity.this, CourseLianXiListJieXiActivity.class);
                    intent.putExtra("is_wrong", "1");
                    intent.putExtra("info", info);
                    startActivity(intent);
                }
            }
        });

    }

}
