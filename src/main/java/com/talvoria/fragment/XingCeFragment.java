/*
 * Shows a vertical list through XingceListAdapter, configured by an integer type, and on init
 * requests the user's collected items from the my-collect endpoint. setType must be called before
 * init, because init passes type to the adapter and getCollectList sends it; without it type stays
 * 0. The request carries user_id, a fixed cate_id of "1", type and a sign. The loading dialog is
 * shown before the request, and onSuccess dismisses it.
 */
package com.talvoria.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.adapter.XingceListAdapter;
import com.talvoria.mode.XingceResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class XingCeFragment extends BaseFragment {


    @BindView(R.id.rv_xingce)
    RecyclerView rv_xingce;
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_xingce;
    }

    @Override
    protected void init() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        rv_xingce.setLayoutManager(manager);
        // type is read here and again in getCollectList, so both see the same value only if
        // setType is not called in between.
        XingceListAdapter adapter = new XingceListAdapter(getActivity(),type);
        rv_xingce.setAdapter(adapter);

        loadingDialog.show();
        getCollectList();

    }

    public void getCollectList() {
        Map<String,String> map=new HashMap<>();
        map.put("user_id",getUserId());
        map.put("cate_id","1");
        // The int is sent as its decimal string, for example type 2 becomes "2".
        map.put("type",type+"");
        // The sign is computed last, over the three entries already in the map.
        map.put("sign", SignUtil.sign(map,getActivity()));
        OkGo.<String>post(Url.MY_COLLECT)
                .params(map)
                .execute(new DialogCallback(getActivity(),loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        XingceResponse response1 = GsonFactory.getSingletonGson().fromJson(s,XingceResponse.class);
                    }
                });
    }

    public void setType(int type) {
        this.type=type;
    }

    @Override
    protected void addListeners() {

    }
}
