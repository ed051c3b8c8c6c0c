/*
 * Lets the user pick a province, and optionally one of its cities, from a region list fetched from
 * the server. It returns the choice as result extras on the launching intent and mirrors it into
 * the HomeLocation singleton. initData restores the positions saved by the last confirm from the
 * "location" preferences and starts the request. The adapters built in viewsInit wrap the
 * provinceData and cityData lists, which the callbacks clear and refill in place, so viewsInit
 * must have run before the response is parsed. Confirm is refused until parsing has finished, and
 * on success it saves both positions for the next visit.
 */
package com.talvoria.study.activity;

import android.app.Activity;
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
import com.talvoria.utils.HomeLocation;
import com.talvoria.utils.ParamsUtils;
import com.talvoria.utils.Url;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.common.reflect.TypeToken;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 选择省市
 */
public class HomeSelectAreaActivity extends BaseActivity {

    @BindView(R.id.rv_province)
    RecyclerView rvProvince;
    @BindView(R.id.rv_city)
    RecyclerView rvCity;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;


    private AreaProvinceAdapter areaProvinceAdapter;
    private AreaCityAdapter areaCityAdapter;
    /**
     * Backing list owned by areaProvinceAdapter; it is cleared and refilled in place so the
     * adapter keeps the same reference.
     */
    private List<ShowAreaBean.ProvinceBean> provinceData = new ArrayList<>();
    /**
     * Backing list of areaCityAdapter, holding only the cities of the currently selected province;
     * it is refilled in place on province taps and after loading.
     */
    private List<ShowAreaBean.CityBean> cityData = new ArrayList<>();

    /**
     * Set only at the end of parseAddressdata; until then confirm shows a wait toast instead of
     * reading empty lists.
     */
    private boolean loaded = false;
    /**
     * Read from the "from_exam" extra; when true, the returned city label comes from getDistrict()
     * instead of name.
     */
    private boolean fromExam = false;

    @Override
    protected int setContent() {
        return R.layout.activity_select_area;
    }

    /**
     * Positions stored by the previous confirm, or -1 when none exist; used to preselect rows once
     * the region list arrives.
     */
    int defaultProvincePosition = -1;
    int defaultCityPosition = -1;
    HomeLocation homeLocation;

    @Override
    protected void initData() {

        defaultProvincePosition =  SPUtils.getInstance("location").getInt("provincePosition", -1);
        defaultCityPosition =    SPUtils.getInstance("location").getInt("cityPosition", -1);

        fromExam = getIntent().getBooleanExtra("from_exam", false);
        tvTitle.setText("选择地区");
        getAreaList();
    }

    @Override
    protected void viewsInit() {
        initProvinceRecyclerView();
        initCityRecyclerView();
        homeLocation = HomeLocation.getInstance();
    }

    @Override
    protected void setListener() {
        tvConfirm.setOnClickListener(v -> {
            if (!loaded) {
                showToast("数据加载中，请稍后");
                return;
            }

            Intent data = getIntent();
            // -1 means no city row is selected, which is the case after any province tap until a
            // city is tapped.
            int selectedPosition = areaCityAdapter.getSelectedPosition();
            // Province-level result: the "city" extra is "id,name" of the province with level 0,
            // so a province with id 13 gives a value starting "13,".
            if (selectedPosition == -1) {

                int provincePosition = areaProvinceAdapter.getSelectedPosition();
                data.putExtra("city", String.format("%s,%s", provinceData.get(provincePosition).id, provinceData.get(provincePosition).name));
                data.putExtra("level", 0);
                homeLocation.setAreaLevel(0);
                homeLocation.setProvinceId(provinceData.get(provincePosition).id);
                homeLocation.setProvinceName(provinceData.get(provincePosition).name);
            } else {

                String activityResultCityId = cityData.get(selectedPosition).id;
                // A city id of "0" is handled like having no city selected and falls back to the
                // province-level result.
                if ("0".equals(activityResultCityId)) {

                    int provinceCurrentposition = areaProvinceAdapter.getSelectedPosition();
                    data.putExtra("city", String.format("%s,%s", provinceData.get(provinceCurrentposition).id, provinceData.get(provinceCurrentposition).name));
                    data.putExtra("level", 0);
                    homeLocation.setAreaLevel(0);
                    homeLocation.setProvinceId(provinceData.get(provinceCurrentposition).id);
                    homeLocation.setProvinceName(provinceData.get(provinceCurrentposition).name);
                } else {
                    // Label paired with the city id in the "city" extra and stored as the
                    // HomeLocation city name.
                    String districts;
                    if (fromExam) {

                        districts = cityData.get(selectedPosition).getDistrict();
                    } else {

                        districts = cityData.get(selectedPosition).name;
                    }

                    // City-level result: level 1, "city" as "cityId,label" and the owning province
                    // id in its own extra; HomeLocation receives both ids but only the city name.
                    data.putExtra("level", 1);
                    data.putExtra("city", String.format("%s,%s", activityResultCityId, districts));
                    String selecteProvinceId = provinceData.get(areaProvinceAdapter.getSelectedPosition()).id;
                    data.putExtra("province_id", selecteProvinceId);
                    homeLocation.setAreaLevel(1);
                    homeLocation.setProvinceId(selecteProvinceId);
                    homeLocation.setCityId(activityResultCityId);
                    homeLocation.setCityName(districts);
                }
            }

            // The extras are written onto the launching intent itself, which is returned with
            // RESULT_OK.
            setResult(Activity.RESULT_OK, data);

            // Positions are stored even for a province-level choice, so cityPosition can be saved
            // as -1, and then no city row is preselected on the next visit.
            int provincePosition = areaProvinceAdapter.getSelectedPosition();
            SPUtils.getInstance("location").put("provincePosition", provincePosition);
            SPUtils.getInstance("location").put("cityPosition", selectedPosition);
            finish();
        });

    }
    /**
     * Reapplies the saved positions to both adapters; it is called only after cityData holds the
     * saved province's cities, so the city index points into the right list.
     */
    private void checkOldPosition() {
        areaProvinceAdapter.setSelectedPosition(defaultProvincePosition);
        areaCityAdapter.setSelectedPosition(defaultCityPosition);
    }

