/*
 * Lists tab items, each with a String id and a name.
 */
package com.talvoria.mode;

import java.util.List;

public class DakaTopTabBean {

    public List<TabItemBean> list;

    public static class TabItemBean {
        public String id;
        public String name;
    }
}
