/*
 * Shows a vertical list of question items and lets each row toggle a favourite flag on the server.
 * setData must run before init, because init hands the list held at that moment to the adapter.
 * The adapter calls collect with a question id and a row position, which leads to collectTimu.
 * collectTimu posts user_id, sj_id, tk_id and a sign to the collect endpoint. It then writes the
 * returned is_collect into that same list element and redraws only that row.
 */
package com.talvoria.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.adapter.WenTiListAdapter;
import com.talvoria.mode.CollectResponse;
import com.talvoria.mode.ShenLunResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class WenTiListFragment extends BaseFragment implements WenTiListAdapter.CollectListener {


    @BindView(R.id.rv_wenti)
    RecyclerView rvWenti;
    private WenTiListAdapter wenTiListAdapter;
    private List<ShenLunResponse.DataBean.TimusBean.TimuBean> timu;
    private String sj_id;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wenti;
    }

    @Override
    protected void init() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        rvWenti.setLayoutManager(manager);
        // The adapter is given the very list reference stored by setData, so the is_collect values
        // written in collectTimu are what the adapter shows on redraw; if setData was not called
        // first, the adapter receives null.
        wenTiListAdapter = new WenTiListAdapter(getActivity(), timu);
        rvWenti.setAdapter(wenTiListAdapter);
        wenTiListAdapter.setListener(this);
    }

    @Override
    protected void addListeners() {

    }

    public void setData(List<ShenLunResponse.DataBean.TimusBean.TimuBean> timu,String sj_id) {
        this.sj_id=sj_id;
        this.timu = timu;
    }

    @Override
    public void collect(String tk_id, int position) {
        collectTimu(tk_id,position);
    }
    public void collectTimu(String tk_id, int position) {
        Map<String,String> map=new HashMap<>();
        map.put("user_id",getUserId());
        map.put("sj_id",sj_id);
        map.put("tk_id",tk_id);
        // The sign is computed from the map as it stands at this call, so it has to come after
        // user_id, sj_id and tk_id are put.
        map.put("sign",SignUtil.sign(map,getActivity()));
        OkGo.<String>post(Url.COLLECT_TIMU)
                .params(map)
                .execute(new DialogCallback(getActivity(),loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        CollectResponse response1 = GsonFactory.getSingletonGson().fromJson(s, CollectResponse.class);
                        // Only status 1 changes local state; any other status leaves the row as it
                        // was.
                        if (response1.status == 1) {
                            int is_collect = response1.data.is_collect;
                            // position is the one the adapter passed when the row was tapped, and
                            // it indexes the same timu list the adapter draws from.
                            timu.get(position).is_collect = is_collect;
                            wenTiListAdapter.notifyItemChanged(position);
                        }
                    }

                });
    }
}