    private void initProvinceRecyclerView() {
        areaProvinceAdapter = new AreaProvinceAdapter(provinceData);
        areaProvinceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Switching province replaces the city list and clears any city selection, so
                // confirm falls back to a province-level result unless a city is tapped next.
                areaProvinceAdapter.setSelectedPosition(position);//点击省份的选择
                //点击切换城市区列表
                List<ShowAreaBean.CityBean> list = provinceData.get(position).list;
                cityData.clear();
                if (list == null || list.isEmpty()) {

                    areaCityAdapter.setSelectedPosition(-1);
                } else {

                    cityData.addAll(provinceData.get(position).list);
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
                areaCityAdapter.setSelectedPosition(position);//点击区县的选择
            }
        });
        rvCity.setAdapter(areaCityAdapter);
        rvCity.setLayoutManager(new LinearLayoutManager(this));

    }

    /**
     * Builds the request parameters: a fixed "ver" of "2" is passed through
     * ParamsUtils.getRequestParams, whose return value is the map that gets sent.
     */
    private HashMap<String, String> getAreaParams(){
        HashMap<String, String> map = new HashMap<>();
        map.put("ver","2");
        return ParamsUtils.getRequestParams(this,map);
    }

    //省市
    private void getAreaList() {
        // Posts to the region endpoint tagged with this activity; the loading dialog is handed to
        // DialogCallback.
        OkGo.post(Url.GET_REGION)
                .tag(this)
                .params(getAreaParams())
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Only status 1 is parsed into ShowAreaBean through the BaseBean
                            // wrapper; any other status shows the server's msg and leaves loaded
                            // false, so confirm stays blocked.
                            if (jsonObject.optInt("status") == 1) {
                                ShowAreaBean data = ((BaseBean<ShowAreaBean>) GsonUtils.fromJson(s, new TypeToken<BaseBean<ShowAreaBean>>() {
                                }.getType())).data;
                                parseAddressdata(data);
                            } else {
                                String msg = jsonObject.optString("msg");
                                showToast(msg);
                            }
                        } catch (JSONException e) {
                            // A body that is not a JSON object is rethrown as an unchecked
                            // exception.
                            throw new RuntimeException(e);
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * Replaces the province list with result.area, then, when a saved province position exists,
     * loads that province's cities and restores both saved selections.
     */
    private void parseAddressdata(ShowAreaBean result) {
        provinceData.clear();
        provinceData.addAll(result.area);
        areaProvinceAdapter.notifyDataSetChanged();

        cityData.clear();
        if (defaultProvincePosition != -1 && defaultProvincePosition != -1){

            // The saved position indexes result.area directly, so it relies on the server
            // returning provinces in the same order as when the position was saved.
            if (result.area.get(defaultProvincePosition).list == null || result.area.get(defaultProvincePosition).list.isEmpty()) {
                areaCityAdapter.setSelectedPosition(-1);
            } else {
                cityData.addAll(result.area.get(defaultProvincePosition).list);
                areaCityAdapter.notifyDataSetChanged();
                checkOldPosition();
            }
        }else{
            // With no saved province, the city list stays empty and unselected.
            areaCityAdapter.setSelectedPosition(-1);
        }

        // Confirm is accepted only from this point on.
        loaded = true;
    }
}
