/*
 * Builds request parameter maps that carry the stored user ID and a signature, splits key=value
 * strings into maps, and turns maps into JSON with Gson.
 */
package com.talvoria.utils;

import android.content.Context;

import com.google.gson.Gson;

import es.dmoral.prefs.Prefs;

import java.util.HashMap;

public class ParamsUtils {

    /**
     * Changes and returns the caller's own map; a null or empty map throws. user_id is put in
     * before signing, so SignUtil.sign sees it. sign is put in only after sign returns.
     */
    public static HashMap<String, String> getRequestParams(Context context, HashMap<String, String> params) {
        if (params == null || params.isEmpty()) {
            throw new RuntimeException("params不能为空");
        }

        params.put("user_id", getUserId(context));
        params.put("sign", SignUtil.sign(params, context));
        return params;
    }

    public static HashMap<String, String> getBaseParams(Context context) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", getUserId(context));
        params.put("sign", SignUtil.sign(params, context));
        return params;
    }

    private static String getUserId(Context context) {
        return Prefs.with(context).read("userId");
    }

    /**
     * Splits a=1&b=2 into {a=1, b=2}. Pairs without a value, such as c or c=, are dropped, and a
     * later duplicate key overwrites an earlier one. For a=x=y only a=x is stored. Null or empty
     * input returns null, not an empty map.
     */
    public static HashMap<String, String> getUPushParams(String upush) {

        HashMap<String, String> upushMap = new HashMap();
        if (upush == null || upush.isEmpty()) {
            return null;
        }

        String[] pairs = upush.split("&");

        for (String kv : pairs) {
            String[] t = kv.split("=");
            if (t.length > 1) {
                upushMap.put(t[0], t[1]);
            }
        }

        return upushMap;
    }

    public static String mapToJson(HashMap<String, Object> params) {
        Gson gson = new Gson();
        String jsonParams = gson.toJson(params);
        return jsonParams;
    }
}
