/*
 * Response whose data holds a list of keyword strings.
 */
package com.talvoria.mode;

import java.util.List;

public class HotSearchResponse extends BaseMode {

    public DataBean data;


    public static class DataBean {

        public List<String> keywords;

    }
}
