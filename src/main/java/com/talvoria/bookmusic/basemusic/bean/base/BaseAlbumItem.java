/*
 * Serializable record for one book or album: id, title, summary, cover, sort key, price, VIP,
 * purchase and AI flags, and its track list. The type M lets callers keep their own track subclass
 * in the list.
 */
package com.talvoria.bookmusic.basemusic.bean.base;

import java.io.Serializable;
import java.util.List;

/**
 * 基本的一本书信息
 */
public class BaseAlbumItem<M extends BaseMusicItem> implements Serializable {
    public String albumId;//专辑id
    /**
     * Title, summary, cover, is_vip and the track list are final, while id, sort key, price and
     * the two purchase statuses can change after construction.
     */
    public final String title;//专辑名
    public final String summary;//专辑概述
    public final String coverImg;//专辑封面
    public final List<M> musics;//音频列表
    public String sort_px;    //排序字段
    public final int is_vip;  //书籍是否vip
    public String price;    //书籍售价
    public int read_vip_status;  //vip购买状态
    public int single_book_status;  //单本购买状态
    public int is_ai;   //是否ai

    /**
     * Parameter order differs from field order: sortPx comes right after coverImg, and the track
     * list comes last as entry and is stored by reference as musics.
     */
    public BaseAlbumItem(String albumId, String title, String summary, String coverImg, String sortPx,
                         int is_vip, String price, int read_vip_status, int single_book_status,
                         int is_ai, List<M> entry) {
        this.albumId = albumId;
        this.title = title;
        this.summary = summary;
        this.coverImg = coverImg;
        this.sort_px = sortPx;
        this.musics = entry;
        this.is_vip = is_vip;
        this.price = price;
        this.read_vip_status = read_vip_status;
        this.single_book_status = single_book_status;
        this.is_ai = is_ai;
    }
}
