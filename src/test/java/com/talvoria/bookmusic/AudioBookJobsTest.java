/*
 * Drives the book screens with Robolectric controllers and reads the PlayerManager singleton to
 * see what plays. Book 7 loads in InfoActivity from the book/store replies, and its catalogue list
 * is laid out so rows can be clicked: a free row starts playback and the detail screen, a paid row
 * starts the purchase screen. PlayerService is built by hand from the intent the player started,
 * and the receiver is called directly with each notification action. The download tests build the
 * book from the reply file on disk and give each section an empty local file that
 * ShadowMediaPlayer reports as a 90 s track. They check that deleting other episodes keeps the
 * playing one.
 */
package com.talvoria.bookmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.ServedApp;
import com.talvoria.ShadowGifViewUtils;
import com.talvoria.activity.book.BookDownLoadEpisodesActivity;
import com.talvoria.activity.book.InfoActivity;
import com.talvoria.activity.book.MusicPlayDetailActivity;
import com.talvoria.bookmusic.message.PlayerReceiver;
import com.talvoria.bookmusic.mybook.manager.PlayerManager;
import com.talvoria.bookmusic.mybook.service.PlayerService;
import com.talvoria.bookmusic.view.BookVipChargeDialog;
import com.talvoria.fragment.book.BookCatalogueFragment;
import com.talvoria.mode.BookInfoResponse;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import es.dmoral.prefs.Prefs;

