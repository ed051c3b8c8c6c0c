/*
 * Runs as an OkHttp interceptor that sets timeouts per call. It inspects each request's body and,
 * for a multipart upload, proceeds with a chain whose connect, read and write timeouts are all
 * UPLOAD_TIMEOUT_SECONDS.
 */
package com.talvoria.utils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Gives requests that upload files (a multipart body) a minute to connect, send and answer; every
 * other request keeps the client's timeouts.
 */
public class DynamicConnectTimeout implements Interceptor {

    static final int UPLOAD_TIMEOUT_SECONDS = 60;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // A form, JSON or absent body is not a MultipartBody, so it proceeds unchanged.
        if (request.body() instanceof MultipartBody) {
            return chain.withConnectTimeout(UPLOAD_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .withReadTimeout(UPLOAD_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .withWriteTimeout(UPLOAD_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .proceed(request);
        }
        return chain.proceed(request);
    }
}
