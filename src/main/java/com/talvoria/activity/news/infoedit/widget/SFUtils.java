/*
 * Persists two lists of InfoFirstTabBean.DataBean.ListBean items as JSON strings in the private
 * SharedPreferences file "information_menu", one under the key "allData" and one under "selData".
 * Each save method serialises a list with the shared Gson instance and writes it with apply(). The
 * matching getter reads the string back and deserialises it with a TypeToken for the list type.
 * All access goes through the lazily created singleton, so every caller shares one
 * SharedPreferences handle.
 */
package com.talvoria.activity.news.infoedit.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.talvoria.mode.InfoFirstTabBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;

import java.util.ArrayList;
import java.util.List;

public class SFUtils {
    private Context context;
    private SharedPreferences sp = null;
    private static final String TAG = "SFUtils";
    public static volatile SFUtils sfUtils;

    private SFUtils(Context context) {
        this.context = context;
        sp = context.getSharedPreferences("information_menu", Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking: the volatile field lets the unsynchronised first check see a fully
     * built instance, and the second check inside the lock stops two threads from both
     * constructing one. The Context passed on the first call is the one kept, and later arguments
     * are ignored.
     */
    public static SFUtils getInstance(Context context) {
        if (sfUtils == null) {
            synchronized (SFUtils.class) {
                if (sfUtils == null) {
                    sfUtils = new SFUtils(context);
                }
            }
        }
        return sfUtils;
    }

    /**
     * 获取所有功能和状态
     */
    public List<InfoFirstTabBean.DataBean.ListBean> getAllFunctionWithState() {
        String allData = sp.getString("allData", "");
        List<InfoFirstTabBean.DataBean.ListBean> list = new ArrayList<>();
        Gson gson = GsonFactory.getSingletonGson();
        if (!TextUtils.isEmpty(allData)) {
            list = gson.fromJson(allData, new TypeToken<List<InfoFirstTabBean.DataBean.ListBean>>() {
            }.getType());
        }
        return list;
    }

    /**
     * 获取选择的功能条目
     */
    public List<InfoFirstTabBean.DataBean.ListBean> getSelectFunctionItem() {
        List<InfoFirstTabBean.DataBean.ListBean> list = new ArrayList<>();
        String selData = sp.getString("selData", "");
        if ("".equals(selData)) {
            return new ArrayList<>();
        }
        return GsonFactory.getSingletonGson().fromJson(selData, new TypeToken<List<InfoFirstTabBean.DataBean.ListBean>>() {
        }.getType());
    }

    /**
     * 保存选择的功能条目
     */
    public void saveSelectFunctionItem(List<InfoFirstTabBean.DataBean.ListBean> list) {
        Gson gson = GsonFactory.getSingletonGson();
        String s = gson.toJson(list);
        sp.edit().putString("selData", s).apply();
    }

    /**
     * 保存所有功能条目
     */
    public void saveAllFunctionWithState(List<InfoFirstTabBean.DataBean.ListBean> list) {
        Gson gson = GsonFactory.getSingletonGson();
        String s = gson.toJson(list);
        sp.edit().putString("allData", s).apply();
    }


}
