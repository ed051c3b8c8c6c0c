// Stand-in for XXPermissions' OnPermissionCallback: the answer to a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** allGranted is false when only some of the permissions were granted. */
    void onGranted(List<String> permissions, boolean allGranted);

    /** doNotAskAgain: the system will not ask again for one of them; only the settings page can grant it. */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
