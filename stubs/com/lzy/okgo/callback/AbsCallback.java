// Stand-in for OkGo 2.x's AbsCallback: the steps of one request, called on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;

/**
 * The request calls onSuccess(Response) and onError(Response); by default they hand on to the
 * 2.x forms onSuccess(T, Call, Response) and onError(Call, Response, Exception), so a callback may
 * override either form.
 */
public abstract class AbsCallback<T> {

    /**
     * This stub has no upProgress or cache callbacks, so upload progress and cached replies are
     * never reported, unlike OkGo 2.x.
     */
    public void onBefore(BaseRequest request) {
    }

    /** Reads the body on OkHttp's thread. */
    public abstract T convertSuccess(okhttp3.Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, okhttp3.Response response);

    public void onSuccess(Response<T> response) {
        onSuccess(response.body(), response.getRawCall(), response.getRawResponse());
    }

    /** response is null when no reply came. */
    public void onError(Call call, okhttp3.Response response, Exception e) {
    }

    public void onError(Response<T> response) {
        onError(response.getRawCall(), response.getRawResponse(), response.getException());
    }

    /** The last step, after success (e null) or error (t null). */
    public void onAfter(T t, Exception e) {
    }

    /** progress runs from 0 to 1; networkSpeed is in bytes a second. */
    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
