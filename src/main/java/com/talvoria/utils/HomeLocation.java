/*
 * Holds the user's chosen home area and keeps it in the "home_location" preferences through blankj
 * SPUtils. The choice is kept in two forms: a single area given by a level plus province and city
 * fields, and a JSON list of checked areas that syncRemoteLocation rebuilds from server items.
 * Each setter updates the field and the preference together, while the constructor reads
 * everything back once, when the class is first initialised. The static helpers copy the single
 * area into request maps or compare it with one, and the getChecked methods parse the JSON list on
 * every call and join one field with commas.
 */
package com.talvoria.utils;

import android.text.TextUtils;

import com.talvoria.mode.UserResponse;
import com.talvoria.study.activity.ReadyExamAreaActivity.CheckedTabBean;
import com.google.common.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeLocation {
    /**
     * Created eagerly during class initialisation, so the preference reads in the constructor run
     * on first use of HomeLocation.
     */
    private static HomeLocation homeLocation = new HomeLocation();

    private HomeLocation() {
         // spUtils is declared further down, but as an instance field initializer it runs before
         // this constructor body, so it is ready here.
         multiCheckedTabJson = spUtils.getString("checked_tab_json");
        if (multiCheckedTabJson == null || TextUtils.isEmpty(multiCheckedTabJson)) {
            // The default list is held in memory only and reaches the preferences only when
            // setMultiCheckedTabJson is called later.
            setDefaultLocation();

        }
        // SPUtils.getInt returns -1 for a missing key, which getProvinceName treats as the
        // nationwide case.
        areaLevel = spUtils.getInt("level");
        provinceId = spUtils.getString("province_id");
        // Level 1 loads the city id and name; any other level loads the province name instead, and
        // the fields not loaded stay null.
        if (areaLevel == 1) {
            cityId = spUtils.getString("city_id");
            cityName = spUtils.getString("city_name");
        } else {
            provinceName = spUtils.getString("province_name");
        }
    }

    /**
     * Builds a one-entry list with province and city id "0" and the name 全国, stores its JSON in
     * the field and returns it so syncRemoteLocation can persist it.
     */
    private String setDefaultLocation() {
        List<CheckedTabBean> checkedTabBeanList = new ArrayList<>();
        CheckedTabBean checkedTabBean = new CheckedTabBean();
        checkedTabBean.provinceId = "0";
        checkedTabBean.cityId = "0";
        checkedTabBean.name = "全国";
        checkedTabBean.provincePosition = 0;
        checkedTabBeanList.add(checkedTabBean);
        String defaultMultiCheckedTabJson = GsonFactory.getSingletonGson().toJson(checkedTabBeanList);
        multiCheckedTabJson = defaultMultiCheckedTabJson;
        return defaultMultiCheckedTabJson;

    }

    public static HomeLocation getInstance() {
        return homeLocation;
    }

    private int areaLevel;
    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;
    private String multiCheckedTabJson;
    private final com.blankj.utilcode.util.SPUtils spUtils = com.blankj.utilcode.util.SPUtils.getInstance("home_location");

    /**
     * Builds a new map with province_id plus city_id and city_name at level 1, or province_name
     * otherwise. Example: level 1, province "3" and city "30" give {province_id=3, city_id=30,
     * city_name=…}.
     */
    public HashMap<String, String> getPageInfo() {
        HashMap<String, String> pageInfo = new HashMap<>();
        pageInfo.put("province_id", HomeLocation.getInstance().getProvinceId());
        if (HomeLocation.getInstance().getAreaLevel() == 1) {
            pageInfo.put("city_id", HomeLocation.getInstance().getCityId());
            pageInfo.put("city_name", HomeLocation.getInstance().getCityName());
        } else {
            pageInfo.put("province_name", HomeLocation.getInstance().getProvinceName());

        }
        return pageInfo;
    }


    public int getAreaLevel() {
        return areaLevel;
    }

    public void setAreaLevel(int areaLevel) {
        this.areaLevel = areaLevel;
        spUtils.put("level", areaLevel);
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
        spUtils.put("province_id", provinceId);

    }

    public String getProvinceName() {
        // With no stored level and no name, falls back to 全国 and keeps that in memory without
        // persisting it.
        if (getAreaLevel() == -1 && TextUtils.isEmpty(provinceName)) {
            provinceName = "全国";
        }
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
        spUtils.put("province_name", provinceName);
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
        spUtils.put("city_id", cityId);
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
        spUtils.put("city_name", cityName);
    }

    /**
     * Fills the caller's map in place, and keys it does not set are left alone, so a map that
     * already held city_id keeps it after a switch to province level.
     */
    public static void saveIntoPage(Map<String, String> pageInfos) {
        pageInfos.put("province_id", HomeLocation.getInstance().getProvinceId());
        if (HomeLocation.getInstance().getAreaLevel() == 1) {
            pageInfos.put("city_id", HomeLocation.getInstance().getCityId());
            pageInfos.put("city_name", HomeLocation.getInstance().getCityName());
        } else {
            pageInfos.put("province_name", HomeLocation.getInstance().getProvinceName());
        }
    }

    /**
     * The stored ids are the receivers of equals, so a missing or null value in the map yields
     * false, and the city is compared only at level 1. Example: at level 2, the same province with
     * a different city_id still returns true.
     */
    public static boolean noChange(int level, Map<String, String> pageInfos) {
        if (level != HomeLocation.getInstance().getAreaLevel()) {
            return false;
        }
        if (!HomeLocation.getInstance().getProvinceId().equals(pageInfos.get("province_id"))) {
            return false;
        }

        if (level == 1) {
            if (!HomeLocation.getInstance().getCityId().equals(pageInfos.get("city_id"))) {
                return false;
            }
        }
        return true;
    }

    public static boolean noChange(String multiCheckedTabJson) {
        // A null on either side counts as changed, even when both are null.
        if (multiCheckedTabJson == null || HomeLocation.getInstance().getMultiCheckedTabJson() == null) return false;
        return multiCheckedTabJson.equals(HomeLocation.getInstance().getMultiCheckedTabJson());
    }


    /**
     * Replaces the checked list with the server's items and persists it; an item with cid 0 is a
     * whole-province entry named by pname, and provincePosition keeps its default. Example: items
     * (pid 1, cid 0, pname A) and (pid 2, cid 20, cname B) give names A and B and city ids 0 and
     * 20.
     */
    public void syncRemoteLocation(List<UserResponse.BkjhAreaItem> list) {
        //有切换城市记录
        if (list != null && !list.isEmpty()) {
            List<CheckedTabBean> checkedTabBeanList = new ArrayList<>();
            for (UserResponse.BkjhAreaItem areaItem : list) {
                CheckedTabBean checkedTabBean = new CheckedTabBean();
                checkedTabBean.cityId = String.valueOf(areaItem.cid);
                checkedTabBean.provinceId = String.valueOf(areaItem.pid);
                if (areaItem.cid == 0) {
                    //市id为0时使用省名称
                    checkedTabBean.name = areaItem.pname;
                } else {
                    checkedTabBean.name = areaItem.cname;
                }
                checkedTabBeanList.add(checkedTabBean);
            }
            setMultiCheckedTabJson(GsonFactory.getSingletonGson().toJson(checkedTabBeanList));
        } else {
            //无切换城市记录，默认全国
            setMultiCheckedTabJson(setDefaultLocation());
        }
    }

    /**
     * Parses the JSON on every call and joins the provinceId values with commas, so the example
     * list above gives "1,2"; an unset or empty string returns "".
     */
    public String getCheckedAreaId() {
        StringBuilder stringBuilder = new StringBuilder();

        if (multiCheckedTabJson != null && !TextUtils.isEmpty(multiCheckedTabJson)) {
            // The anonymous TypeToken subclass captures the generic type List<CheckedTabBean>, so
            // Gson knows which element class to build.
            Type searchInfosType = new TypeToken<List<CheckedTabBean>>() {
            }.getType();
            List<CheckedTabBean> checkedTabBeanList = GsonFactory.getSingletonGson().fromJson(multiCheckedTabJson, searchInfosType);
            for (int i = 0; i < checkedTabBeanList.size(); i++) {
                stringBuilder.append(checkedTabBeanList.get(i).provinceId);
                if (i != checkedTabBeanList.size() - 1) {
                    stringBuilder.append(",");
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Same parsing as getCheckedAreaId, but joins cityId, so the example list gives "0,20", where
     * 0 marks a whole-province entry.
     */
    public String getCheckedCityId() {
        StringBuilder stringBuilder = new StringBuilder();
        if (multiCheckedTabJson != null && !TextUtils.isEmpty(multiCheckedTabJson)) {
            Type searchInfosType = new TypeToken<List<CheckedTabBean>>() {
            }.getType();
            List<CheckedTabBean> checkedTabBeanList = GsonFactory.getSingletonGson().fromJson(multiCheckedTabJson, searchInfosType);

            for (int i = 0; i < checkedTabBeanList.size(); i++) {
                stringBuilder.append(checkedTabBeanList.get(i).cityId);
                if (i != checkedTabBeanList.size() - 1) {
                    stringBuilder.append(",");
                }
            }
        }
        return stringBuilder.toString();
    }

    public String getMultiCheckedTabJson() {
        return multiCheckedTabJson;
    }

    public void setMultiCheckedTabJson(String multiCheckedTabJson) {
        this.multiCheckedTabJson = multiCheckedTabJson;
        spUtils.put("checked_tab_json", multiCheckedTabJson);
    }

    /**
     * Joins the display names the same way, for example "全国" for the default list.
     */
    public String getCheckedAreaName() {
        StringBuilder stringBuilder = new StringBuilder();
        if (multiCheckedTabJson != null && !TextUtils.isEmpty(multiCheckedTabJson)) {
            Type searchInfosType = new TypeToken<List<CheckedTabBean>>() {
            }.getType();
            List<CheckedTabBean> checkedTabBeanList = GsonFactory.getSingletonGson().fromJson(multiCheckedTabJson, searchInfosType);
            for (int i = 0; i < checkedTabBeanList.size(); i++) {
                stringBuilder.append(checkedTabBeanList.get(i).name);
                if (i != checkedTabBeanList.size() - 1) {
                    stringBuilder.append(",");
                }
            }
        }
        return stringBuilder.toString();
    }
}
