// Stand-in for XXPermissions' request step: a headless fragment that asks the system and reads its answer.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public final class PermissionFragment extends Fragment {

    private static final int REQUEST_CODE = 0x5850;

    private List<String> allPermissions;
    private IPermissionInterceptor interceptor;
    private OnPermissionCallback callback;

    public static void launch(Activity activity, List<String> allPermissions, IPermissionInterceptor interceptor,
                              OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.allPermissions = new ArrayList<>(allPermissions);
        fragment.interceptor = interceptor;
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (allPermissions == null) {
            // recreated by the system: the request that made it is gone
            detach();
            return;
        }
        // Special permissions also go through requestPermissions, and the system grants none of
        // them that way; XXPermissions opens their settings pages instead and checks again on
        // return.
        requestPermissions(allPermissions.toArray(new String[0]), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || interceptor == null) {
            return;
        }
        Activity activity = getActivity();
        List<String> all = new ArrayList<>();
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean doNotAskAgain = false;
        if (permissions.length == 0) {
            // the request was interrupted: nothing was granted
            all.addAll(allPermissions);
            denied.addAll(allPermissions);
        }
        for (int i = 0; i < permissions.length; i++) {
            all.add(permissions[i]);
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
                if (activity != null && !activity.shouldShowRequestPermissionRationale(permissions[i])) {
                    doNotAskAgain = true;
                }
            }
        }
        if (!granted.isEmpty()) {
            interceptor.grantedPermissionRequest(activity, all, granted, denied.isEmpty(), callback);
        }
        if (!denied.isEmpty()) {
            interceptor.deniedPermissionRequest(activity, all, denied, doNotAskAgain, callback);
        }
        detach();
    }

    private void detach() {
        interceptor = null;
        callback = null;
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
