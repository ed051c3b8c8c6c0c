/*
 * Exercises the Mine pages of a logged-in user under Robolectric: personal center, nickname,
 * avatar, logout, account removal, settings, feedback, addresses, messages and study reminders.
 * Before each test, Glide's singleton is torn down and user 7 with token t7 is logged in. Each
 * test then picks its reply set with serve, opens a screen, clicks through ServedApp.click and
 * reads labels with text. After each click that sends a request, ServedApp.run gives the reply
 * time to be handled. Screens reached through an intent are built from getNextStartedActivity, so
 * their extras arrive. Most tests end by checking a toast, the stored session, or that the screen
 * is finishing.
 */
package com.talvoria.activity.mine;

import static com.talvoria.ServedApp.click;
import static com.talvoria.ServedApp.serve;
import static com.talvoria.ServedApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.ServedApp;
import com.talvoria.ShadowGifViewUtils;
import com.talvoria.utils.SharePrefenceUtils;
import com.talvoria.utils.image.GlideUtils;
import com.talvoria.utils.pictureutils.ImageFileCropEngine;
import com.talvoria.widget.MyXEditText;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import es.dmoral.prefs.Prefs;

/**
 * The user's own pages, run as the Mine tab opens them for a logged-in user, against the API
 * server's stand-in serving src/test/resources/api/mine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServedApp.class, shadows = ShadowGifViewUtils.class)
public class MineJobsTest {

    /**
     * Runs before each test, so every test starts as user 7.
     */
    @Before
    public void logIn() {
        // Sends Robolectric's log output to standard output, so the app's log lines appear with
        // the test output.
        org.robolectric.shadows.ShadowLog.stream = System.out;
        // A device starts each run in a new process: Glide's singleton is not to keep the last
        // test's cache folder.
        Glide.tearDown();
        // Writes user 7 and token t7 as the session, which the logout and account-off tests check
        // is cleared.
        ServedApp.logIn("7", "t7");
    }

    @Test
    public void personalCenterShowsTheProfileAndChangesTheNickname() throws Exception {
        serve("mine/profile");
        PersonalCenterActivity center = ServedApp.open(PersonalCenterActivity.class, null);
        assertEquals("Lin", text(center, R.id.tv_nickname));
        assertEquals("13800000000", text(center, R.id.tv_mobile));
        assertEquals("Hebei/Baoding/Plan A", text(center, R.id.tv_area));
        assertEquals("lin_wx", text(center, R.id.tvWXBind));
        // QQ is not bound in the profile reply, so its row shows the "go bind" prompt, unlike the
        // WeChat row above, which shows the bound name.
        assertEquals("去绑定", text(center, R.id.tvQQBind));

        click(center.findViewById(R.id.rl_change_nickname));
        // The nickname row starts ChangeNickNameActivity, and its intent builds that screen, whose
        // edit box then starts with Lin.
        Intent next = shadowOf(center).getNextStartedActivity();
        assertEquals(ChangeNickNameActivity.class.getName(), next.getComponent().getClassName());
        ChangeNickNameActivity change = Robolectric.buildActivity(ChangeNickNameActivity.class, next).setup().get();
        MyXEditText edit = change.findViewById(R.id.editText);
        assertEquals("Lin", edit.getTextEx());
        // setTextEx and getTextEx are MyXEditText's own text accessors.
        edit.setTextEx("Lin2");
        click(change.findViewById(R.id.tvConfired));
        ServedApp.run(Duration.ofSeconds(2));
        // The screen closes once the change is accepted.
        assertTrue(change.isFinishing());
    }

    @Test
    public void avatarFromTheGalleryIsCropped() throws Exception {
        serve("mine/profile");
        PersonalCenterActivity center = ServedApp.open(PersonalCenterActivity.class, null);
        click(center.findViewById(R.id.rl_photo));
        // The photo row opens a dialog, and its to_phone_card choice starts the picture selector.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.to_phone_card));
        assertEquals(PictureSelectorSupporterActivity.class.getName(), ServedApp.nextStarted().getComponent().getClassName());
        // The selector's config holds an ImageFileCropEngine, which sends the chosen picture
        // through cropping; the test checks this instead of choosing a picture.
        assertTrue(SelectorProviders.getInstance().getSelectorConfig().cropFileEngine instanceof ImageFileCropEngine);
    }

    @Test
    public void logoutClearsTheSession() throws Exception {
        serve("mine/profile");
        PersonalCenterActivity center = ServedApp.open(PersonalCenterActivity.class, null);
        click(center.findViewById(R.id.tv_loginout));
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.tv_sure));
        ServedApp.run(Duration.ofSeconds(2));
        assertTrue(center.isFinishing());
        // Read with no default: the stored user id must be empty after logout.
        assertEquals("", Prefs.with(center).read("userId"));
        assertTrue(Prefs.with(center).readBoolean("loginOut"));
    }

    @Test
    public void accountOffNeedsTheTermsTickedThenEndsTheSession() throws Exception {
        serve("mine/profile");
        PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        click(center.findViewById(R.id.rl_unReigestAccount));
        Intent next = shadowOf(center).getNextStartedActivity();
        UnRegiestAccountActivity off = Robolectric.buildActivity(UnRegiestAccountActivity.class, next).setup().get();
        // Clicking confirm with the terms unticked does not end the session: after the run, the
        // screen stays open and user 7 remains.
        click(off.findViewById(R.id.cdConfired));
        ServedApp.run(Duration.ofSeconds(2));
        assertFalse(off.isFinishing());
        assertEquals("7", Prefs.with(off).read("userId"));

        ((CheckBox) off.findViewById(R.id.cb)).setChecked(true);
        click(off.findViewById(R.id.cdConfired));
        // The screen closes a second after the reply.
        ServedApp.run(Duration.ofSeconds(4));
        assertTrue(off.isFinishing());
        // The screen sets result code 1008 before it finishes.
        assertEquals(1008, shadowOf(off).getResultCode());
        assertEquals("", Prefs.with(off).read("userId"));
    }

    @Test
    public void settingsClearTheImageCache() throws Exception {
        // image_manager_disk_cache under the cache folder is Glide's disk cache, whose size the
        // settings page shows and clears.
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache");
        cache.mkdirs();
        // One file of 4096 bytes gives 4096 / 1024 = 4.00KB, the size the page shows with two
        // decimals.
        Files.write(new File(cache, "a.0").toPath(), new byte[4096]);
        SetUserInfoActivity settings = Robolectric.buildActivity(SetUserInfoActivity.class).setup().get();
        assertEquals("4.00KB", text(settings, R.id.tv_cacheSize));
        click(settings.findViewById(R.id.rl_clearCache));
        ServedApp.run(Duration.ofSeconds(2));
        // The label reads 0B after clearing, while GlideUtils.getCacheSize formats zero as 0.0B,
        // so the two checks use different strings.
        assertEquals("0B", text(settings, R.id.tv_cacheSize));
        // The files may be removed off the main thread, so this polls up to 50 times at 100 ms
        // each, at most five seconds, until the size reads 0.0B.
        for (int i = 0; i < 50 && !GlideUtils.getCacheSize(settings).equals("0.0B"); i++) {
            Thread.sleep(100);
        }
        assertEquals("0.0B", GlideUtils.getCacheSize(settings));
    }

    @Test
    public void settingsShowANewerStoredVersionComparedByNumber() throws Exception {
        // The app is 3.8.0; 3.10.0 is newer although it sorts before it as text.
        SharePrefenceUtils.with(RuntimeEnvironment.getApplication()).writeString("versionData", "{\"data\":{\"new_latest_version\":\"3.10.0\"}}");
        SetUserInfoActivity settings = Robolectric.buildActivity(SetUserInfoActivity.class).setup().get();
        // A newer version makes the label read "new version found", followed by V and the version
        // number and a trailing dot.
        assertEquals("发现新版本V3.10.0●", text(settings, R.id.tv_currentVertion));
    }

    @Test
    public void feedbackShowsRepliesChecksTheFormAndSends() throws Exception {
        serve("mine/feedback");
        FeedBackActivity feedback = ServedApp.open(FeedBackActivity.class, null);
        // tv_count reads 2 once the feedback reply is shown.
        assertEquals("2", text(feedback, R.id.tv_count));
        ((EditText) feedback.findViewById(R.id.et_content)).setText("The video stops");
        ((EditText) feedback.findViewById(R.id.et_type)).setText("1234");
        // The contact 1234 fails the form's check, so the toast appears without running the app.
        click(feedback.findViewById(R.id.tv_submit));
        assertEquals("请输入您正确的联系方式", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_type)).setText("lin@example.com");
        // An e-mail address passes the check, and the form is sent.
        click(feedback.findViewById(R.id.tv_submit));
        ServedApp.run(Duration.ofSeconds(2));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void addressListEditsAnAddress() throws Exception {
        serve("mine/address");
        Intent manage = new Intent(RuntimeEnvironment.getApplication(), ChooseAddresActivity.class).putExtra("isClick", false);
        ChooseAddresActivity list = Robolectric.buildActivity(ChooseAddresActivity.class, manage).setup().get();
        // The list loads after setup, so a run is needed before any rows exist.
        ServedApp.run(Duration.ofSeconds(2));
        RecyclerView rows = list.findViewById(R.id.rv_choose_address);
        // getChildAt(0) is the first row laid out, which holds the first address in the reply.
        View row = rows.getChildAt(0);
        assertEquals("Lin", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        click(row.findViewById(R.id.iv_edit_address));
        ServedApp.run(Duration.ofSeconds(2));
        Intent next = shadowOf(list).getNextStartedActivity();
        AddAddressActivity edit = Robolectric.buildActivity(AddAddressActivity.class, next).setup().get();
        assertEquals("编辑地址", text(edit, R.id.tv_title));
        assertEquals("Hebei Baoding Lianchi", ((MyXEditText) edit.findViewById(R.id.tv_area)).getTextEx());
        ((MyXEditText) edit.findViewById(R.id.et_phone)).setText("1380000");
        // A seven-digit phone number fails the format check, and nothing is saved.
        click(edit.findViewById(R.id.tv_save_address));
        assertEquals("手机号格式不对", ShadowToast.getTextOfLatestToast());
        ((MyXEditText) edit.findViewById(R.id.et_phone)).setText("13900000000");
        // An eleven-digit number passes the check, and the save request goes out.
        click(edit.findViewById(R.id.tv_save_address));
        ServedApp.run(Duration.ofSeconds(2));
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void messageCenterMarksAMessageReadAndOpensWhatItTellsOf() throws Exception {
        serve("mine/messages");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivity.class).putExtra("type", "2");
        MessageCenterActivity messages = Robolectric.buildActivity(MessageCenterActivity.class, intent).setup().get();
        ServedApp.run(Duration.ofSeconds(2));
        RecyclerView rows = messages.findViewById(R.id.recyclerView);
        View row = rows.getChildAt(0);
        assertEquals("VIP offer", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        // The dot is visible on the row before it is clicked.
        assertEquals(View.VISIBLE, row.findViewById(R.id.vDot).getVisibility());
        // The swipe list wraps each row in its menu layout: the row's own view takes the click.
        click((View) row.findViewById(R.id.vDot).getParent().getParent());
        ServedApp.run(Duration.ofSeconds(2));
        // The row is fetched again because the list rebinds after the read reply, and the rebound
        // first row hides the dot.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.vDot).getVisibility());
        // The message opens the member center it points to.
        assertEquals(com.talvoria.activity.mine.vip.MemberCenterActivity.class.getName(),
                shadowOf(messages).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void messageCenterEndsARefreshThatTheServerRefuses() throws Exception {
        serve("mine/messages");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivity.class).putExtra("type", "2");
        MessageCenterActivity messages = Robolectric.buildActivity(MessageCenterActivity.class, intent).setup().get();
        ServedApp.run(Duration.ofSeconds(2));
        // Swapping the reply set after the first load makes only the refresh fail.
        serve("mine/messages/refused");
        SmartRefreshLayout refresh = messages.findViewById(R.id.smartRefreshLayout);
        // autoRefresh starts a pull-to-refresh as if the user had pulled the list.
        refresh.autoRefresh();
        ServedApp.run(Duration.ofSeconds(2));
        // The refresh must have ended even though the server refused it.
        assertFalse(refresh.isRefreshing());
        // The one message from the first load stays in the adapter after the refused refresh.
        assertEquals(1, ((RecyclerView) messages.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void studyReminderTurnsOnOnlyWithNotificationsAllowed() throws Exception {
        serve("mine/reminders");
        android.app.NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager.class);
        // With notifications disabled in the shadow, the page shows its permission bar.
        shadowOf(notifications).setNotificationsEnabled(false);
        StudyReminderActivity reminders = ServedApp.open(StudyReminderActivity.class, null);
        assertEquals(View.VISIBLE, reminders.findViewById(R.id.rl_permission).getVisibility());
        // Groups are rows of recycler_view; the first group's inner list holds the reminders, and
        // its second item is Daily question.
        RecyclerView items = ((RecyclerView) reminders.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.rv_group_items);
        assertEquals("Daily question", ((TextView) items.getChildAt(1).findViewById(R.id.tv_reminder_title)).getText().toString());
        // The top-right button starts out reading "turn on with one tap".
        assertEquals("一键开启", text(reminders, R.id.tv_right));
        // Turning one on without the system's leave asks for it and changes nothing.
        click(items.getChildAt(1).findViewById(R.id.iv_reminder_switch));
        // Without notification leave, the switch opens the permission dialog instead of turning
        // the reminder on.
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.talvoria.activity.mine.dialog.StudyReminderPermissionDialog);
        ShadowDialog.getLatestDialog().dismiss();
        ServedApp.run(Duration.ofSeconds(1));
        // After the dialog is dismissed, the button text is unchanged, so nothing was turned on.
        assertEquals("一键开启", text(reminders, R.id.tv_right));

        shadowOf(notifications).setNotificationsEnabled(true);
        click(items.getChildAt(1).findViewById(R.id.iv_reminder_switch));
        ServedApp.run(Duration.ofSeconds(2));
        // With notifications allowed, the same switch goes through, and the button now reads "turn
        // off with one tap".
        assertEquals("一键关闭", text(reminders, R.id.tv_right));
    }
}
