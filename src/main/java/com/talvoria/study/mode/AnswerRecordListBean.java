/*
 * One page of records with its paging counters; the items use ZhuGuanAllBean.DataBean.
 */
package com.talvoria.study.mode;

import java.util.List;

public class AnswerRecordListBean {

    /**
     * total : 2389
     * per_page : 20
     * current_page : 1
     * last_page : 120
     */

    public int total;
    public int per_page;
    public int current_page;
    /**
     * In the sample, 2389 items at 20 per page round up to 120 pages.
     */
    public int last_page;
    public List<ZhuGuanAllBean.DataBean> data;
}
