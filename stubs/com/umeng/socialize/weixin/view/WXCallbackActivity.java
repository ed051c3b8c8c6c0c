// Stand-in for Umeng Share's WeChat callback screen (no registry serves it): a plain Activity.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXCallbackActivity extends Activity {
    public void onReq(BaseReq req) {
    }

    /**
     * Replies are ignored, unlike the real screen.
     */
    public void onResp(BaseResp resp) {
    }
}
