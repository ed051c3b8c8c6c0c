/*
 * Runs a first start the way Android does it. The launcher intent opens SplashActivity, the usage
 * agreement is accepted, the intent the splash then starts builds MainActivity, and each bottom
 * tab is tapped in turn. After each step ServedApp.run gives the requests time to be answered
 * before the visible texts are read. print writes each screen's texts to standard output and
 * returns them for the checks. assertShown requires that exactly the expected fragment is visible.
 */
package com.talvoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;

import com.talvoria.activity.splash.SplashActivity;
import com.talvoria.fragment.MineFragment;
import com.talvoria.fragment.book.NewBookFragment;
import com.talvoria.fragment.homefragment.HomeMainFragment;
import com.talvoria.health.view.fragment.HealthFragment;
import com.talvoria.study.fragment.StudyMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The start as Android does it: App, then the launcher intent's SplashActivity against the API
 * server's stand-in (stubs/api-data); a new user agrees to the usage agreement and arrives at
 * MainActivity's first tab; each tab button then shows its tab. Prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServedApp.class)
public class AppStartTest {

    @Test
    public void startsAgreesAndOpensEachTab() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The package manager resolves this from the manifest's launcher entry, so it is the
        // intent a tap on the app icon sends.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Once the splash is set up, the agreement is the most recent dialog.
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        print("usage agreement", agreement.getWindow().getDecorView());
        // The button is found by id and then confirmed by its text, so a layout that puts the
        // agree label on another view fails here instead of clicking the wrong button.
        TextView agree = agreement.findViewById(R.id.tv_cancle);
        assertEquals("同意", agree.getText().toString());
        agree.performClick();
        // Three seconds let the splash finish what follows the agreement and start the next
        // screen.
        ServedApp.run(Duration.ofSeconds(3));

        // The intent is taken off the splash's shadow and reused to build MainActivity, so its
        // extras arrive as they would on a device.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ServedApp.run(Duration.ofSeconds(2));
        assertShown(main, HomeMainFragment.class);
        List<String> first = print("first tab", main.getWindow().getDecorView());
        // the popular courses (rq_course) show their courses under the category strip
        assertTrue(first.toString(), first.contains("每日一题") && first.contains("申论冲刺班"));
        // and a row shows none of the action cards, which only the course page's "gk" rows turn on
        assertTrue(first.toString(), Collections.disjoint(first, List.of("看直播", "已预约", "预约", "去学习")));

        // Each tab shows a text of the stand-in's replies (stubs/api-data), the Mine tab also the
        // day's class; the health tab is a web page from outside the API server, which
        // Robolectric's WebView doesn't fetch.
        int[] tabs = {R.id.tab_home, R.id.tab_infomation, R.id.tab_book, R.id.tab_circle, R.id.tab_My};
        // tabs, fragments and shows line up by index. A null in shows means the tab has no text to
        // check, so its WebView's URL is checked instead.
        Class<?>[] fragments = {HomeMainFragment.class, StudyMainFragment.class, NewBookFragment.class,
                HealthFragment.class, MineFragment.class};
        String[][] shows = {{"每日一题"}, {"行测题库"}, {"公考图书"}, null, {"登录/注册>", "19:00-21:00"}};
        // The walk runs backwards from the Mine tab to home, so every tap moves away from the tab
        // shown before it, and home, shown since the start, is tapped last.
        for (int i = tabs.length - 1; i >= 0; i--) {
            main.findViewById(tabs[i]).performClick();
            ServedApp.run(Duration.ofSeconds(2));
            assertShown(main, fragments[i]);
            List<String> texts = print(fragments[i].getSimpleName(), main.getWindow().getDecorView());
            if (shows[i] != null) {
                for (String shown : shows[i]) {
                    assertTrue(shown, texts.contains(shown));
                }
            } else {
                // The visible fragment's view holds the WebView; only the URL it was asked to load
                // is compared with HEALTH_URL.
                View page = main.getSupportFragmentManager().getFragments().stream().filter(Fragment::isVisible).findFirst().get().getView();
                assertEquals(HealthFragment.HEALTH_URL, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
            }
        }
    }


    /**
     * Collects the class name of every visible fragment. Comparing with a one-element list fails
     * both when the wrong fragment shows and when two are visible at once.
     */
    private static void assertShown(FragmentActivity activity, Class<?> type) {
        List<String> shown = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                shown.add(f.getClass().getName());
            }
        }
        assertEquals(List.of(type.getName()), shown);
    }

    /**
     * ServedApp.texts gathers the texts under root; they are printed on one line joined by " | "
     * and returned, so the caller asserts on the same list it printed.
     */
    private static List<String> print(String screen, View root) {
        List<String> texts = ServedApp.texts(root);
        System.out.println("== " + screen + ": " + String.join(" | ", texts));
        return texts;
    }
}
