/*
 * Static helpers that send and register broadcasts through the LocalBroadcastManager tied to
 * App.CONTEXT, which keeps them inside the app. A separate helper unregisters a normal receiver
 * and ignores any failure.
 */
package com.talvoria.bookmusic.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talvoria.App;

public class Util {

    public static void sendLocalBroadcast(Intent intent) {
        // Every helper gets the manager from the same App.CONTEXT, so receivers registered here
        // get broadcasts sent here.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(App.CONTEXT);
        localBroadcastManager.sendBroadcast(intent);
    }

    public static void registerLocalReceiver(BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(App.CONTEXT);
        localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    public static void unregisterLocalReceiver(BroadcastReceiver broadcastReceiver) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(App.CONTEXT);
        localBroadcastManager.unregisterReceiver(broadcastReceiver);
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        try {
            // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is
            // not registered; the catch makes a repeated unregister do nothing.
            context.unregisterReceiver(receiver);
        } catch (Exception ignored) {
        }
    }
}
