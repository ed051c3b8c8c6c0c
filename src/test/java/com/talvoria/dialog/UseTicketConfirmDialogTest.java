package com.talvoria.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.talvoria.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Confirming the use of add-time tickets: the counts shown, confirm handed to the listener with
 * the dialog left open, cancel closing it without a call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UseTicketConfirmDialogTest {

    @Test
    public void showsCountsAndConfirmsThroughTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        UseTicketConfirmDialog dialog = new UseTicketConfirmDialog(activity);
        int[] confirmed = {0};
        dialog.setTipListener(() -> confirmed[0]++);
        dialog.setTicketCount(3, 30, "申论");
        dialog.show();

        assertEquals("3张", ((TextView) dialog.findViewById(R.id.tv_ticket_count)).getText().toString());
        assertEquals("30天", ((TextView) dialog.findViewById(R.id.tv_all_days)).getText().toString());
        assertEquals("课程:申论", ((TextView) dialog.findViewById(R.id.tv_course_name)).getText().toString());

        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals(1, confirmed[0]);
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tv_cancel).performClick();
        assertEquals(1, confirmed[0]);
        assertFalse(dialog.isShowing());
    }
}
