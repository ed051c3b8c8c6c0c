/*
 * Shows the user's course exchange records in a list that can be refreshed by pulling down. init,
 * a reload from LoadDataLayout and a pull-to-refresh all call getCourseList. Its signed POST
 * replaces mData, which the adapter also shows. The callbacks then set the LoadDataLayout status
 * from the reply and from whether any rows are already held, so a failed refresh keeps earlier
 * rows on screen.
 */
package com.talvoria.activity.mine.exchange;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.adapter.ExChangeListAdapter;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.mode.DhlistResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The type Exchange course list fragment.
 * 兑换记录
 */
public class ExchangeCourseListFragment extends BaseFragment {
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ExChangeListAdapter exChangeListAdapter;
    /**
     * This list is owned by the fragment and passed to the adapter on each success. Its size
     * decides between EMPTY, ERROR and SUCCESS.
     */
    private List<DhlistResponse.DataBean.CourseBean> mData = new ArrayList<>();

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static ExchangeCourseListFragment getInstance(){
        return new ExchangeCourseListFragment();
    }

    @Override
    protected void init() {
        // Load-more is off because the request has no page parameter and returns the whole list at
        // once.
        smartRefreshLayout.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        exChangeListAdapter = new ExChangeListAdapter(mContext);
        recyclerView.setAdapter(exChangeListAdapter);
        // LOADING is set before the first load and before each reload. Pull-to-refresh leaves
        // the current status until the reply arrives.
        ldl.setStatus(LoadDataLayout.LOADING);
        getCourseList();
    }

    @Override
    protected void addListeners() {
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                // A reload sets LOADING again before requesting, so the error view is replaced
                // while the call runs.
                ldl.setStatus(LoadDataLayout.LOADING);
                getCourseList();
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getCourseList();
            }
        });
    }

    private void getCourseList() {
        Map<String, String> param = new HashMap<>();
        param.put("user_id", Util.isEmptyString(getUserId()));
        // sign is put after user_id, so the map handed to SignUtil.sign holds only user_id at that
        // moment. Any new parameter must be added before this line to be included in that call.
        param.put("sign", SignUtil.sign(param, mContext));
        OkGo.post(Url.dh_course).tag(this).params(param)
                .execute(new DialogCallback(mContext,loadingDialog) {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        // finishRefresh runs on every parsed reply, whatever the status, so the
                        // pull indicator always stops.
                        smartRefreshLayout.finishRefresh();
                        DhlistResponse dhlistResponse = GsonFactory.getSingletonGson().fromJson(result, DhlistResponse.class);
                        // Only status 1 counts as success. Any other value goes to the failure
                        // branch below.
                        if (dhlistResponse.status == 1) {
                            // Clearing and refilling the same list replaces the old rows rather
                            // than adding to them. For example, a refresh returning 3 courses
                            // after 5 leaves exactly 3.
                            mData.clear();
                            mData.addAll(dhlistResponse.data.course);
                            exChangeListAdapter.setData(mData);
                            if (mData.size()==0){
                                ldl.setStatus(LoadDataLayout.EMPTY);
                            }else {
                                ldl.setStatus(LoadDataLayout.SUCCESS);
                            }
                        } else {
                            // ERROR is used only when nothing was loaded before. Rows already
                            // held keep SUCCESS, and the server message is shown as a toast.
                            if(mData.size()==0){
                                ldl.setStatus(LoadDataLayout.ERROR);
                            }else {
                                ldl.setStatus(LoadDataLayout.SUCCESS);
                            }
                            showToast(Util.isEmptyString(dhlistResponse.msg));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // DialogCallback's own error handling runs first. The status is then
                        // chosen by the number of rows held, as in the failed-status branch.
                        super.onError(call, response, e);
                        smartRefreshLayout.finishRefresh();
                        if(mData.size()==0){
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
