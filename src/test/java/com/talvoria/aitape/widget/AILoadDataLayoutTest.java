/*
 * Builds AILoadDataLayout in code with one result view as its first child, then calls
 * onFinishInflate by hand. After that call the layout's own panels sit at indexes 1 to 3: start,
 * failed and transcribing. Each status change shows one panel and hides the rest, and only
 * TRANSCRIBE_SUCCESS shows the result child.
 */
package com.talvoria.aitape.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import com.talvoria.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The transcript page's states: one panel at a time, the result only once transcription succeeded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AILoadDataLayoutTest {

    @Test
    public void eachTranscriptionStateShowsItsOwnPanel() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light);
        AILoadDataLayout layout = new AILoadDataLayout(context);
        View result = new View(context);
        // The result is added before onFinishInflate, so it holds index 0 and the panels follow at
        // 1, 2 and 3.
        layout.addView(result);
        layout.onFinishInflate();
        int[] started = {0};
        // The start button's click reaches this listener, and the counter proves it fires once.
        layout.setOnStartTranscribeListener(v -> started[0]++);
        View start = layout.getChildAt(1);
        View failed = layout.getChildAt(2);
        View transcribing = layout.getChildAt(3);

        assertEquals(View.GONE, result.getVisibility());
        assertEquals(View.VISIBLE, start.getVisibility());
        start.findViewById(R.id.start_transcribe_btn).performClick();
        assertEquals(1, started[0]);

        layout.setStatus(AILoadDataLayout.TRANSCRIBING);
        assertEquals(View.VISIBLE, transcribing.getVisibility());
        assertEquals(View.GONE, start.getVisibility());

        // setErrMsg both fills tv_err and moves the status to TRANSCRIBE_FAILED, so no separate
        // setStatus call comes before it.
        layout.setErrMsg("音频过短");
        assertEquals(AILoadDataLayout.TRANSCRIBE_FAILED, layout.getStatus());
        assertEquals(View.VISIBLE, failed.getVisibility());
        assertEquals(View.GONE, transcribing.getVisibility());
        assertEquals("音频过短", ((TextView) failed.findViewById(R.id.tv_err)).getText().toString());

        layout.setStatus(AILoadDataLayout.TRANSCRIBE_SUCCESS);
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals(View.GONE, failed.getVisibility());
    }
}
