// Stand-in for Umeng Share's platform keys (no registry serves it): it keeps the keys given.
package com.umeng.socialize;

public class PlatformConfig {
    private static String[] weixin;
    private static String[] qqZone;
    private static String[] wxWork;
    private static String wxFileProvider;
    private static String qqFileProvider;
    private static String wxWorkFileProvider;

    public static void setWeixin(String appId, String appSecret) {
        weixin = new String[]{appId, appSecret};
    }

    public static void setWXFileProvider(String authority) {
        wxFileProvider = authority;
    }

    public static void setQQZone(String appId, String appKey) {
        qqZone = new String[]{appId, appKey};
    }

    public static void setQQFileProvider(String authority) {
        qqFileProvider = authority;
    }

    public static void setWXWork(String appId, String secret, String agentId, String schema) {
        wxWork = new String[]{appId, secret, agentId, schema};
    }

    public static void setWXWorkFileProvider(String authority) {
        wxWorkFileProvider = authority;
    }
}
