// Stand-in for OkGo 2.x (com.lzy.okgo): requests go out through the served OkHttp, callbacks run on the main thread.
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Holds the one OkHttp client, its settings and the headers every request carries. Requests are
 * made with {@link #post} and {@link #get} and sent by their execute(callback).
 */
public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    /**
     * OkHttp's default 10-second timeouts stay until set here; OkGo itself starts with 60 seconds.
     */
    private final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private OkHttpClient client;
    private Application context;

    private OkGo() {
    }

    public static void init(Application app) {
        INSTANCE.context = app;
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public Application getContext() {
        return context;
    }

    /**
     * Java calls this for OkGo.post(url) and OkGo.&lt;T&gt;post(url) alike; Kotlin calls it for
     * OkGo.post(url), and the CharSequence form below for OkGo.post&lt;T&gt;(url).
     */
    public static PostRequest<String> post(String url) {
        return new PostRequest<>(url);
    }

    public static <T> PostRequest<T> post(CharSequence url) {
        return new PostRequest<>(url.toString());
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public synchronized OkGo setConnectTimeout(long millis) {
        clientBuilder.connectTimeout(millis, TimeUnit.MILLISECONDS);
        client = null;
        return this;
    }

    public synchronized OkGo setReadTimeOut(long millis) {
        clientBuilder.readTimeout(millis, TimeUnit.MILLISECONDS);
        client = null;
        return this;
    }

    public synchronized OkGo setWriteTimeOut(long millis) {
        clientBuilder.writeTimeout(millis, TimeUnit.MILLISECONDS);
        client = null;
        return this;
    }

    public synchronized OkGo addInterceptor(Interceptor interceptor) {
        clientBuilder.addInterceptor(interceptor);
        client = null;
        return this;
    }

    /** Adds to the headers that every later request carries; a key given again is replaced. */
    public OkGo addCommonHeaders(HttpHeaders headers) {
        commonHeaders.put(headers);
        return this;
    }

    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    /** The client built from the current settings; every client shares the builder's dispatcher. */
    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = clientBuilder.build();
        }
        return client;
    }

    /** Cancels the queued and running requests made with this tag; their callbacks are not called. */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        Dispatcher dispatcher = getOkHttpClient().dispatcher();
        for (Call call : dispatcher.queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : dispatcher.runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /** Runs the task on the main thread: at once when called there, else posted to its queue. */
    public void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
