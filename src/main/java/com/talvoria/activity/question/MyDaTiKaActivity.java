/*
 * Shows the answer sheet for one exercise log as a grid and lets the user jump back to a question
 * or clear the log. `initData` reads the `exercise_log_id` extra and then calls `getDaTika`, which
 * fills the grid with the returned `tm_list`. Tapping a cell finishes with result code 1000 and
 * the tapped position. The clean area opens a confirmation dialog whose clean button calls
 * `cleanDaTika`, which finishes with result code 2000 on success. Both requests send `user_id` and
 * `exercise_log_id`, followed by a sign taken over those two entries.
 */
package com.talvoria.activity.question;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.adapter.GvMyDaTiKaNewAdapter;
import com.talvoria.mode.ExerciseResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.DialogUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MyDaTiKaActivity extends BaseActivity {
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_clean)
    LinearLayout llClean;
    /**
     * Set once in `initData` from the launching intent, before either request reads it; both
     * requests send it unchanged.
     */
    private String exercise_log_id;

    @Override
    protected int setContent() {
        return R.layout.activity_mydatika;
    }

    @Override
    protected void initData() {
        tvTitle.setText("答题卡");
        Intent intent = getIntent();
        // This must run before `getDaTika`, because the request map is built from this field.
        exercise_log_id = intent.getStringExtra("exercise_log_id");
        getDaTika();
    }

    public void getDaTika() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("user_id", getUserId_2());
        map.put("exercise_log_id", exercise_log_id);
        // The sign is put last, so `SignUtil.sign` sees only the `user_id` and `exercise_log_id`
        // entries, not a sign entry of its own.
        map.put("sign", SignUtil.sign(map,this));
        // `tag(this)` marks the request with this activity, so OkGo can look it up by that tag.
        OkGo.<String>post(Url.EXERCISE_LIST).tag(this)
                .params(map).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Only status 1 fills the grid; any other status leaves it empty, and a body
                    // that is not JSON is caught and printed.
                    if (jsonObject.getInt("status") == 1) {
                        // The body is parsed twice: `JSONObject` reads the status, then Gson maps
                        // the same text to `ExerciseResponse` to reach `data.tm_list`.
                        ExerciseResponse.Databean data = GsonFactory.getSingletonGson().fromJson(s, ExerciseResponse.class).data;
                        gridView.setAdapter(new GvMyDaTiKaNewAdapter(MyDaTiKaActivity.this, data.tm_list));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    //清除做题记录
    public void cleanDaTika() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("user_id", getUserId_2());
        map.put("exercise_log_id", exercise_log_id);
        map.put("sign", SignUtil.sign(map,this));
        OkGo.<String>post(Url.EXERCISE_ELIMINATE).tag(this)
                .params(map).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Success returns code 2000 with an empty intent, which lets the caller tell a
                    // cleared log apart from a cell pick (1000 with a position).
                    if (jsonObject.getInt("status") == 1) {
                        showToast("清除成功");
                        Intent intent = new Intent();
                        setResult(2000,intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    public void showClean() {
        // The dialog is built from `dialog_message`. Cancel only dismisses it; the clean button
        // starts the request without dismissing, and the activity finishes if the server returns
        // status 1.
        final Dialog dialog = DialogUtils.showPreDialog(this, getLayoutInflater().inflate(R.layout.dialog_message, null));
        dialog.show();
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tvClean = dialog.findViewById(R.id.tv_clean);
        tvClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanDaTika();
            }
        });
    }

    @Override
    protected void setListener() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // `position` is the grid index of the tapped cell, sent back to the caller
                // together with result code 1000.
                intent.putExtra("position", position);
                setResult(1000, intent);
                finish();
            }
        });
        llClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClean();
            }
        });

    }
}
