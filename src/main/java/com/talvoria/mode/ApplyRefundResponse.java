/*
 * Holds the result of submitting a refund request, with the new refund_order_id typed as a String.
 */
package com.talvoria.mode;

public class ApplyRefundResponse extends BaseMode {

    /**
     * data : {"refund_order_id":30}
     */

    public DataBean data;
    public int is_shenhe;

    public static class DataBean {
        /**
         * refund_order_id : 30
         */

        public String refund_order_id;
    }
}
