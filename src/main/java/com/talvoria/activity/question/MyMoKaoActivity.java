/*
 * Fetches a list for the current user from Url.EXERCISE_CATE_NEW with type 3 and shows it in a
 * vertical RecyclerView through MoKaoListAdapter, while a LoadDataLayout shows the loading,
 * success or error state. The title comes from the launching Intent's titleName extra when extras
 * exist, and the same extras bundle is handed to the adapter. The right-hand title button opens
 * MoKaoJiluActivity. With a user id the list is fetched on every onResume; without one it is
 * fetched once from initData. The error layout's reload action fetches again.
 */
package com.talvoria.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.adapter.MoKaoListAdapter;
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
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyMoKaoActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.view_divide)
    View viewDivide;
    @BindView(R.id.rv_mokao)
    RecyclerView rvMokao;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    private MoKaoListAdapter adapter;
    /**
     * Given to the adapter once through setData; each later load clears and refills this same
     * list, so the adapter keeps reading it.
     */
    List<LianXiResponse.Datas> mokaoList = new ArrayList<>();

    /**
     * Kept from the launching Intent and may be null; it is passed unchanged to the adapter.
     */
    private Bundle extras;

    @Override
    protected int setContent() {
        return R.layout.activity_my_mo_kao;
    }

    @Override
    protected void setListener() {
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that FastClickUtil reports as too quick are dropped, so a double tap does
                // not open the record screen twice.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(MyMoKaoActivity.this, MoKaoJiluActivity.class));
            }
        });
    }

    @Override
    protected void initData() {
        extras = getIntent().getExtras();
        if (extras != null) {
            // When extras exist the default title below is never used, even if titleName is
            // absent; the value goes through Util.isEmptyString instead.
            String titleName = extras.getString("titleName");
            tvTitle.setText(Util.isEmptyString(titleName));
        } else {
            tvTitle.setText("全民模考");
        }
        tvRight.setText("模考记录");
        tvRight.setVisibility(View.VISIBLE);
        viewDivide.setVisibility(View.GONE);
        rvMokao.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new MoKaoListAdapter(this,extras);
        adapter.setData(mokaoList);
        rvMokao.setAdapter(adapter);
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int viewState) {
                // The layout is switched back to LOADING before the retry is sent, so the error
                // view is replaced by the spinner while the request runs.
                ldl.setStatus(LoadDataLayout.LOADING);//显示为转圈
                getMoKaoList();
            }
        });
        // Without a user id onResume does not load, so load once here
        if (TextUtils.isEmpty(getUserId_2())) {
            getMoKaoList();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With a user id, initData skips its load, so this is the only load path and it runs again
        // each time the activity resumes.
        if (!TextUtils.isEmpty(getUserId_2())) {
            getMoKaoList();
        }
    }

    public void getMoKaoList() {
        HashMap hashMap = new HashMap<>();
        hashMap.put("user_id", getUserId_2());
        hashMap.put("type", "3");
        // The sign is computed over user_id and type before it is stored, so the signature never
        // covers itself.
        String sign = SignUtil.sign(hashMap, this);
        hashMap.put("sign", sign);
        OkGo.post(Url.EXERCISE_CATE_NEW)
                .tag(this)
                .params(hashMap)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        LianXiResponse lianXiResponse = GsonFactory.getSingletonGson().fromJson(s, LianXiResponse.class);
                        // Only status 1 replaces the list. The list is refilled in place and
                        // followed by notifyDataSetChanged without calling setData again. Any
                        // other status sets the layout to ERROR.
                        if (lianXiResponse.status == 1) {
                            ldl.setStatus(LoadDataLayout.SUCCESS);
                            mokaoList.clear();
                            mokaoList.addAll(lianXiResponse.data);
                            adapter.notifyDataSetChanged();
                        } else {
                            ldl.setStatus(LoadDataLayout.ERROR);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // super runs DialogCallback's own error handling before the layout is
                        // switched to ERROR.
                        super.onError(call, response, e);
                        ldl.setStatus(LoadDataLayout.ERROR);
                    }
                });
    }
}
