/*
 * Starts an Alipay payment as soon as an instance is constructed and reports the outcome to the
 * caller's Handler as a message code. The payment call runs on a new background thread, and its
 * raw result string is posted to an internal Handler. That handler parses the string with
 * PayResult and forwards 9000 for the success status and 8000 for every other status.
 */
package com.talvoria.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.talvoria.mode.PayResult;

/**
 * 调起阿里支付，状态处理回调在 handleMessage 方法中
 */
public class AlipayUtil {
    private static final int SDK_PAY_FLAG = 1;

    private Activity context;
    private Handler mhandler;

    public AlipayUtil(Activity context, String payInfo, Handler mhandler) {
        this.context = context;
        this.mhandler = mhandler;
        pay(payInfo);
    }

    /**
     * 支付宝支付
     */
    private void pay(final String payInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask.pay blocks until the payment flow returns, which is why it runs on its
                // own thread rather than the caller's.
                PayTask alipay = new PayTask(context);
                String result = alipay.pay(payInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Field initializers run before the constructor body, so mHandler already exists
                // here. Its no-argument Handler is bound to the looper of the thread that
                // constructed this object, so handleMessage runs on that thread.
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 阿里支付状态处理回调
     */
    private Handler mHandler = new Handler(){
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // msg.obj holds the raw result string returned by PayTask.pay.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        mhandler.sendEmptyMessage(9000);
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if(TextUtils.equals(resultStatus, "8000")){
                            mhandler.sendEmptyMessage(8000);
                        }else{
                            mhandler.sendEmptyMessage(8000);
                        }

                    }
                    break;
                default:
                    break;
            }
        };
    };
}
