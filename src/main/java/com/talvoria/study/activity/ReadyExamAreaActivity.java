/*
 * Lets the user pick up to three exam-preparation areas from a province list and a dependent city
 * list, showing each pick as a removable tab. getAreaList loads the provinces from the server,
 * then restores the previous picks saved as JSON in HomeLocation. Province clicks refill cityData,
 * city clicks add CheckedTabBean entries to checkedTabData, and most changes end in
 * rebuildCheckedTabs. On confirm the picks are saved again and either handed back to the caller as
 * result extras or posted to the server before the activity finishes.
 */
package com.talvoria.study.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.mode.BaseBean;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.ShowAreaBean;
import com.talvoria.study.adapter.AreaCityAdapter;
import com.talvoria.study.adapter.AreaProvinceAdapter;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.HomeLocation;
import com.talvoria.utils.ParamsUtils;
import com.talvoria.utils.Url;
import com.talvoria.widget.flowlayout.FlowLayout;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.common.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ReadyExamAreaActivity extends BaseActivity {

    @BindView(R.id.rv_province)
    RecyclerView rvProvince;
    @BindView(R.id.rv_city)
    RecyclerView rvCity;
    @BindView(R.id.fl_checked_tab)
    FlowLayout flCheckedTab;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_plz_choose_area)
    TextView tvPlzChooseArea;
    private AreaProvinceAdapter areaProvinceAdapter;
    private AreaCityAdapter areaCityAdapter;

    /**
     * Current picks in the order made. The city click handler refuses a new one once three are
     * held, and each entry's positions must stay valid indexes into provinceData and that
     * province's city list.
     */
    List<CheckedTabBean> checkedTabData = new ArrayList<>();
    private List<ShowAreaBean.ProvinceBean> provinceData = new ArrayList<>();
    private List<ShowAreaBean.CityBean> cityData = new ArrayList<>();
    boolean fromQuestionnaire = false;
    /**
     * Index of the province whose cities are shown, or -1 before any province click. A city click
     * while it is -1 gives the new tab an empty province id.
     */
    int defaultProvincePosition = -1;
    /**
     * Index of the last clicked city within cityData. It is copied into each new tab so the tab
     * can later find and clear its checked flag.
     */
    int defaultCityPosition = -1;

    @Override
    protected int setContent() {
        return R.layout.activity_ready_exam_area;
    }

    @Override
    protected void viewsInit() {
        //省级
        rvProvince.setLayoutManager(new LinearLayoutManager(this));
        areaProvinceAdapter = new AreaProvinceAdapter(provinceData);
        areaProvinceAdapter.setOnItemClickListener(new ProvinceItemClick());
        rvProvince.setAdapter(areaProvinceAdapter);
        rvCity.setLayoutManager(new LinearLayoutManager(this));
        areaCityAdapter = new AreaCityAdapter(cityData);
        areaCityAdapter.setOnItemClickListener(new CityItemClick());
        rvCity.setAdapter(areaCityAdapter);
    }

    @Override
    protected void initData() {
        // When true the confirm button returns the picks to the caller instead of posting them to
        // the server.
        fromQuestionnaire = getIntent().getBooleanExtra("from_questionnaire", false);
        getAreaList();
    }

    @SuppressLint("NotifyDataSetChanged")
    private class ProvinceItemClick implements OnItemClickListener {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            // Remember which province is shown so later city clicks can name and identify it.
            defaultProvincePosition = position;
            areaProvinceAdapter.setSelectedPosition(position);
            // cityData is cleared and refilled with the same CityBean objects the province holds.
            // Checked flags set while one province is shown therefore stay on that province's list
            // after switching.
            List<ShowAreaBean.CityBean> list = provinceData.get(position).list;
            cityData.clear();
            if (list == null || list.isEmpty()) {
                areaCityAdapter.setSelectedPosition(-1);
            } else {
                cityData.addAll(provinceData.get(position).list);
                areaCityAdapter.setSelectedPosition(-1);
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private class CityItemClick implements OnItemClickListener {

        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, final int position) {
            defaultCityPosition = position;
            if (cityData != null && !cityData.isEmpty()) {
                // A city id of "0" stands for picking the whole province, so the tab takes the
                // province name instead of the city name.
                boolean isSelectProvince = "0".equals(cityData.get(position).id);
                String tabName;
                if (isSelectProvince) {
                    tabName = defaultProvincePosition == -1 ? "" : provinceData.get(defaultProvincePosition).name;
                } else {
                    tabName = cityData.get(position).name;
                }
                String provinceId = defaultProvincePosition == -1 ? "" : provinceData.get(defaultProvincePosition).id;
                String cityId = cityData.get(position).id;
                // A province with id "0" cannot share the list with others. Picking under it
                // unchecks and clears every tab, while picking under any other province drops only
                // tabs from province "0". For example, two city tabs followed by a pick under
                // province "0" leave one tab, and a later pick elsewhere removes that one.
                if ("0".equals(provinceId)) {
                    for (CheckedTabBean dropped : checkedTabData) {
                        uncheckTabCity(dropped);
                    }
                    checkedTabData.clear();
                } else {
                    // An iterator is used so entries can be removed during the scan without a
                    // ConcurrentModificationException.
                    Iterator<CheckedTabBean> iterator = checkedTabData.iterator();
                    while (iterator.hasNext()) {
                        CheckedTabBean dropped = iterator.next();
                        if ("0".equals(dropped.provinceId)) {
                            uncheckTabCity(dropped);
                            iterator.remove();
                        }
                    }
                }
                // The limit is checked after the province-"0" removals, so a pick that clears tabs
                // can still go in even when three were held.
                if (checkedTabData.size() < 3) {
                    defaultCityPosition = position;
                    CheckedTabBean bean = new CheckedTabBean();
                    bean.name = tabName;
                    bean.provinceId = provinceId;
                    bean.cityId = cityId;
                    bean.provincePosition = defaultProvincePosition;
                    bean.cityPosition = defaultCityPosition;
                    // Picking a city that already has a tab adds nothing; the tabs and the city
                    // list are just redrawn.
                    if (inDataArray(bean)) {
                        rebuildCheckedTabs();
                        areaCityAdapter.notifyDataSetChanged();
                        return;
                    }
                    checkedTabData.add(bean);
                    rebuildCheckedTabs();
                    // The flag marks the row in both cityData and the province's own list because
                    // they hold the same object.
                    cityData.get(position).checked = true;
                    areaCityAdapter.notifyDataSetChanged();
                } else {
                    // A fourth pick is refused with a toast and nothing is redrawn.
                    showToast("当前选择最多3个地区");
                }
            }
        }
    }

    @Override
    protected void setListener() {
        tvConfirm.setOnClickListener(v -> {
            if (checkedTabData == null || checkedTabData.isEmpty()) {
                showToast("请选择地区");
                return;
            }
            StringBuilder areaName = new StringBuilder();
            StringBuilder areaId = new StringBuilder();
            StringBuilder cityId = new StringBuilder();
            // Names are joined with "/" and ids with ",", in tab order. Tabs (X, province 1, city
            // 10) and (Y, 2, 20) give "X/Y", "1,2" and "10,20".
            for (int i = 0; i < checkedTabData.size(); i++) {
                areaName.append(checkedTabData.get(i).name);
                areaId.append(checkedTabData.get(i).provinceId);
                cityId.append(checkedTabData.get(i).cityId);
                if (i != checkedTabData.size() - 1) {
                    areaName.append("/");
                    areaId.append(",");
                    cityId.append(",");
                }
            }
            // The picks are saved before either branch so checkedLastArea can restore them next
            // time, even if the server post then fails.
            String json = GsonFactory.getSingletonGson().toJson(checkedTabData);
            HomeLocation.getInstance().setMultiCheckedTabJson(json);
            if (fromQuestionnaire) {
                // The launching intent is reused as the result, carrying the three joined strings
                // as extras.
                Intent intent = getIntent();
                intent.putExtra("area_name", areaName.toString());
                intent.putExtra("area_id", areaId.toString());
                intent.putExtra("city_id", cityId.toString());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                addTrackData(areaId.toString(), cityId.toString());
            }
        });
    }

    private void checkedLastArea() {
        String lastAreas = HomeLocation.getInstance().getMultiCheckedTabJson();
        // Nothing saved yet means there are no picks to restore.
        if (lastAreas == null || TextUtils.isEmpty(lastAreas)) {
            return;
        }
        Type type = new TypeToken<List<CheckedTabBean>>() {
        }.getType();
        List<CheckedTabBean> list = GsonFactory.getSingletonGson().fromJson(lastAreas, type);
        // Saved positions are used as indexes into the freshly loaded provinceData. They only mark
        // the right rows if the server returns provinces and cities in the same order as when they
        // were saved.
        for (CheckedTabBean bean : list) {
            checkedTabData.add(bean);
            provinceData.get(bean.provincePosition).list.get(bean.cityPosition).checked = true;
        }
        rebuildCheckedTabs();
    }


    private HashMap<String, String> getAreaParams() {
        HashMap<String, String> params = new HashMap<>();
        // ver "2" is sent with the region request, and ParamsUtils.getRequestParams returns the
        // final parameter map.
        params.put("ver", "2");
        return ParamsUtils.getRequestParams(this, params);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void getAreaList() {
        OkGo.<String>post(Url.GET_REGION)
                .tag(this)
                .params(getAreaParams())
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String bean, Call call, Response response) {
                        try {
                            JSONObject object = new JSONObject(bean);
                            // Only status 1 is parsed as region data. Any other status shows the
                            // server message and leaves the lists as they were.
                            if (object.optInt("status") == 1) {
                                BaseBean<ShowAreaBean> baseBean = GsonUtils.fromJson(bean, new TypeToken<BaseBean<ShowAreaBean>>() {
                                }.getType());
                                ShowAreaBean area = baseBean.data;
                                provinceData.clear();
                                provinceData.addAll(area.area);
                                // Restoration runs after provinceData is filled because it indexes
                                // into it, and before the province list is redrawn so restored
                                // flags show up.
                                checkedLastArea();
                                areaProvinceAdapter.notifyDataSetChanged();
                            } else {
                                showToast(object.optString("msg"));
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON becomes an unchecked exception thrown
                            // from the callback.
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
     * 提交数据
     */
    private HashMap<String, String> getReportParams(String areaId, String cityId) {
        for (int i = 0; i < checkedTabData.size(); i++) {
            String provinceId = checkedTabData.get(i).provinceId;
            String tabCityId = checkedTabData.get(i).cityId;
            checkedTabData.size();
        }
        // area_id and city_id carry the comma-joined strings built by the confirm button.
        HashMap<String, String> params = new HashMap<>();
        params.put("area_id", areaId);
        params.put("city_id", cityId);
        return ParamsUtils.getRequestParams(this, params);
    }

    private void addTrackData(String areaId, String cityId) {
        String quesUrl = Url.ADD_REGION_AREA;
        HashMap<String, String> params = getReportParams(areaId, cityId);
        OkGo.<String>post(quesUrl)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String bean, Call call, Response response) {
                        BaseMode mode = GsonFactory.getSingletonGson().fromJson(bean, BaseMode.class);
                        // On status 1 the string event "home_area_message" is posted on the
                        // default EventBus before the activity returns RESULT_OK and closes.
                        // Otherwise the server message is shown and the screen stays open.
                        if (mode.status == 1) {
                            EventBus.getDefault().post("home_area_message");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            showToast(mode.msg);
                        }
                    }
                });
    }

    private void setPlzTextContent() {
        // With two picks the header reads the prompt followed by "(2/3)"; with none the suffix is
        // empty.
        String selectedText = checkedTabData == null || checkedTabData.isEmpty() ? "" : String.format("(%s/3)", checkedTabData.size());
        tvPlzChooseArea.setText(String.format("选择您的备考地区%s", selectedText));
    }

    /**
     * A tab matches when both province id and city id are equal. Names and positions are not
     * compared.
     */
    private boolean inDataArray(CheckedTabBean tab) {
        boolean change = false;
        for (CheckedTabBean bean : checkedTabData) {
            if (TextUtils.equals(bean.provinceId, tab.provinceId) && TextUtils.equals(bean.cityId, tab.cityId)) {
                change = true;
            }
        }
        return change;
    }

    /**
     * Views are rebuilt from scratch so the tab row and header count reflect the current
     * checkedTabData.
     */
    private void rebuildCheckedTabs() {
        flCheckedTab.removeAllViews();
        for (CheckedTabBean tabData : checkedTabData) {
            View tabView = createCheckedTabView(tabData);
            flCheckedTab.addView(tabView);
        }
        setPlzTextContent();
    }

    /**
     * Clears the flag through the positions stored in the tab, so the row must still exist at
     * those indexes.
     */
    private void uncheckTabCity(CheckedTabBean tab) {
        provinceData.get(tab.provincePosition).list.get(tab.cityPosition).checked = false;
    }

    private View createCheckedTabView(CheckedTabBean tabBean) {
        View tabView = LayoutInflater.from(this).inflate(R.layout.item_area_checked_tab, flCheckedTab, false);
        TextView areaName = tabView.findViewById(R.id.tv_area_name);
        areaName.setText(tabBean.name);
        //设置每个孩子view的间距
        FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(
                FlowLayout.LayoutParams.WRAP_CONTENT,
                FlowLayout.LayoutParams.WRAP_CONTENT);
        // Right and bottom margins of 8 dp space the tabs inside the flow layout.
        lp.setMargins(0, 0, ConvertUtils.dp2px(8), ConvertUtils.dp2px(8));
        tabView.setLayoutParams(lp);
        tabView.setOnClickListener(v -> {
            //移除左边已选中的
            provinceData.get(tabBean.provincePosition).list.get(tabBean.cityPosition).checked = false;
            // The shown list needs clearing only when the tab belongs to the province currently
            // displayed, since only then does cityPosition index cityData.
            if (defaultProvincePosition == tabBean.provincePosition) {
                cityData.get(tabBean.cityPosition).checked = false;
            }
            areaCityAdapter.notifyDataSetChanged();
            // Removal is by identity because CheckedTabBean does not override equals, so exactly
            // this tab is removed.
            checkedTabData.remove(tabBean);
            rebuildCheckedTabs();
        });
        return tabView;
    }

    /**
     * One pick as kept in checkedTabData and saved as JSON. It holds the display name, the ids
     * sent to the server, and the list positions used to clear the row's checked flag.
     */
    public static class CheckedTabBean {
        public String name;
        public String provinceId;
        public String cityId;
        /**
         * Holds -1 when no province had been clicked at the time of the pick.
         */
        public int provincePosition;
        private int cityPosition;
    }
}
