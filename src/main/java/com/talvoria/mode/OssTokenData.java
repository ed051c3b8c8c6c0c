/*
 * Wraps a bucket, an endpoint, access key fields, a security token and an Expiration string, three
 * levels deep under data.info.
 */
package com.talvoria.mode;

public class OssTokenData {

    public DataBean data;

    public static class DataBean {
        public InfoBean info;

        public static class InfoBean {
            public String bucket;
            public String endpoint;
            /**
             * These fields keep capitalized names, so JSON keys must use exactly this spelling
             * when they are mapped by field name.
             */
            public String AccessKeyId;
            public String AccessKeySecret;
            public String SecurityToken;
            public String Expiration;
        }
    }
}
