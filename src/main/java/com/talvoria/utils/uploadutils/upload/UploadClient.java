/*
 * Uploads one local file to Alibaba Cloud OSS in two asynchronous stages. upload first posts to
 * the token endpoint and stores the returned AccessKeyId, AccessKeySecret and SecurityToken in
 * App's static fields. It then builds an OSSClient and starts an asynchronous put of the file.
 * Results reach the caller through OnUploadListener, byte progress goes through OnUploadProgress,
 * and cancel stops the put started last. Every failure path calls onError, and the token failure
 * paths also reset the three App credential fields to null.
 */
package com.talvoria.utils.uploadutils.upload;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.talvoria.App;
import com.talvoria.mode.OssTokenData;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.uploadutils.OssUtils;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能: 阿里云oss上传客户端
 */
public class UploadClient {

    /**
     * Recreated on each successful token response, so every upload gets a client built with the
     * credential provider and configuration current at that moment.
     */
    OSSClient ossClient;

    /**
     * Holds only the most recent put: a second upload overwrites it, and it stays null until the
     * first token response has arrived.
     */
    private OSSAsyncTask<PutObjectResult> task;

    private static final String TAG = "UploadClient";
    private String bucketName = "edulxw";
    /**
     * Must be set through setOnUploadProgress before upload starts, because the progress callback
     * calls it without a null check.
     */
    OnUploadProgress onUploadProgress;

    public void upload(final String path, final OnUploadListener onUploadListener) {
        OkGo.post(Url.OSS_INFO).execute(new StringCallback() {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                try {
                    JSONObject obj = new JSONObject(data);
                    // Only status 1 counts as success; any other status, a JSON parse error or an
                    // HTTP error all end in onError.
                    if (obj.getInt("status") == 1) {
                        OssTokenData bean = GsonFactory.getSingletonGson().fromJson(data, OssTokenData.class);
                        App.accessKeyId = bean.data.info.AccessKeyId;
                        App.accessKeySecret = bean.data.info.AccessKeySecret;
                        App.securityToken = bean.data.info.SecurityToken;

                        // The object key has three slash-separated segments, with the current
                        // epoch milliseconds in the middle; this same key is what onSuccess later
                        // hands back.
                        String imgName = Util.getNowTime() + "/" + System.currentTimeMillis() + "/" + Util.getImageRandomName(path);

                        PutObjectRequest request = new PutObjectRequest(bucketName, imgName,
                                path);

                        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                            @Override
                            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                                onUploadProgress.onProgress(currentSize, totalSize);
                            }
                        });

                        OSSCredentialProvider credentialProvider = OssUtils.getOSSCredentialProvider();
                        ClientConfiguration conf = OssUtils.getOssConfig();

                        // oss为阿里云的oss对象存储服务

                        ossClient = new OSSClient(App.CONTEXT, "oss-cn-hangzhou.aliyuncs.com",
                                credentialProvider, conf);

                        // 异步上传
                        task = ossClient.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                            @Override
                            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                // The listener receives the object key built above, not a full
                                // address of the stored file.
                                onUploadListener.onSuccess(imgName);
                            }

                            @Override
                            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                // The listener is told first, then the client and service
                                // exceptions are logged independently, since either or both may be
                                // non-null.
                                onUploadListener.onError();
                                // 请求异常
                                if (clientException != null) {
                                    // 本地异常如网络异常等
                                    Log.e(TAG, "onFailure:clientException " + clientException.getMessage());
                                    clientException.printStackTrace();
                                }
                                if (serviceException != null) {
                                    // 服务异常
                                    Log.e(TAG, "onFailure:serviceException " + serviceException.getMessage());
                                    Log.e("ErrorCode", serviceException.getErrorCode());
                                    Log.e("RequestId", serviceException.getRequestId());
                                    Log.e("HostId", serviceException.getHostId());
                                    Log.e("RawMessage", serviceException.getRawMessage());
                                }
                            }
                        });

                    } else {
                        // Handled like a request failure: notify the listener, then clear the
                        // stored credentials.
                        onUploadListener.onError();
                        //重置凭证数据
                        App.accessKeyId = null;
                        App.accessKeySecret = null;
                        App.securityToken = null;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onUploadListener.onError();
                    //重置凭证数据
                    App.accessKeyId = null;
                    App.accessKeySecret = null;
                    App.securityToken = null;
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A network or HTTP failure is handled the same way as a non-1 status.
                super.onError(call, response, e);
                onUploadListener.onError();
                //重置凭证数据
                App.accessKeyId = null;
                App.accessKeySecret = null;
                App.securityToken = null;
            }
        });
    }

    /**
     * Has no effect on a token request still in flight, and does nothing if no put has been
     * started yet.
     */
    public void cancel() {
        if (task != null) {
            task.cancel();
        }
    }

    public interface OnUploadListener {
        /**
         * Receives the OSS object key of the uploaded file.
         */
        void onSuccess(String url);

        void onError();
    }

    public interface OnUploadProgress {
        void onProgress(long currentSize, long totalSize);
    }

    /**
     * Replaces any earlier listener. A running put picks up the new one on its next progress
     * event, because the callback reads this field each time.
     */
    public void setOnUploadProgress(OnUploadProgress onUploadProgress) {
        this.onUploadProgress = onUploadProgress;
    }
}
