/*
 * Lists the user's wrong questions with a total count and lets the user wipe them all after a
 * confirmation. getCuoTiList fetches the list in onResume when a user id exists, and again after a
 * reload tap or a successful clear. Each success replaces datas, updates the adapter and the
 * total, and sets the LoadDataLayout status. On a failed or non-1 response, rows already shown are
 * kept, and the error view appears only when datas is empty. Clearing goes from the title-bar
 * button to showClean, whose confirm button calls cleanCtb; cleanCtb posts the delete and
 * refetches on status 1.
 */
package com.talvoria.activity.question;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.adapter.CuotibenListAdapter;
import com.talvoria.mode.CuotiBenResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.DialogUtils;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.widget.loadview.LoadDataLayout;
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

/*
错题本
 */

public class CuoTibenActivity extends BaseActivity {

    private CuotibenListAdapter cuotibenListAdapter;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.view_divide)
    View viewDivide;
    /**
     * Rows currently shown. The same list object is handed to the adapter each time and is cleared
     * and refilled on every successful fetch. Whether it is empty decides between SUCCESS, EMPTY
     * and ERROR.
     */
    List<CuotiBenResponse.DataBean> datas = new ArrayList<>();
    @BindView(R.id.rv_cuotiben)
    RecyclerView rvCuotiben;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    /**
     * Sum of wrong_count over every row of the last successful response. For example, rows with 2,
     * 0 and 3 give 5. It is reset to 0 before each sum so refetches don't add up.
     */
    private int wrongSize = 0 ;

    @Override
    protected int setContent() {
        return R.layout.activity_cuotiben;
    }

    @Override
    protected void initData() {
        tvTitle.setText("错题重练");
        ivRightimg.setImageResource(R.mipmap.ic_clear);
        llRightimg.setVisibility(View.VISIBLE);
        rvCuotiben.setLayoutManager(new LinearLayoutManager(this));
        cuotibenListAdapter = new CuotibenListAdapter(this);
        rvCuotiben.setAdapter(cuotibenListAdapter);

        // LOADING is shown. A reload repeats the same list request.
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View contentView, int requestCode) {
                // loading
                ldl.setStatus(LoadDataLayout.LOADING);
                getCuoTiList();
            }
        });
        // With an empty user id the list is requested here; with a non-empty one the onResume
        // check passes instead. Only one of the two checks holds for a given id.
        if (TextUtils.isEmpty(getUserId_2())) {
            getCuoTiList();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on returning from another screen, so the list and total refresh each
        // time the screen comes back.
        if (!TextUtils.isEmpty(getUserId_2())) {
            getCuoTiList();
        }
    }

    @Override
    protected void setListener() {
        llRightimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Returns early when FastClickUtil reports a fast click with a 100 ms argument, so
                // a quick repeat tap doesn't open a second dialog.
                if (FastClickUtil.isFastClickTime(100)) return;

                showClean();
            }
        });
    }

    /**
     * 清空弹窗提醒
     */
    public void showClean() {
        // Cancel only dismisses the dialog; the clean button dismisses it and then starts the
        // delete.
        final Dialog dialog = DialogUtils.showPreDialog(this, getLayoutInflater().inflate(R.layout.dialog_message, null));
        dialog.show();
        // This local tvTitle shadows the field; it is the dialog's title view, not the screen's.
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        tvTitle.setText("将清空全部错题本内容");

        ((TextView) dialog.findViewById(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ((TextView) dialog.findViewById(R.id.tv_clean)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                cleanCtb();
            }
        });
    }

    /**
     * 清空错题本
     */
    public void cleanCtb() {

        // Only user_id and its sign are sent, with no exercise or category, so the request targets
        // the user's whole wrong-question list.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.EXERCISE_WRONG_DELETE).tag(this)
                .params(map)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String response, Call call, Response response1) {
                        loadingDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getInt throws JSONException when "status" is missing or not a
                            // number. That is caught and printed, and the list stays as shown.
                            int status = jsonObject.getInt("status");
                            if (status == 1) {
                                showToast("清除成功");
                                // Refetching after a successful clear; an empty result then sets
                                // EMPTY.
                                getCuoTiList();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void getCuoTiList() {

        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        // Same fixed category "1" that the practice screen sends; the sign covers user_id and
        // cate_id.
        map.put("cate_id", "1");
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.EXERCISE_WRONG_LIST).tag(this)
                .params(map)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String response, Call call, Response response1) {
                        loadingDialog.dismiss();
                        CuotiBenResponse listResponse = GsonFactory.getSingletonGson()
                                .fromJson(response, CuotiBenResponse.class);
                        if (listResponse.status == 1) {
                            List<CuotiBenResponse.DataBean> data = listResponse.data;

                            wrongSize = 0;
                            for (int i = 0; i < data.size(); i++) {
                                wrongSize += data.get(i).wrong_count;
                            }

                            tvCount.setText(String.format("错题总数：%s", wrongSize));

                            datas.clear();
                            datas.addAll(data);
                            cuotibenListAdapter.setData(datas);
                            // SUCCESS shows content, EMPTY shows the empty view.
                            if (datas.size() > 0) {

                                // content shown
                                ldl.setStatus(LoadDataLayout.SUCCESS);
                            } else {

                                // empty
                                ldl.setStatus(LoadDataLayout.EMPTY);
                            }
                        } else {
                            // On a non-1 status, rows already shown are kept (SUCCESS). The
                            // failure view (ERROR) appears only when nothing is cached.
                            if (datas.size() > 0) {

                                ldl.setStatus(LoadDataLayout.SUCCESS);
                            } else {

                                // failed
                                ldl.setStatus(LoadDataLayout.ERROR);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // super.onError runs first so DialogCallback's own error handling is kept
                        // before the status is chosen.
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                        if (datas.size() > 0) {
                            ldl.setStatus(LoadDataLayout.SUCCESS);
                        } else {

                            ldl.setStatus(LoadDataLayout.ERROR);
                        }
                    }
                });
    }


}
