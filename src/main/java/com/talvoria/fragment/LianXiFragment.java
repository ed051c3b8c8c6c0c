/*
 * Fetches the question record list for the current type, with cate_id fixed to "1", every time the
 * fragment resumes, and shows it in a vertical list. setType must come before init, because the
 * adapter receives type at construction, and before each resume, because the request sends it. The
 * LoadDataLayout switches to success or empty only when the reply has status 1 and a non-null
 * list.
 */
package com.talvoria.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.adapter.LianxiListAdapter;
import com.talvoria.mode.DoQuestionRecordResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class LianXiFragment extends BaseFragment {

    @BindView(R.id.rv_question)
    RecyclerView rvQuestion;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    private String type;
    private LianxiListAdapter lianxiListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lianxi;
    }


    @Override
    protected void addListeners() {
    }

    @Override
    protected void init() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvQuestion.setLayoutManager(linearLayoutManager);
        lianxiListAdapter = new LianxiListAdapter(getActivity(), type);
        rvQuestion.setAdapter(lianxiListAdapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialog is shown here and dismissed in onSuccess, and it is also handed to
        // DialogCallback.
        loadingDialog.show();
        getRecordList();
    }

    public void getRecordList() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        map.put("cate_id", "1");
        map.put("type", type);
        map.put("sign", SignUtil.sign(map, getActivity()));
        PostRequest postRequest = OkGo.post(Url.TK_RECORD)
                .params(map);
        postRequest.execute(new DialogCallback(getActivity(), loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                DoQuestionRecordResponse doQuestionRecordResponse = GsonFactory.getSingletonGson().fromJson(s, DoQuestionRecordResponse.class);
                if (doQuestionRecordResponse.status == 1) {
                    List<DoQuestionRecordResponse.DataBean> data = doQuestionRecordResponse.data;
                    // The adapter gets the list even when it is null. The layout status changes
                    // only for a non-null list: 0 items show empty, any more show success.
                    lianxiListAdapter.setData(data);
                    if (data != null) {
                        if (data.size() > 0) {
                            ldl.showSuccess();
                        } else {
                            ldl.showEmpty();
                        }
                    }
                }
            }
        });
    }

    public void setType(String type) {
        this.type = type;
    }


}
