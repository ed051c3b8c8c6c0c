/*
 * Fragment form of the music base: the same broadcast-to-Handler flow, but tied to the view
 * lifecycle. The receiver is registered in onViewCreated and unregistered in onDestroyView.
 * receiverRegistered is reset there, so a recreated view registers again.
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
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvoria.bookmusic.interfaces.MusicEventCallBack;
import com.talvoria.bookmusic.utils.Util;
import com.talvoria.fragment.BaseFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseMusicFragment extends BaseFragment implements MusicEventCallBack {
    private static final String TAG = "BaseMusicFragment";
    private boolean receiverRegistered;
    private MusicStateHandler musicStateHandler;
    private MusicStateReceiver musicStateReceiver;
    List<MusicEventCallBack> serviceEventListeners = new ArrayList<>();
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addMusicServiceEventListener(this);
        // Guards against registering twice while the same view is alive.
        if (!receiverRegistered) {
            musicStateReceiver = new MusicStateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("bc.previous");
            filter.addAction("bc.close");
            filter.addAction("bc.pause");
            filter.addAction("bc.play");
            filter.addAction("bc.next");
            filter.addAction("bc.change.item");
            Util.registerLocalReceiver(musicStateReceiver, filter);
            receiverRegistered = true;
        }
        // A new handler is made for each created view; onReceive always reads the current field.
        musicStateHandler = new MusicStateHandler();
    }
    @Override
    public void onPlayStateChange() {
        // Calls each listener in list order on the handler's thread.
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
    public void addMusicServiceEventListener(MusicEventCallBack listener) {
        if (listener != null) {
            serviceEventListeners.remove(listener);
        }
    }
    public void removeMusicServiceEventListener(MusicEventCallBack listener) {
        if (listener != null) {
            serviceEventListeners.remove(listener);
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        removeMusicServiceEventListener(this);
        // Resetting the flag lets the next onViewCreated register a fresh receiver.
        if (receiverRegistered) {
            Util.unregisterLocalReceiver(musicStateReceiver);
            receiverRegistered = false;
        }
        if (musicStateHandler != null) {
            // Drops delayed broadcasts so none is handled after the view is gone.
            musicStateHandler.removeCallbacksAndMessages(null);
        }
    }
    private class MusicStateHandler extends Handler {
        /**
         * Weak reference, so a queued message doesn't keep the fragment strongly reachable.
         */
        private final WeakReference<BaseMusicFragment> ref;
        private MusicStateHandler() {
            ref = new WeakReference<>(BaseMusicFragment.this);
        }
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // msg.obj is the action string put there by onReceive.
            String what = msg.obj.toString();
            BaseMusicFragment fragment = ref.get();
            if (TextUtils.isEmpty(what) || fragment == null) {
                return;
            }
            // Only "bc.change.item", "bc.play" and "bc.pause" trigger a callback; the other
            // registered actions are ignored.
            switch (what) {
                case "bc.change.item":
                    fragment.onMetaChanged();
                    break;
                case "bc.play":
                    fragment.onPlayStateChange();
                    break;
                case "bc.pause":
                    fragment.onPlayStateChange();
                    break;
            }
        }
    }
    private class MusicStateReceiver extends BroadcastReceiver {
        private final WeakReference<BaseMusicFragment> ref;
        MusicStateReceiver() {
            this.ref = new WeakReference<>(BaseMusicFragment.this);
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            MusicStateHandler handler = ref.get().musicStateHandler;
            if (handler == null) {
                return;
            }
            String action = intent.getAction();
            // The hashCode of the action is the message code; removing same-code messages before
            // the 50 ms delayed send keeps only the last broadcast of a burst.
            Message message = handler.obtainMessage(action.hashCode());
            message.obj = action;
            message.setData(intent.getExtras());
            handler.removeMessages(message.what);
            handler.sendMessageDelayed(message, 50);
        }
    }
}
