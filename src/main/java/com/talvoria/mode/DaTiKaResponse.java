package com.talvoria.mode;

import java.io.Serializable;
import java.util.List;

/**
 * Lists answer card entries: a question number, a question id and a right-or-wrong int for each.
 */
public class DaTiKaResponse extends BaseMode implements Serializable {

    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public int right_false;
        public int num;
        public int timu_id;
    }
}
