/*
 * Runs PermissionInterceptor's two hooks against a plain activity and checks the dialog each one
 * shows and what reaches the callback. The callback adds every permission passed to onDenied to
 * denied, which both tests compare with what they asked for.
 */
package com.talvoria.utils.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.talvoria.R;
import com.hjq.permissions.OnPermissionCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** What the user is told around a permission request, and where a refusal for good leads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionInterceptorTest {

    private final List<String> denied = new ArrayList<>();

    private final OnPermissionCallback callback = new OnPermissionCallback() {
        @Override
        public void onGranted(List<String> permissions, boolean allGranted) {
        }

        @Override
        public void onDenied(List<String> permissions, boolean doNotAskAgain) {
            denied.addAll(permissions);
        }
    };

    @Test
    public void explainsThePermissionBeforeAskingAndCancelDenies() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> camera = Collections.singletonList("android.permission.CAMERA");

        // The system request is not made straight away; a dialog explaining the camera permission
        // comes first.
        new PermissionInterceptor().launchPermissionRequest(activity, camera, callback);

        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(R.id.tv_context)).getText().toString();
        assertTrue(text, text.startsWith("相机权限"));
        // Cancelling the explanation reports the permission as denied without asking the system.
        dialog.findViewById(R.id.tv_cancle).performClick();
        assertEquals(camera, denied);
    }

    @Test
    public void refusedForGoodOffersTheAppSettings() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> audio = Collections.singletonList("android.permission.RECORD_AUDIO");

        // With doNotAskAgain true, the denial reaches the callback at once and a dialog offers the
        // settings.
        new PermissionInterceptor().deniedPermissionRequest(activity, audio, audio, true, callback);

        assertEquals(audio, denied);
        // Confirming opens the app's details page in system settings, addressed by a package URI
        // for the activity's own package.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:" + activity.getPackageName(), intent.getDataString());
    }
}
