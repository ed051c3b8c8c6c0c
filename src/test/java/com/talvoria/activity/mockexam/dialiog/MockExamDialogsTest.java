/*
 * Shows three mock exam dialogs on a new Robolectric activity and drives them through their public
 * setters and button clicks. The material dialog refuses to show with no text and picks its title
 * from the text's prefix. The enrollment dialog switches between a subscribe block and a plain
 * confirm button by status, and runs its callback only on subscribe. The answer-again dialog
 * closes on either button but reports a confirmation only from the confirm button.
 */
package com.talvoria.activity.mockexam.dialiog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.talvoria.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The mock exam's small dialogs: the material or AI comment viewer, the enrollment confirmation
 * with its subscribe offer, and answering again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MockExamDialogsTest {

    private Activity activity;

    @Before
    public void setUp() {
        // A new activity for each test keeps one test's dialogs from staying attached to another's
        // window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The app theme is applied before any dialog is built, since the dialogs inflate their
        // layouts from this activity.
        activity.setTheme(R.style.AppTheme);
    }

    private static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void materialDialogTitlesAiCommentsAndStaysHiddenWhenEmpty() {
        CheckForQuestionMaterialDialog dialog = new CheckForQuestionMaterialDialog(activity);
        dialog.setMaterialText(null);
        dialog.show();
        // With null text, `show` leaves the dialog hidden.
        assertFalse(dialog.isShowing());

        // Text starting with "AI点评" is split: the prefix becomes the title and the remainder the
        // body.
        dialog.setMaterialText("AI点评结构清晰");
        dialog.show();
        assertTrue(dialog.isShowing());
        assertEquals("AI点评", text(dialog, R.id.tv_title));
        assertEquals("结构清晰", text(dialog, R.id.tv_material));

        // Called while the dialog is already showing, the setter updates the views directly. Text
        // without the prefix gets the material title and is kept whole.
        dialog.setMaterialText("材料一");
        assertEquals("查看材料", text(dialog, R.id.tv_title));
        assertEquals("材料一", text(dialog, R.id.tv_material));
    }

    @Test
    public void enrollmentOffersSubscribingOnlyWhenNotSubscribed() {
        MockEnrollSuccessDialog dialog = new MockEnrollSuccessDialog(activity);
        // A one-element array lets the lambda count calls, since a captured local must be
        // effectively final.
        int[] subscribed = {0};
        // The time array holds the start then the end, matched to the two time labels.
        dialog.setData(MockEnrollSuccessDialog.Status.NO_SUB, new String[]{"09:00", "11:00"},
                () -> subscribed[0]++);
        dialog.show();
        assertEquals("09:00", text(dialog, R.id.tv_start_time));
        assertEquals("11:00", text(dialog, R.id.tv_end_time));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_no_sub).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.cdv_confirm).getVisibility());

        // Subscribing runs the callback once and also dismisses the dialog.
        dialog.findViewById(R.id.cdv_subscibe).performClick();
        assertEquals(1, subscribed[0]);
        assertFalse(dialog.isShowing());

        // The same dialog is reused with a null callback. Status NORMAL swaps the subscribe block
        // for the confirm button even after dismissal.
        dialog.setData(MockEnrollSuccessDialog.Status.NORMAL, new String[]{"09:00", "11:00"}, null);
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_no_sub).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.cdv_confirm).getVisibility());
    }

    @Test
    public void answeringAgainConfirmsOnceAndClosingDoesNot() {
        int[] confirmed = {0};
        ReplyAgainDialog.ReplyAgainListener listener = new ReplyAgainDialog.ReplyAgainListener() {
            @Override
            public void onConfirm() {
                confirmed[0]++;
            }
        };
        ReplyAgainDialog dialog = new ReplyAgainDialog(activity, listener);
        dialog.show();
        // Closing dismisses the dialog without calling `onConfirm`.
        dialog.findViewById(R.id.iv_close).performClick();
        assertEquals(0, confirmed[0]);
        assertFalse(dialog.isShowing());

        // The dialog can be shown again after a dismissal. Confirming then calls the listener
        // exactly once and dismisses.
        dialog.show();
        dialog.findViewById(R.id.cdv_confirm).performClick();
        assertEquals(1, confirmed[0]);
        assertFalse(dialog.isShowing());
    }
}
