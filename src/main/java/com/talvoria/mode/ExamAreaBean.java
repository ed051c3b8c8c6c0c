/*
 * Two-level area list: each AreaItem has a name, sort, is_hot and a list of sub-areas whose pid is
 * a String.
 */
package com.talvoria.mode;

import java.util.List;

public class ExamAreaBean {
    public List<AreaItem> list;

    public static class AreaItem {
        public String id;
        public String name;
        public int sort;
        public String Eng;
        public int is_hot;
        public List<AreaSubItem> list;
    }

    public static class AreaSubItem {
        public String id;
        public String name;
        public String pid;
    }
}
