// Stand-in for Meiqia's chat screen lifecycle callback (no registry serves it).
package com.meiqia.meiqiasdk.callback;

import android.os.Bundle;

import com.meiqia.meiqiasdk.activity.MQConversationActivity;

public class MQSimpleActivityLifecyleCallback {
    public void onActivityCreated(MQConversationActivity activity, Bundle savedInstanceState) {
    }
}
