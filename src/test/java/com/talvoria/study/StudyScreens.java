package com.talvoria.study;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.talvoria.ServedApp;
import com.talvoria.utils.SharePrefenceUtils;

import es.dmoral.prefs.Prefs;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

/**
 * What the study part's job tests do on a screen: log in, serve a folder of replies, open a
 * screen, read and tap its views.
 */
public final class StudyScreens {

    private StudyScreens() {
    }

    /** What LoginActivity stores for a user who logged in. */
    public static void logIn() {
        Prefs.with(RuntimeEnvironment.getApplication()).write("userId", "7");
        Prefs.with(RuntimeEnvironment.getApplication()).write("token", "t7");
        SharePrefenceUtils.with(RuntimeEnvironment.getApplication()).saveImLoginInfo("im7", "imt7");
    }

    public static void serve(String folder) {
        ServedApp.server.serve(new File("src/test/resources/api/study/" + folder));
    }

    public static void run() throws InterruptedException {
        ServedApp.run(Duration.ofSeconds(2));
    }

    public static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, intent == null ? new Intent() : intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        run();
        return activity;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** The shown view whose text is the given one. */
    public static TextView withText(View root, String text) {
        if (root.isShown() && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view, or the nearest of its parents that takes clicks, as a tap on it would. */
    public static void tap(View root, String text) throws InterruptedException {
        View view = withText(root, text);
        assertNotNull(text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        run();
    }
}
