/*
 * Serializable record of a downloaded book: title, cover photo and date, plus a list of chapter
 * entries, each with its own link and a double fileLength.
 */
package com.talvoria.mode;

import java.io.Serializable;
import java.util.List;

public class DownLoadBookCourseBean implements Serializable {

    public String title;
    public String photo;
    public List<ChaptersBean> book;
    public String date;


    public static class ChaptersBean implements Serializable{
        public String title;
        public String photo;
        public String link;
        public double fileLength;

    }
}
