// Stand-in for NetEase Yidun quick login (not served): one-tap login answers not available.
package com.netease.nis.quicklogin;

import android.content.Context;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

public class QuickLogin {
    static final int NOT_AVAILABLE_CODE = -1;
    static final String NOT_AVAILABLE = "one-tap login not available: no quick login SDK here";
    private static final QuickLogin INSTANCE = new QuickLogin();

    public static QuickLogin getInstance() {
        return INSTANCE;
    }

    /** No sign-in page opens here, so neither the business id nor its settings are kept. */
    public void init(Context context, String businessId) {
    }

    public void setUnifyUiConfig(UnifyUiConfig config) {
    }

    public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        // Answers at once on the calling thread with a null token; the SDK answers later after
        // asking the carrier.
        listener.onGetMobileNumberError(null, NOT_AVAILABLE);
    }

    public void onePass(QuickLoginTokenListener listener) {
        listener.onGetTokenError(null, NOT_AVAILABLE_CODE, NOT_AVAILABLE);
    }

    /** No sign-in page was opened, so there is none to close. */
    public void quitActivity() {
    }
}
