/*
 * Opens the agreement screen with a URL and a title extra, then checks the title bar, the web
 * view's last load and what a click on the back row does.
 */
package com.talvoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The consent dialog's links: the agreement opens under its title, and back closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UseAgreeActivityTest {

    @Test
    public void showsTheAgreementUnderItsTitle() {
        // The activity reads both extras while it is created, so they must be on the intent before
        // buildActivity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UseAgreeActivity.class)
                .putExtra("url", "http://127.0.0.1:8089/agreement")
                .putExtra("title", "用户协议");
        // setup runs create, start and resume in order; try-with-resources closes the controller
        // afterwards.
        try (ActivityController<UseAgreeActivity> controller = Robolectric.buildActivity(UseAgreeActivity.class, intent).setup()) {
            UseAgreeActivity activity = controller.get();
            assertEquals("用户协议", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
            WebView webView = activity.findViewById(R.id.wb);
            // The WebView's shadow records the requested URL instead of fetching it, so nothing
            // has to answer at that address.
            assertEquals("http://127.0.0.1:8089/agreement", shadowOf(webView).getLastLoadedUrl());
            activity.findViewById(R.id.ll_back).performClick();
            // isFinishing turns true as soon as finish is called, without waiting for the activity
            // to be destroyed.
            assertTrue(activity.isFinishing());
        }
    }
}
