/*
 * Builds the Alibaba Cloud OSS client settings through static helpers and keeps a lazily created
 * singleton whose constructor turns on OSS SDK logging. The configuration uses 15-second connect
 * and socket timeouts, at most 15 concurrent requests and no retries. The credential helper wraps
 * App's static STS key id, secret and token.
 */
package com.talvoria.utils.uploadutils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.talvoria.App;

public class OssUtils {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static OssUtils ossUtils = null;
    public static final String endpoint = "oss-cn-hangzhou.aliyuncs.com";
    public ClientConfiguration conf;


    public static ClientConfiguration getOssConfig() {
        ClientConfiguration configuration = new ClientConfiguration();
        configuration.setConnectionTimeout(15 * 1000);
        configuration.setSocketTimeout(15 * 1000);
        configuration.setMaxConcurrentRequest(15);
        // With zero retries, one network error fails the request at once.
        configuration.setMaxErrorRetry(0);
        return configuration;
    }


    public static OSSCredentialProvider getOSSCredentialProvider() {
        // Reads the three App fields at call time; reassigning them later does not change a
        // provider that was already built, so a new one is needed after the token is refreshed.
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(App.accessKeyId, App.accessKeySecret, App.securityToken);

        return credentialProvider;
    }

    public static final OssUtils getInstance() {
        if (ossUtils == null) {
            synchronized (OssUtils.class) {
                if (ossUtils == null) {
                    ossUtils = new OssUtils();
                }
            }
        }
        return ossUtils;
    }

    private OssUtils() {
        init();
    }

    /**
     * 初始化
     */
    public void init() {
        OSSLog.enableLog();
    }

    public void getToken() {}

}
