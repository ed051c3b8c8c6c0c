/*
 * Shows a ranking list for one type and passes the same response to the hosting PhbActivity. The
 * type is stored by getInstance and read back from the arguments in init. getData posts user_id,
 * type and sign; on status 1 it calls the activity's setData and fills the list. Refresh and
 * load-more are turned off, so the only reload is the load layout's retry. onAttach casts the
 * context, so the host must be a PhbActivity.
 */
package com.talvoria.fragment;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.course.daylianxi.PhbActivity;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.PhbResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.image.GlideUtils;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 积分排行榜
 */
public class PHBFragment extends BaseFragment {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.loadDataLayout)
    LoadDataLayout loadDataLayout;

    /**
     * Argument key under which getInstance stores the type and init reads it back.
     */
    public static final String TYPE = "TYPE";
    public String type;
    private int page = 1;
    private Bundle arguments;
    private PhbActivity activity;
    private MyAdapter myAdapter;

    /**
     * The most recent status-1 response; it is replaced on each such reply.
     */
    public PhbResponse phbResponse;

    /**
     * Keeps type in the arguments bundle, which Android restores when it re-creates the fragment.
     * A fragment built without arguments leaves type null.
     */
    public static PHBFragment getInstance(String type) {
        PHBFragment pointFragment = new PHBFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, type);
        pointFragment.setArguments(bundle);
        return pointFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_point;
    }

    @Override
    protected void init() {
        arguments = getArguments();
        if (arguments != null) {
            type = arguments.getString(TYPE);
        }

        // The ranking comes from one request with no page parameter, so both gestures are turned
        // off.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        myAdapter = new MyAdapter(new ArrayList<>());
        recyclerView.setAdapter(myAdapter);

        loadDataLayout.setStatus(LoadDataLayout.LOADING);

        getData();
    }

    @Override
    protected void addListeners() {
        loadDataLayout.setOnReloadListener((v, status) -> {
            loadDataLayout.setStatus(LoadDataLayout.LOADING);
            getData();
        });
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        map.put("type", type);
        // sign is computed over user_id and type, so it is put in last.
        map.put("sign", SignUtil.sign(map, mContext));

        OkGo.<String>post(Url.MR_RANK)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(mContext, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        // The body is parsed twice: first as BaseMode to read status, then as
                        // PhbResponse only when status is 1.
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        if (baseMode.status == 1) {
                            phbResponse = GsonFactory.getSingletonGson().fromJson(s, PhbResponse.class);
                            // The activity gets the response before the list size is checked, so
                            // it receives even an empty list.
                            activity.setData(phbResponse, type);
                            if (phbResponse.data.list.size() > 0) {
                                // Rows are replaced only when the list is non-empty. An empty
                                // result switches the layout to EMPTY without clearing the adapter.
                                myAdapter.setNewInstance(phbResponse.data.list);
                                loadDataLayout.setStatus(LoadDataLayout.SUCCESS);
                            } else {
                                loadDataLayout.setStatus(LoadDataLayout.EMPTY);
                            }
                        } else {
                            loadDataLayout.setStatus(LoadDataLayout.ERROR);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                        loadDataLayout.setStatus(LoadDataLayout.ERROR);
                    }
                });
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Any host other than PhbActivity throws ClassCastException here. getData's success path
        // uses this reference.
        activity = (PhbActivity) context;
    }

    class MyAdapter extends BaseQuickAdapter<PhbResponse.DataBean.PhBean, BaseViewHolder> {


        public MyAdapter(List<PhbResponse.DataBean.PhBean> data) {
            super(R.layout.item_phb_list, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, PhbResponse.DataBean.PhBean item) {
            // Ranks below 4 show the medal image and hide the number; rank 7, for example, shows
            // the text "7". Both visibilities are set on every bind because holders are reused.
            // Ranks 1, 2 and 3 get ic_no1, ic_no2 and ic_no3 from the switch below.
            if (item.rank < 4) {
                baseViewHolder.setVisible(R.id.tv_rank, false);
                baseViewHolder.setVisible(R.id.ivRank, true);
            } else {
                baseViewHolder.setVisible(R.id.tv_rank, true);
                baseViewHolder.setVisible(R.id.ivRank, false);
                baseViewHolder.setText(R.id.tv_rank, String.valueOf(item.rank));
            }
            baseViewHolder.setText(R.id.tv_name, Util.isEmptyString(item.nickname));
            GlideUtils.glideLoader(getContext(), item.avatar, R.mipmap.ic_default_header, R.mipmap.ic_default_header,
                    (ImageView) baseViewHolder.getView(R.id.iv_headimg));
            baseViewHolder.setText(R.id.tv_score, Util.isEmptyString(item.point));
            switch (item.rank) {
                case 1:
                    baseViewHolder.setImageResource(R.id.ivRank, R.mipmap.ic_no1);
                    break;
                case 2:
                    baseViewHolder.setImageResource(R.id.ivRank, R.mipmap.ic_no2);
                    break;
                case 3:
                    baseViewHolder.setImageResource(R.id.ivRank, R.mipmap.ic_no3);
                    break;
            }

        }
    }
}
