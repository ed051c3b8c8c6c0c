/*
 * Response whose data is a list of entries, each wrapping a private gongao list of items that hold
 * an id, title, tiem and a tmlx sub-list of id, title and date.
 */
package com.talvoria.mode;

import java.io.Serializable;
import java.util.List;

public class GongGaoResponse extends BaseMode implements Serializable {

    public List<DataBean> data;

    public static class DataBean implements Serializable {


        private List<GongGaoBean> gongao;

        public static class GongGaoBean {

            public int id;
            public String title;
            public String tiem;
            public List<TmlxBean> tmlx;

            public static class TmlxBean implements Serializable {

                public int id;
                public String title;
                public String date;
            }
        }
    }
}
