/*
 * Checks how AIBeanPayInfo reads a pay field that is either text or a JSON object: as text it
 * comes back unchanged, and as an object it comes back as JSON text or, through the given Gson, as
 * WeChat Pay request fields. A null pay gives an empty order and no request.
 */
package com.talvoria.study.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import org.junit.Test;

/**
 * The AI bean order's pay field: Alipay gets it as text, WeChat Pay as its request fields.
 */
public class AIBeanPayInfoTest {

    private final Gson gson = new Gson();

    @Test
    public void readsPayForEitherChannel() {
        AIBeanPayInfo ali = gson.fromJson("{\"pay\":\"app_id=1&sign=x\"}", AIBeanPayInfo.class);
        assertEquals("app_id=1&sign=x", ali.getAliPayOrder());

        AIBeanPayInfo wx = gson.fromJson("{\"pay\":{\"appid\":\"wx1\",\"prepayid\":\"p2\",\"package\":\"Sign=WXPay\"}}", AIBeanPayInfo.class);
        assertEquals("wx1", wx.getWxPayOrder(gson).appid);
        assertEquals("p2", wx.getWxPayOrder(gson).prepayid);
        // The JSON key "package" is a Java keyword, so it is read into packageX.
        assertEquals("Sign=WXPay", wx.getWxPayOrder(gson).packageX);
        // For an object pay, the text getter returns the object's JSON in its original key order.
        assertEquals("{\"appid\":\"wx1\",\"prepayid\":\"p2\",\"package\":\"Sign=WXPay\"}", wx.getAliPayOrder());
    }

    @Test
    public void missingPayGivesEmptyOrderAndNoRequest() {
        AIBeanPayInfo none = gson.fromJson("{\"pay\":null}", AIBeanPayInfo.class);

        assertEquals("", none.getAliPayOrder());
        assertNull(none.getWxPayOrder(gson));
    }
}
