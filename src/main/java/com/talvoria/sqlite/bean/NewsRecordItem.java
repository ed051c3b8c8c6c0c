/*
 * Holds one read-news record both as a database row and as a Parcelable that can be passed between
 * Android components. The DAO in this package looks rows up by newsId plus special, and equals
 * matches on that same pair. The parcel writes id first and then the six strings, and the Parcel
 * constructor reads them back in that same order.
 */
package com.talvoria.sqlite.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsRecordItem implements Parcelable {
    /**
     * Row primary key. It stays 0 until a lookup copies a stored id onto the object. On insert, 0
     * is bound as NULL so the database assigns a key.
     */
    public int id;
    public String newsId;
    public String special;
    public String useId;
    public String title;
    public String des;
    public String time;

    /**
     * Leaves id at 0, which the insert statement turns into an automatically assigned key.
     */
    public NewsRecordItem(String useId,String newsId, String special, String title, String des, String time) {
        this.newsId = newsId;
        this.special = special;
        this.useId = useId;
        this.title = title;
        this.des = des;
        this.time = time;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing one side without the
     * other shifts every later field.
     */
    protected NewsRecordItem(Parcel in) {
        id = in.readInt();
        newsId = in.readString();
        special = in.readString();
        useId = in.readString();
        title = in.readString();
        des = in.readString();
        time = in.readString();
    }
    public static final Creator<NewsRecordItem> CREATOR = new Creator<NewsRecordItem>() {
        @Override
        public NewsRecordItem createFromParcel(Parcel in) {
            return new NewsRecordItem(in);
        }

        @Override
        public NewsRecordItem[] newArray(int size) {
            return new NewsRecordItem[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NewsRecordItem)) {
            return false;
        }
        NewsRecordItem item = (NewsRecordItem) obj;
        // Identity is the newsId plus special pair only, so records with different titles or ids
        // still compare equal. newsId and special of this object must be non-null, or this throws
        // NullPointerException.
        return newsId.equals(item.newsId) && special.equals(item.special);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.newsId);
        dest.writeString(this.special);
        dest.writeString(this.useId);
        dest.writeString(this.title);
        dest.writeString(this.des);
        dest.writeString(this.time);
    }
}
