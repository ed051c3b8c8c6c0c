/*
 * Keeps the payment payload as a raw JSON element, so it can be read either as plain text or as a
 * parsed pay bean.
 */
package com.talvoria.study.mode;

import com.talvoria.mode.OrderWxResponse;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class AIBeanPayInfo {
    public JsonElement pay;

    /**
     * 阿里支付
     */
    public String getAliPayOrder() {
        if (pay != null && !pay.isJsonNull()) {
            // A primitive gives its unquoted text, while an object or array gives compact JSON
            // text.
            if (pay.isJsonPrimitive()) {
                return pay.getAsString();
            } else {
                return pay.toString();
            }
        }
        return "";
    }

    /**
     * 微信支付
     */
    public OrderWxResponse.DataBean.PayBean getWxPayOrder(Gson gson) {
        // A missing or JSON-null payload gives null, not an empty bean.
        if (pay != null && !pay.isJsonNull()) {
            return gson.fromJson(pay, OrderWxResponse.DataBean.PayBean.class);
        }
        return null;
    }
}
