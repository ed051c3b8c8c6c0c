/*
 * Shows each dialog on a bare activity under the app theme, taps its buttons, and counts listener
 * calls in a one-element array. JUnit makes a new instance for every test, so each count starts at
 * zero. The ticket dialog stays open after confirm, and the other dialogs close on either button.
 */
package com.talvoria.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvoria.R;
import com.talvoria.mode.RemindBean;
import com.talvoria.widget.HomeAdRemindDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Dialogs that ask before a step: the confirm button hands the step to the listener, cancel closes
 * without a call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfirmDialogsTest {
    private Activity activity;
    /**
     * An array so the listener lambdas can increment it, since captured locals must be effectively
     * final.
     */
    private final int[] calls = {0};

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The app theme is set before any dialog is built on this activity.
        activity.setTheme(R.style.AppTheme);
    }

    private static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void ticketConfirmShowsCountsAndStaysOpenOnConfirm() {
        UseTicketConfirmDialog dialog = new UseTicketConfirmDialog(activity);
        dialog.setTipListener(() -> calls[0]++);
        // 3 tickets, 30 days and the course name come out as "3张", "30天" and "课程:申论".
        dialog.setTicketCount(3, 30, "申论");
        dialog.show();

        assertEquals("3张", text(dialog, R.id.tv_ticket_count));
        assertEquals("30天", text(dialog, R.id.tv_all_days));
        assertEquals("课程:申论", text(dialog, R.id.tv_course_name));

        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals(1, calls[0]);
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tv_cancel).performClick();
        assertEquals(1, calls[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void jiaoJuanSubmitsOnlyOnConfirm() {
        JiaoJuanDialog dialog = new JiaoJuanDialog(activity);
        dialog.show();
        // The listener is set after show, and it is still the one the sure button calls.
        dialog.setJiaoJuanListener(() -> calls[0]++);

        // Cancel closes the dialog without a call, so the dialog is shown again before sure is
        // tapped.
        dialog.findViewById(R.id.tv_cancle).performClick();
        assertEquals(0, calls[0]);
        assertFalse(dialog.isShowing());

        dialog.show();
        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals(1, calls[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void updateShowsTheReleaseAndConfirmsOnce() {
        UpdateDialog dialog = new UpdateDialog(activity);
        dialog.show();
        // Title and message are set after show and still reach their views.
        dialog.setTitle("3.9.0");
        dialog.setMessage("修复问题");
        dialog.setUpdateListener(() -> calls[0]++);

        assertEquals("3.9.0", text(dialog, R.id.tv_title));
        assertEquals("修复问题", text(dialog, R.id.tv_message));
        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals(1, calls[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void homeRemindOfAnUnknownKindShowsItsTitleAndClosesOnItsButton() {
        // A remind of type coupon: the dialog shows its title, and its sure button reports isSure
        // false and closes the dialog.
        RemindBean.DataBean remind = new Gson().fromJson("{\"id\":5,\"type\":\"coupon\",\"tz_type\":2,"
                + "\"expiretime\":\"2025-06-30\",\"title\":\"您的会员即将到期\"}", RemindBean.DataBean.class);
        // Starts as true so the assert proves that the callback wrote false.
        boolean[] sure = {true};
        HomeAdRemindDialog dialog = new HomeAdRemindDialog(activity, remind, (bean, isSure) -> {
            calls[0]++;
            sure[0] = isSure;
        });
        dialog.show();

        assertEquals("您的会员即将到期", text(dialog, R.id.tvTitle));
        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals(1, calls[0]);
        assertFalse(sure[0]);
        assertFalse(dialog.isShowing());
    }
}
