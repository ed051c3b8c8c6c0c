/*
 * Public-field holder in which DataDTO keeps a name and a list of ListDTO rows, each with an int
 * rank and String fields; status and is_shenhe are Integer and can be null.
 */
package com.talvoria.mode;

import java.util.List;

public class MockRankBean {

    public Integer status;
    public String msg;
    public DataDTO data;
    public Integer is_shenhe;

    public static class DataDTO {

        public String name;
        public List<ListDTO> list;

        public static class ListDTO {

            public String avatar;
            public String nickname;
            public int rank;
            public String add_time;
            public String is_fraction;
        }
    }
}
