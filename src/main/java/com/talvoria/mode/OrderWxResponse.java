package com.talvoria.mode;

public class OrderWxResponse {

    public int status;
    public DataBean data;

    public static class DataBean {
        public PayBean pay;

        public static class PayBean {
            public String appid;
            public String partnerid;
            public String prepayid;
            public String noncestr;
            public String timestamp;
            public String sign;
            public String packageX;
        }
    }
}
