/*
 * Shows the report for one finished practice session, identified by the exercise_log_id extra.
 * initData attaches an empty grid adapter and calls getBaoGaoList, whose response fills the header
 * texts, the right/wrong arc and the per-question grid and stores the card list. The listeners
 * then read that card list and the same exercise_log_id. A grid cell opens the single-question
 * analysis, and the two text buttons open LianXiListJieXiActivity with type "all" or "wrong".
 */
package com.talvoria.activity.question;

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
import com.hjq.gson.factory.GsonFactory;
import com.liys.view.ArcProView;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class LianxiBaoGaoActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rpv_progress)
    ArcProView rpvProgress;
    @BindView(R.id.tv_defen)
    TextView tvDefen;
    @BindView(R.id.tv_use_time)
    TextView tvUseTime;
    @BindView(R.id.tv_right_ts)
    TextView tvRightTs;
    @BindView(R.id.tv_wrong_ts)
    TextView tvWrongTs;
    @BindView(R.id.gridView)
    CustomGridView gridView;
    @BindView(R.id.tv_all_jiexi)
    TextView tvAllJiexi;
    @BindView(R.id.tv_cuoti_jiexi)
    TextView tvCuotiJiexi;
    private GvLinxiBaoGaoAdapter zhenTiDaTiQingKuangAdapter;
    private String exercise_log_id;
    /**
     * Per-question cells from the last successful report; null until getBaoGaoList succeeds, and
     * grid positions index into it.
     */
    private List<ZhenTiBaogaoResponse.DataBean.CardBean> card;

    @Override
    protected void initData() {
        tvTitle.setText("练习报告");
        initTransparentBar();
        exercise_log_id = getIntent().getStringExtra("exercise_log_id");
        zhenTiDaTiQingKuangAdapter = new GvLinxiBaoGaoAdapter(this);
        // The adapter is attached empty so the grid exists before the request; setData fills it
        // once the response arrives.
        gridView.setAdapter(zhenTiDaTiQingKuangAdapter);
        loadingDialog.show();
        getBaoGaoList();
    }

    @Override
    protected int setContent() {
        return R.layout.activity_zhenti_baogao;
    }

    @Override
    protected void setListener() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(LianxiBaoGaoActivity.this, LianXiJieXiDetailActivity.class);
                intent.putExtra("exercise_log_id", exercise_log_id);
                // The tapped position indexes card, the same list handed to the adapter, so the
                // cell and the question id line up.
                intent.putExtra("timu_id", "" + card.get(position).timu_id);
                startActivity(intent);
            }
        });
        tvAllJiexi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LianxiBaoGaoActivity.this, LianXiListJieXiActivity.class);
                // The type value is forwarded unchanged by LianXiListJieXiActivity to its analysis
                // and answer-sheet requests; the wrong-answers button below sends "wrong" with the
                // same log id.
                intent.putExtra("type", "all");
                intent.putExtra("exercise_log_id", exercise_log_id);
                startActivity(intent);

            }
        });
        tvCuotiJiexi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LianxiBaoGaoActivity.this, LianXiListJieXiActivity.class);
                intent.putExtra("type", "wrong");
                intent.putExtra("exercise_log_id", exercise_log_id);
                startActivity(intent);

            }
        });
    }

    /**
     * 报告
     */
    public void getBaoGaoList() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("exercise_log_id", exercise_log_id);
        // The sign is computed from the map as filled so far, so it is added after the user and
        // log ids.
        params.put("sign", SignUtil.sign(params, this));
        OkGo.post(Url.EXERCISE_RE).params(params).execute(new DialogCallback(LianxiBaoGaoActivity.this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                ZhenTiBaogaoResponse zhenTiBaogaoResponse = GsonFactory.getSingletonGson().fromJson(s, ZhenTiBaogaoResponse.class);
                // Only status 1 is handled; for any other status nothing on screen is updated and
                // card stays as before.
                if (zhenTiBaogaoResponse.status == 1) {
                    ZhenTiBaogaoResponse.DataBean.InfoBean info = zhenTiBaogaoResponse.data.info;
                    card = zhenTiBaogaoResponse.data.card;
                    tvTitle1.setText(info.cat_name);
                    tvTime.setText("交卷时间：" + info.jj_time);
                    tvUseTime.setText("答题用时：" + info.use_time);
                    // The cast truncates the score, e.g. 87.5 is shown as "87".
                    tvDefen.setText("" + (int) info.score);
                    tvRightTs.setText(info.right_count + "");
                    tvWrongTs.setText(info.wrong_count + "");
                    zhenTiDaTiQingKuangAdapter.setData(zhenTiBaogaoResponse.data.card);

                    // The arc's full range is right plus wrong answers and its fill is the right
                    // count, so 8 right and 2 wrong give 8 of 10.
                    double max = info.right_count + info.wrong_count;

                    rpvProgress.setMaxProgress(max);
                    rpvProgress.setProgress(info.right_count);

                }
            }
        });
    }


}
