/*
 * Drives PlayerController directly with a three-track album and records every boolean the
 * controller passes to its service callback. loadAlbumDefaultIndex comes first. After it,
 * playAudio switches tracks only when the album id matches. playNext and playPrevious then follow
 * the list returned by getAlbumMusics from the index given to setPlayIndex.
 */
package com.talvoria.bookmusic.basemusic.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.talvoria.bookmusic.mybook.bean.BookAlbumItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The audio book player's play list: which track plays, and in which order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayerControllerTest {

    private PlayerController<BookAlbumItem, BookAlbumItem.Music> controller;
    /**
     * Each boolean the controller hands to the service callback, in order; the tests check only
     * the last one.
     */
    private final List<Boolean> serviceCalls = new ArrayList<>();
    private BookAlbumItem album;

    @Before
    public void setUp() {
        controller = new PlayerController<>();
        controller.init(RuntimeEnvironment.getApplication(), serviceCalls::add);
        List<BookAlbumItem.Music> musics = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            // Tracks m1 to m3, titled by chapter number, each 60000 ms long.
            musics.add(new BookAlbumItem.Music("m" + i, "", "/nowhere/m" + i + ".mp3", null, "第" + i + "章", "0", 0, 60_000, 0, 0, 0));
        }
        album = new BookAlbumItem("b1", "书", "作者", "", "", 0, "0", 0, 0, 0, musics);
    }

    @Test
    public void playsTheChosenTrackThenMovesThroughTheListInItsOrder() {
        controller.loadAlbumDefaultIndex(album, 0);
        assertFalse(controller.isPlaying());

        // An album id other than b1 is ignored, so m1 from the default index stays current.
        controller.playAudio("other", "m3");
        assertEquals("m1", controller.getCurrentPlayingMusic().musicId);

        controller.playAudio("b1", "m3");
        assertEquals("m3", controller.getCurrentPlayingMusic().musicId);
        // is_present marks the current track with "1" and every other track with "0".
        assertEquals("1", album.musics.get(2).is_present);
        assertEquals("0", album.musics.get(0).is_present);
        assertTrue(controller.isPlaying());
        assertEquals(Boolean.TRUE, serviceCalls.get(serviceCalls.size() - 1));
        assertEquals("m3", controller.getUiStates().getValue().getMusicId());

        controller.playPrevious();
        assertEquals("m2", controller.getCurrentPlayingMusic().musicId);

        // A reversed list plays backwards from where the current track now stands
        List<BookAlbumItem.Music> list = controller.getAlbumMusics();
        // Reversing the list returned by getAlbumMusics reorders what the controller plays, so the
        // play index is reset to where m2 now stands. In [m3, m2, m1] that is index 1, and next
        // then gives index 2, which is m1.
        Collections.reverse(list);
        controller.setPlayIndex(list.indexOf(controller.getCurrentPlayingMusic()));
        controller.playNext();
        assertEquals("m1", controller.getCurrentPlayingMusic().musicId);

        // Clearing the album and then the controller stops playback, and the last callback value
        // is false.
        controller.clearAlbum();
        controller.clear();
        assertFalse(controller.isPlaying());
        assertEquals(Boolean.FALSE, serviceCalls.get(serviceCalls.size() - 1));
    }
}
