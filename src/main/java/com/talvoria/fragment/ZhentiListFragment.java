/*
 * Requests the past-paper list with type 1 when the fragment initializes and fills the expandable
 * list with the result; only a response with status 1 creates an adapter.
 */
package com.talvoria.fragment;

import android.widget.ExpandableListView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.adapter.ExpandListViewZhentiAdapter;
import com.talvoria.mode.ZhenTiResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ZhentiListFragment extends BaseFragment {
    @BindView(R.id.lv_zhenti)
    ExpandableListView lvZhenti;
    ExpandListViewZhentiAdapter mAdapter;

    @Override
    protected void init() {
        // The loading dialog is shown before the request and is handed to DialogCallback;
        // onSuccess dismisses it.
        loadingDialog.show();
        //获取真题列表
        getZhenTiList();
    }

    @Override
    protected void addListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zhenti_list;
    }

    public void getZhenTiList() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        map.put("cate_id", "1");
        map.put("type", "1");
        // Signing happens on the three request values before sign is put into the same map, so the
        // posted parameters are user_id, cate_id, type and sign.
        String sign = SignUtil.sign(map, getActivity());
        map.put("sign", sign);
        OkGo.post(Url.ZHENTI).params(map).execute(new DialogCallback(getActivity(), loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                // The body is parsed with a shared Gson instance; a status other than 1 leaves
                // lvZhenti without an adapter.
                ZhenTiResponse response1 = GsonFactory.getSingletonGson().fromJson(s, ZhenTiResponse.class);
                if (response1.status == 1) {
                    mAdapter = new ExpandListViewZhentiAdapter(response1.data, getActivity());
                    lvZhenti.setAdapter(mAdapter);
                }
            }
        });
    }
}
