/*
 * Shows a filter panel with three single-choice grids: news area, time range and search type. The
 * area list comes from the server, while the time and search-type lists are fixed in code. Each
 * grid starts with the entry whose id matches a value read from Prefs. The fragment only reads
 * those Prefs keys; the user's choice leaves only through OprateListener.confired. Clicking an
 * entry clears every flag in its list and then checks that one. Confirming turns the checked
 * positions into ids. addListeners uses the adapters that init creates, so it must run after init.
 */
package com.talvoria.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.mode.NewsAreasResponse;
import com.talvoria.mode.SearchNewsTitleBean;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.viewmode.SearchNewsTimeBean;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import es.dmoral.prefs.Prefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchInfoAreaFragment extends BaseFragment {

    @BindView(R.id.lLContanier)
    LinearLayout lLContanier;
    @BindView(R.id.recyclerViewSearchType)
    RecyclerView recyclerViewSearchType;
    @BindView(R.id.recyclerViewTime)
    RecyclerView recyclerViewTime;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.cdCancle)
    CardView cdCancle;
    @BindView(R.id.cdConfired)
    CardView cdConfired;

    private BaseQuickAdapter<NewsAreasResponse.DataBean, BaseViewHolder> listAdapter;

    private BaseQuickAdapter<SearchNewsTimeBean, BaseViewHolder> listAdapterTime;

    private BaseQuickAdapter<SearchNewsTitleBean, BaseViewHolder> listAdapterSearchType;


    @BindView(R.id.tvAreaTitle)
    TextView tvAreaTitle;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    /**
     * The last area list parsed from the server, passed as-is to listAdapter by replaceData; null
     * until the first status-1 response.
     */
    private List<NewsAreasResponse.DataBean> data;

    private boolean showError;
    /**
     * cancle fires from the cancel card. confired receives the time id, the server area id, the
     * search-type id and the area's index in the loaded list.
     */
    public interface  OprateListener{
        void cancle();
        void confired(String timeId, int areaId, String searchTypeId, int areaPosition);
    }
    /**
     * Both cards call this listener directly, so it must be set through setOprateListener before
     * the user taps either card.
     */
    private OprateListener oprateListener;

    public void setOprateListener(OprateListener oprateListener) {
        this.oprateListener = oprateListener;
    }

    @Override
    protected int getLayoutId() {
        // 定义布局样式
        return R.layout.fragment_search_info_area;
    }

    public static SearchInfoAreaFragment newInstance(){

        return new SearchInfoAreaFragment ();
    }


    @Override
    protected void init() {
        // Runs before listAdapter exists, which works because OkGo delivers the response
        // asynchronously, after init has assigned the adapter.
        getNewsArea();

        // Consume clicks so they don't fall through to the views underneath
        lLContanier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Three columns, starting with an empty list that getNewsArea fills through replaceData.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(listAdapter = new BaseQuickAdapter<NewsAreasResponse.DataBean, BaseViewHolder>(R.layout.item_area_cd, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, NewsAreasResponse.DataBean dataBean) {
                CardView cd = baseViewHolder.getView(R.id.cd);
                cd.setCardBackgroundColor(dataBean.isChecked ? mContext.getColor(R.color.mainColor10) : mContext.getColor(R.color.bg4));

                baseViewHolder.setTextColor(R.id.tv, dataBean.isChecked ? getResources().getColor(R.color.tv5) : mContext.getColor(R.color.tv2));
                baseViewHolder.setText(R.id.tv, dataBean.name);

            }
        });
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, ConvertUtils.dp2px(15), false));

        // Ids "3", "1" and "2" are what confired passes on. The stored id defaults to "3", so the
        // first entry is checked when nothing is saved.
        ArrayList<SearchNewsTitleBean> searchTypeList = new ArrayList<>();
        searchTypeList.add(new SearchNewsTitleBean("搜全文","3",false));
        searchTypeList.add(new SearchNewsTitleBean("搜标题","1",false));
        searchTypeList.add(new SearchNewsTitleBean("搜内容","2",false));
        for (int i = 0; i < searchTypeList.size(); i++) {
            // The break stops at the first match, so at most one entry starts checked; an unknown
            // stored id leaves none checked.
            if (Prefs.with(mContext).read("search_inforation_search_type_id","3").equals(searchTypeList.get(i).id)){
                searchTypeList.get(i).isChecked = true;
                break;
            }
        }

        recyclerViewSearchType.setLayoutManager(new GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false));
        recyclerViewSearchType.setAdapter(listAdapterSearchType = new BaseQuickAdapter<SearchNewsTitleBean, BaseViewHolder>(R.layout.item_area_cd, searchTypeList) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, SearchNewsTitleBean dataBean) {
                CardView cd = baseViewHolder.getView(R.id.cd);
                cd.setCardBackgroundColor(dataBean.isChecked ? mContext.getColor(R.color.mainColor10) : mContext.getColor(R.color.bg4));

                baseViewHolder.setTextColor(R.id.tv, dataBean.isChecked ? getResources().getColor(R.color.tv5) : mContext.getColor(R.color.tv2));
                baseViewHolder.setText(R.id.tv, dataBean.name);

            }
        });
        recyclerViewSearchType.addItemDecoration(new GridSpacingItemDecoration(3, ConvertUtils.dp2px(20), false));

        // The first entry has the empty id, which matches the stored default "". For example, a
        // stored "6" checks the fourth entry and confirm later sends "6".
        ArrayList<SearchNewsTimeBean> timeList = new ArrayList<>();
        timeList.add(new SearchNewsTimeBean(false,"","全部"));
        timeList.add(new SearchNewsTimeBean(false,"1","1个月内"));
        timeList.add(new SearchNewsTimeBean(false,"3","3个月内"));
        timeList.add(new SearchNewsTimeBean(false,"6","半年内"));
        timeList.add(new SearchNewsTimeBean(false,"12","一年内"));

        for (int i = 0; i < timeList.size(); i++) {
            if (Prefs.with(mContext).read("search_inforation_time_id","").equals(timeList.get(i).id)){
                timeList.get(i).isChecked = true;
                break;
            }
        }
        recyclerViewTime.setLayoutManager(new GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false));
        recyclerViewTime.setAdapter(listAdapterTime = new BaseQuickAdapter<SearchNewsTimeBean, BaseViewHolder>(R.layout.item_area_cd, timeList) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, SearchNewsTimeBean dataBean) {
                CardView cd = baseViewHolder.getView(R.id.cd);
                cd.setCardBackgroundColor(dataBean.isChecked ? mContext.getColor(R.color.mainColor10) : mContext.getColor(R.color.bg4));

                baseViewHolder.setTextColor(R.id.tv, dataBean.isChecked ? getResources().getColor(R.color.tv5) : mContext.getColor(R.color.tv2));
                baseViewHolder.setText(R.id.tv, dataBean.name);

            }
        });
        recyclerViewTime.addItemDecoration(new GridSpacingItemDecoration(3, ConvertUtils.dp2px(20), false));

        // Selections are left unchanged on cancel; only the listener is told.
        cdCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                oprateListener.cancle();
            }
        });
        cdConfired.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores the tap when FastClickUtil reports a repeat within 50, so a double tap
                // fires confired once.
                if (FastClickUtil.isFastClickTime(50)) return;

                // If nothing is checked in a grid, index 0 is used. That gives "全部" for time, "3"
                // for search type and the first loaded area. With no area loaded, area id 0 (all
                // areas) is sent.
                int areaPosition = 0;
                // Example: with areas of ids 5, 9 and 12 and the one with id 9 checked,
                // areaPosition is 1 and areaId is 9.
                for (int i = 0; i < listAdapter.getData().size(); i++) {
                    if (listAdapter.getData().get(i).isChecked){
                        areaPosition = i;
                        break;
                    }
                }

                int timePosition = 0;
                for (int i = 0; i < listAdapterTime.getData().size(); i++) {
                    if (listAdapterTime.getData().get(i).isChecked){
                        timePosition = i;
                        break;
                    }
                }
                int searchTypePosition = 0;
                for (int i = 0; i < listAdapterSearchType.getData().size(); i++) {
                    if (listAdapterSearchType.getData().get(i).isChecked){
                        searchTypePosition = i;
                        break;
                    }
                }

                int areaId = listAdapter.getData().isEmpty() ? 0 : listAdapter.getData().get(areaPosition).id;
                // The time and search-type lists are fixed and non-empty, so index 0 is always in
                // range here.
                SearchNewsTimeBean timeBean = listAdapterTime.getData().get(timePosition);
                SearchNewsTitleBean searchTypeBean = listAdapterSearchType.getData().get(searchTypePosition);
                oprateListener.confired(timeBean.id,areaId,searchTypeBean.id,areaPosition);
            }
        });

    }

    public void getNewsArea() {
        Map map = new HashMap<>();
        map.put("user_id", getUserId());
        // The signature is computed before "sign" is added, so it covers only user_id. Adding
        // parameters after this line would leave them unsigned.
        map.put("sign", SignUtil.sign(map, getActivity()));
        OkGo.post(Url.NEWS_AREA).params(map).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");
                    // The body is parsed into NewsAreasResponse only when status is 1; any other
                    // status shows ERROR without touching the list.
                    if (status == 1) {
                        NewsAreasResponse newsAreasRepo = GsonFactory.getSingletonGson().fromJson(s, NewsAreasResponse.class);
                        data = newsAreasRepo.data;

                        // Area ids are compared as strings. The default "0" checks an entry only
                        // if the server returns an area with id 0.
                        String spId = Prefs.with(mContext).read("search_inforation_area_id", "0");

                        for (int i = 0; i < data.size(); i++) {
                            if (spId.equals(String.valueOf(data.get(i).id))){
                                data.get(i).isChecked = true;
                                break;
                            }
                        }

                        // Replaces the adapter's contents with the new list and redraws. A reload
                        // therefore drops the previous list along with any check made on it.
                        listAdapter.replaceData(data);
                        ldl.setStatus(LoadDataLayout.SUCCESS);
                    } else {
                        ldl.setStatus(LoadDataLayout.ERROR);
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged, and ldl keeps whatever status it already had.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ldl.setStatus(LoadDataLayout.ERROR);
            }
        });

        // Each call registers a new reload listener, replacing the one set by the previous call.
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                // LOADING is set before requesting again; the callbacks then move it to SUCCESS or
                // ERROR.
                ldl.setStatus(LoadDataLayout.LOADING);
                getNewsArea();
            }
        });
    }



    @Override
    protected void addListeners() {

        // Clearing every flag before checking the tapped entry keeps the area list to at most one
        // checked item. notifyDataSetChanged recolours all cards, not just the two that changed.
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (FastClickUtil.isFastClickTime(50)) return;

                for (int i = 0; i < listAdapter.getData().size(); i++) {
                    listAdapter.getData().get(i).isChecked = false;
                }
                listAdapter.getData().get(position).isChecked = true;
                listAdapter.notifyDataSetChanged();
            }
        });

        // Same single-choice handling for the time grid. At least one entry stays checked after
        // the first tap.
        listAdapterTime.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (FastClickUtil.isFastClickTime(50)) return;

                for (int i = 0; i < listAdapterTime.getData().size(); i++) {
                    listAdapterTime.getData().get(i).isChecked = false;
                }
                listAdapterTime.getData().get(position).isChecked = true;
                listAdapterTime.notifyDataSetChanged();
            }
        });

        // Same single-choice handling for the search-type grid.
        listAdapterSearchType.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (FastClickUtil.isFastClickTime(50)) return;
                for (int i = 0; i < listAdapterSearchType.getData().size(); i++) {
                    listAdapterSearchType.getData().get(i).isChecked = false;
                }
                listAdapterSearchType.getData().get(position).isChecked = true;
                listAdapterSearchType.notifyDataSetChanged();
            }
        });

    }

    /**
     * Stores the flag in showError and shows or hides the area title and its loading layout
     * together.
     */
    public void setShowArea(boolean b) {
        showError = b;
        if (b){
            tvAreaTitle.setVisibility(View.VISIBLE);
            ldl.setVisibility(View.VISIBLE);
        }else {
            tvAreaTitle.setVisibility(View.GONE);
            // INVISIBLE keeps the loading layout's space in the layout, while the title is removed
            // with GONE.
            ldl.setVisibility(View.INVISIBLE);
        }
    }
}
