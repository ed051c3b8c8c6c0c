// Stand-in for OkGo's model.Response: one request's outcome, as the onSuccess(Response)/onError(Response) callbacks get it.
package com.lzy.okgo.model;

import okhttp3.Call;

/**
 * Unlike OkGo's Response, this one has no code(), isSuccessful() or cache flag.
 */
public final class Response<T> {

    private final T body;
    private final Call rawCall;
    private final okhttp3.Response rawResponse;
    private final Exception exception;

    public Response(T body, Call rawCall, okhttp3.Response rawResponse, Exception exception) {
        this.body = body;
        this.rawCall = rawCall;
        this.rawResponse = rawResponse;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    public Call getRawCall() {
        return rawCall;
    }

    public okhttp3.Response getRawResponse() {
        return rawResponse;
    }

    public Exception getException() {
        return exception;
    }
}
