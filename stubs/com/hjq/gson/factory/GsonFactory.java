// Stand-in for GsonFactory (com.hjq.gson.factory): one shared Gson of the served library.
package com.hjq.gson.factory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParseException;

import org.json.JSONException;
import org.json.JSONObject;

public final class GsonFactory {

    private static volatile Gson singletonGson;

    private GsonFactory() {
    }

    public static Gson getSingletonGson() {
        if (singletonGson == null) {
            synchronized (GsonFactory.class) {
                // Only the JSONObject adapter is added; GsonFactory also registers lenient
                // adapters that turn mismatched JSON types into defaults, where this plain Gson
                // throws.
                if (singletonGson == null) {
                    // The app reads replies as BaseBean<JSONObject>: a JSON object becomes an org.json one.
                    singletonGson = new GsonBuilder()
                            .registerTypeAdapter(JSONObject.class, (JsonDeserializer<JSONObject>) (json, type, context) -> {
                                try {
                                    return new JSONObject(json.toString());
                                } catch (JSONException e) {
                                    throw new JsonParseException(e);
                                }
                            })
                            .create();
                }
            }
        }
        return singletonGson;
    }
}
