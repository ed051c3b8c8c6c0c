// Stand-in for Umeng Push's vendor token callback (the served push 6.0.1 lacks it).
package com.umeng.message.api;

public interface UPushThirdTokenCallback {
    void onToken(String platform, String token);
}
