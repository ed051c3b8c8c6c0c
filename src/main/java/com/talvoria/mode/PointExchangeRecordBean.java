/*
 * Lists exchange records, each with a title, point, order number, time, status code and text,
 * type, photo, validate, keshi and express fields.
 */
package com.talvoria.mode;

import java.util.List;

public class PointExchangeRecordBean {

    public List<ExchangeRecordItem> list;

    public static class ExchangeRecordItem {
        public String title;
        /**
         * point is a String here, although PointMallBean keeps point as an int.
         */
        public String point;
        public String out_trade_no;
        public String add_time;
        public String status_text;
        public int status;
        public String photo;
        public int type;
        public String validate;
        public String keshi;
        public String express;
        public String express_company;
    }
}
