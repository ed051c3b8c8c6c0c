/*
 * Shows practice categories in an expandable list and loads them from a signed POST to
 * Url.EXERCISE_CATE_NEW. The response is kept in lianXiResponse, and its rows are copied into
 * mList, the list handed to ExpandListViewAdapter. Tapping a group that has no children opens
 * LianXiJumpActivity with that group's progress figures, while groups with children expand
 * instead. initData fetches only when getUserId_2() is empty; otherwise onResume fetches on every
 * resume.
 */
package com.talvoria.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.adapter.ExpandListViewAdapter;
import com.talvoria.mode.LianXiResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class LianxiFenleiListActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.lv)
    ExpandableListView lv;
    @BindView(R.id.iv_laber)
    ImageView ivLaber;
    @BindView(R.id.rl_lianxi)
    RelativeLayout rlLianxi;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;

    /**
     * Reads mList, which is refilled in place on each successful load.
     */
    ExpandListViewAdapter mAdapter;
    ArrayList<LianXiResponse.Datas> mList = new ArrayList<>();
    private LianXiResponse lianXiResponse;
    /**
     * Intent extras, possibly null; they set the title and are also passed to the adapter.
     */
    private Bundle extras;

    @Override
    protected void setListener() {
    }

    @Override
    protected int setContent() {
        return R.layout.activity_lianxifenlei_list;
    }

    @Override
    protected void initData() {
        extras = getIntent().getExtras();
        if (extras != null) {
            String titleName = extras.getString("titleName");
            tvTitle.setText(Util.isEmptyString(titleName));
        } else {
            // Fallback title used when the activity was started with no extras at all.
            tvTitle.setText("专项提升");
        }
        // Shown before the first request; onSuccess dismisses it.
        loadingDialog.show();

        mAdapter = new ExpandListViewAdapter(mList,this,extras);

        lv.setAdapter(mAdapter);
        lv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning false during a rapid repeat click skips the jump and leaves the
                // default expand/collapse handling to the list.
                if (FastClickUtil.isFastClickTime(100)) {
                    return false;
                }
                // Group indices line up with lianXiResponse.data because mList is filled from that
                // same array on success.
                if (lianXiResponse.data.get(groupPosition).data.size() == 0) {
                    Intent intent = new Intent(LianxiFenleiListActivity.this, LianXiJumpActivity.class);
                    // Numeric fields are turned into strings with "" + value; the count and ratio
                    // fields are passed with their own types.
                    intent.putExtra("exercise_id", "" + lianXiResponse.data.get(groupPosition).id);
                    intent.putExtra("name", lianXiResponse.data.get(groupPosition).name);
                    intent.putExtra("rate", "" + lianXiResponse.data.get(groupPosition).rate);
                    intent.putExtra("index", "" + lianXiResponse.data.get(groupPosition).offset);
                    intent.putExtra("not_done", lianXiResponse.data.get(groupPosition).not_done);
                    intent.putExtra("right_count", lianXiResponse.data.get(groupPosition).right_count);
                    intent.putExtra("wrong_count", lianXiResponse.data.get(groupPosition).wrong_count);
                    intent.putExtra("wrong_ratio", lianXiResponse.data.get(groupPosition).wrong_ratio);
                    intent.putExtra("exercise_log_id", lianXiResponse.data.get(groupPosition).exercise_log_id);
                    intent.putExtra("right_ratio", lianXiResponse.data.get(groupPosition).right_ratio);
                    startActivity(intent);
                }
                // False lets the list toggle a group that has children; true consumes the click so
                // a childless group, already handled by the jump above, does not toggle.
                if (mList.get(groupPosition).data.size() > 0) {
                    return false;
                } else {
                    return true;
                }
            }
        });

        ldl.setOnReloadListener((v, status) -> {
            // LOADING is set before refetching, so the reload shows a state other than the
            // failed one.
            ldl.setStatus(LoadDataLayout.LOADING);
            getLianxiList();
        });

        // 已登录时由 onResume 加载
        if (TextUtils.isEmpty(getUserId_2())) {
            getLianxiList();
        }
    }

    /**
     * Builds the request parameters and computes the signature before "sign" is added, so the
     * signature covers only user_id and type. Tagging with this activity groups the request under
     * it in OkGo.
     */
    public void getLianxiList() {


        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("type", "1");
        String sign = SignUtil.sign(params, LianxiFenleiListActivity.this);
        params.put("sign", sign);

        OkGo.<String>post(Url.EXERCISE_CATE_NEW)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();

                        // A status of 1 marks success; any other status leaves mList and
                        // lianXiResponse as they were.
                        LianXiResponse result = GsonFactory.getSingletonGson().fromJson(s, LianXiResponse.class);
                        if (result.status == 1) {
                            lianXiResponse = result;
                            // After success, SUCCESS is used when rows exist and EMPTY when the
                            // server returns none. On failure, old rows stay visible (SUCCESS), or
                            // ERROR is set when nothing was ever loaded.
                            ldl.setStatus(LoadDataLayout.SUCCESS);
                            // Clear-then-addAll refills the list object the adapter was built
                            // with, rather than replacing the field.
                            mList.clear();
                            mList.addAll(lianXiResponse.data);
                            mAdapter.notifyDataSetChanged();
                            if (mList.size() > 0) {
                                ldl.setStatus(LoadDataLayout.SUCCESS);
                            } else {
                                ldl.setStatus(LoadDataLayout.EMPTY);
                            }
                        } else {
                            if (mList.size() > 0) {
                                ldl.setStatus(LoadDataLayout.SUCCESS);
                            } else {
                                ldl.setStatus(LoadDataLayout.ERROR);
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {


                        // Lets DialogCallback do its own error handling before the load state is
                        // chosen.
                        super.onError(call, response, e);
                        if (mList.size() > 0) {
                            ldl.setStatus(LoadDataLayout.SUCCESS);
                        } else {
                            ldl.setStatus(LoadDataLayout.ERROR);
                        }

                    }
                });

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every resume, returning from LianXiJumpActivity reloads the
        // categories with current progress.
        if (TextUtils.isEmpty(getUserId_2()) == false) {
            getLianxiList();
        }
    }

}
