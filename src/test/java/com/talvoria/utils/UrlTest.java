/*
 * Checks that Url builds its addresses from the base URL saved under "url" in the "preview"
 * preferences when Url is first loaded.
 */
package com.talvoria.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.blankj.utilcode.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The API's base URL that ChangeUrlActivity saves takes effect when the process starts. Its own
 * sandbox (instrumentedPackages) gives Url a first load of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.talvoria.utils.url")
public class UrlTest {

    @Test
    public void baseUrlStartsFromTheSavedOne() {
        // Saved before Url is first touched: its static fields read the base only at that load.
        SPUtils.getInstance("preview").put("url", "http://127.0.0.1:8089/");
        assertEquals("http://127.0.0.1:8089/", Url.BASE_URL);
        assertEquals("http://127.0.0.1:8089/get_ip.html", Url.GET_IP);
    }
}
