/*
 * Public-field holder of two int flags and a FollowGzhInfo of three Strings and an int.
 */
package com.talvoria.mode;

public class MockSubscibeBean {

    public int subscribe_success;
    public int follow_gzh;
    public FollowGzhInfo follow_gzh_info;

    public static class FollowGzhInfo {

        public String wx_id;
        public String wx_path;
        public String aistudy;
        public int mocktype;

    }
}
