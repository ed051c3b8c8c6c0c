/*
 * Drives three bottom-sheet pickers and records what their listeners report into reported, as
 * "index:name" strings or pay-type strings. tapRow lays out the sheet's RecyclerView so its rows
 * have view holders and then clicks one. Confirm, reset and pay rows are clicked directly on the
 * dialog. The year and question tests also check whether the sheet is still showing after confirm.
 */
package com.talvoria.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.mode.OldYearItemBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/**
 * Bottom sheets that pick one entry: a row tap only moves the selection, confirm reports it after
 * the sheet closes, and the pay sheet reports "wx" or "ali".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PickerDialogsTest {
    private Activity activity;
    private final List<String> reported = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
    }

    private static void tapRow(android.app.Dialog dialog, int position) {
        RecyclerView list = dialog.findViewById(R.id.recycler_view);
        // Robolectric does not lay out the sheet's list on show, so without a fixed measure and
        // layout findViewHolderForAdapterPosition would find no holder to click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Runs posted main-looper tasks before the holder is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void yearFilterReportsTheTappedYearOrMinusOneAfterReset() {
        // Index 0 starts selected; the listener gets the index and the name at that index.
        OldYearFilterDialog dialog = new OldYearFilterDialog(activity, "年份", Arrays.asList("2024", "2023"), 0,
                (index, name) -> reported.add(index + ":" + name));
        dialog.show();

        // A row tap only moves the selection, so nothing is reported yet.
        tapRow(dialog, 1);
        assertTrue(reported.isEmpty());
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals(List.of("1:2023"), reported);
        // Confirm both reports "1:2023" and dismisses the sheet.
        assertFalse(dialog.isShowing());

        dialog.show();
        // On the reopened sheet, reset clears the selection, so confirm reports -1 with an empty
        // name, giving "-1:".
        dialog.findViewById(R.id.tv_reset).performClick();
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals(List.of("1:2023", "-1:"), reported);
    }

    @Test
    public void questionSelectNeedsASelectionBeforeConfirm() {
        OldYearItemBean first = new OldYearItemBean();
        first.title = "第一题";
        OldYearItemBean second = new OldYearItemBean();
        second.title = "第二题";
        OldYearQuestionSelectDialog dialog = new OldYearQuestionSelectDialog(activity, Arrays.asList(first, second),
                (position, item) -> reported.add(position + ":" + item.title));
        dialog.show();

        // Nothing is selected at first, so confirm neither reports nor closes.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertTrue(reported.isEmpty());
        assertTrue(dialog.isShowing());

        tapRow(dialog, 1);
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals(List.of("1:第二题"), reported);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void payTypeIsWeChatUntilAlipayIsTapped() {
        ChoosePayTypeDialog dialog = new ChoosePayTypeDialog(activity);
        dialog.setPayListener(reported::add);
        dialog.show();
        // No pay row was tapped, so the default "wx" is reported.
        dialog.findViewById(R.id.tv_sure).performClick();

        dialog.show();
        // The alipay row switches the choice, so the next confirm reports "ali".
        dialog.findViewById(R.id.rl_alipay_pay).performClick();
        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals(List.of("wx", "ali"), reported);
    }
}
