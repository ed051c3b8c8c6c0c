// Stand-in for OkGo 2.x's BaseRequest: url, tag, params and headers of one request, sent by execute(callback).
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * T is the body type that Kotlin callers name (OkGo.post&lt;T&gt;); execute takes any callback, as
 * OkGo 2.x did.
 */
public abstract class BaseRequest<T, R extends BaseRequest> {

    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected final HttpHeaders headers = new HttpHeaders();
    protected Object tag;

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    /** The method and body for this request on the given url. */
    protected abstract Request.Builder newRequest(HttpUrl httpUrl);

    /**
     * onBefore, then the request goes out; success or error, then onAfter follow when the reply
     * is in. All of them run on the main thread. A cancelled request gets no callback.
     */
    public <C> void execute(AbsCallback<C> callback) {
        // Only this callback form exists here; OkGo 2.x also has a no-argument execute() that
        // returns the okhttp3.Response on the calling thread.
        OkGo.getInstance().runOnUiThread(() -> {
            callback.onBefore(this);
            Call call;
            try {
                call = OkGo.getInstance().getOkHttpClient().newCall(buildRequest());
            } catch (RuntimeException e) {
                // a malformed url or header
                deliverError(callback, null, null, e);
                return;
            }
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (!call.isCanceled()) {
                        deliverError(callback, call, null, e);
                    }
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code() + " " + response.message());
                        }
                        C body = callback.convertSuccess(response);
                        if (call.isCanceled()) {
                            return;
                        }
                        OkGo.getInstance().runOnUiThread(() -> {
                            callback.onSuccess(new Response<>(body, call, response, null));
                            callback.onAfter(body, null);
                        });
                    } catch (Exception e) {
                        if (!call.isCanceled()) {
                            deliverError(callback, call, response, e);
                        }
                    } finally {
                        response.close();
                    }
                }
            });
        });
    }

    private Request buildRequest() {
        HttpUrl httpUrl = HttpUrl.get(url);
        Request.Builder builder = newRequest(httpUrl).tag(tag);
        OkGo.getInstance().getCommonHeaders().applyTo(builder);
        headers.applyTo(builder);
        return builder.build();
    }

    private static <C> void deliverError(AbsCallback<C> callback, Call call, okhttp3.Response response, Exception e) {
        OkGo.getInstance().runOnUiThread(() -> {
            callback.onError(new Response<>(null, call, response, e));
            callback.onAfter(null, e);
        });
    }
}
