/*
 * Binds the generic album and track base types to the book player. The album is typed on its own
 * nested Music class, and PlayerManager and its controller use both types. The constructors pass
 * every argument unchanged to the base classes.
 */
package com.talvoria.bookmusic.mybook.bean;

import com.talvoria.bookmusic.basemusic.bean.base.BaseAlbumItem;
import com.talvoria.bookmusic.basemusic.bean.base.BaseMusicItem;

import java.util.List;

public class BookAlbumItem extends BaseAlbumItem<BookAlbumItem.Music> {
    public BookAlbumItem(String albumId, String title, String summary, String coverImg, String sort_px, int is_vip, String price, int read_vip_status, int single_book_status, int is_ai, List<Music> musics) {
        super(albumId, title, summary, coverImg, sort_px, is_vip, price, read_vip_status, single_book_status, is_ai, musics);
    }

    public static class Music extends BaseMusicItem {

        public Music(String musicId, String coverImg, String url, String video_url, String title, String is_present, int schedule_time, int duration, int is_vip, int is_paid, int is_vip_paid) {
            super(musicId, coverImg, url, video_url, title, is_present, schedule_time, duration, is_vip, is_paid, is_vip_paid);
        }
    }
}
