/*
 * Describes a viewing record keyed by user, course type, course, section and video type, and
 * carries it between components as a Parcelable. equals compares all five key fields. hashCode
 * mixes four of them and also parses courseId as an integer. The parcel holds the five key fields
 * in a fixed order; id is not part of it, so a copy read from a parcel has id 0.
 */
package com.talvoria.sqlite.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public class ZhiboItemRead implements Parcelable {
    public int id;
    public String useId;

    public String courseType;
    public String courseId;
    public String sectionId;
    public int videoType;

    /**
     * No-argument constructor that leaves every string field null and both int fields 0.
     */
    public ZhiboItemRead() {
    }

    public ZhiboItemRead(String useId,String courseType, String courseId,String sectionId,int videoType) {
        this.useId = useId;
        this.courseType = courseType;
        this.courseId = courseId;
        this.sectionId = sectionId;
        this.videoType = videoType;
    }

    /**
     * Must read in the order writeToParcel writes: useId, courseType, courseId, sectionId,
     * videoType.
     */
    protected ZhiboItemRead(Parcel in) {
        useId = in.readString();
        courseType = in.readString();
        courseId = in.readString();
        sectionId = in.readString();
        videoType = in.readInt();
    }

    public static final Creator<ZhiboItemRead> CREATOR = new Creator<ZhiboItemRead>() {
        @Override
        public ZhiboItemRead createFromParcel(Parcel source) {
            return new ZhiboItemRead(source);
        }

        @Override
        public ZhiboItemRead[] newArray(int size) {
            return new ZhiboItemRead[size];
        }
    };

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if(!(obj instanceof ZhiboItemRead)){
            return false;
        }
        ZhiboItemRead read = (ZhiboItemRead) obj;
        // All four string fields of this object must be non-null, otherwise the first equals call
        // on a null field throws NullPointerException.
        return useId.equals(read.useId) && courseType.equals(read.courseType) && courseId.equals(read.courseId) && videoType == read.videoType && sectionId.equals(read.sectionId);
    }

    @Override
    public int hashCode() {
        int result = useId.hashCode() + courseId.hashCode() + courseType.hashCode() + videoType;
        // courseId must be a decimal integer string, otherwise parseInt throws
        // NumberFormatException. Example: with useId, courseId and courseType hashes summing to
        // 1000, videoType 2 and courseId "7", the result is 31 * 1002 + 7 = 31069.
        result = 31 * result + Integer.parseInt(courseId);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.useId);
        dest.writeString(this.courseType);
        dest.writeString(this.courseId);
        dest.writeString(this.sectionId);
        dest.writeInt(this.videoType);
    }
}
