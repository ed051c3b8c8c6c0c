/*
 * Shows a selectable three-column grid of areas and reports the user's pick or cancel to an
 * OprateListener. init wires the grid, adapter and click handlers, and starts getNewsArea.
 * getNewsArea sends a signed POST and parses the reply only when its status is 1. It then
 * pre-checks the item at the index stored in preferences under "position" and swaps the list into
 * the adapter. The LoadDataLayout shows success or error, and its retry handler calls the same
 * request again. setOprateListener must be called before any item or the cancel card is tapped,
 * because both handlers call the listener directly.
 */
package com.talvoria.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.mode.NewsAreasResponse;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import es.dmoral.prefs.Prefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoAreaChooseFragment extends BaseFragment {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.cdCancle)
    CardView cdCancle;

    @BindView(R.id.ldl)
    LoadDataLayout ldl;

    @BindView(R.id.lLContanier)
    LinearLayout lLContanier;

    /**
     * Its data list is the one the item flags are toggled on; convert reads isChecked from it to
     * pick colours.
     */
    private BaseQuickAdapter<NewsAreasResponse.DataBean, BaseViewHolder> listAdapter;
    private OprateListener oprateListener;
    /**
     * Holds the last successful server list, which is the same list passed to replaceData.
     */
    private List<NewsAreasResponse.DataBean> data;

    public void setOprateListener(OprateListener oprateListener) {
        this.oprateListener = oprateListener;
    }

    /**
     * The position passed to confired is the adapter index of the tapped item, counted from 0.
     */
    public interface OprateListener {
        void cancle();

        void confired(String areaName, int areaId, int position);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_info_area;
    }

    @Override
    protected void init() {
        getNewsArea();
        // Swallow clicks on the content area
        lLContanier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false));
        listAdapter = new BaseQuickAdapter<NewsAreasResponse.DataBean, BaseViewHolder>(R.layout.item_area_cd, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder holder, NewsAreasResponse.DataBean item) {

                CardView cardView = holder.getView(R.id.cd);
                // Checked items get the mainColor10 card and tv5 text, and others get bg4 and tv2.
                // Every rebind must set both branches because holders are recycled.
                cardView.setCardBackgroundColor(item.isChecked ? mContext.getColor(R.color.mainColor10) : mContext.getColor(R.color.bg4));
                holder.setTextColor(R.id.tv, item.isChecked ? getResources().getColor(R.color.tv5) : mContext.getColor(R.color.tv2));
                holder.setText(R.id.tv, item.name);
            }
        };
        recyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Taps that FastClickUtil flags with threshold 50 are dropped before any state
                // changes.
                if (FastClickUtil.isFastClickTime(50)) return;
                // Clearing every flag before setting the tapped one keeps exactly one item
                // checked. notifyDataSetChanged then rebinds all rows so the old selection loses
                // its colour too.
                for (int i = 0; i < listAdapter.getData().size(); i++) {
                    listAdapter.getData().get(i).isChecked = false;
                }
                listAdapter.getData().get(position).isChecked = true;
                listAdapter.notifyDataSetChanged();
                NewsAreasResponse.DataBean dataBean = listAdapter.getData().get(position);
                oprateListener.confired(dataBean.name, dataBean.id, position);
            }
        });

        // The first argument, 3, matches the span count of the GridLayoutManager set above, and
        // the spacing is 20dp converted to pixels.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, ConvertUtils.dp2px(20), false));

        cdCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                oprateListener.cancle();
            }
        });
    }

    @Override
    protected void addListeners() {
    }

    public static InfoAreaChooseFragment newInstance() {
        return new InfoAreaChooseFragment();
    }

    public void getNewsArea() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        // The signature is computed over the map while it holds only user_id, so it covers every
        // parameter except itself. Adding fields after this line would leave them unsigned.
        map.put("sign", SignUtil.sign(map, getActivity()));
        PostRequest postRequest = OkGo.post(Url.NEWS_AREA)
                .params(map)
                .tag(this);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    // Only status is read from the raw JSON first, and the full model is built
                    // just for status 1. A JSONException is only printed, so the layout keeps its
                    // current status.
                    int status = new JSONObject(s).getInt("status");
                    if (status == 1) {
                        NewsAreasResponse newsAreasResponse = GsonFactory.getSingletonGson().fromJson(s, NewsAreasResponse.class);
                        data = newsAreasResponse.data;
                        int position = Prefs.with(mContext).readInt("position", 0);
                        // The bounds check skips a stale index: with 3 areas and a stored position
                        // of 5, nothing is pre-checked and no exception is thrown.
                        if (position >= 0 && position < data.size()) {
                            data.get(position).isChecked = true;
                        }
                        listAdapter.replaceData(data);
                        ldl.setStatus(LoadDataLayout.SUCCESS);
                    } else
                        ldl.setStatus(LoadDataLayout.ERROR);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ldl.setStatus(LoadDataLayout.ERROR);
            }
        });
        // Retry sets the status to LOADING and repeats the request. The listener is registered
        // again on each call.
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                ldl.setStatus(LoadDataLayout.LOADING);
                getNewsArea();
            }
        });
    }

}
