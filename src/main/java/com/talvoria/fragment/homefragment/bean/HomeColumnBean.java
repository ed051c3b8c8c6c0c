/*
 * Holds select_titles plus a list of HomeBean.DataBean.ColumnBean entries.
 */
package com.talvoria.fragment.homefragment.bean;

import java.util.List;

public class HomeColumnBean {
    public List<String> select_titles;
    public List<HomeBean.DataBean.ColumnBean> list;
}
