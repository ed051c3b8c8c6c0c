/*
 * Serializable record of a downloaded course in two levels: chapters in zhibo, each holding a list
 * of sections, with a DownloadTask slot at both levels.
 */
package com.talvoria.mode;

import com.baijiayun.download.DownloadTask;

import java.io.Serializable;
import java.util.List;

public class DownLoadZbCourseBean implements Serializable {

    public String title;
    public String courseId;
    public String photo;
    public String date;
    public String sectionId;
    public String courseType;
    public List<ChaptersBean> zhibo;

    public static class ChaptersBean implements Serializable{
        public String title;
        /**
         * Starts at -999999 rather than 0, so an id never filled in can be told apart from a real
         * one; any check for an unset id must compare against this value.
         */
        public int id=-999999;
        public String photo;
        public List<SectionsBean> sections;

        public String extraInfo;
        public static class SectionsBean implements Serializable{
            public String title;
            /**
             * Same -999999 start value as the chapter id.
             */
            public int id = -999999;

            public DownloadTask downloadTask;

        }
        public DownloadTask downloadTask;
    }
}
