// Stand-in for Meiqia's chat screen (not served): a plain Activity that tells MQConfig's callback it was made.
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.os.Bundle;

import com.meiqia.meiqiasdk.callback.MQSimpleActivityLifecyleCallback;
import com.meiqia.meiqiasdk.util.MQConfig;

public class MQConversationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No content is set, so this screen is blank, unlike Meiqia's chat.
        super.onCreate(savedInstanceState);
        MQSimpleActivityLifecyleCallback callback = MQConfig.getActivityLifecycleCallback();
        if (callback != null) {
            callback.onActivityCreated(this, savedInstanceState);
        }
    }
}
