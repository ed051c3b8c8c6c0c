/*
 * Holds a code, a message and a device's binding details, including bound user, identifiers and
 * nested device info.
 */
package com.talvoria.aitape.bean;

public class CheckBindingBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        /**
         * isBound and isSelf are Boolean objects and may be null, so unboxing them needs a null
         * check.
         */
        public Boolean isBound;
        public String boundUserName;
        public String deviceId;
        public String deviceCode;
        public String isMobileDevice;
        public String wifiDisableFlag;
        public DeviceInfoBean deviceInfo;
        public Boolean isSelf;

        public static class DeviceInfoBean {

            public String deviceName;
            public String deviceType;
            public String deviceTypeText;
        }
    }
}
