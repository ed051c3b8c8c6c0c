// Stand-in for Tencent TBS's file reader callback (not in the served tbssdk).
package com.tencent.tbs.reader;

public interface ITbsReaderCallback {
    void onCallBackAction(Integer actionType, Object args, Object result);
}
