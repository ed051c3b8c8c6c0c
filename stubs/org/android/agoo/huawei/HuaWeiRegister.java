// Stand-in for Umeng Push's Huawei channel (no registry serves it): the vendor push can't be had here.
package org.android.agoo.huawei;

import android.content.Context;

public class HuaWeiRegister {
    public static void register(Context context) {
    }
}