/**
 * The audio book player from a book's catalogue: what plays, the paid chapters it leaves to the
 * purchase, its notification, the receiver's bc.* actions and the sleep timer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServedApp.class, shadows = ShadowGifViewUtils.class)
public class AudioBookJobsTest {

    private Application app;

    @Before
    public void logIn() {
        app = RuntimeEnvironment.getApplication();
        // The user id is written straight into Prefs rather than through ServedApp.logIn, which
        // the pen tests use.
        Prefs.with(app).write("userId", "9");
        ServedApp.serve("book/store");
    }

    private RecyclerView catalogue(InfoActivity info) {
        for (Fragment f : info.getSupportFragmentManager().getFragments()) {
            if (f instanceof BookCatalogueFragment) {
                RecyclerView list = f.getView().findViewById(R.id.recyclerView);
                // measure(0, 0) passes UNSPECIFIED specs of size 0; the 1080 by 1920 layout then
                // gives the list children to click.
                list.measure(0, 0);
                list.layout(0, 0, 1080, 1920);
                return list;
            }
        }
        // An InfoActivity without the catalogue fragment fails the test here instead of with a
        // null list.
        throw new AssertionError("no catalogue");
    }

    @Test
    public void aFreeChapterPlaysWithItsNotificationAndTheReceiverControlsIt() throws Exception {
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, new Intent().putExtra("book_id", "7")).setup().get();
        // Three seconds of run time let the book's replies fill the catalogue before row 0 is
        // clicked.
        ServedApp.run(Duration.ofSeconds(3));
        // Row 0 is a free chapter: the click plays track 71 and starts the detail screen with that
        // id.
        catalogue(info).getChildAt(0).performClick();

        PlayerManager player = PlayerManager.getInstance();
        assertEquals("71", player.getCurrentPlayingMusic().musicId);
        assertTrue(player.isPlaying());
        Intent detail = shadowOf(info).getNextStartedActivity();
        assertEquals(MusicPlayDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("71", detail.getStringExtra("selectionId"));

        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(PlayerService.class.getName(), start.getComponent().getClassName());
        // Robolectric records started services without running them, so the service is built from
        // the recorded intent and given onStartCommand with flags 0 and start id 1.
        PlayerService service = Robolectric.buildService(PlayerService.class, start).create().startCommand(0, 1).get();
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertNotNull(shown);
        // The foreground notification's title is the chapter's name.
        assertEquals("学而篇", shown.extras.getString(Notification.EXTRA_TITLE));

        MusicPlayDetailActivity playing = Robolectric.buildActivity(MusicPlayDetailActivity.class, detail).setup().get();
        ServedApp.run(Duration.ofSeconds(2));
        assertTrue(ServedApp.joinedTexts(playing).contains("论语选读 | 学而篇"));
        // The transcript of a book neither bought nor covered by the VIP asks for the purchase
        playing.findViewById(R.id.llLrc).performClick();
        assertEquals(BookVipChargeDialog.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The notification's buttons reach the receiver that the manifest registers for each action
        PlayerReceiver receiver = new PlayerReceiver();
        String[] actions = {PlayerService.NOTIFY_PAUSE, PlayerService.NOTIFY_PLAY, PlayerService.NOTIFY_NEXT, PlayerService.NOTIFY_CLOSE};
        for (String action : actions) {
            // Restricting the query to the app's package keeps receivers of other packages out of
            // the first match.
            List<ResolveInfo> found = app.getPackageManager().queryBroadcastReceivers(new Intent(action).setPackage(app.getPackageName()), 0);
            assertEquals(PlayerReceiver.class.getName(), found.get(0).activityInfo.name);
        }
        // The player's answers are read before the looper runs: no codec here plays the track
        receiver.onReceive(app, new Intent(PlayerService.NOTIFY_PAUSE));
        assertTrue(player.isPaused());
        assertFalse(player.isPlaying());
        // Play after pause turns playing back on; next moves from 71 to 72 and keeps playing.
        receiver.onReceive(app, new Intent(PlayerService.NOTIFY_PLAY));
        assertTrue(player.isPlaying());
        receiver.onReceive(app, new Intent(PlayerService.NOTIFY_NEXT));
        assertEquals("72", player.getCurrentPlayingMusic().musicId);
        assertTrue(player.isPlaying());

        // The sleep timer chosen on the player screen pauses when its ten minutes run out
        ServedApp.click(playing.findViewById(R.id.llRecordTime));
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.rv_book_list);
        choices.measure(0, 0);
        choices.layout(0, 0, 1080, 1920);
        // The fifth choice, at child 4, is the ten-minute one: 10 × 60 = 600 seconds of count
        // time.
        choices.getChildAt(4).performClick();
        assertEquals(600, player.getCountTime());
        // Idling the main looper advances its clock ten minutes and runs the timer's posted work,
        // after which the player is paused and the countdown type is back to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertTrue(player.isPaused());
        assertEquals(0, player.getCountDownType());

        // Close stops playback and drops the album from the player.
        receiver.onReceive(app, new Intent(PlayerService.NOTIFY_CLOSE));
        assertFalse(player.isPlaying());
        assertNull(player.getAlbum());
    }

    @Test
    public void aPaidChapterAsksForThePurchaseInsteadOfPlaying() throws Exception {
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, new Intent().putExtra("book_id", "7")).setup().get();
        ServedApp.run(Duration.ofSeconds(3));
        // Row 1 is a paid chapter; a second of run time lets the click's work finish before the
        // started activity is read.
        catalogue(info).getChildAt(1).performClick();
        ServedApp.run(Duration.ofSeconds(1));

        Intent charge = shadowOf(app).getNextStartedActivity();
        assertNotNull(charge);
        assertEquals(BookVipChargeDialog.class.getName(), charge.getComponent().getClassName());
        assertFalse(PlayerManager.getInstance().isPlaying());
    }

    /** The stand-in's book with each section downloaded. */
    private BookInfoResponse.DataBean downloadedBook() throws Exception {
        // The path is relative to the working directory of the test run.
        String detail = new String(Files.readAllBytes(new File("src/test/resources/api/book/store/listen_book_detail.html.json").toPath()), StandardCharsets.UTF_8);
        BookInfoResponse.DataBean book = new Gson().fromJson(detail, BookInfoResponse.class).data;
        for (BookInfoResponse.DataBean.ZjListBean section : book.section) {
            File file = new File(app.getFilesDir(), section.id + ".mp3");
            // createNewFile returns false on an existing file, so a file left from an earlier run
            // fails the test here.
            assertTrue(file.createNewFile());
            // file_url points at the local file, which the player then takes as the track's url.
            section.file_url = file.getPath();
            // What the device reads from the file: a track of a minute and a half
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(section.file_url), new ShadowMediaPlayer.MediaInfo(90000, 0));
        }
        return book;
    }

    @Test
    public void aDownloadedEpisodePlaysFromItsFileAndDeletingAnotherKeepsItPlaying() throws Exception {
        BookInfoResponse.DataBean book = downloadedBook();
        BookDownLoadEpisodesActivity episodes = Robolectric.buildActivity(BookDownLoadEpisodesActivity.class, new Intent().putExtra("databean", book)).setup().get();
        RecyclerView list = episodes.findViewById(R.id.rv_data);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The empty files show as 0.0M, and the 90000 ms as 01:30.
        assertTrue(ServedApp.joinedTexts(episodes).contains("学而篇 | 0.0M | 时长：01:30 | 为政篇"));
        // Clicking row 1 plays track 72 from its local file and starts the detail screen.
        list.getChildAt(1).performClick();

        PlayerManager player = PlayerManager.getInstance();
        assertEquals("72", player.getCurrentPlayingMusic().musicId);
        assertEquals(book.section.get(1).file_url, player.getCurrentPlayingMusic().url);
        Intent playing = shadowOf(episodes).getNextStartedActivity();
        assertEquals(MusicPlayDetailActivity.class.getName(), playing.getComponent().getClassName());
        assertEquals("72", playing.getStringExtra("selectionId"));

        // The episode before it is deleted: this one plays on, highlighted in its new row
        episodes.findViewById(R.id.tv_delete).performClick();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        ((CheckBox) list.getChildAt(0).findViewById(R.id.cb_delete)).setChecked(true);
        Thread.sleep(1100); // FastClickUtil drops a delete within a second of the last click
        // Confirming removes episode 71; track 72 plays on, and after a relayout it sits in row 0
        // with the tv5 colour.
        episodes.findViewById(R.id.tv_confirm).performClick();
        assertTrue(player.isPlaying());
        assertEquals("72", player.getCurrentPlayingMusic().musicId);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(episodes.getColor(R.color.tv5), ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getCurrentTextColor());
    }

    @Test
    public void deletingTheEpisodeBeforeThePlayingOneWithItsButtonKeepsTheTrack() throws Exception {
        BookDownLoadEpisodesActivity episodes = Robolectric.buildActivity(BookDownLoadEpisodesActivity.class, new Intent().putExtra("databean", downloadedBook())).setup().get();
        RecyclerView list = episodes.findViewById(R.id.rv_data);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(1).performClick();
        // The row's own delete button, without delete mode, must also keep track 72 playing.
        list.getChildAt(0).findViewById(R.id.img_delete).performClick();
        assertTrue(PlayerManager.getInstance().isPlaying());
        assertEquals("72", PlayerManager.getInstance().getCurrentPlayingMusic().musicId);
    }

    @Test
    public void deletingEachDownloadedEpisodeWithNoBookInThePlayerClosesTheList() throws Exception {
        PlayerManager.getInstance().clear(); // as after a new start
        BookDownLoadEpisodesActivity episodes = Robolectric.buildActivity(BookDownLoadEpisodesActivity.class, new Intent().putExtra("databean", downloadedBook())).setup().get();
        RecyclerView list = episodes.findViewById(R.id.rv_data);
        // Each pass lays the list out again, so row 0 is the next remaining episode; once none
        // remain, the activity finishes.
        for (int i = 0; i < 2; i++) {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            list.getChildAt(0).findViewById(R.id.img_delete).performClick();
        }
        assertTrue(episodes.isFinishing());
    }
}
