// Stand-in for OkGo 2.x's GetRequest: a GET whose params go into the query string.
package com.lzy.okgo.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest<T> extends BaseRequest<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder newRequest(HttpUrl httpUrl) {
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            urlBuilder.addQueryParameter(param.getKey(), param.getValue());
        }
        return new Request.Builder().url(urlBuilder.build()).get();
    }
}
