// Stand-in for OkGo 2.x's PostRequest: a form, multipart (with files) or JSON POST.
package com.lzy.okgo.request;

import java.io.File;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest<T> extends BaseRequest<T, PostRequest<T>> {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final Map<String, File> files = new LinkedHashMap<>();
    private String json;

    public PostRequest(String url) {
        super(url);
    }

    /** A file makes the body multipart, with the params as its other parts. */
    public PostRequest<T> params(String key, File file) {
        files.put(key, file);
        return this;
    }

    /** The body becomes this JSON text; the params are then not sent. */
    public PostRequest<T> upJson(String json) {
        this.json = json;
        return this;
    }

    @Override
    protected Request.Builder newRequest(HttpUrl httpUrl) {
        return new Request.Builder().url(httpUrl).post(body());
    }

    private RequestBody body() {
        if (json != null) {
            return RequestBody.create(json, JSON);
        }
        // There is no isMultipart or upString here, so a POST without files always goes as a form.
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> param : params.entrySet()) {
            multipart.addFormDataPart(param.getKey(), param.getValue() == null ? "" : param.getValue());
        }
        for (Map.Entry<String, File> file : files.entrySet()) {
            String name = file.getValue().getName();
            String type = URLConnection.guessContentTypeFromName(name);
            MediaType mediaType = MediaType.get(type == null ? "application/octet-stream" : type);
            multipart.addFormDataPart(file.getKey(), name, RequestBody.create(file.getValue(), mediaType));
        }
        return multipart.build();
    }
}
