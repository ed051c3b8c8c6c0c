/*
 * Shows the report for one finished exam attempt. It reads exam_log_id from the launching intent,
 * posts a signed request, and on a status-1 reply fills the title, submit time, time used, score,
 * right and wrong counts, an arc of right answers and an answer-card grid. The card list from that
 * reply is also kept in the card field, so a tap on a grid cell can open that question's
 * explanation. Two buttons open the explanation screen for all questions or for the wrong ones
 * only, and every screen opened gets the same exam_log_id.
 */
package com.talvoria.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.adapter.GvLinxiBaoGaoAdapter;
import com.talvoria.mode.ZhenTiBaogaoResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.widget.CustomGridView;
import com.hjq.gson.factory.GsonFactory;
import com.liys.view.ArcProView;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhenTiBaoGaoActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_defen)
    TextView tvDefen;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_use_time)
    TextView tvUseTime;
    @BindView(R.id.rpv_progress)
    ArcProView rpvProgress;
    @BindView(R.id.tv_right_ts)
    TextView tvRightTs;
    @BindView(R.id.tv_wrong_ts)
    TextView tvWrongTs;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.gridView)
    CustomGridView gridView;
    @BindView(R.id.tv_all_jiexi)
    TextView tvAllJiexi;
    @BindView(R.id.tv_cuoti_jiexi)
    TextView tvCuotiJiexi;

    /**
     * Backs the answer-card grid. It starts empty and receives the card list only after a
     * successful report reply.
     */
    private GvLinxiBaoGaoAdapter zhenTiDaTiQingKuangAdapter;
    /**
     * Read once from the intent and reused for the request and for every screen this activity
     * opens. If the extra is missing it stays null, and the later exam_log_id + "" extras then
     * carry the text "null".
     */
    private String exam_log_id;

    @Override
    protected int setContent() {
        return R.layout.activity_zhenti_baogao;
    }

    @Override
    protected void initData() {
        tvTitle.setText("真题报告");
        initTransparentBar();
        exam_log_id = getIntent().getStringExtra("exam_log_id");
        zhenTiDaTiQingKuangAdapter = new GvLinxiBaoGaoAdapter(this);
        gridView.setAdapter(zhenTiDaTiQingKuangAdapter);
        // The dialog stays up until the response arrives. Only the status-1 success path dismisses
        // it here.
        loadingDialog.show();
        getBaoGaoList();
    }

    public void getBaoGaoList() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("exam_log_id", exam_log_id);
        // The signature is computed while the map holds only user_id and exam_log_id, so it covers
        // just those two entries and not itself.
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.ZHENTI_RE)
                .params(map)
                .execute(new DialogCallback(ZhenTiBaoGaoActivity.this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Only status 1 fills the screen. Any other status, or a JSONException
                            // from malformed text, leaves the views as they were, and the
                            // exception is only printed.
                            if (jsonObject.getInt("status") == 1) {
                                ZhenTiBaogaoResponse zhenTiBaogaoResponse = GsonFactory.getSingletonGson().fromJson(s, ZhenTiBaogaoResponse.class);
                                ZhenTiBaogaoResponse.DataBean.InfoBean info = zhenTiBaogaoResponse.data.info;
                                // Kept for the grid click handler. It is the same list handed to
                                // the adapter below, so a grid position maps straight to an index
                                // here.
                                card = zhenTiBaogaoResponse.data.card;
                                tvTitle1.setText(info.cat_name);
                                tvTime.setText("交卷时间：" + info.jj_time);
                                tvUseTime.setText("答题用时：" + info.use_time);
                                // The cast drops any fractional part, so a score of 87.5 is shown
                                // as "87".
                                tvDefen.setText((int) info.score + "");
                                tvRightTs.setText(info.right_count + "");
                                tvWrongTs.setText(info.wrong_count + "");
                                zhenTiDaTiQingKuangAdapter.setData(zhenTiBaogaoResponse.data.card);
                                // The arc's full length is right plus wrong answers. For example,
                                // 18 right and 2 wrong gives a max of 20 and a progress of 18, so
                                // the arc is filled to 90%.
                                double max = info.right_count + info.wrong_count;
                                rpvProgress.setMaxProgress(max);
                                rpvProgress.setProgress(info.right_count);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                });

    }

    @Override
    protected void setListener() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ZhenTiBaoGaoActivity.this, ZhenTiJieXiDetailActivity.class);
                intent.putExtra("exam_log_id", exam_log_id + "");
                // The position is used as an index into card. Cells exist only after setData, so
                // card is set by the time any cell can be tapped.
                intent.putExtra("timu_id", card.get(position).timu_id + "");
                startActivity(intent);
            }
        });
        tvAllJiexi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ZhenTiBaoGaoActivity.this, ZhenTiKaoshiJieXiActivity.class);
                // Both explanation buttons open the same activity; only the type extra ("all"
                // here, "wrong" below) differs.
                intent.putExtra("type", "all");
                intent.putExtra("exam_log_id", exam_log_id + "");
                startActivity(intent);
            }
        });
        tvCuotiJiexi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ZhenTiBaoGaoActivity.this, ZhenTiKaoshiJieXiActivity.class);
                intent.putExtra("type", "wrong");
                intent.putExtra("exam_log_id", exam_log_id + "");
                startActivity(intent);
            }
        });
    }

    /**
     * Null until the first successful report reply assigns it.
     */
    private List<ZhenTiBaogaoResponse.DataBean.CardBean> card;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views once the base onCreate has run.
        ButterKnife.bind(this);
    }
}
