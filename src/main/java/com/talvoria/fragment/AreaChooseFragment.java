/*
 * Fetches the areas from the news-area endpoint, shows them in a three-column grid, and reports
 * the tapped one. init reads the source type from the arguments, starts the request, then builds
 * the grid and its adapter. The response fills the adapter, restores the saved checked area and
 * sets the load layout's status. A tap checks only the tapped area and passes its name, id and
 * position to the OprateListener. The cancel card calls cancle on that listener. Both paths call
 * the listener without a null check, so it must be set first.
 */
package com.talvoria.fragment;

import android.os.Bundle;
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

public class AreaChooseFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private BaseQuickAdapter<NewsAreasResponse.DataBean, BaseViewHolder> listAdapter;
    @BindView(R.id.lLContanier)
    LinearLayout lLContanier;
    @BindView(R.id.cdCancle)
    CardView cdCancle;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    /**
     * Must be set before the user can tap an area or the cancel card.
     */
    private OprateListener oprateListener;
    /**
     * The last successfully loaded list, made of the same objects the adapter shows.
     */
    private List<NewsAreasResponse.DataBean> data;
    public static final String IS_FROM_TYPE = "is_from_home";//0是资讯，1是小卖部
    /**
     * Stays 0 when the fragment has no arguments, which selects the home position key.
     */
    private int isFromType;

    public void setOprateListener(OprateListener oprateListener) {
        this.oprateListener = oprateListener;
    }



    /**
     * Passes the type through the arguments so that init can read it back.
     */
    public static AreaChooseFragment newInstance(int isFromHome) {
        AreaChooseFragment fragment = new AreaChooseFragment();
        Bundle args = new Bundle();
        args.putInt(IS_FROM_TYPE, isFromHome);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init() {
        if (getArguments() != null) {
            this.isFromType = getArguments().getInt(IS_FROM_TYPE);
        }

        // Issued first. The response handler uses listAdapter, which the rest of init creates.
        getNewsArea();
        // The empty handler makes the container clickable, so taps on it are consumed instead of
        // reaching views behind it.
        lLContanier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3,RecyclerView.VERTICAL,false));
        listAdapter = new BaseQuickAdapter<NewsAreasResponse.DataBean, BaseViewHolder>(R.layout.item_area_cd, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, NewsAreasResponse.DataBean item) {
                CardView cd=helper.getView(R.id.cd);
                // A checked cell gets the mainColor10 background and tv5 text. Any other cell gets
                // bg4 and tv0.
                cd.setCardBackgroundColor(item.isChecked?mContext.getColor(R.color.mainColor10):  mContext.getColor(R.color.bg4));
                helper.setTextColor(R.id.tv,item.isChecked?getResources().getColor(R.color.tv5): mContext.getColor(R.color.tv0)   );
                helper.setText(R.id.tv, item.name);
            }
        };
        recyclerView.setAdapter(listAdapter);

        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Returns early when FastClickUtil reports a fast click with 50, so nothing is
                // checked and no callback fires.
                if (FastClickUtil.isFastClickTime(50)) {
                    return;
                }
                // Single selection: every item is cleared before the tapped one is checked, so at
                // most one cell is highlighted.
                for (int i = 0; i < listAdapter.getData().size(); i++) {
                    listAdapter.getData().get(i).isChecked = false;
                }
                listAdapter.getData().get(position).isChecked = true;
                listAdapter.notifyDataSetChanged();
                NewsAreasResponse.DataBean dataBean =listAdapter.getData().get(position);
                // Reports the tapped item's name, id and grid position.
                oprateListener.confired(dataBean.name,dataBean.id, position);
            }
        });

        // Spacing of 20 dp between the three columns. The false argument leaves the outer edges
        // without spacing.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, ConvertUtils.dp2px(20), false));
        cdCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                oprateListener.cancle();
            }
        });
    }

    public void getNewsArea() {

        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId());
        params.put("sign", SignUtil.sign(params, getActivity()));
        // Tagged with this fragment so that BaseFragment.onDestroyView can cancel the request
        // through cancelTag.
        PostRequest stringPostRequest = OkGo.post(Url.NEWS_AREA).params(params).tag(this);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                // A body that is not JSON, or has no status, only prints the stack trace and
                // leaves the layout status unchanged.
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");
                    // Only status 1 fills the grid. Any other status shows the error state.
                    if (status == 1) {
                        NewsAreasResponse newsAreasResponse = GsonFactory.getSingletonGson().fromJson(s, NewsAreasResponse.class);
                        data = newsAreasResponse.data;
                        // Restores the last position: type 0 reads home_area_position, type 1
                        // reads shopping_area_position, any other type uses 0. A stored position
                        // outside the returned list, or an empty list, leaves nothing checked.
                        int readInt=0;
                        if (isFromType==0){
                             readInt = Prefs.with(mContext).readInt("home_area_position", 0);
                        }else if (isFromType==1){
                            readInt = Prefs.with(mContext).readInt("shopping_area_position", 0);

                        }
                        if (readInt >= 0 && readInt < data.size()) {
                            data.get(readInt).isChecked = true;
                        }
                        // Replaces the adapter's list with the fresh one, so a reload also drops
                        // the previous checked state.
                        listAdapter.replaceData(data);
                        ldl.setStatus(LoadDataLayout.SUCCESS);
                    } else {
                        ldl.setStatus(LoadDataLayout.ERROR);
                    }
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

        // Registered again on every call, replacing the previous listener. A reload sets status
        // LOADING, then requests again.
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                ldl.setStatus(LoadDataLayout.LOADING);
                getNewsArea();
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
     * confired gets the tapped area's name, id and grid position. cancle fires from the cancel
     * card.
     */
    public interface OprateListener {
        void confired(String text, int id, int position);

        void cancle();
    }
}
