/*
 * Base activity for music screens. A local broadcast receiver passes each player action to a
 * Handler, which drops repeats within 50 ms. The Handler turns "bc.play" and "bc.pause" into
 * onPlayStateChange and "bc.change.item" into onMetaChanged, and each of these calls every entry
 * of serviceEventListeners in turn. The receiver is registered in onCreate and unregistered in
 * onDestroy, where pending messages are also dropped. On resume it makes sure a floating player
 * view exists.
 */
package com.talvoria.bookmusic.baseview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvoria.activity.BaseActivity;
import com.talvoria.bookmusic.customview.CustomFloatView;
import com.talvoria.bookmusic.interfaces.MusicEventCallBack;
import com.talvoria.bookmusic.utils.Util;
import com.zj.easyfloat.floatingview.FloatingView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseMusicActivity extends BaseActivity implements MusicEventCallBack {

    private static final String TAG = "BaseMusicFragment";
    private boolean receiverRegistered;
    private MusicStateHandler musicStateHandler;
    private MusicStateReceiver musicStateReceiver;

    List<MusicEventCallBack> serviceEventListeners = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //添加自身到服务监听器
        addMusicServiceEventListener(this);
        // receiverRegistered stops a second registration on the same instance. Six actions are
        // registered, but only three are acted on in handleMessage.
        if (!this.receiverRegistered) {
            musicStateReceiver = new MusicStateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("bc.previous");
            filter.addAction("bc.close");
            filter.addAction("bc.pause");
            filter.addAction("bc.play");
            filter.addAction("bc.next");
            filter.addAction("bc.change.item");
            Util.registerLocalReceiver(musicStateReceiver, filter);
            this.receiverRegistered = true;
        }
        // The no-argument Handler binds to the looper of the thread running onCreate, the main
        // thread. Until this line runs, onReceive finds a null handler and drops the broadcast.
        this.musicStateHandler = new MusicStateHandler();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A CustomFloatView is added only when FloatingView holds no view, so resuming again
        // doesn't add a second one.
        if (FloatingView.get().getView() == null) {
            FloatingView.get()
                    .customView(new CustomFloatView(this, null))
                    .layoutParams(FloatingView.get().getInitLayout())
                    .add();
        }
    }

    @Override
    public void onPlayStateChange() {
        // Calls each listener in list order on the thread that delivered the message.
        for (MusicEventCallBack listener : serviceEventListeners) {
            listener.onPlayStateChange();
        }
    }

    @Override
    public void onMetaChanged() {
        for (MusicEventCallBack listener : serviceEventListeners) {
            listener.onMetaChanged();
        }
    }

    //添加服务事件监听
    public void addMusicServiceEventListener(MusicEventCallBack listener) {
        if (listener != null) {
            serviceEventListeners.remove(listener);
        }
    }

    //移除服务事件监听
    public void removeMusicServiceEventListener(MusicEventCallBack listener) {
        if (listener != null) {
            serviceEventListeners.remove(listener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeMusicServiceEventListener(this);
        // Unregisters only if registration happened. removeCallbacksAndMessages(null) then drops
        // any delayed broadcast still waiting, so none reaches a destroyed activity.
        if (this.receiverRegistered) {
            Util.unregisterLocalReceiver(this.musicStateReceiver);
        }
        if (this.musicStateHandler != null) {
            this.musicStateHandler.removeCallbacksAndMessages(null);
        }
    }

    private class MusicStateHandler extends Handler {

        /**
         * Weak reference, so a queued message doesn't keep the activity strongly reachable;
         * handleMessage returns if it has been cleared.
         */
        private final WeakReference<BaseMusicActivity> ref;

        private MusicStateHandler() {
            this.ref = new WeakReference<>(BaseMusicActivity.this);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // msg.obj holds the action string set in onReceive.
            String what = msg.obj.toString();
            BaseMusicActivity activity = this.ref.get();
            if (TextUtils.isEmpty(what) || activity == null) {
                return;
            }
            // "bc.previous", "bc.close" and "bc.next" match no case and are ignored here.
            switch (what) {
                case "bc.change.item":
                    activity.onMetaChanged();
                    break;
                case "bc.play":
                case "bc.pause":
                    activity.onPlayStateChange();
                    break;
            }
        }
    }

    /**
     * 本地广播
     */
    private class MusicStateReceiver extends BroadcastReceiver {

        private final WeakReference<BaseMusicActivity> ref;

        MusicStateReceiver() {
            this.ref = new WeakReference<>(BaseMusicActivity.this);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            MusicStateHandler handler = this.ref.get().musicStateHandler;
            if (handler == null) {
                return;
            }
            String action = intent.getAction();
            // The message code is the action's hashCode, so each action has its own code. Removing
            // pending messages with that code before a 50 ms delayed send means a burst collapses
            // into one delivery. Example: "bc.play" sent three times 10 ms apart gives one
            // handleMessage about 50 ms after the last.
            Message message = handler.obtainMessage(action.hashCode());
            message.obj = action;
            message.setData(intent.getExtras());
            handler.removeMessages(message.what);
            handler.sendMessageDelayed(message, 50);
        }
    }
}
