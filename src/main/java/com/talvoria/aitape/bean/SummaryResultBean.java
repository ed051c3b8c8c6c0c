/*
 * Adds summary and audio IDs to BasicResponse; markdown content sits both at the top level and
 * inside data.
 */
package com.talvoria.aitape.bean;

public class SummaryResultBean extends BasicResponse{

    public String summaryId;
    public String createTime;
    public String audioId;
    public DataItem data;

    public static class DataItem {
        public String markdownContent;
    }

    public String markdownContent;
}
