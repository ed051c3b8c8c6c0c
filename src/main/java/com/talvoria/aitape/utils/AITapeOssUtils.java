/*
 * Uploads local files to an OSS bucket using temporary STS credentials fetched from the app's
 * server. uploadFile checks for a client and unexpired credentials. If either is missing, getToken
 * posts to Url.OSS_INFO, stores the returned bucket, endpoint and keys, builds the OSSClient, and
 * only then calls uploadData. uploadData starts an asynchronous put. It reports progress, the
 * resulting https URL, or the local path on failure through the one UploadListener held by the
 * shared instance. A failed put clears all credentials through resetToken, so the next upload
 * fetches fresh ones.
 */
package com.talvoria.aitape.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.talvoria.mode.OssTokenData;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.blankj.utilcode.util.NetworkUtils;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AITapeOssUtils {

    private static final String TAG = "AITapeOssUtils";
    /**
     * The single shared instance. It is volatile so that the double-checked lock in getInstance
     * publishes a fully constructed object.
     */
    private static volatile AITapeOssUtils instance;
    private OSS oss;
    private Context context;
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    /**
     * Epoch milliseconds that credentials are judged against. A value of 0, either initially or
     * after resetToken, makes isTokenExpired return true.
     */
    private long expirationTime;
    /**
     * Each successful getToken overwrites this and the endpoint before any put is built from them.
     */
    private String bucketName = "edulxw";
    private String endpoint = "oss-cn-hangzhou.aliyuncs.com";
    /**
     * One listener serves every upload on this instance. Callbacks read the field when they fire,
     * so replacing it redirects the results of uploads still running.
     */
    private UploadListener uploadListener;
    /**
     * Built once by init and passed to every OSSClient that getToken creates, so its timeouts and
     * retry settings apply to each new client.
     */
    private ClientConfiguration conf;

    public interface UploadListener {
        void onProgress(int progress);
        void onSuccess(String ossFilePath);
        void onFailure(String localPath);
    }

    /**
     * 获取Token回调接口
     */
    private interface TokenCallback {
        void onTokenSuccess();
        void onTokenFailure(String error);
    }

    private AITapeOssUtils() {
    }


    private AITapeOssUtils(Context context) {
        init(context);
    }

    /**
     * 获取单例实例
     */
    public static AITapeOssUtils getInstance(Context context) {
        // Only the first call's context is kept. Later calls return the existing instance and
        // ignore their argument.
        if (instance == null) {
            synchronized (AITapeOssUtils.class) {
                // This second check inside the lock stops two threads that both saw null from
                // creating two instances.
                if (instance == null) {
                    instance = new AITapeOssUtils(context);
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        this.context = context;

        // Only the configuration is prepared here. The client needs credentials, so it is created
        // in getToken.
        conf = new ClientConfiguration();
        conf.setConnectionTimeout(10 * 1000); // 连接时长
        conf.setSocketTimeout(10 * 1000); // 超时时长
        conf.setMaxConcurrentRequest(15); // 最大并发量
        // With retries set to 0, one failed put goes straight to onFailure, which also discards
        // the credentials.
        conf.setMaxErrorRetry(0); // 失败重连
    }

    /**
     * 检查Token是否过期
     */
    private boolean isTokenExpired() {
        // 提前5分钟认为Token过期
        long bufferTime = 5 * 60 * 1000;
        // Example: with expirationTime set to now plus 60 minutes, this stays false for 55
        // minutes. After resetToken it is 0, so the result is true.
        return System.currentTimeMillis() >= (expirationTime - bufferTime);
    }

    /**
     * 获取Token
     */
    private void getToken(TokenCallback callback) {
        java.util.HashMap<String, String> params = new java.util.HashMap<>();
        // The request always names this bucket. The bucket actually used comes from the response.
        params.put("bucket", "luyinka");
        OkGo.post(Url.OSS_INFO)
                .params(params)
                .execute(new StringCallback(){
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "onSuccess");
                        try {
                            JSONObject json = new JSONObject(s);
                            // Only status 1 counts as success. Any other value, or JSON without an
                            // integer status (which throws JSONException), ends in onTokenFailure.
                            if (json.getInt("status") == 1) {
                                // 解析返回的JSON数据
                                OssTokenData ossTokenData = GsonFactory.getSingletonGson().fromJson(s, OssTokenData.class);
                                bucketName = ossTokenData.data.info.bucket;
                                endpoint = ossTokenData.data.info.endpoint;
                                accessKeyId = ossTokenData.data.info.AccessKeyId;
                                accessKeySecret = ossTokenData.data.info.AccessKeySecret;
                                securityToken = ossTokenData.data.info.SecurityToken;

                                // 设置Token过期时间（假设有效期1小时）
                                if (!TextUtils.isEmpty(ossTokenData.data.info.Expiration)) {
                                    // Both branches set a one-hour lifetime from the local clock.
                                    // The Expiration value is only checked for emptiness.
                                    expirationTime = System.currentTimeMillis() + (60 * 60 * 1000);
                                } else {
                                    // 如果无法解析过期时间，使用默认值1小时
                                    expirationTime = System.currentTimeMillis() + (60 * 60 * 1000);
                                }
                                // 初始化OSS客户端
                                OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                                        accessKeyId, accessKeySecret, securityToken);
                                // A new client replaces any earlier one, bound to the endpoint and
                                // credentials just returned plus the shared conf.
                                oss = new OSSClient(context, endpoint, credentialProvider, conf);
                                if (callback != null) {
                                    callback.onTokenSuccess();
                                }
                            } else {
                                if (callback != null) {
                                    callback.onTokenFailure("获取Token失败");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onTokenFailure("解析Token失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Network or HTTP errors report failure without retrying. uploadFile then
                        // passes the local path to the listener.
                        super.onError(call, response, e);
                        if (callback != null) {
                            callback.onTokenFailure("网络错误");
                        }
                    }
                });
    }

    /**
     * 实际上传数据的方法
     * @param ossPath OSS文件路径
     * @param localPath 本地文件路径
     */
    private void uploadData(String ossPath, String localPath) {
        // The offline check runs before oss is touched. No request is built, and the listener
        // receives the local path.
        if (!NetworkUtils.isConnected()) {
            Util.showToast("请检查网络！");
            if (uploadListener != null) {
                uploadListener.onFailure(localPath);
            }
            return;
        }
        Log.e(TAG, "uploadData:   开始上传");
        // 使用本地文件路径
        PutObjectRequest put = new PutObjectRequest(bucketName, ossPath, localPath);

        // 进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                if (uploadListener != null) {
                    // Multiplying before dividing keeps integer precision: 512 of 2048 bytes gives
                    // 51200 / 2048 = 25.
                    int progress = (int) (currentSize * 100 / totalSize);
                    uploadListener.onProgress(progress);
                }
            }
        });

        // 上传回调
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                if (uploadListener != null) {
                    // The host name is the bucket prefixed to the endpoint, and the object key
                    // becomes the path.
                    String fileUrl = String.format("https://%s.%s/%s", bucketName, endpoint, ossPath);
                    uploadListener.onSuccess(fileUrl);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                Log.e(TAG, "onFailure: " + (clientException != null ? clientException.getMessage() : null)
                        + "    " + (serviceException != null ? serviceException.getErrorCode() : null));
                // 上传失败，重置Token
                resetToken();
                if (uploadListener != null) {
                    uploadListener.onFailure(localPath);
                }
            }
        });
    }

    /**
     * 上传文件到OSS
     * @param ossPath OSS文件路径
     * @param localPath 本地文件路径
     */
    public void uploadFile(final String ossPath, final String localPath) {
        // 检查Token是否存在或过期
        if (oss == null || securityToken == null || accessKeyId == null||accessKeySecret == null || isTokenExpired()) {
            // 获取Token
            getToken(new TokenCallback() {
                // The new client is now in place, so uploadData can use oss directly.
                @Override
                public void onTokenSuccess() {
                    // 获取Token成功，开始上传
                    uploadData(ossPath, localPath);
                }

                @Override
                public void onTokenFailure(String error) {
                    // Token failures reach the listener only as onFailure with the local path. The
                    // error text is dropped here.
                    if (uploadListener != null) {
                        uploadListener.onFailure(localPath);
                    }
                }
            });
        } else {
            // Token有效，直接上传
            uploadData(ossPath, localPath);
        }
    }

    /**
     * 重置Token
     */
    private void resetToken() {
        // Any one of these null values, or an expirationTime of 0, makes uploadFile fetch a new
        // token before the next upload.
        oss = null;
        securityToken = null;
        accessKeyId = null;
        accessKeySecret = null;
        expirationTime = 0;
    }

    /**
     * 设置上传监听器
     */
    public void setUploadListener(UploadListener listener) {
        this.uploadListener = listener;
    }

    /**
     * 生成OSS文件名
     */
    public String generateFileName() {
        // 按年月日创建文件夹
        String dateFolder = com.blankj.utilcode.util.TimeUtils.millis2String(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd"));
        // The key is the date folder, a slash, the current millis, an underscore, a random number
        // from 0 to 9999, and ".mp3". The date and the millis come from two separate clock reads.
        return dateFolder + "/" + System.currentTimeMillis() + "_" + (int) (Math.random() * 10000) + ".mp3";
    }
}
