/*
 * Shows the grading report for one finished exercise, named by the "exercise_log_id" extra. It
 * signs a request to the exercise-list endpoint and fills a five-column grid with each question's
 * number, colored by its graded state. It also shows the rate and elapsed-time text from the
 * response. The adapter's list is the shared state: the two buttons read it to open
 * CarefullyChosenQuestionActivity with the ids of the wrong questions or of all questions. The
 * LoadDataLayout shows SUCCESS or ERROR for each request, and its reload listener sends the
 * request again.
 */
package com.talvoria.activity.question.retrench;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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

import org.json.JSONException;
import org.json.JSONObject;

public class CorrectionReportActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_zhengquelv)
    TextView tv_zhengquelv;
    @BindView(R.id.tv_zhengque)
    TextView tv_zhengque;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvError)
    TextView tvError;
    @BindView(R.id.tvAll)
    TextView tvAll;
    @BindView(R.id.view_divide)
    View viewDivide;
    private String exercise_log_id;
    private String cat_id;
    private BaseQuickAdapter<ExerciseResponse.Databean.Timu, BaseViewHolder> adapter;
    private static final String TAG = "CorrectionReportActivity";

    @Override
    protected int setContent() {
        return R.layout.activity_correction_report;
    }

    @Override
    protected void initData() {
        viewDivide.setVisibility(View.GONE);
        // Both extras may be null if the launching intent omits them; cat_id is stored but not
        // read again in this class.
        exercise_log_id = getIntent().getStringExtra("exercise_log_id");
        cat_id = getIntent().getStringExtra("cat_id");
        tvTitle.setText("批改报告");

        // The request is async and its callback runs later on the main thread, after the adapter
        // below has been created and attached.
        requestCorrectionReport();

        // Five columns, so a 12-question list shows as rows of 5, 5 and 2.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        adapter = new BaseQuickAdapter<ExerciseResponse.Databean.Timu, BaseViewHolder>(R.layout.item_datika_question1, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, ExerciseResponse.Databean.Timu timu) {
                baseViewHolder.setText(R.id.tv_ti_hao, String.valueOf(timu.show_id));
                // right_false 1 shows the correct shape and 2 the error shape. Any other value,
                // for example 0, falls to the undone shape.
                if (timu.right_false == 1) {
                    baseViewHolder.getView(R.id.tv_ti_hao).setBackgroundDrawable(getDrawable(R.drawable.shape_question_doright));
                } else if (timu.right_false == 2) {
                    baseViewHolder.getView(R.id.tv_ti_hao).setBackgroundDrawable(getDrawable(R.drawable.shape_question_doerror));
                } else {
                    baseViewHolder.getView(R.id.tv_ti_hao).setBackgroundDrawable(getDrawable(R.drawable.shape_question_undo));
                }
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                // The layout is switched to LOADING before re-requesting; a success sets SUCCESS
                // and any failure sets ERROR.
                ldl.setStatus(LoadDataLayout.LOADING);
                requestCorrectionReport();
            }
        });

        tvError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A debounce: a second tap within 300 ms is ignored, so a double tap does not open
                // two activities.
                if (FastClickUtil.isFastClickTime(300))
                    return;
                List<ExerciseResponse.Databean.Timu> data = adapter.getData();
                ArrayList<String> list = new ArrayList<>();

                // Only questions with right_false == 2 are collected, the same value that draws
                // the error shape. For grades [1, 2, 0, 2], the ids of the second and fourth items
                // are sent.
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).right_false == 2) {
                        list.add(data.get(i).id);
                    }
                }
                // With no wrong answers, or before data has loaded, nothing is launched.
                if (list.size() == 0) {
                    return;
                }
                Intent intent = new Intent(CorrectionReportActivity.this, CarefullyChosenQuestionActivity.class);
                intent.putStringArrayListExtra("timu_id", list);
                intent.putExtra("total_count", list.size());
                intent.putExtra("mode", 1);
                // Both buttons send mode 1; is_analysis is the only extra that differs, 1 for
                // wrong-only and 2 for all questions.
                intent.putExtra("is_analysis", 1);
                startActivity(intent);
            }
        });
        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClickTime(300))
                    return;
                List<ExerciseResponse.Databean.Timu> data = adapter.getData();
                ArrayList<String> list = new ArrayList<>();

                for (int i = 0; i < data.size(); i++) {
                    // Every question id is added, whatever its grade, including undone ones.
                    list.add(data.get(i).id);
                }
                Intent intent = new Intent(CorrectionReportActivity.this, CarefullyChosenQuestionActivity.class);
                intent.putStringArrayListExtra("timu_id", list);
                intent.putExtra("total_count", list.size());
                intent.putExtra("mode", 1);
                intent.putExtra("is_analysis", 2);
                startActivity(intent);
            }
        });
    }

    private void requestCorrectionReport() {
        Map<String, String> map = new HashMap<>();
        // sign is computed from the entries already in the map, so it must be put after user_id
        // and exercise_log_id. Any parameter added later would not be covered.
        map.put("user_id", getUserId_2());
        // String.valueOf turns a null extra into the literal text "null" rather than omitting the
        // parameter.
        map.put("exercise_log_id", String.valueOf(exercise_log_id));
        map.put("sign", SignUtil.sign(map, this));
        // Tagging with this activity lets OkGo cancel the request by tag.
        OkGo.post(Url.EXERCISE_LIST).tag(this).params(map).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");
                    // Only status 1 counts as success; any other value switches the layout to
                    // ERROR and leaves the old grid data in place.
                    if (status == 1) {
                        ldl.setStatus(LoadDataLayout.SUCCESS);
                        ExerciseResponse exerciseResponse = GsonFactory.getSingletonGson().fromJson(s, ExerciseResponse.class);
                        adapter.replaceData(exerciseResponse.data.tm_list);
                        // The rate is shown in tv_zhengque; tv_zhengquelv is bound but not written
                        // here.
                        tv_zhengque.setText(exerciseResponse.data.rate_new);
                        tvTime.setText(Util.isEmptyString(exerciseResponse.data.duration_already));
                    } else {
                        ldl.setStatus(LoadDataLayout.ERROR);
                    }
                    // The dialog is dismissed after both status branches, but not when JSON
                    // parsing throws.
                    loadingDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // super.onError runs first for the callback's own handling; the layout then shows
                // ERROR so its reload listener can retry.
                ldl.setStatus(LoadDataLayout.ERROR);
            }
        });
    }
}
