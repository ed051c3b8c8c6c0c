// Stand-in for OkGo 2.x's HttpHeaders: an ordered set of request headers.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

public class HttpHeaders {

    private final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    /** A null key or value is left out. */
    public synchronized void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }

    public void put(HttpHeaders headers) {
        if (headers == null) {
            return;
        }
        Map<String, String> copy;
        synchronized (headers) {
            copy = new LinkedHashMap<>(headers.headersMap);
        }
        synchronized (this) {
            headersMap.putAll(copy);
        }
    }

    /** Sets each header on the request, replacing one of the same name. */
    public synchronized void applyTo(Request.Builder builder) {
        for (Map.Entry<String, String> entry : headersMap.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
    }
}
