// Stand-in for Umeng Push's message (the served push 6.0.1 lacks the API the app calls): none arrives here.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
    public String custom;
    public Map<String, String> extra = new HashMap<>();
}
