/*
 * Shows the user's VIP exchange records: the time, code, VIP level and valid days of each. init, a
 * reload from LoadDataLayout and a pull-to-refresh all call getData. Its signed POST reads status
 * and msg from the raw JSON before mapping the reply onto ExchangeVipBean. The rows live only in
 * listAdapter, whose data size decides how each failure is shown.
 */
package com.talvoria.activity.mine.exchange;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.mode.ExchangeVipBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type Exchange vip list fragment.
 * VIP 兑换记录
 */
public class ExchangeVipListFragment extends BaseFragment {
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The adapter's data is the only copy of the rows, so the failure paths check
     * listAdapter.getData() to decide whether anything is already shown.
     */
    private BaseQuickAdapter<ExchangeVipBean.DataBean.ListBean, BaseViewHolder> listAdapter;

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static ExchangeVipListFragment getInstance(){
        return new ExchangeVipListFragment();
    }

    @Override
    protected void init() {
        smartRefreshLayout.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with an empty list, so the size checks in the callbacks see 0 until
        // the first successful reply.
        listAdapter = new BaseQuickAdapter<ExchangeVipBean.DataBean.ListBean, BaseViewHolder>(R.layout.item_vip_exchange,
                new ArrayList<>()) {

            @Override
            protected void convert(BaseViewHolder helper, ExchangeVipBean.DataBean.ListBean item) {
                // Each field is placed in a fixed label. For example, hierarchy "2" gives
                // "VIP等级：VIP2", and free_day "30" gives "有效期：30天".
                helper.setText(R.id.tvTime,String.format("兑换时间：%s",item.add_time))
                        .setText(R.id.tvCode,String.format("兑换码：%s",item.active_name))
                        .setText(R.id.tvVipStatus,String.format("VIP等级：VIP%s",item.hierarchy))
                        .setText(R.id.tvValid,String.format("有效期：%s天",item.free_day));
            }
        };
        recyclerView.setAdapter(listAdapter);
        ldl.setStatus(LoadDataLayout.LOADING);
        getData();
    }

    @Override
    protected void addListeners() {
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                ldl.setStatus(LoadDataLayout.LOADING);
                getData();
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData();
            }
        });
    }

    private void getData() {
        HashMap<String,String> param=new HashMap<>();
        // user_id is sent as returned by getUserId, and sign is added after it, so the map given
        // to SignUtil.sign holds only user_id.
        param.put("user_id",getUserId());
        param.put("sign",SignUtil.sign(param,mContext));
        OkGo.post(Url.DH_VIP)
                .tag(this)
                .params(param)
                .execute(new DialogCallback(mContext,loadingDialog) {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        // The refresh indicator is stopped before parsing, so it also stops when
                        // the JSON cannot be read.
                        smartRefreshLayout.finishRefresh();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // getInt and getString throw JSONException when status or msg is
                            // missing. That sends the reply to the catch block, even when the
                            // status would have been 1.
                            int status          =jsonObject.getInt("status");
                            String msg          = jsonObject.getString("msg");
                            if (status==1){
                                // This SUCCESS is replaced below by EMPTY or SUCCESS once the new
                                // list is in place.
                                ldl.setStatus(LoadDataLayout.SUCCESS);
                                ExchangeVipBean vipBean = GsonFactory.getSingletonGson().fromJson(result, ExchangeVipBean.class);
                                // setNewInstance replaces the adapter's list with the reply's
                                // list, so a refresh never appends to the old rows.
                                listAdapter.setNewInstance(vipBean.data.list);
                                if (listAdapter.getData().size()==0){
                                    ldl.setStatus(LoadDataLayout.EMPTY);
                                }else {
                                    ldl.setStatus(LoadDataLayout.SUCCESS);
                                }
                            }else if (status==-1){
                                // For -1, ERROR is used only when no rows are held. Otherwise
                                // the rows stay with SUCCESS, and msg is shown as a toast.
                                if (listAdapter.getData().size()==0){
                                    ldl.setStatus(LoadDataLayout.ERROR);
                                }else {
                                    ldl.setStatus(LoadDataLayout.SUCCESS);
                                }
                                showToast(msg);
                            }
                        } catch (JSONException e) {
                            // A reply that cannot be parsed sets ERROR even when rows are
                            // already listed. This differs from the other failure paths.
                            ldl.setStatus(LoadDataLayout.ERROR);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // After DialogCallback's own handling, a network failure shows ERROR only
                        // when no rows are held. Otherwise the existing rows stay visible.
                        super.onError(call, response, e);
                        smartRefreshLayout.finishRefresh();
                        if (listAdapter.getData().size()==0){
                            ldl.setStatus(LoadDataLayout.ERROR);
                        }else {
                            ldl.setStatus(LoadDataLayout.SUCCESS);
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exchange_list;
    }
}
