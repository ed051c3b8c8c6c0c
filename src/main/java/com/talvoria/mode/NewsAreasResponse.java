/*
 * Holds a list of areas, each with a name, an int id and a mutable isChecked flag that starts
 * false.
 */
package com.talvoria.mode;

import java.util.List;

public class NewsAreasResponse {

    public List<DataBean> data;

    public static class DataBean {
        public boolean isChecked;
        public String name;
        public int id;
    }
}
