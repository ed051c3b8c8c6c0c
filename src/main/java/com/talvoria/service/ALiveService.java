/*
 * Runs a bound Android service that plays a bundled audio clip at zero volume over and over. On
 * Android 8 and later it also holds itself in the foreground behind an ongoing notification with a
 * custom expanded layout. onCreate prepares the player, builds the RemoteViews, then creates the
 * channel and the notification that uses them, and registers a receiver for the notification's
 * button actions. Clients bind, take the instance from MyBinder, and call playMusic to go
 * foreground and start playback, or updataNotification to set the section title and load a cover
 * image with Glide into the same RemoteViews before posting again. onDestroy stops the player,
 * removes the notification and unregisters the receiver.
 */
package com.talvoria.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.talvoria.MainActivity;
import com.talvoria.R;
import com.talvoria.utils.Util;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class ALiveService extends Service {
    /**
     * MediaPlayer.create prepares this player in onCreate, and every later run reuses it, so
     * playMusic calls start without a prepare step.
     */
    private MediaPlayer player;

    /**
     * The expanded layout is shared with the notification: initNotification assigns this exact
     * object to bigContentView, so later edits here appear on the next notify.
     */
    private RemoteViews remoteViews;

    String channelId = "aliveId";
    String channelName = "aliveName";
    /**
     * startForeground, notify and cancel all use this id, so they all act on the same
     * notification.
     */
    public static final int NOTIFICATION_ID = 999;
    /**
     * Only set inside createNotificationChannel, so it stays null below Android 8; the notify
     * paths are skipped there because notification is null as well.
     */
    private NotificationManager manager;
    private Notification notification;

    private AliveServiceReceiver aliveServiceReceiver;

    /**
     * Guards playMusic so the listeners are set and start is called once per run; the completion
     * callback and pauseMusic clear it so the next start can happen.
     */
    private boolean mIsMusicRunning;

    private Handler sMainHandler = new Handler(Looper.getMainLooper());
    public static final String PLAY = "play";
    public static final String PAUSE = "pause";
    public static final String CLOSE = "close";

    public static final String BACKGROUND = "background";
    public static final String FOREGROUND = "foreground";
    private static final String TAG = "ALiveService";

    public ALiveService() {
    }

    private final IBinder iBinder = new MyBinder();

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets the same binder, and its getService returns this instance so clients can
        // call its methods directly.
        return iBinder;
    }

    public class MyBinder extends Binder {
        public ALiveService getService(){
            return ALiveService.this;
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        player = MediaPlayer.create(this, R.raw.cactus);

        // Must run before initNotification, which builds the notification around these
        // RemoteViews.
        initRemoteViews();

        // Below Android 8 no channel or notification is created, so notification stays null and
        // playMusic never calls startForeground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            initNotification();
        }
        registerMusicReceiver();
    }

    public static class AliveServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case PLAY:

                    break;
                case PAUSE:

                    break;
            }
        }
    }

    /**
     * Each call first promotes the service to the foreground with the shared notification and
     * mutes the player. Only when mIsMusicRunning is false does it install the listeners and call
     * start, so repeated calls while playing don't restart the clip.
     */
    public void playMusic() {
        if (notification != null){
            startForeground(NOTIFICATION_ID, notification);
        }
        player.setVolume(0, 0);
        // Looping is off, so each end of the clip reaches the completion listener, which clears
        // the flag and calls playMusic again; the loop runs through this method rather than
        // through MediaPlayer.
        player.setLooping(false);
        if (!mIsMusicRunning) {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mIsMusicRunning = false;
                    playMusic();
                }
            });

            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    //延迟一秒后开始播放音乐文件
                    sMainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            player.start();
                        }
                    }, 1000);
                }
            });

            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning false makes MediaPlayer call the completion listener after an
                    // error, so an error also leads back to playMusic and a fresh start.
                    return false;
                }

            });
            mIsMusicRunning = true;
            player.start();
        }
    }

    /**
     * Pauses only a running player. Clearing the flag lets the next playMusic set the listeners
     * again and call start, which resumes from the paused position.
     */
    private void pauseMusic(){
        if (player != null && mIsMusicRunning) {
            player.pause();
            mIsMusicRunning = false;
        }
    }


    /**
     * The receiver is registered only here and removed in onDestroy, so it lives exactly as long
     * as the service.
     */
    private void registerMusicReceiver() {
        aliveServiceReceiver = new AliveServiceReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(PLAY);
        intentFilter.addAction(CLOSE);
        intentFilter.addAction(BACKGROUND);
        intentFilter.addAction(FOREGROUND);
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // The overload that takes flags exists from API 26. RECEIVER_NOT_EXPORTED keeps other
            // apps from reaching this receiver.
            registerReceiver(aliveServiceReceiver,intentFilter,RECEIVER_NOT_EXPORTED);
        }else {
            registerReceiver(aliveServiceReceiver,intentFilter);
        }
    }


    private void initRemoteViews() {
        // The layout is reused if it already exists, but the click intents below are set again on
        // every call.
        if (remoteViews == null){
            remoteViews = new RemoteViews(getPackageName(), R.layout.layout_notifacaion_alive);
        }

        Intent intentPlay = new Intent(PLAY);
        // Both buttons use request code 0, but their PendingIntents stay distinct because the
        // intents carry different actions.
        PendingIntent pendingIntentPlay = PendingIntent.getBroadcast(this, 0, intentPlay, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.btn_notification_play, pendingIntentPlay);

        Intent intentClose = new Intent(CLOSE);
        PendingIntent pendingIntentClose = PendingIntent.getBroadcast(this, 0, intentClose, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.btn_notification_close, pendingIntentClose);
    }

    private void initNotification() {
        createNotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
        // A tap on the body opens MainActivity through getDefalutIntent. The notification is
        // ongoing and not auto-cancelled, so taps and swipes leave it in place, and
        // setOnlyAlertOnce stops the repeated notify calls from alerting again.
        notification = new NotificationCompat.Builder(this, channelId).setContentIntent(getDefalutIntent(this, PendingIntent.FLAG_IMMUTABLE))
                .setSmallIcon(R.mipmap.icon_big_logo)
                .setCustomBigContentView(remoteViews)
                .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                .setAutoCancel(false)
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .build();
        // Putting this very RemoteViews instance in the expanded view is what lets
        // updataNotification change it and post the same Notification again.
        notification.bigContentView = remoteViews;
    }

    public void updataNotification(boolean isPlay,String courseImgUrl,String sectionName) {
        if (remoteViews == null)return;

        String url = courseImgUrl;
        // Glide is started from the main thread. The callback changes remoteViews and posts the
        // notification again.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Glide.with(ALiveService.this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Log.e(TAG, "onResourceReady: " );
                        remoteViews.setImageViewBitmap(R.id.iv, resource);
                        if (notification != null) {
                            manager.notify(NOTIFICATION_ID, notification);
                        }
                    }
                });
            }
        });


        // The title is set and posted here, normally before the cover arrives, because Glide
        // delivers the bitmap later through onResourceReady, which posts a second time.
        remoteViews.setTextViewText(R.id.tvChartName, Util.isEmptyString(sectionName));
        if (notification != null) {
            manager.notify(NOTIFICATION_ID, notification);
        }
    }

    private void createNotificationChannel(String channelId, String channelName, int importance) {
        // Fetched here, so manager is non-null only after a channel has been created.
        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        channel.enableLights(false);
        channel.enableVibration(false);
        // Lights, vibration and sound are all switched off, so the high importance brings no sound
        // or vibration with it.
        channel.setVibrationPattern(new long[]{0});
        channel.setSound(null, null);
        manager.createNotificationChannel(channel);
    }

    /**
     * Builds a launcher intent for MainActivity with request code 1 and the caller's flags;
     * initNotification passes FLAG_IMMUTABLE.
     */
    public static PendingIntent getDefalutIntent(Context context,int flags){
        Intent  intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(context, MainActivity.class);
        // PendingIntent activities start outside an existing activity, so NEW_TASK is required;
        // RESET_TASK_IF_NEEDED makes a tap act like a launcher tap on an existing task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return PendingIntent.getActivity(context,1,intent,flags);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null){
            player.stop();
        }
        if (manager != null){
            // manager is null below Android 8, where no notification was ever posted.
            manager.cancel(NOTIFICATION_ID);
        }
        // A cover that arrives after this must not post the notification again.
        notification = null;
        // Passing true removes the foreground notification together with the foreground state.
        stopForeground(true);
        if (aliveServiceReceiver != null){
            unregisterReceiver(aliveServiceReceiver);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The start intent is ignored. START_NOT_STICKY means the system does not recreate the
        // service after killing it unless new start intents are pending.
        return START_NOT_STICKY;
    }
}
