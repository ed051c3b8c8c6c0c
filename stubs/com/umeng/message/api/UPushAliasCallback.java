// Stand-in for Umeng Push's alias callback (the served push 6.0.1 lacks it).
package com.umeng.message.api;

public interface UPushAliasCallback {
    void onMessage(boolean isSuccess, String message);
}
