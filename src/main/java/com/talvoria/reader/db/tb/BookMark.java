/*
 * Bookmark record with book and chapter ids, byte positions, marked text and parent/child titles
 * and file names; getItemType returns the stored type so a multi-item list adapter can choose the
 * row layout.
 */
package com.talvoria.reader.db.tb;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BookMark implements MultiItemEntity {

    public int id;

    public String bookId;

    public long chapterId;

    public  long bookMarkPostion=0;
    public  long currentTotleByte=0;

    public String bookMarkContent;
    public int isChapter=0;
    public long parentChartId=0;
    public long nodePostion=0;
    public String parentTitle;
    public String childTitle;
    public String parentFileName;
    public String childFileName;



    /**
     * Stays 0 until setType is called.
     */
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
