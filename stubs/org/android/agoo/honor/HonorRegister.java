// Stand-in for Umeng Push's Honor channel (no registry serves it): the vendor push can't be had here.
package org.android.agoo.honor;

import android.content.Context;

public class HonorRegister {
    public static void register(Context context) {
    }
}
