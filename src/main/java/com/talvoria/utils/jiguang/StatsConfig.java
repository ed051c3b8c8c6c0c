/*
 * Lazily created singleton plus a static helper that reports a named count event to the Umeng
 * analytics SDK.
 */
package com.talvoria.utils.jiguang;

import android.content.Context;

import com.talvoria.utils.Util;
import com.umeng.analytics.MobclickAgent;

public class StatsConfig {
    private volatile
    static StatsConfig statsConfig =null;
    private StatsConfig (){

    }
    /**
     * Double-checked locking: the volatile field makes other threads see only a fully built
     * instance, and the inner check stops a second construction.
     */
    public static StatsConfig getInstance(){
        if (statsConfig ==null){
            synchronized (StatsConfig.class){
                if (statsConfig ==null){
                    statsConfig =new StatsConfig();

                }
            }
        }
        return statsConfig;
    }
    public static void onCountEvrnt(Context context, String eventId){
        MobclickAgent.onEvent(context, Util.isEmptyString(eventId));

    }


}
