/*
 * Wraps an OSS client as a lazily created singleton that uploads, deletes, downloads and signs
 * objects in one fixed bucket. An upload starts at getTokenToUpload. When the client or any
 * credential field is null, it first posts to the token endpoint, builds an OSSClient from the
 * returned STS credentials and the configuration set up by init, then hands off to uploadData.
 * Otherwise it uploads straight away. Results reach the caller only through the UploadListener set
 * by setUploadListener. A failed put clears the client and credentials, so the next call fetches
 * new ones. deleteFile, pullFP, downOssFile and getUrl use the oss field directly, so they need a
 * token fetch to have succeeded first.
 */
package com.talvoria.utils;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.ListPartsRequest;
import com.alibaba.sdk.android.oss.model.ListPartsResult;
import com.alibaba.sdk.android.oss.model.PartETag;
import com.alibaba.sdk.android.oss.model.PartSummary;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.model.UploadPartRequest;
import com.alibaba.sdk.android.oss.model.UploadPartResult;
import com.talvoria.App;
import com.talvoria.mode.OssTokenData;
import com.google.gson.Gson;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OssUtils {
    private static final String TAG = "OssUtils";
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile OssUtils instance;
    private String bucketName = "edulxw";//获取的地址：地址中前段
    private String endpoint = "oss-cn-hangzhou.aliyuncs.com";//endpoint
    private String expiration;//过期时间
    private String accessKeyId;//安全证书
    private String accessKeySecret;//密钥
    private String securityToken;//token
    /**
     * Kept from the first getInstance call, or from a later init, and passed to OSSClient when the
     * client is built.
     */
    private Context context;
    private long lastSystem;
    private ClientConfiguration conf;
    /**
     * One listener shared by all uploads; each callback checks it for null before use.
     */
    private UploadListener uploadListener;
    /**
     * Handle of the most recent asynchronous put; each uploadData call overwrites it.
     */
    OSSAsyncTask task;

    /**
     * Built only inside the token callback of getTokenToUpload and set back to null when a put
     * fails; null until the first token fetch succeeds.
     */
    private OSS oss;

    private OssUtils() {
    }

    private OssUtils(Context context) {
        init(context);
    }

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both saw null from each building one. A context passed on later calls is ignored.
     */
    public static OssUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (OssUtils.class) {
                if (instance == null) {
                    instance = new OssUtils(context);
                }
            }
        }
        return instance;
    }

    /**
     * Sets 10-second connect and socket timeouts, up to 15 concurrent requests and no automatic
     * retry, so one failed attempt goes straight to onFailure. conf is read only when an OSSClient
     * is built, so calling init later does not change a client that already exists.
     */
    public void init(Context context) {
        this.context = context;
        conf = new ClientConfiguration();
        conf.setConnectionTimeout(10 * 1000); // 连接超时
        conf.setSocketTimeout(10 * 1000); // socket超时
        conf.setMaxConcurrentRequest(15); // 最大并发请求数
        conf.setMaxErrorRetry(0); // 失败后最大重试次数
    }
    
    
    /**
     * Puts the local file at imgPath into the bucket under the key imgName, using the current oss
     * client, which must be non-null. On success the listener gets imgName; on failure it gets
     * imgPath.
     */
    private void uploadData(String imgName, String imgPath) {
        String uploadObjectkey = imgName;
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(bucketName, uploadObjectkey, imgPath);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });

        task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                if (uploadListener != null) {
                    uploadListener.upLoadSucess(imgName);
                }
                // The server callback body is only logged; String.valueOf prints a null body as
                // the text null.
                Log.d("servercallback", String.valueOf(result.getServerCallbackReturnBody()));
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常：清空凭证，下次上传时重新获取
                oss = null;
                // Together with oss above, clearing these makes the null check in getTokenToUpload
                // true, so the next upload builds a new client instead of reusing this one.
                securityToken = null;
                accessKeyId = null;
                accessKeySecret = null;

                if (uploadListener != null) {
                    uploadListener.upLoadFail(imgPath);
                }
            }
        });
    }

    /**
     * Starts an upload. Whenever oss or any of the three credential fields is null, it fetches
     * credentials first. The fetched values are written to the App static fields and passed to the
     * new OSSClient.
     */
    public void getTokenToUpload(final String imgName, final String imgPath) {
        if (oss == null || securityToken == null || accessKeyId == null || accessKeySecret == null) {
            OkGo.post(Url.OSS_INFO).execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    try {
                        JSONObject root = new JSONObject(s);
                        // A status other than 1 is reported to the listener as a failure with
                        // imgPath. A missing status key throws JSONException and takes the catch
                        // path, which also reports failure.
                        int status = root.getInt("status");
                        if (status == 1) {
                            Gson gson = GsonFactory.getSingletonGson();
                            // The same body is parsed a second time with Gson into OssTokenData,
                            // whose data.info holds the three STS values.
                            OssTokenData tokenData = gson.fromJson(s, OssTokenData.class);
                            App.accessKeyId = tokenData.data.info.AccessKeyId;
                            App.accessKeySecret = tokenData.data.info.AccessKeySecret;
                            App.securityToken = tokenData.data.info.SecurityToken;

                            OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(App.accessKeyId, App.accessKeySecret, App.securityToken);
                            // Stored in the field before uploadData runs, because uploadData reads
                            // oss rather than taking a client argument.
                            oss = new OSSClient(context, endpoint, credentialProvider, conf);

                            uploadData(imgName, imgPath);
                        } else {
                            if (uploadListener != null) {
                                uploadListener.upLoadFail(imgPath);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (uploadListener != null) {
                            uploadListener.upLoadFail(imgPath);
                        }
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // Network or HTTP errors from the token request end here and reach the
                    // listener as a failure with imgPath; no upload is attempted.
                    super.onError(call, response, e);
                    if (uploadListener != null) {
                        uploadListener.upLoadFail(imgPath);
                    }
                }
            });
        } else {
            // The client already exists, so the put goes ahead without a token request.
            uploadData(imgName, imgPath);
        }
    }

    /**
     * 删除单个文件
     */
    public void deleteFile(String fileName) {
        // The delete runs asynchronously, and its outcome is only logged, with no listener call.
        // oss must already be built.
        DeleteObjectRequest delete = new DeleteObjectRequest(bucketName, fileName);
        oss.asyncDeleteObject(delete, new OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>() {
            @Override
            public void onSuccess(DeleteObjectRequest request, DeleteObjectResult result) {
                Log.d("asyncCopyAndDelObject", "success!");
            }

            @Override
            public void onFailure(DeleteObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * Uploads a file in parts on the calling thread, so it blocks, and Android requires it to run
     * off the main thread. It starts a multipart upload to get an upload ID, then reads and
     * uploads the file part by part, collecting each part number with its ETag. Finally it
     * completes the upload with that list and logs the parts the server reports.
     */
    public void pullFP(String imgPath, String imgName) throws ClientException, ServiceException {
        InitiateMultipartUploadRequest request = new InitiateMultipartUploadRequest(bucketName, imgName);
        String uploadid = oss.initMultipartUpload(request).getUploadId();

        File file = new File(imgPath);
        FileInputStream fs = null;
        try {
            fs = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        long fileLength = file.length();
        List<PartETag> partETags = new ArrayList<>();
        // 128 * 1024 = 131072 bytes per part. For example, a 300000-byte file gives parts 1 to 3
        // of 131072, 131072 and 37856 bytes.
        long partSize = 1024 * 128;
        long currentIndex = 0;
        // Part numbers start at 1 and rise with currentIndex. The loop ends once currentIndex
        // reaches fileLength, so an empty file uploads no parts.
        for (int partNum = 1; currentIndex < fileLength; partNum++) {
            long stepOneLength = Math.min(partSize, (fileLength - currentIndex));
            byte[] partContent = new byte[0];
            try {
                // Reads the next stepOneLength bytes from the one open stream, so parts must be
                // read in order. The int cast cannot overflow, because stepOneLength is at most
                // partSize.
                partContent = IOUtils.readStreamAsBytesArray(fs, (int) stepOneLength);
            } catch (IOException e) {
                e.printStackTrace();
            }
            UploadPartRequest uploadPartRequest = new UploadPartRequest(bucketName, imgName, uploadid, partNum);
            uploadPartRequest.setPartContent(partContent);

            UploadPartResult uploadPartResult = null;
            try {
                uploadPartResult = oss.uploadPart(uploadPartRequest);
            } catch (ClientException e) {
                e.printStackTrace();
            } catch (ServiceException e) {
                e.printStackTrace();
            }
            // 将返回的 PartETag 保存到 List 中。
            PartETag partETag = new PartETag(partNum, uploadPartResult.getETag());
            partETags.add(partETag);

            currentIndex += stepOneLength;

            // Logs the number of the next part, not a byte offset.
            Log.d("currentIndex", "" + (partNum + 1));
        }
        // The ETag list is in ascending part-number order because the loop appends parts 1, 2, 3
        // and so on.
        CompleteMultipartUploadRequest completeMultipartUploadRequest = new CompleteMultipartUploadRequest(bucketName, imgName, uploadid, partETags);

        CompleteMultipartUploadResult completeMultipartUploadResult = oss.completeMultipartUpload(completeMultipartUploadRequest);
        completeMultipartUploadRequest.setCallbackParam(new HashMap<String, String>() {{
            Log.d("uploadEnd", "uploadEnd");
            Log.d("multipartUpload", "multipart upload success! Location: " + completeMultipartUploadResult.getLocation());
            put("callbackUrl", "<server address>");
            put("callbackBody", "<test>");
        }});
        ListPartsRequest listPartsRequest = new ListPartsRequest(bucketName, imgName, uploadid);
        // Asks the server for the parts recorded under this upload ID, only to log each one's
        // number, ETag, modification time and size.
        ListPartsResult listParts = oss.listParts(listPartsRequest);
        for (int i = 0; i < listParts.getParts().size(); i++) {
            Log.d("已上传分片", "partNum: " + listParts.getParts().get(i).getPartNumber());
            Log.d("已上传分片", "partEtag: " + listParts.getParts().get(i).getETag());
            Log.d("已上传分片", "lastModified: " + listParts.getParts().get(i).getLastModified());
            Log.d("已上传分片", "partSize: " + listParts.getParts().get(i).getSize());
        }
    }

    /**
     * Downloads a fixed object from a fixed bucket, separate from bucketName, and logs progress
     * through OSSLog.
     */
    public void downOssFile() {
        GetObjectRequest get = new GetObjectRequest("zhongju-test", "test.mp4");

        get.setProgressListener(new OSSProgressCallback<GetObjectRequest>() {
            @Override
            public void onProgress(GetObjectRequest request, long currentSize, long totalSize) {
                OSSLog.logDebug("getobj_progress: " + currentSize + "  total_size: " + totalSize, false);
            }
        });
        oss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                // 请求成功
                InputStream inputStream = result.getObjectContent();

                // On success the body is read in 2048-byte chunks until the end of the stream; the
                // bytes are not kept.
                byte[] buffer = new byte[2048];
                try {
                    while (inputStream.read(buffer) != -1) {
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }

        });
    }

    /**
     * Replaces the single shared listener; passing null stops upload results from being delivered.
     */
    public void setUploadListener(UploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    /**
     * Callbacks for uploads started with getTokenToUpload: upLoadSucess receives the object key
     * and upLoadFail receives the local file path.
     */
    public interface UploadListener {
        void upLoadSucess(String imgName);

        void upLoadFail(String imgPath);

        default void upLoadImgSucess() {

        }

        default void upLoadImgError() {

        }
    }

    /**
     * Returns the hardware address of the interface named wlan0 as upper-case hex bytes joined by
     * colons, e.g. bytes 0x0A, 0x1B become 0A:1B. Returns null if no such interface exists, if it
     * has no hardware address, or if listing interfaces throws.
     */
    public String getNewMac() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) {// 判断网络接口名字是否是wlan0，这里我们只拿无线的mac地址
                    continue;
                }
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return null;
                }
                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    res1.append(String.format("%02X:", b));
                }
                if (res1.length() > 0) {
                    // Drops the trailing colon left by the %02X: format.
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns a presigned URL for fileKey from the current client, or null when the SDK throws
     * ClientException while signing.
     */
    public String getUrl(String fileKey) {
        String url;
        try {
            url = oss.presignConstrainedObjectURL(bucketName, fileKey, 1524286752L);
        } catch (ClientException e) {
            return null;
        }
        return url;
    }

    /**
     * Joins type, faceCode, the MAC without colons, the current time in milliseconds, faceLevel
     * and suffix, with no separators. For example, type 1, code A, MAC 0A:1B, time 1000, level 2
     * and .jpg give 1A0A1B10002.jpg. getNewMac must return an address here, because mac is split
     * directly.
     */
    public String getFileName(int type, String faceCode, int faceLevel, String suffix) {
        String mac = getNewMac();
        String[] value = mac.split(":");
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < value.length; i++) {
            s.append(value[i]);
        }
        return type + faceCode + s.toString().toUpperCase() + System.currentTimeMillis() + faceLevel + suffix;
    }

}
