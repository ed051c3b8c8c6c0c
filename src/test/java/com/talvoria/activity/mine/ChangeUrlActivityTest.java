/*
 * Drives the server-choice screen through two starts of ChangeUrlActivity, which share one
 * preferences store, and checks what each completion writes under "url". The first start finds
 * nothing stored, so no button is checked. Picking the preview button and completing stores its
 * address. A fresh activity must read that value back and check the same button, completing with
 * no new choice must keep it, and switching to the release button must overwrite it. Each
 * assertion depends on what the previous completion wrote, so the steps must stay in this order.
 */
package com.talvoria.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.talvoria.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Choosing the API server: the choice is saved under "url" in the "preview" preferences, where Url
 * reads it at the next start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChangeUrlActivityTest {

    /**
     * Reads the saved choice straight from the preferences file, so the check does not depend on
     * the screen; it returns null when nothing has been written.
     */
    private static String savedUrl() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("preview", Context.MODE_PRIVATE).getString("url", null);
    }

    @Test
    public void savesTheChosenServerAndShowsItNextTime() {
        ChangeUrlActivity activity = Robolectric.buildActivity(ChangeUrlActivity.class).setup().get();
        RadioGroup group = activity.findViewById(R.id.rg_url);
        RadioButton preview = activity.findViewById(R.id.rb_preview);
        // Nothing stored yet: no server is checked.
        assertEquals(-1, group.getCheckedRadioButtonId());

        preview.performClick();
        activity.findViewById(R.id.tv_complete).performClick();
        assertEquals("http://api-test.preview.example/", savedUrl());

        // A second activity is built so the checked button must come from storage, not from the
        // first screen's state.
        ChangeUrlActivity again = Robolectric.buildActivity(ChangeUrlActivity.class).setup().get();
        assertTrue(((RadioButton) again.findViewById(R.id.rb_preview)).isChecked());
        // Completing without a new choice keeps the stored server.
        again.findViewById(R.id.tv_complete).performClick();
        assertEquals("http://api-test.preview.example/", savedUrl());

        ((RadioButton) again.findViewById(R.id.rb_release)).performClick();
        again.findViewById(R.id.tv_complete).performClick();
        assertEquals("http://api.release.example/", savedUrl());
    }
}
