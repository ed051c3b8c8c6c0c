/*
 * Lets the user pick a province, and optionally one of its cities, from two linked lists, then
 * returns the choice to the caller as an activity result. The area tree comes from the addr_json
 * extra when from_exam is set, or otherwise from a network request. Both paths go through
 * parseAddressdata, which fills the province list, restores the city list for the remembered
 * province and marks the screen loaded. Tapping a province refills the city list and clears the
 * city choice. Confirm builds the result from the selected positions and saves them in the
 * "location" preferences, so the next visit starts from them.
 */
package com.talvoria.study.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.mode.BaseBean;
import com.talvoria.mode.ShowAreaBean;
import com.talvoria.study.adapter.AreaCityAdapter;
import com.talvoria.study.adapter.AreaProvinceAdapter;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.Url;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.common.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsSelectAreaActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.rv_province)
    RecyclerView rvProvince;
    @BindView(R.id.rv_city)
    RecyclerView rvCity;


    private AreaProvinceAdapter areaProvinceAdapter;
    private AreaCityAdapter areaCityAdapter;


    /**
     * Backing lists passed to the two adapters' constructors. They are cleared and refilled in
     * place rather than replaced.
     */
    private List<ShowAreaBean.ProvinceBean> provinceData = new ArrayList<>();
    private List<ShowAreaBean.CityBean> cityData = new ArrayList<>();
    /**
     * Set only at the end of parseAddressdata. Until then, confirm shows a toast and builds no
     * result.
     */
    private boolean loaded = false;

    private boolean fromExam = false;

    @Override
    protected int setContent() {
        return R.layout.activity_select_area;
    }

    /**
     * Positions saved by the last confirm and read from preferences in initData; -1 means none.
     * They are list indexes, not ids.
     */
    int defaultProvincePosition = -1;
    int defaultCityPosition = -1;

    @Override
    protected void initData() {
        defaultProvincePosition = SPUtils.getInstance("location").getInt("provincePosition", -1);
        defaultCityPosition = SPUtils.getInstance("location").getInt("cityPosition", -1);
        fromExam = getIntent().getBooleanExtra("from_exam", false);
        // In the from_exam path the areas arrive under area, so they are copied into list, which
        // is what parseAddressdata reads. This path fills the adapters synchronously, so
        // areaProvinceAdapter and areaCityAdapter must already exist; viewsInit creates them.
        if (fromExam) {
            String addr_json = getIntent().getStringExtra("addr_json");
            ShowAreaBean showAreaBean = GsonFactory.getSingletonGson().fromJson(addr_json, ShowAreaBean.class);
            showAreaBean.list = showAreaBean.area;
            parseAddressdata(showAreaBean);
            tvTitle.setText("选择订阅地区");
            tvDesc.setVisibility(View.INVISIBLE);
        } else {
            getAreaList();
        }

    }

    @Override
    protected void viewsInit() {
        initProvinceRecyclerView();
        initCityRecyclerView();
    }

    @Override
    protected void setListener() {
        tvConfirm.setOnClickListener(v -> {
            if (!loaded) {
                showToast("数据加载中，请稍后");
                return;
            }
            // The launching intent itself is reused as the result, so any extras it arrived with
            // are returned as well.
            Intent intent = getIntent();
            int selectedPosition = areaCityAdapter.getSelectedPosition();
            // With no city selected, the result is province-only: city is "id,name" of the
            // province and level is 0. With a city selected, level is 1, city is "cityId,label"
            // and province_id is added; from_exam uses the city's district text as the label. For
            // example, province 3 with no city returns level 0 and saves cityPosition -1.
            if (selectedPosition == -1) {
                int provincePosition = areaProvinceAdapter.getSelectedPosition();
                intent.putExtra("city", String.format("%s,%s", provinceData.get(provincePosition).id, provinceData.get(provincePosition).name));
                intent.putExtra("level", 0);
            } else {
                String id = cityData.get(selectedPosition).id;
                String s = fromExam? cityData.get(selectedPosition).getDistrict() : cityData.get(selectedPosition).name;
                intent.putExtra("level", 1);
                intent.putExtra("city", String.format("%s,%s", id, s));
                intent.putExtra("province_id", provinceData.get(areaProvinceAdapter.getSelectedPosition()).id);
            }
            setResult(RESULT_OK, intent);
            int provincePosition = areaProvinceAdapter.getSelectedPosition();
            SPUtils.getInstance("location").put("provincePosition", provincePosition);
            SPUtils.getInstance("location").put("cityPosition", selectedPosition);
            finish();
        });
    }

    /**
     * Restores the saved selection. A saved city index beyond the current city list falls back to
     * -1, so a saved city 7 in a province with five cities selects no city.
     */
    private void checkOldPosition() {
        areaProvinceAdapter.setSelectedPosition(defaultProvincePosition);
        areaCityAdapter.setSelectedPosition(defaultCityPosition < cityData.size() ? defaultCityPosition : -1);
    }

    private void initProvinceRecyclerView() {
        areaProvinceAdapter = new AreaProvinceAdapter(provinceData);
        areaProvinceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                areaProvinceAdapter.setSelectedPosition(position);
                // Both branches reset the city choice, so switching province never keeps a city
                // index from the previous one. A province without cities leaves the city list
                // empty.
                List<ShowAreaBean.CityBean> list = provinceData.get(position).list;
                cityData.clear();
                if (list != null && !list.isEmpty()) {
                    cityData.addAll(provinceData.get(position).list);
                    areaCityAdapter.setSelectedPosition(-1);
                } else {
                    areaCityAdapter.setSelectedPosition(-1);
                }
            }
        });
        rvProvince.setAdapter(areaProvinceAdapter);
        rvProvince.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initCityRecyclerView() {
        areaCityAdapter = new AreaCityAdapter(cityData);
        areaCityAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                areaCityAdapter.setSelectedPosition(position);
            }
        });
        rvCity.setAdapter(areaCityAdapter);
        rvCity.setLayoutManager(new LinearLayoutManager(this));
    }


    private void getAreaList() {
        OkGo.<String>post(Url.AREA_CUSTOM).tag(this).params(new HashMap<String, String>()).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(s);
                    if (jsonObject.optInt("status") == 1) {
                        // The generic BaseBean<ShowAreaBean> needs a TypeToken so Gson knows the
                        // type of data.
                        BaseBean<ShowAreaBean> baseBean = GsonUtils.fromJson(s, new TypeToken<BaseBean<ShowAreaBean>>() {
                        }.getType());
                        ShowAreaBean showAreaBean = baseBean.data;
                        parseAddressdata(showAreaBean);
                    } else {
                        // For a status other than 1, only the server message is shown.
                        // parseAddressdata is not called, so loaded stays false and confirm keeps
                        // refusing.
                        final String msg = jsonObject.optString("msg");
                        showToast(msg);
                    }
                } catch (JSONException e) {
                    // A body that is not a JSON object becomes an unchecked exception thrown from
                    // the callback.
                    throw new RuntimeException(e);
                }
            }

        });
    }

    private void parseAddressdata(ShowAreaBean showAreaBean) {
        provinceData.clear();
        provinceData.addAll(showAreaBean.list);
        areaProvinceAdapter.notifyDataSetChanged();
        cityData.clear();
        // A saved province index outside the new list clears the city choice and leaves the city
        // list empty. The saved selection is restored through checkOldPosition only when that
        // province exists and has cities.
        if (defaultProvincePosition < 0 || defaultProvincePosition >= showAreaBean.list.size()){
            areaCityAdapter.setSelectedPosition(-1);
        }else {
            if (showAreaBean.list.get(defaultProvincePosition).list != null&&!showAreaBean.list.get(defaultProvincePosition).list.isEmpty()) {
                cityData.addAll(showAreaBean.list.get(defaultProvincePosition).list);
                areaCityAdapter.notifyDataSetChanged();
                checkOldPosition();
            } else {
                areaCityAdapter.setSelectedPosition(-1);
            }
        }

        loaded = true;
    }


}
