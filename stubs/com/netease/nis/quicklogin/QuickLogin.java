// Stand-in for NetEase Yidun quick login (not served): keeps its settings; one-tap login answers not available.
package com.netease.nis.quicklogin;

import android.content.Context;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

public class QuickLogin {
    static final int NOT_AVAILABLE_CODE = -1;
    static final String NOT_AVAILABLE = "one-tap login not available: no quick login SDK here";
    private static final QuickLogin INSTANCE = new QuickLogin();

    private Context context;
    private String businessId;
    private UnifyUiConfig unifyUiConfig;

    public static QuickLogin getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String businessId) {
        this.context = context.getApplicationContext();
        this.businessId = businessId;
    }

    public void setUnifyUiConfig(UnifyUiConfig config) {
        unifyUiConfig = config;
    }

    public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        listener.onGetMobileNumberError(null, NOT_AVAILABLE);
    }

    public void onePass(QuickLoginTokenListener listener) {
        listener.onGetTokenError(null, NOT_AVAILABLE_CODE, NOT_AVAILABLE);
    }

    /** No sign-in page was opened, so there is none to close. */
    public void quitActivity() {
    }
}
