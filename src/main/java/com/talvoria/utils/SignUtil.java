/*
 * Builds request signatures and registers OkGo common headers. sign and signBind sort the
 * parameter keys, join them as key=value& pairs, append token=<token> and return the lowercase MD5
 * hex of that text. sign uses the token saved in Prefs, and signBind uses the one passed in. The
 * other helpers add token, Authorization or Content-Type headers for later OkGo requests, or build
 * a document preview link from a URL.
 */
package com.talvoria.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.baijiayun.videoplayer.util.BASE64;
import com.talvoria.App;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;

import es.dmoral.prefs.Prefs;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Map;

public class SignUtil {
    private static final String TAG = "SignUtil";

    public static String sign(Map<String, String> params, Context context) {
        String token = Prefs.with(context).read("token");
        StringBuilder str = new StringBuilder();
        Object[] objects = params.keySet().toArray();
        // Keys sort in natural String order, so {b=2, a=1} with token t signs the text
        // a=1&b=2&token=t whatever the map's iteration order.
        Arrays.sort(objects);
        for (int i = 0; i < objects.length; i++) {
            Object o = params.get(objects[i]);
            str.append(objects[i] + "=" + o + "&");
        }
        // The token is always last; with no params the signed text is only token=<token>.
        str.append("token=" + token);
        String signString = str.toString();
        return md5Decode32(signString);
    }

    public static String signBind(Map<String, String> params, Context context, String bindToken) {
        StringBuilder str = new StringBuilder();
        Object[] objects = params.keySet().toArray();
        Arrays.sort(objects);
        for (int i = 0; i < objects.length; i++) {
            Object o = params.get(objects[i]);
            str.append(objects[i] + "=" + o + "&");
        }
        // Same layout as sign, but with the caller's token instead of the saved one.
        str.append("token=" + bindToken);
        String signString = str.toString();
        return md5Decode32(signString);
    }

    //MD5加密（小写）
    public static String md5Decode32(String content) {
        byte[] hash;
        try {
            // Hashes the UTF-8 bytes, so non-ASCII values give the same digest on every device.
            hash = MessageDigest.getInstance("MD5").digest(content.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        }
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Bytes below 0x10 get a leading zero so each byte yields two digits, e.g. 0x0a
            // becomes 0a, keeping the result 32 characters.
            if ((b & 0xFF) < 0x10)
                hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

    /**
     * 根据url返回一个可在线预览word的链接
     *
     * @param url 文件地址，会先做base64编码
     * @return 一个可在线预览word的链接
     */
    public static String getPreviewOnLine(String url) {
        if (url == null) {
            return "";
        }

        //对url进行base64加密
        byte[] bytes = url.getBytes();
        String encode = BASE64.getEncoder().encodeToString(bytes);
        // The Base64 text is URI-encoded so any reserved characters in it are percent-escaped
        // before it is appended to Url.BASE_WORD_URL.
        String replace = Uri.encode(encode);
        return Url.BASE_WORD_URL + replace;
    }

    public static void addToken() {
        String token = Prefs.with(App.CONTEXT).read("token");
        HttpHeaders httpHeaders = new HttpHeaders();
        // With no saved token the header set stays empty, and no token header is added.
        if (!TextUtils.isEmpty(token)){
            httpHeaders.put("token", token);
        }
        // Registered on the shared OkGo instance, so later requests carry it.
        OkGo.getInstance().addCommonHeaders(httpHeaders);
    }

    public static void addTapeToken() {
        HttpHeaders httpHeaders = new HttpHeaders();
        // Uses App.BLE_TOKON as the Authorization value.
        httpHeaders.put("Authorization", App.BLE_TOKON);
        Log.e(TAG, "addTapeToken");
        OkGo.getInstance().addCommonHeaders(httpHeaders);
    }

    public static void addTapeConentType(int type) {
        HttpHeaders httpHeaders = new HttpHeaders();
        // 1 selects JSON; any other value selects form encoding.
        if (type == 1) {
            httpHeaders.put("Content-Type", "application/json");
        } else {
            httpHeaders.put("Content-Type", "application/x-www-form-urlencoded");
        }
        OkGo.getInstance().addCommonHeaders(httpHeaders);
    }
}
