/*
 * A chat conversation screen taken from the SDK base class, whose status bar is set to white with
 * dark icons and fitted content once the base setup has run.
 */
package com.talvoria.activity.mine;

import android.os.Bundle;

import com.talvoria.R;
import com.gyf.immersionbar.ImmersionBar;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;

public class MQActivity extends MQConversationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).transparentStatusBar().statusBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init();
    }
}
