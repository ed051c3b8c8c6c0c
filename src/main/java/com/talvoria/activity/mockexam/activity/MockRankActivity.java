/*
 * Shows the ranking list for one mock exam passed in through the launching Intent. initData reads
 * that exam, sets the title, wires pull-to-refresh and a list adapter, then calls getData; refresh
 * and the LoadDataLayout reload both call getData again. getData sends the exam id and user id
 * with a signature to the ranking endpoint. It then replaces the list with the response rows and
 * sets the load layout to EMPTY, SUCCESS or ERROR. Each row shows a medal image for ranks 1 to 3
 * and the rank number otherwise.
 */
package com.talvoria.activity.mockexam.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.MockListBean;
import com.talvoria.mode.MockRankBean;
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class MockRankActivity extends BaseActivity {

    @BindView(R.id.tvMockName)
    TextView tvMockName;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;

    /**
     * Set once in initData and read by every getData call for its id, so getData must not run
     * before initData.
     */
    private MockListBean.DataBean.DataBean1 selectedMock;
    private BaseQuickAdapter<MockRankBean.DataDTO.ListDTO, BaseViewHolder> listAdapter;

    @Override
    protected int setContent() {
        return R.layout.activity_mock_rank;
    }

    @Override
    protected void initData() {
        initTransparentBar();
        // getExtras returns null when the Intent carries no extras, so opening this screen without
        // a data extra of type DataBean1 throws here.
        selectedMock = (MockListBean.DataBean.DataBean1) getIntent().getExtras().get("data");

        // The title is the mock's name followed by a fixed ranking suffix.
        tvMockName.setText(String.format("%s排行榜", selectedMock.name));
        // Load-more is off because each request returns the whole ranking; refresh simply reruns
        // getData.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is stored while being attached and holds an empty list until the first
        // response arrives.
        recyclerView.setAdapter(listAdapter = new BaseQuickAdapter<MockRankBean.DataDTO.ListDTO, BaseViewHolder>(R.layout.item_mock_rank, new ArrayList<MockRankBean.DataDTO.ListDTO>()) {
            @Override
            protected void convert(BaseViewHolder helper, MockRankBean.DataDTO.ListDTO item) {
                helper
                        .setText(R.id.tvPhone, Util.isEmptyString(item.nickname))
                        .setText(R.id.addTime, Util.isEmptyString(item.add_time))
                        .setText(R.id.tvScore, Util.isEmptyString(item.is_fraction));

                // The default header image serves as both the placeholder and the fallback when
                // the avatar cannot load.
                GlideUtils.glideLoader(getContext(), item.avatar, R.mipmap.ic_default_header, R.mipmap.ic_default_header, (ImageView) helper.getView(R.id.iv));

                // Both views' visibility is set in every branch because rows are recycled. A row
                // that showed the rank-1 medal may be reused for rank 5, which then shows tvNum
                // text 5 and hides ivRank.
                if (item.rank == 1) {
                    helper.setImageResource(R.id.ivRank, R.mipmap.ic_mock_no1).setVisible(R.id.ivRank, true).setVisible(R.id.tvNum, false);
                } else if (item.rank == 2) {
                    helper.setImageResource(R.id.ivRank, R.mipmap.ic_mock_no2).setVisible(R.id.ivRank, true).setVisible(R.id.tvNum, false);
                } else if (item.rank == 3) {
                    helper.setImageResource(R.id.ivRank, R.mipmap.ic_mock_no3).setVisible(R.id.ivRank, true).setVisible(R.id.tvNum, false);
                } else {
                    helper.setText(R.id.tvNum, String.valueOf(item.rank)).setVisible(R.id.ivRank, false).setVisible(R.id.tvNum, true);
                }
            }
        });

        // First load; later loads come from refresh or reload.
        getData();
    }

    @Override
    protected void setListener() {
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                // LOADING is set before refetching; the callbacks then move it to SUCCESS, EMPTY
                // or ERROR.
                ldl.setStatus(LoadDataLayout.LOADING);
                getData();
            }
        });
    }

    private void getData() {

        final Map<String, String> map = new HashMap<>();

        // The signature is computed over me_id and user_id and added last, so it is not part of
        // its own input.
        map.put("me_id", String.valueOf(selectedMock.id));
        map.put("user_id", getUserId_2());
        map.put("sign", SignUtil.sign(map, MockRankActivity.this));

        OkGo.post(Url.MOCK_RANKING).tag(MockRankActivity.this)
                .params(map)
                .execute(new DialogCallback(MockRankActivity.this, loadingDialog) {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        // Stops the pull indicator whether or not the status check below passes.
                        smartRefreshLayout.finishRefresh();
                        loadingDialog.dismiss();
                        // Parses the body twice: first as BaseMode to read status and msg, then as
                        // MockRankBean only when status is 1.
                        final BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(result, BaseMode.class);
                        if (baseMode.status == 1) {
                            MockRankBean bean = GsonFactory.getSingletonGson().fromJson(result, MockRankBean.class);
                            listAdapter.setNewInstance(bean.data.list);
                            // EMPTY for an empty ranking, SUCCESS when rows exist; failures use ERROR.
                            if (listAdapter.getData().size() == 0) {
                                ldl.setStatus(LoadDataLayout.EMPTY);
                            } else {
                                ldl.setStatus(LoadDataLayout.SUCCESS);
                            }
                        } else {
                            // A status other than 1 shows the server message and switches to
                            // ERROR; the adapter keeps whatever rows it already held.
                            showToast(baseMode.msg);
                            ldl.setStatus(LoadDataLayout.ERROR);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The parent DialogCallback handles the error first. Then refresh stops
                        // and ERROR is shown, from which onReload calls getData again.
                        super.onError(call, response, e);
                        smartRefreshLayout.finishRefresh();
                        ldl.setStatus(LoadDataLayout.ERROR);
                    }
                });
    }

    @Override
    public boolean getUseImmersionBar() {
        return false;
    }
}
