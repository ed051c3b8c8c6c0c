/*
 * Lets the user pick one area from a server-supplied list shown as a three-column grid, and
 * reports the pick or a cancel to an OprateListener. init starts the request and sets up the grid;
 * getNewsArea posts the signed user id, fills the adapter on success and switches the
 * LoadDataLayout between loading, success and error, asking again on reload. The selected item is
 * the one whose isChecked flag is set: the saved "position" preference marks it at load time, and
 * each tap clears the others and marks the tapped one. setOprateListener must be called before the
 * user taps an item or the cancel card, since both handlers call the listener directly.
 */
package com.talvoria.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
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
import com.google.gson.Gson;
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

public class GKAreaChooseFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.cdCancle)
    CardView cdCancle;
    @BindView(R.id.lLContanier)
    LinearLayout lLContanier;
    /**
     * Grid adapter; its list is replaced as a whole by each successful load.
     */
    private BaseQuickAdapter<NewsAreasResponse.DataBean, BaseViewHolder> listAdapter;
    private int isFromType;
    /**
     * Last list returned by the server, the same one handed to replaceData.
     */
    private List<NewsAreasResponse.DataBean> data;
    private OprateListener oprateListener;

    public void setOprateListener(OprateListener oprateListener) {
        this.oprateListener = oprateListener;
    }

    public static GKAreaChooseFragment newInstance() {

        GKAreaChooseFragment fragment = new GKAreaChooseFragment();
        return fragment;
    }

    @Override
    protected void init() {
        // The request is sent before the grid and its adapter are set up further down; the success
        // handler relies on listAdapter being set by the time it runs.
        getNewsArea();
        // An empty listener still makes the container clickable, so taps on it are consumed
        // instead of reaching the views beneath it.
        lLContanier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Three columns, matched by the span count given to the spacing decoration below.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(
                listAdapter = new BaseQuickAdapter<NewsAreasResponse.DataBean, BaseViewHolder>(R.layout.item_area_cd, new ArrayList()) {
                    @Override
                    protected void convert(BaseViewHolder baseViewHolder, NewsAreasResponse.DataBean bannerlistBean) {
                        // Cell colours follow isChecked: a checked cell uses mainColor10 behind
                        // tv5 text, every other cell bg4 behind tv0.
                        CardView cd = baseViewHolder.getView(R.id.cd);
                        cd.setCardBackgroundColor(bannerlistBean.isChecked ? mContext.getColor(R.color.mainColor10) : mContext.getColor(R.color.bg4));
                        baseViewHolder.setTextColor(R.id.tv, bannerlistBean.isChecked ? getResources().getColor(R.color.tv5) : mContext.getColor(R.color.tv0));
                        baseViewHolder.setText(R.id.tv, bannerlistBean.name);
                    }
                });
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // A tap is dropped whenever FastClickUtil.isFastClickTime(50) returns true.
                if (FastClickUtil.isFastClickTime(50)) {
                    return;
                }
                // Single selection: every flag is cleared before the tapped one is set; with item
                // 0 checked, tapping item 2 leaves only item 2 checked, and notifyDataSetChanged
                // then redraws all cells.
                for (int i = 0; i < listAdapter.getData().size(); i++) {
                    listAdapter.getData().get(i).isChecked = false;
                }
                listAdapter.getData().get(position).isChecked = true;
                listAdapter.notifyDataSetChanged();
                NewsAreasResponse.DataBean bean = listAdapter.getData().get(position);
                // The listener gets the name, id and grid index of the tapped area; nothing in
                // this class writes the "position" preference read at load time.
                oprateListener.confired(bean.name, bean.id, position);
            }
        });
        // Span count 3 must match the GridLayoutManager; the spacing is 20dp converted to pixels.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, ConvertUtils.dp2px(20f), false));
        cdCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oprateListener.cancle();
            }
        });
    }

    @Override
    protected void addListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_area;
    }


    /**
     * Each call sends a new request and registers the reload listener again; the response decides
     * whether the grid or the error view is shown.
     */
    public void getNewsArea() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", getUserId());
        // The signature is computed over the map while it holds only user_id, then added as its
        // own entry.
        String sign = SignUtil.sign(params, getActivity());
        params.put("sign", sign);
        // Tagging the request with this fragment lets OkGo cancel it by that tag.
        PostRequest post = OkGo.post(Url.NEWS_AREA).params(params).tag(this);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Only status 1 counts as success; the whole body is then parsed again by Gson
                    // into NewsAreasResponse.
                    if (jsonObject.getInt("status") == 1) {
                        Gson gson = GsonFactory.getSingletonGson();
                        NewsAreasResponse resultBean = gson.fromJson(s, NewsAreasResponse.class);
                        data = resultBean.data;
                        // Restores the selected index saved under "position", defaulting to 0.
                        // No item is marked when that index lies outside the returned list.
                        int position = Prefs.with(mContext).readInt("position", 0);
                        if (position >= 0 && position < data.size()) {
                            data.get(position).isChecked = true;
                        }
                        // The saved selection is marked on the list before it reaches the adapter,
                        // so the first drawing already shows it.
                        listAdapter.replaceData(data);
                        ldl.setStatus(LoadDataLayout.SUCCESS);
                    } else {
                        // ERROR is set for both a non-1 server status and a network error. A
                        // JSONException is only logged and leaves the layout status unchanged.
                        ldl.setStatus(LoadDataLayout.ERROR);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A network or HTTP failure shows the error view, from which a reload sends the
                // request again.
                ldl.setStatus(LoadDataLayout.ERROR);
            }
        });
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                // LOADING is set before the list is requested again.
                ldl.setStatus(LoadDataLayout.LOADING);
                getNewsArea();
            }
        });
    }

    /**
     * Callbacks from the chooser: confired on a pick, cancle on the cancel card.
     */
    public interface OprateListener {
        void confired(String txt, int id, int position);

        void cancle();
    }
}
