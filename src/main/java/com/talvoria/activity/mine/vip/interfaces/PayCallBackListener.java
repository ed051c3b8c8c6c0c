/*
 * Defines the callback that receives a payment result as a code, a message and the pay data taken
 * from OrderWxResponse.
 */
package com.talvoria.activity.mine.vip.interfaces;

import com.talvoria.mode.OrderWxResponse;

public interface PayCallBackListener {
    /**
     * 支付回调监听器
     * @param code 支付结果标识符
     * @param message 支付结果信息
     * @param payEntityBean 支付实体类对象
     */
    void payCallBack(int code, String message, OrderWxResponse.DataBean.PayBean payEntityBean);
}
