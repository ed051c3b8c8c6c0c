// Stand-in for Umeng Push's vivo channel (no registry serves it): the vendor push can't be had here.
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {
    public static void register(Context context) {
    }
}
