// Stand-in for Tencent TBS's file reader (not in the served tbssdk): opening a file answers an error code.
package com.tencent.tbs.reader;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

public class TbsFileInterfaceImpl {
    static final int NOT_AVAILABLE = -1;
    private static final TbsFileInterfaceImpl INSTANCE = new TbsFileInterfaceImpl();

    public static TbsFileInterfaceImpl getInstance() {
        return INSTANCE;
    }

    /**
     * The callback is never called and nothing is put into parent.
     */
    public int openFileReader(Context context, Bundle params, ITbsReaderCallback callback, ViewGroup parent) {
        return NOT_AVAILABLE;
    }

    public void closeFileReader() {
    }
}
