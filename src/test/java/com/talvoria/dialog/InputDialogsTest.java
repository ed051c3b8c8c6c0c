/*
 * Drives the two text-entry dialogs the way a user would: each test types into the EditText,
 * clicks the confirm view through click(), then reads either the latest toast or what the listener
 * appended to received. JUnit makes a new instance for every test method, so received starts empty
 * in each test. After a valid entry both dialogs stay open, so the outcome shows only through the
 * listener and the error text.
 */
package com.talvoria.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.talvoria.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Dialogs that take typed text: what is refused with a toast, and what reaches the listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InputDialogsTest {
    /**
     * Built anew in setUp, and every dialog in a test is created on it.
     */
    private Activity activity;
    private final List<String> received = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set in setUp, so every dialog a test builds afterwards inflates its views under
        // AppTheme.
        activity.setTheme(R.style.AppTheme);
    }

    /** ButterKnife takes clicks again only once the main looper has run after one. */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nicknameNeedsTwoToTenLettersDigitsOrHanzi() {
        ExchangeNichNameDialog dialog = new ExchangeNichNameDialog(activity);
        dialog.setListener(received::add);
        dialog.show();
        EditText input = dialog.findViewById(R.id.et_nickname);

        // Spaces alone give the empty-input toast and not the format toast, which shows the text
        // is trimmed before the length check.
        input.setText("   ");
        click(dialog, R.id.tv_sure);
        assertEquals("您输入的内容为空", ShadowToast.getTextOfLatestToast());

        // A single Hanzi is below the two-character minimum, so the does-not-fit toast appears;
        // neither refusal reaches the listener.
        input.setText("小");
        click(dialog, R.id.tv_sure);
        assertEquals("您输入的内容不符合要求", ShadowToast.getTextOfLatestToast());
        assertTrue(received.isEmpty());

        // Symbols are filtered out as typed, and the text is cut at ten characters.
        input.setText("a-b");
        // The filter rejects the whole replacement, leaving the field empty rather than "ab".
        assertEquals("", input.getText().toString());
        // Twelve characters (2 Hanzi, 3 letters, 7 digits) are cut to the first ten: "学员abc12345".
        input.setText("学员abc1234567");
        assertEquals("学员abc12345", input.getText().toString());
        click(dialog, R.id.tv_sure);
        assertEquals(List.of("学员abc12345"), received);
        // A valid nickname is reported, yet the dialog is not dismissed.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void exchangeCodeIsTrimmedAndKeepsTheDialogOpen() {
        ExchangeCodeDialog dialog = new ExchangeCodeDialog(activity);
        dialog.setListener(received::add);
        dialog.show();
        EditText input = dialog.findViewById(R.id.et_code);

        // A space and a tab trim to nothing, which gives the enter-a-code toast and no listener
        // call.
        input.setText(" \t");
        click(dialog, R.id.tv_exchange);
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());
        assertTrue(received.isEmpty());

        // The listener gets the code with its surrounding spaces removed.
        input.setText(" AB12 ");
        click(dialog, R.id.tv_exchange);
        assertEquals(List.of("AB12"), received);
        dialog.setErrorMsg("兑换码无效");
        // setErrorMsg puts "x " in front of the message; tvErrorMsg is read directly, so that
        // field has to stay visible to this package.
        assertEquals("x 兑换码无效", dialog.tvErrorMsg.getText().toString());
        assertTrue(dialog.isShowing());
    }
}
