// Stand-in for Umeng Push's message (the served push 6.0.1 lacks the API the app calls): none arrives here; one handed in keeps the push service's JSON.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UMessage {
    public String custom;
    public Map<String, String> extra = new HashMap<>();
    private final JSONObject raw;

    public UMessage(JSONObject raw) {
        this.raw = raw;
    }

    public JSONObject getRaw() {
        return raw;
    }
}
