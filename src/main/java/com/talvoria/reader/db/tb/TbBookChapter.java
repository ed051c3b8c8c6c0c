/*
 * Chapter or sub-chapter record that can be passed between components as a Parcelable, carrying
 * its ids, titles, file names, byte lengths and text. Equality and hashing use one file name,
 * chosen by isChapter, together with chapterId. Parcel writing and reading must walk the fields in
 * the same order.
 */
package com.talvoria.reader.db.tb;

import android.os.Parcel;
import android.os.Parcelable;

public class TbBookChapter implements Parcelable {
    public int id;
    public String bookId;
    public long chapterId=0;
    /**
     * Selects the identity key: 0 means parentFileName is compared and hashed, and any other value
     * means childFileName. It is not written to the parcel, so an instance read back has 0.
     */
    public int isChapter=0;
    public long parentChartId=0;
    public String parentTitle;
    public String parentFileName;
    public long beforeByteLength;
    public String childTitle;
    public String chapterName;
    public String content;
    public int nodePostion=1;
    public int nodeSize=1;
    public long bookByteLength=0;
    public String bookName;
    public int is_free=1;
    public String childFileName;
    public long childByteLength=0;

    public TbBookChapter() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on one side only shifts every later value.
     */
    protected TbBookChapter(Parcel in) {
        id = in.readInt();
        bookId = in.readString();
        chapterId = in.readLong();
        parentChartId = in.readLong();
        parentTitle = in.readString();
        parentFileName = in.readString();
        beforeByteLength = in.readLong();
        childTitle = in.readString();
        chapterName = in.readString();
        content = in.readString();
        nodePostion = in.readInt();
        nodeSize = in.readInt();
        bookByteLength = in.readLong();
        bookName = in.readString();
        is_free = in.readInt();
        childFileName = in.readString();
        childByteLength = in.readLong();
    }

    /**
     * Leaves isChapter at its default 0, so it must be set afterwards when the record is a
     * sub-chapter.
     */
    public TbBookChapter(int id, String bookId, long chapterId, long parentChartId, String parentTitle, String parentFileName, long beforeByteLength, String childTitle, String chapterName, String content, int nodePostion, int nodeSize, long bookByteLength, String bookName, int is_free, String childFileName, long childByteLength) {
        this.id = id;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.parentChartId = parentChartId;
        this.parentTitle = parentTitle;
        this.parentFileName = parentFileName;
        this.beforeByteLength = beforeByteLength;
        this.childTitle = childTitle;
        this.chapterName = chapterName;
        this.content = content;
        this.nodePostion = nodePostion;
        this.nodeSize = nodeSize;
        this.bookByteLength = bookByteLength;
        this.bookName = bookName;
        this.is_free = is_free;
        this.childFileName = childFileName;
        this.childByteLength = childByteLength;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof TbBookChapter)) {
            return false;
        }

        TbBookChapter item = (TbBookChapter) obj;
        // Only this object's isChapter decides which name is compared, and that name must be
        // non-null on this object or a NullPointerException is thrown.
        if (isChapter==0){
            if (!this.parentFileName.equals(item.parentFileName)) {
                return false;
            }
        }else {
            if (!this.childFileName.equals(item.childFileName)) {
                return false;
            }
        }

        if (this.chapterId != item.chapterId) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same key as equals, so equal objects hash alike; the long chapterId is cast to
        // int, keeping its low 32 bits. Example: name hash 2 and chapterId 5 give 31*2+5 = 67.
        int hash = (isChapter==0?this.parentFileName.hashCode():childFileName.hashCode());
        hash = 31 * hash + (int)this.chapterId;
        return hash;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(bookId);
        dest.writeLong(chapterId);
        dest.writeLong(parentChartId);
        dest.writeString(parentTitle);
        dest.writeString(parentFileName);
        dest.writeLong(beforeByteLength);
        dest.writeString(childTitle);
        dest.writeString(chapterName);
        dest.writeString(content);
        dest.writeInt(nodePostion);
        dest.writeInt(nodeSize);
        dest.writeLong(bookByteLength);
        dest.writeString(bookName);
        dest.writeInt(is_free);
        dest.writeString(childFileName);
        dest.writeLong(childByteLength);
    }
    /**
     * Used by Parcel to rebuild instances through the protected Parcel constructor and to size
     * arrays.
     */
    public static final Creator<TbBookChapter> CREATOR = new Creator<TbBookChapter>() {

        @Override
        public TbBookChapter createFromParcel(Parcel in) {
            return new TbBookChapter(in);
        }

        @Override
        public TbBookChapter[] newArray(int size) {
            return new TbBookChapter[size];
        }
    };
}
