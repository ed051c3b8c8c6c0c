/*
 * Robolectric tests for small helpers: the practice timer, date comparison for check-ins, RSA
 * encryption of the password, cache-size text, the live countdown split, de-duplicating the
 * download list, stored cover URLs, and text helpers. Time is driven by ShadowSystemClock for the
 * timer and read from the real clock for the countdown.
 */
package com.talvoria.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import com.talvoria.mode.CourseDetailResponse;
import com.talvoria.utils.image.GlideUtils;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/** The rules that the practice timer, the check-in calendar, login and the cache size rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CoreUtilsTest {

    @Test
    public void practiceTimerCountsOnlyWhileTheScreenIsInFront() {
        TimingX timer = TimingX.builder();
        // destroy comes first so the count starts from zero whatever an earlier use left; the
        // test's last step shows that destroy clears it.
        timer.destroy();
        timer.start();
        ShadowSystemClock.advanceBy(5, TimeUnit.SECONDS);
        timer.stop();
        ShadowSystemClock.advanceBy(60, TimeUnit.SECONDS);
        timer.start();
        timer.start();
        ShadowSystemClock.advanceBy(3, TimeUnit.SECONDS);
        // 5 seconds running plus 3 gives 8: the 60 seconds while stopped are skipped, and the
        // second start neither restarts nor resets the count.
        assertEquals(8, timer.getSecond());
        timer.destroy();
        assertEquals(0, timer.getSecond());
    }

    @Test
    public void checkInDaysCompareAsDatesEvenWithoutLeadingZeros() {
        assertTrue(DateTimeUtils.compareTime("2020-3-5", "2020-03-05"));
        // Compared as text, "2020-3-5" would sort after "2020-3-12"; true here shows both are read
        // as dates, so missing leading zeros don't matter.
        assertTrue(DateTimeUtils.compareTime("2020-3-5", "2020-3-12"));
        assertFalse(DateTimeUtils.compareTime("2020-3-12", "2020-3-5"));
        // An empty date compares false instead of throwing.
        assertFalse(DateTimeUtils.compareTime("", "2020-3-5"));

        String today = DateTimeUtils.getCurrentTime();
        // 86400000 ms is one day, so this is yesterday's date in the same pattern.
        String yesterday = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() - 86400000L));
        assertTrue(DateTimeUtils.isTodayOrLater(today));
        assertFalse(DateTimeUtils.isTodayOrLater(yesterday));
        // Even the last second of yesterday counts as past, and a far-future time does not.
        assertFalse(DateTimeUtils.compareDate(yesterday + " 23:59:59"));
        assertTrue(DateTimeUtils.compareDate("2999-01-01 00:00:00"));
    }

    @Test
    public void passwordIsEncryptedForTheServersKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        // The public key is Base64 text of its encoded form with no line breaks, the form
        // keyStrToPublicKey reads.
        String publicKey = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);

        String secret = RsaUtils.encryptDataByPublicKey("pass1234".getBytes(StandardCharsets.UTF_8), RsaUtils.keyStrToPublicKey(publicKey));

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        // Decrypting under RSA/ECB/PKCS1Padding with the private key gets the password back, so
        // the output is Base64 of a PKCS#1 block.
        assertEquals("pass1234", new String(cipher.doFinal(Base64.decode(secret, Base64.DEFAULT)), StandardCharsets.UTF_8));
        // Text that doesn't parse as a key gives null instead of throwing.
        assertNull(RsaUtils.keyStrToPublicKey("bm90IGEga2V5"));
        // rsaPs uses the app's own key, which cannot be decrypted here, so only the output's
        // length is checked.
        assertTrue(PasswordJiami.rsaPs("pass1234").length() > 100);
    }

    @Test
    public void cacheSizeReadsInTheLargestWholeUnit() {
        assertEquals("0.0B", GlideUtils.getFormatSize(0));
        // 1536 / 1024 = 1.5 gives "1.50KB", with two decimals; zero bytes show with one decimal.
        assertEquals("1.50KB", GlideUtils.getFormatSize(1536));
        assertEquals("2.00MB", GlideUtils.getFormatSize(2 * 1024 * 1024));
    }

    @Test
    public void liveCountdownSplitsTheTimeLeftIntoItsParts() {
        // a whole second ahead, so that the second dropped by the text format is made up,
        // taken early in a second, so that the second does not turn before the parts are read
        while (System.currentTimeMillis() % 1000 > 300) {
            // Spinning until no more than 300 ms into a second leaves the rest of that second for
            // the four reads below.
            Thread.yield();
        }
        // The start lies 2 days, 3 hours, 25 minutes and 40 seconds ahead, plus 1 second: 51 ×
        // 3600 + 1500 + 40 + 1 = 185141 seconds.
        long start = (System.currentTimeMillis() / 1000 + (2 * 24 + 3) * 3600 + 25 * 60 + 40 + 1) * 1000L;
        String startTime = Util.getDate(new Date(start));
        // Part 1 is days, 2 hours, 3 minutes and 4 seconds; an empty time gives 0.
        assertEquals(2, Util.getTimeDiffent(startTime, 1));
        assertEquals(3, Util.getTimeDiffent(startTime, 2));
        assertEquals(25, Util.getTimeDiffent(startTime, 3));
        assertEquals(40, Util.getTimeDiffent(startTime, 4));
        assertEquals(0, Util.getTimeDiffent("", 3));
    }

    @Test
    public void downloadListKeepsTheFirstOfEachTitleAndItsSavedCover() {
        List<CourseDetailResponse.DataBean.ChaptersBean.SectionsBean> sections = new ArrayList<>();
        for (String title : Arrays.asList("A", "B", "A")) {
            CourseDetailResponse.DataBean.ChaptersBean.SectionsBean section = new CourseDetailResponse.DataBean.ChaptersBean.SectionsBean();
            section.title = title;
            // The video links record each section's position: A0, B1 and A2.
            section.video_link = title + sections.size();
            sections.add(section);
        }
        Util.removeDuplicate(sections);
        assertEquals(2, sections.size());
        // The second "A" (A2) is dropped, and the first keeps its place.
        assertEquals("A0", sections.get(0).video_link);

        Application app = RuntimeEnvironment.getApplication();
        Util.saveSp(app, "Course", "http://cover.example/c.png");
        assertEquals("http://cover.example/c.png", Util.getUrl(app, "Course"));
        // A title with nothing saved gives "" rather than null.
        assertEquals("", Util.getUrl(app, "Other"));
    }

    @Test
    public void textHelpersHandleMissingValues() {
        assertEquals("", Util.isEmptyString(null));
        // The literal text "null" is treated the same as null.
        assertEquals("", Util.isEmptyString("null"));
        assertEquals("1,2,3", Util.listToString(Arrays.asList(1, 2, 3), ","));
        assertEquals("pdf", Util.getFileType("http://h.example/a.b/file.pdf?x=1"));
        // Only a dot in the last path segment counts, and any query is left out; a file with no
        // dot gives "".
        assertEquals("", Util.getFileType("http://h.example/a.b/file"));
        assertEquals("12.50", Util.numberFormat("12.5"));
        // The keyword matches regardless of case, but the wrapped text keeps the title's own case.
        assertEquals("a<font color='#FF4343'>Key</font>b", Util.matcherSearchTitle("aKeyb", "key"));
    }
}
