/*
 * Keeps a started foreground service showing a media-control notification for the track
 * PlayerManager reports as current. onCreate registers the notification channel. onStartCommand
 * first posts a bare fallback notification, then either stops the service when no track or album
 * is set, or calls createNotification. createNotification fills the small and big RemoteViews
 * layouts, wires their buttons to package-only broadcasts through setListeners, shows play or
 * pause from PlayerManager's paused state, and sets cover art from a local file. When that file is
 * missing, requestAlbumCover downloads it and, once it decodes, restarts the service so the
 * notification is built again with the cover.
 */
package com.talvoria.bookmusic.mybook.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.talvoria.MainActivity;
import com.talvoria.R;
import com.talvoria.bookmusic.constanst.Const;
import com.talvoria.bookmusic.mybook.bean.BookAlbumItem;
import com.talvoria.bookmusic.mybook.manager.PlayerManager;
import com.talvoria.bookmusic.usecase.DownloadUseCase;
import com.talvoria.bookmusic.usecase.UseCaseHandler;
import com.blankj.utilcode.util.ImageUtils;

import java.io.File;

public class PlayerService extends Service {

    /**
     * Created lazily on the first cover request and reused for every later one.
     */
    private DownloadUseCase mDownloadUseCase;
    
    public static final String NOTOFY_CHANGE_ITEM = "bc.change.item";
    /**
     * Broadcast actions that setListeners attaches to the notification buttons.
     */
    public static final String NOTIFY_CLOSE = "bc.close";
    public static final String NOTIFY_PAUSE = "bc.pause";
    public static final String NOTIFY_PLAY = "bc.play";
    public static final String NOTIFY_NEXT = "bc.next";
    public static final String NOTIFY_PREVIOUS = "bc.previous";
    private static final String TAG = "PlayerService";
    /**
     * Shared by channel creation and both notification builders; on API 26 and up a notification
     * posted to a channel ID that was never created is not shown.
     */
    private static final String CHANNEL_ID = "channel_001";
    private static final String GROUP_ID = "group_001";

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service runs only through start commands.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The channel must exist before the first startForeground call, which comes in
        // onStartCommand.
        ensureNotificationChannel();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // Goes foreground before any other work, because a service started with
            // startForegroundService must call startForeground promptly. It uses the same ID, 5,
            // as createNotification, so the full notification later replaces this one. A failure
            // is only printed, and the method carries on.
            startForeground(5, buildFallbackNotification());
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        BookAlbumItem.Music music = PlayerManager.getInstance().getCurrentPlayingMusic();
        BookAlbumItem album = PlayerManager.getInstance().getAlbum();
        // With nothing to show, stopForeground(true) removes the fallback notification and the
        // service stops itself.
        if (music == null || album == null) {
            stopForeground(true);
            stopSelf();
            return START_NOT_STICKY;
        }
        createNotification(music);
        // START_NOT_STICKY means the system does not recreate the service after killing it; it
        // restarts only through an explicit start such as the one in requestAlbumCover.
        return START_NOT_STICKY;
    }

    private void ensureNotificationChannel() {
        // Notification channels and groups exist only from API 26 (O).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        try {
            notificationManager.createNotificationChannelGroup(
                    new NotificationChannelGroup(GROUP_ID, getString(R.string.play)));
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID,
                    getString(R.string.notify_of_play),
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setGroup(GROUP_ID);
            notificationManager.createNotificationChannel(channel);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Carries only an icon and a title, enough for startForeground while the real content is not
     * built yet.
     */
    private Notification buildFallbackNotification() {
        return new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID)
                .setSmallIcon(R.mipmap.play_black)
                .setOnlyAlertOnce(true)
                .setContentTitle(getString(R.string.notify_of_play))
                .build();
    }

    private void createNotification(BookAlbumItem.Music music) {
        try {
            String title = music.title;
            BookAlbumItem album = PlayerManager.getInstance().getAlbum();
            // The album is read again here; if it was cleared since onStartCommand checked it, the
            // fallback notification stays up.
            if (album == null) {
                return;
            }
            // The album summary fills the author slot of both layouts.
            String artist = album.summary;
            RemoteViews views = new RemoteViews(getApplicationContext().getPackageName(), R.layout.notify_player_small);
            RemoteViews bigViews = new RemoteViews(getApplicationContext().getPackageName(), R.layout.notify_player_big);
            Intent activityIntent = new Intent(getApplicationContext(), MainActivity.class);
            activityIntent.setAction("showPlayer");
            // Tapping the notification opens MainActivity with the action "showPlayer". From API
            // 31 (S) a mutability flag must be given explicitly.
            PendingIntent pendingResult = PendingIntent.getActivity(
                    this,
                    0,
                    activityIntent,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);

            // Registers the same group and channel as ensureNotificationChannel; creating them
            // again with the same IDs does not duplicate them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannelGroup(new NotificationChannelGroup(GROUP_ID, getString(R.string.play)));
                NotificationChannel noteChannel = new NotificationChannel(CHANNEL_ID, getString(R.string.notify_of_play), NotificationManager.IMPORTANCE_DEFAULT/*设置通知的重要程度*/);
                noteChannel.setGroup(GROUP_ID);
                notificationManager.createNotificationChannel(noteChannel);
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID)
                    .setSmallIcon(R.mipmap.play_black)
                    .setContentIntent(pendingResult)
                    .setOnlyAlertOnce(true)
                    .setContentTitle(title);

            Notification notification = builder.build();
            // The custom layouts are assigned after build() and replace the builder's standard
            // views. Because these are the same objects as views and bigViews, the later
            // setListeners calls and the visibility calls through notification.contentView all
            // change what gets posted.
            notification.contentView = views;
            notification.bigContentView = bigViews;

            setListeners(views);
            setListeners(bigViews);
            // Both layouts hide the progress bar and show next and previous.
            notification.contentView.setViewVisibility(R.id.player_progress_bar, View.GONE);
            notification.contentView.setViewVisibility(R.id.player_next, View.VISIBLE);
            notification.contentView.setViewVisibility(R.id.player_previous, View.VISIBLE);

            notification.bigContentView.setViewVisibility(R.id.player_next, View.VISIBLE);
            notification.bigContentView.setViewVisibility(R.id.player_previous, View.VISIBLE);
            notification.bigContentView.setViewVisibility(R.id.player_progress_bar, View.GONE);

            // Only one of pause and play is visible in each layout. For example, paused = true
            // hides player_pause and shows player_play, so a tap resumes playback; paused = false
            // does the reverse.
            boolean paused = PlayerManager.getInstance().isPaused();
            notification.contentView.setViewVisibility(R.id.player_pause, paused ? View.GONE : View.VISIBLE);
            notification.contentView.setViewVisibility(R.id.player_play, paused ? View.VISIBLE : View.GONE);
            notification.bigContentView.setViewVisibility(R.id.player_pause, paused ? View.GONE : View.VISIBLE);
            notification.bigContentView.setViewVisibility(R.id.player_play, paused ? View.VISIBLE : View.GONE);
            notification.contentView.setTextViewText(R.id.player_song_name, title);
            notification.contentView.setTextViewText(R.id.player_author_name, artist);
            notification.bigContentView.setTextViewText(R.id.player_song_name, title);
            notification.bigContentView.setTextViewText(R.id.player_author_name, artist);
            // The ongoing flag stops the user from swiping the notification away while the service
            // runs.
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
            notification.contentView.setImageViewResource(R.id.player_album_art, R.mipmap.icon_notification_default);
            notification.bigContentView.setImageViewResource(R.id.player_album_art, R.mipmap.icon_notification_default);
            // The file name is albumId-musicId.jpg under Const.COVER_PATH; albumId "12" and
            // musicId "7" give "12-7.jpg". requestAlbumCover saves to and checks the same name.
            Bitmap bitmap = ImageUtils.getBitmap(Const.COVER_PATH + File.separator + album.albumId + "-" + music.musicId + ".jpg");
            if (bitmap != null) {
                notification.contentView.setImageViewBitmap(R.id.player_album_art, bitmap);
                notification.bigContentView.setImageViewBitmap(R.id.player_album_art, bitmap);
            } else {
                // Starts the download while the default art is posted for now; the restart after
                // the download picks up the file.
                requestAlbumCover(album.coverImg, music.musicId, album.albumId);
                notification.contentView.setImageViewResource(R.id.player_album_art, R.mipmap.icon_notification_default);
                notification.bigContentView.setImageViewResource(R.id.player_album_art, R.mipmap.icon_notification_default);
            }
            // The same ID, 5, as the fallback, so this notification replaces it instead of adding
            // a second one.
            startForeground(5, notification);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    public void setListeners(RemoteViews view) {
        // FLAG_UPDATE_CURRENT reuses a matching PendingIntent and updates it. API 31 and up
        // requires a mutability flag as well.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
                : PendingIntent.FLAG_UPDATE_CURRENT;
        try {
            // setPackage limits delivery to this app. All five PendingIntents use request code 0,
            // but each has its own action, and the action is part of PendingIntent matching, so
            // they stay distinct.
            Intent previous = new Intent(NOTIFY_PREVIOUS).setPackage(getPackageName());
            PendingIntent pendingPrevious = PendingIntent.getBroadcast(getApplicationContext(), 0, previous, flags);
            view.setOnClickPendingIntent(R.id.player_previous, pendingPrevious);
            Intent close = new Intent(NOTIFY_CLOSE).setPackage(getPackageName());
            PendingIntent pendingClose = PendingIntent.getBroadcast(getApplicationContext(), 0, close, flags);
            view.setOnClickPendingIntent(R.id.player_close, pendingClose);
            Intent pause = new Intent(NOTIFY_PAUSE).setPackage(getPackageName());
            view.setOnClickPendingIntent(R.id.player_pause, PendingIntent.getBroadcast(getApplicationContext(), 0, pause, flags));

            Intent next = new Intent(NOTIFY_NEXT).setPackage(getPackageName());
            view.setOnClickPendingIntent(R.id.player_next, PendingIntent.getBroadcast(getApplicationContext(), 0, next, flags));
            Intent play = new Intent(NOTIFY_PLAY).setPackage(getPackageName());
            view.setOnClickPendingIntent(R.id.player_play, PendingIntent.getBroadcast(getApplicationContext(), 0, play, flags));
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    private void requestAlbumCover(String url, String musicId, String albumId) {
        if (mDownloadUseCase == null) {
            mDownloadUseCase = new DownloadUseCase();
        }
        PlayerManager.getInstance().getAlbum();
        // The saved name albumId-musicId.jpg matches what createNotification reads, which links
        // the download to the next rebuild.
        UseCaseHandler.getInstance().execute(mDownloadUseCase, new DownloadUseCase.RequestValues(url, albumId + "-" + musicId + ".jpg"), response -> {
            // Restart only if the saved cover decodes; otherwise the rebuild would request it again.
            if (ImageUtils.getBitmap(Const.COVER_PATH + File.separator + albumId + "-" + musicId + ".jpg") == null) {
                return;
            }
            // Cover downloaded: restart the service so the notification is rebuilt with it
            Intent intent = new Intent(getApplicationContext(), PlayerService.class);
            // On API 26 and up the restart must use startForegroundService; the restarted
            // onStartCommand satisfies it by calling startForeground first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
}
