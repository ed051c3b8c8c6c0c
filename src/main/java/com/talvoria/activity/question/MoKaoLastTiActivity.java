/*
 * Shows the graded report for one finished exercise log: a grid of question numbers coloured by
 * result, plus time, rate and score labels. initData builds the six-column grid, sets the load
 * layout to LOADING and calls getDaTika. getDaTika posts the exercise_log_id and, on status 1,
 * stores the report in data and fills the grid and labels. Two buttons reopen MoKaoActivity in
 * analysis mode, one over the wrong answers only and one over all questions. The card fetches the
 * user profile and opens a share dialog with it and the loaded report.
 */
package com.talvoria.activity.question;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.mode.ExerciseResponse;
import com.talvoria.mode.UserResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.MokaoShareDialog;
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

public class MoKaoLastTiActivity extends BaseActivity {

    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.view_divide)
    View viewDivide;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_zhengque)
    TextView tv_zhengque;
    @BindView(R.id.tv_zhengquelv)
    TextView tv_zhengquelv;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvAll)
    TextView tvAll;
    @BindView(R.id.tvError)
    TextView tvError;
    @BindView(R.id.cdReset)
    CardView cdReset;

    /**
     * Holds tm_list from the last successful report. Both button handlers read question ids from
     * it, so before the first load their lists are empty.
     */
    private BaseQuickAdapter<ExerciseResponse.Databean.Timu, BaseViewHolder> listAdapter;
    private String exercise_log_id;
    private String cat_id;
    private int tmCount;
    /**
     * Null until getDaTika succeeds. cdReset ignores taps while it is null.
     */
    private ExerciseResponse.Databean data;


    @Override
    protected void initData() {
        tvTitle.setText("批改报告");
        viewDivide.setVisibility(View.GONE);
        // Read as text and passed on to MoKaoActivity unchanged.
        cat_id = getIntent().getStringExtra("cat_id");
        tmCount = getIntent().getIntExtra("total",0);
        exercise_log_id = getIntent().getStringExtra("exercise_log_id");

        // Six question cells per row.
        recyclerView.setLayoutManager(new GridLayoutManager(MoKaoLastTiActivity.this,6));
        listAdapter = new BaseQuickAdapter<ExerciseResponse.Databean.Timu, BaseViewHolder>(R.layout.item_datika_question, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, ExerciseResponse.Databean.Timu item) {
                helper.setText(R.id.tv_ti_hao,String.valueOf(item.show_id));
                // right_false 1 gets the right shape and 2 the error shape. Any other value,
                // including 0, gets the undo shape.
                if(item.right_false==1){
                    helper.getView(R.id.tv_ti_hao).setBackgroundDrawable(getDrawable(R.drawable.shape_question_doright));
                }else if(item.right_false==2){
                    helper.getView(R.id.tv_ti_hao).setBackgroundDrawable(getDrawable(R.drawable.shape_question_doerror));
                }else {
                    helper.getView(R.id.tv_ti_hao).setBackgroundDrawable(getDrawable(R.drawable.shape_question_undo));
                }
            }
        };

        recyclerView.setAdapter(listAdapter);

        // LOADING is set before the first request, SUCCESS after a successful load and ERROR on
        // failure. The reload listener retries the request.
        ldl.setStatus(LoadDataLayout.LOADING);

        getDaTika();
    }

    @Override
    protected void setListener() {
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                // The same request as the first load, so a retry replaces the grid and labels with
                // fresh data.
                getDaTika();
            }
        });
        tvError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(FastClickUtil.isFastClickTime(300))
                    return;
                List<ExerciseResponse.Databean.Timu> data1 = listAdapter.getData();
                ArrayList<String> errorList = new ArrayList<>();
                for(int i=0;i<data1.size();i++){
                    // Only right_false 2 counts as a wrong answer. Questions with any other value
                    // are left out.
                    if(data1.get(i).right_false==2){
                        errorList.add(data1.get(i).id);
                    }
                }
                // With no wrong answers the tap does nothing.
                if(errorList.size()==0)
                    return;
                Intent intent = new Intent(MoKaoLastTiActivity.this, MoKaoActivity.class);
                intent.putStringArrayListExtra("timu_id", errorList);
                // The count is sent as text. For example, three wrong answers give the string 3
                // under totle.
                intent.putExtra("totle", String.valueOf(errorList.size()));
                intent.putExtra("cat_id", cat_id);
                // is_analysis 1 marks the wrong-answer set; the all-questions button below sends
                // 2.
                intent.putExtra("is_analysis", 1);
                startActivity(intent);
            }
        });
        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(FastClickUtil.isFastClickTime(300))
                    return;
                List<ExerciseResponse.Databean.Timu> data1 = listAdapter.getData();
                ArrayList<String> allList = new ArrayList<>();
                for(int i=0;i<data1.size();i++){
                    // Every loaded question id is added, in grid order.
                    allList.add(data1.get(i).id);

                }
                Intent intent = new Intent(MoKaoLastTiActivity.this, MoKaoActivity.class);
                intent.putStringArrayListExtra("timu_id", allList);
                intent.putExtra("totle", String.valueOf(allList.size()));
                intent.putExtra("cat_id", cat_id);
                intent.putExtra("is_analysis", 2);
                startActivity(intent);
            }
        });
        cdReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(data==null)
                    return;
                // The share dialog needs both the report and the user profile, so the profile is
                // fetched only once a report is loaded.
                getUseInfo();
            }
        });
    }


    /**
     * Fetches the user profile and passes it, with the loaded report, to the share dialog. Any
     * failure sets the layout status to ERROR.
     */
    private void getUseInfo() {
        // Uses the same loadingDialog and signed-map pattern as the report request, with only
        // user_id signed.
        loadingDialog.show();
        Map<String,String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("sign",SignUtil.sign(map,MoKaoLastTiActivity.this));
        OkGo.<String>post(Url.MINE_HOME).tag(this).params(map)
                .execute(new DialogCallback(MoKaoLastTiActivity.this,loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if(jsonObject.getInt("status")==1){
                                UserResponse response1 = GsonFactory.getSingletonGson().fromJson(s, UserResponse.class);
                                // The dialog receives the user profile and the report held in
                                // data, which cdReset has already checked for null.
                                new MokaoShareDialog(MoKaoLastTiActivity.this,MoKaoLastTiActivity.this,response1,data).show();
                            }else {
                                // A non-1 status switches the load layout to its error view, and
                                // its reload then runs getDaTika.
                                ldl.setStatus(LoadDataLayout.ERROR);
                            }
                        } catch (JSONException e) {
                            ldl.setStatus(LoadDataLayout.ERROR);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ldl.setStatus(LoadDataLayout.ERROR);
                    }
                });
    }

    /**
     * Posts user_id and exercise_log_id, with the sign computed over both. String.valueOf turns a
     * missing extra into the text null, which is then sent as the id.
     */
    public void getDaTika() {

        Map<String,String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("exercise_log_id", String.valueOf(exercise_log_id));
        map.put("sign", SignUtil.sign(map, MoKaoLastTiActivity.this));
        OkGo.<String>post(Url.EXERCISE_LIST).tag(this).params(map)
                .execute(new DialogCallback(MoKaoLastTiActivity.this,loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if(jsonObject.getInt("status")==1){
                                // SUCCESS is set before parsing, so the content view shows as soon
                                // as the status is 1.
                                ldl.setStatus(LoadDataLayout.SUCCESS);
                                ExerciseResponse response1 = GsonFactory.getSingletonGson().fromJson(s, ExerciseResponse.class);
                                data = response1.data;
                                // replaceData swaps the whole list, so a reload does not append to
                                // the old grid.
                                listAdapter.replaceData(data.tm_list);
                                tvTime.setText(Util.isEmptyString(data.duration_already));
                                for(int i=0;i<data.tm_list.size();i++){
                                    int right_false = data.tm_list.get(i).right_false;
                                    int right_false1 = data.tm_list.get(i).right_false;
                                }
                                // rate_new goes into tv_zhengque and score into tv_zhengquelv.
                                tv_zhengque.setText(Util.isEmptyString(data.rate_new));
                                tv_zhengquelv.setText(Util.isEmptyString(data.score));
                            }else {
                                ldl.setStatus(LoadDataLayout.ERROR);
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON is only logged, and the load layout keeps
                            // whatever status it had.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A failed request shows the error view, whose reload listener retries
                        // getDaTika.
                        ldl.setStatus(LoadDataLayout.ERROR);
                    }
                });
    }

    @Override
    protected int setContent() {
        return R.layout.activity_mo_kao_last_ti;
    }

}
