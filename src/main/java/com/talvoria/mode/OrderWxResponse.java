/*
 * Holds a status code and a nested pay bean whose fields are all strings, handed back from an
 * order payment request.
 */
package com.talvoria.mode;

import com.google.gson.annotations.SerializedName;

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
            /**
             * Gson maps the JSON key "package" onto packageX, because package is a reserved Java
             * word and cannot be used as a field name.
             */
            @SerializedName("package")
            public String packageX;
        }
    }
}
