/*
 * Receives WeChat SDK callbacks by building the API with the app id and routing both the launch
 * intent and later intents to this handler. It closes after any response. For show-message
 * requests it parses the message's extra JSON and opens either a book detail screen or the main
 * screen. The parent class sees every request and response first.
 */
package com.talvoria.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.talvoria.App;
import com.talvoria.MainActivity;
import com.talvoria.activity.book.InfoActivity;
import com.talvoria.mode.WxToAndroidBean;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.MainTabType;
import com.talvoria.utils.Util;
import com.hjq.gson.factory.GsonFactory;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";
    private IWXAPI wxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxapi = WXAPIFactory.createWXAPI(this, App.wxAppID);
        // The same API instance handles later intents in onNewIntent, so onCreate must run first.
        wxapi.handleIntent(getIntent(), this);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest intent for any later reads.
        setIntent(intent);
        wxapi.handleIntent(intent, this);
    }


    @Override
    public void onResp(BaseResp baseResp) {
        super.onResp(baseResp);
        // Finishes once the parent has handled the response.
        finish();
    }


    @Override
    public void onReq(BaseReq baseReq) {
        super.onReq(baseReq);
        int type = baseReq.getType();
        if (type == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX && baseReq instanceof ShowMessageFromWX.Req) {
            ShowMessageFromWX.Req showReq = (ShowMessageFromWX.Req) baseReq;
            WXMediaMessage wxMsg = showReq.message;

            // The bean is parsed from messageExt after it passes through Util.isEmptyString; its
            // jump_type selects the destination, and other values do nothing.
            WxToAndroidBean bean = GsonFactory.getSingletonGson().fromJson(Util.isEmptyString(wxMsg.messageExt), WxToAndroidBean.class);
            if ("1".equals(bean.jump_type)) { //跳转图书详情
                // When FastClickUtil reports a fast repeat, the request is dropped and the
                // activity stays open.
                if (FastClickUtil.isFastClickTime(50)) return;
                Intent intent = new Intent(this, InfoActivity.class);
                intent.putExtra("book_id", bean.id);
                startActivity(intent);
                finish();
            } else if ("2".equals(bean.jump_type)) { //打开优惠券
                Intent intent = new Intent(this, MainActivity.class);
                // Passes the health tab's index as coupon_index; unlike the book branch, this
                // branch does not call finish.
                intent.putExtra("coupon_index", MainActivity.tabPositionOf(MainTabType.HEALTH));
                startActivity(intent);
            }

        }
    }

}
