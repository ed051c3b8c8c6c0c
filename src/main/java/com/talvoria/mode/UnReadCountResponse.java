/*
 * Holds two counts of items not yet submitted, one for exercises and one for sj items; both are
 * zero in the sample.
 */
package com.talvoria.mode;

public class UnReadCountResponse extends BaseMode{
    /**
     * data : {"exercise_no_submit_count":0,"sj_no_submit_count":0}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * exercise_no_submit_count : 0
         * sj_no_submit_count : 0
         */

        public int exercise_no_submit_count;
        public int sj_no_submit_count;
    }
}
