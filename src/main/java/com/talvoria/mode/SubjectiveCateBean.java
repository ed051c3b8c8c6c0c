/*
 * Holds a category tree in which each node lists child nodes of its own type; Wrapper carries the
 * top-level list.
 */
package com.talvoria.mode;

import java.util.List;

public class SubjectiveCateBean {

    public int id;
    public int type_id;//0题型1科目
    public String name;
    public List<SubjectiveCateBean> children;

    public static class Wrapper{
        public List<SubjectiveCateBean> list;
    }

}
