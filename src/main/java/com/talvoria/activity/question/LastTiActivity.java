/*
 * Shows the graded report for one practice log: it fetches the log's questions and scores, colours
 * each question number in a six-column grid by its result, and lets the user redo all questions,
 * redo only the wrong ones, or wipe the log and start over. initData reads the intent extras into
 * fields that the later requests and the intents they build depend on, then calls getDaTika. The
 * adapter's list, filled by getDaTika, is what both review buttons read. Both requests are tagged
 * with the activity so onDestroy can cancel them, and leaving by the back arrow or the back key
 * posts an event before finishing.
 */
package com.talvoria.activity.question;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.mode.ExerciseResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.TextRemindTitleDialog;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LastTiActivity extends BaseActivity {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.cdReset)
    CardView cdReset;
    @BindView(R.id.view_divide)
    View viewDivide;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_zhengque)
    TextView tv_zhengque;
    /**
     * Not sent to the server here; it is only forwarded to ZuoLianXiActivity in every intent this
     * screen starts.
     */
    private String exercise_id;
    private BaseQuickAdapter<ExerciseResponse.Databean.Timu, BaseViewHolder> adapter;
    @BindView(R.id.tv_zhengquelv)
    TextView tv_zhengquelv;
    @BindView(R.id.tvAll)
    TextView tvAll;
    @BindView(R.id.tvError)
    TextView tvError;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Identifies the log for both the list request and the clear request.
     */
    private String exercise_log_id;
    /**
     * Forwarded unchanged only by the restart intent in cleanDaTika; the two review buttons send
     * "1" instead.
     */
    private String type;
    /**
     * Falls back to 0 when the extra is missing, and is used only to build the rate string after
     * clearing, e.g. total 20 gives "0/20".
     */
    private int total;

    @Override
    protected void initData() {

        // The right-hand title text is given a label but stays hidden.
        viewDivide.setVisibility(View.GONE);
        tvRight.setText("重新练习");
        tvRight.setVisibility(View.GONE);
        type = getIntent().getStringExtra("type");
        tvTitle.setText("批改报告");

        exercise_id = getIntent().getStringExtra("exercise_id");
        total = getIntent().getIntExtra("total",0);
        exercise_log_id = getIntent().getStringExtra("exercise_log_id");
        // Six question numbers per row, so 14 questions fill two rows plus four cells of a third.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 6));
        // Starts with an empty list, so the grid is blank until getDaTika calls replaceData.
        recyclerView.setAdapter(adapter = new BaseQuickAdapter<ExerciseResponse.Databean.Timu, BaseViewHolder>(R.layout.item_datika_question1, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, ExerciseResponse.Databean.Timu timu) {
                // show_id is the number shown in the cell, while id is what the review buttons
                // collect.
                baseViewHolder.setText(R.id.tv_ti_hao, String.valueOf(timu.show_id));
                if (timu.right_false == 1) {// 1 正确
                    baseViewHolder.getView(R.id.tv_ti_hao).setBackgroundDrawable(getDrawable(R.drawable.shape_question_doright));
                } else if (timu.right_false == 2) {// 2 错误
                    baseViewHolder.getView(R.id.tv_ti_hao).setBackgroundDrawable(getDrawable(R.drawable.shape_question_doerror));
                } else {// 未答题
                    baseViewHolder.getView(R.id.tv_ti_hao).setBackgroundDrawable(getDrawable(R.drawable.shape_question_undo));
                }
            }
        });
        // LOADING is set before the request. getDaTika replaces it with SUCCESS on status 1, or
        // with ERROR on any other status or a network error.
        ldl.setStatus(LoadDataLayout.LOADING);
        getDaTika();
    }

    /**
     * Signs user_id and exercise_log_id, then posts the clear request. On status 1 it restarts
     * practice at index 1 with rate "0/total" and finishes, so the report is not left behind on
     * the back stack. Any other status leaves the user on this screen.
     */
    public void cleanDaTika() {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("exercise_log_id", exercise_log_id);
        // The signature is computed before "sign" is put, so it covers only the two entries above
        // it.
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.EXERCISE_ELIMINATE)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int status = jsonObject.getInt("status");
                            if (status == 1) {
                                Intent intent = new Intent(LastTiActivity.this, ZuoLianXiActivity.class);
                                intent.putExtra("type", type);
                                intent.putExtra("exercise_id", exercise_id);
                                intent.putExtra("index", "1");
                                intent.putExtra("rate", "0/" + total);
                                startActivity(intent);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void getDaTika() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        // String.valueOf turns a null exercise_log_id into the text "null", whereas cleanDaTika
        // puts the field as it is.
        map.put("exercise_log_id", String.valueOf(exercise_log_id));
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.EXERCISE_LIST)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int status = jsonObject.getInt("status");
                            if (status == 1) {
                                ldl.setStatus(LoadDataLayout.SUCCESS);
                                // Once the status is 1, the whole body is parsed a second time,
                                // with Gson, into the typed response.
                                ExerciseResponse exerciseResponse = GsonFactory.getSingletonGson().fromJson(s, ExerciseResponse.class);
                                ExerciseResponse.Databean data = exerciseResponse.data;
                                // Swaps the grid's list; tvError and tvAll later read this same
                                // list through getData.
                                adapter.replaceData(data.tm_list);
                                tv_zhengquelv.setText(Util.isEmptyString(data.right_ratio_new));
                                tv_zhengque.setText(Util.isEmptyString(data.rate_new));
                                tvTime.setText(Util.isEmptyString(data.duration_already));
                            } else {
                                ldl.setStatus(LoadDataLayout.ERROR);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Runs the parent callback's error handling first, then shows the error
                        // state of the load layout.
                        super.onError(call, response, e);
                        ldl.setStatus(LoadDataLayout.ERROR);
                    }
                });
    }


    /**
     * Kept as a field so the dialog's own button listeners can dismiss it. They are built before
     * build() returns, but they can only be clicked after the assignment and show().
     */
    private TextRemindTitleDialog textRemindTitleDialog;

    @Override
    protected void setListener() {
        cdReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) return;
                textRemindTitleDialog = new TextRemindTitleDialog.Builder(LastTiActivity.this)
                        .setTitleText("确认清除刷题记录\n重新开始练习")
                        .setCancleText("取消")
                        .setConfiredText("确定")
                        .setCancleListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                textRemindTitleDialog.dismiss();
                            }
                        })
                        .setConfiredListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (FastClickUtil.isFastClick()) return;
                                textRemindTitleDialog.dismiss();
                                // The confirmation dialog is dismissed first, then cleanDaTika
                                // shows the loading dialog.
                                cleanDaTika();
                            }
                        })
                        .build();
                textRemindTitleDialog.show();
            }
        });
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tofinish();
            }
        });
        // Collects the ids of questions with right_false 2. For results [1, 2, 0, 2] it gathers
        // two ids and sends rate "1/2" with is_analysis 1. With no wrong answers, the tap does
        // nothing.
        tvError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) return;
                List<ExerciseResponse.Databean.Timu> data = adapter.getData();
                ArrayList<String> integers = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).right_false == 2) {
                        integers.add(data.get(i).id);
                    }
                }
                if (integers.size() == 0) {
                    return;
                }
                Intent intent1 = new Intent(LastTiActivity.this, ZuoLianXiActivity.class);
                intent1.putStringArrayListExtra("timu_id", integers);
                intent1.putExtra("rate", 1 + "/" + integers.size());
                intent1.putExtra("exercise_id", exercise_id);
                intent1.putExtra("is_analysis", 1);
                intent1.putExtra("type", "1");
                intent1.putExtra("index", String.valueOf(1));
                startActivity(intent1);
            }
        });

        // Same as the wrong-only button, but takes every id whatever its result and sends
        // is_analysis 2. The list is empty only before getDaTika has filled it, or when the server
        // returned no questions.
        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) return;
                List<ExerciseResponse.Databean.Timu> data = adapter.getData();
                ArrayList<String> integers = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    integers.add(data.get(i).id);
                }
                if (integers.size() == 0) {
                    return;
                }
                Intent intent1 = new Intent(LastTiActivity.this, ZuoLianXiActivity.class);
                intent1.putStringArrayListExtra("timu_id", integers);
                intent1.putExtra("rate", 1 + "/" + integers.size());
                intent1.putExtra("exercise_id", exercise_id);
                intent1.putExtra("is_analysis", 2);
                intent1.putExtra("type", "1");
                intent1.putExtra("index", String.valueOf(1));
                startActivity(intent1);
            }
        });
    }

    /**
     * The back key goes through tofinish, so it posts the same event as the back arrow; all other
     * keys fall through to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            tofinish();
            return false;

        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Posts the plain String on the default EventBus before finishing, so only subscribers taking
     * a String receive it.
     */
    private void tofinish() {
        EventBus.getDefault().post("LianXiJumpActivity");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests tagged in getDaTika and cleanDaTika, so their callbacks do not run
        // against views of a destroyed activity.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    protected int setContent() {
        return R.layout.activity_last_ti;
    }
}
