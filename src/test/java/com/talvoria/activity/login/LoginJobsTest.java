/*
 * Drives the password login, SMS login, register and reset-password screens under Robolectric by
 * typing into fields, clicking buttons, then checking toasts, the stored session and which screen
 * starts next. Each test picks a set of server replies with serve and builds the activity. After
 * each click that reaches the server it calls ServedApp.run, so the reply is handled before the
 * assertions. User id and token are read back through Prefs, while the account and password are
 * read through SharePrefenceUtils. The "home/login" set accepts requests and "home/refused"
 * answers with refusals, and the logout test switches between them on one open screen.
 */
package com.talvoria.activity.login;

import static com.talvoria.ServedApp.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.talvoria.MainActivity;
import com.talvoria.R;
import com.talvoria.ServedApp;
import com.talvoria.ShadowGifViewUtils;
import com.talvoria.activity.mine.PersonalCenterActivity;
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.SharePrefenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import es.dmoral.prefs.Prefs;

/**
 * Login against the API server's stand-in: by password and by SMS code, registering, resetting a
 * forgotten password, the quick-login and third-party stand-ins that answer "not available", and
 * logout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServedApp.class, shadows = ShadowGifViewUtils.class)
public class LoginJobsTest {

    /** Prefs keeps one preferences file for the process, which outlives each test's app. */
    @Before
    public void newUser() {
        // Without this, a user id or token written by an earlier test would still be readable, and
        // a login test could pass without logging in.
        Prefs.with(RuntimeEnvironment.getApplication()).clear();
    }

    /**
     * Sets the text of the view with the given id as an EditText. A view of another type throws
     * ClassCastException, and an id missing from the layout throws NullPointerException on
     * setText.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The checkbox is left unticked here, so the first click only opens the agreement dialog, and
     * the stored values are read only after that dialog's sure button is clicked and the reply is
     * run.
     */
    @Test
    public void passwordLoginAfterAgreeingStoresTheUser() throws Exception {
        serve("home/login");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, "13800138000");
        type(login, R.id.et_ps, "secret88");
        login.findViewById(R.id.bt_login).performClick();
        // Not yet agreed: the agreement dialog asks first, and agreeing logs in.
        Dialog agree = ShadowDialog.getLatestDialog();
        // The sure button's text, "agree and log in", shows that this is the agreement dialog and
        // not some other dialog.
        assertEquals("同意并登录", ((TextView) agree.findViewById(R.id.tv_sure)).getText().toString());
        agree.findViewById(R.id.tv_sure).performClick();
        // Two seconds of run time let the login request answer before the session is read.
        ServedApp.run(Duration.ofSeconds(2));

        assertEquals("1024", Prefs.with(login).read("userId"));
        assertEquals("tk-1024", Prefs.with(login).read("token"));
        // The account is read from SharePrefenceUtils, a different store from Prefs, with an empty
        // default.
        assertEquals("13800138000", SharePrefenceUtils.with(login).readString("account", ""));
        // The token keeps the session: the password is not stored.
        assertEquals("", SharePrefenceUtils.with(login).readString("password", ""));
        // getNextStartedActivity takes the start intent off the shadow's queue, so this checks
        // that MainActivity was the next screen started after login.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The login screen closes itself after starting the main screen.
        assertTrue(login.isFinishing());
    }

    /**
     * Two refusals: one from the client's own phone check, then one from the server.
     */
    @Test
    public void refusedPasswordLoginStaysWithTheServersWord() throws Exception {
        serve("home/refused");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Ten digits, one short of the eleven in the valid number below, fail the phone check
        // before any request, so the toast is already there without running the app.
        type(login, R.id.et_phone, "1380013800");
        login.findViewById(R.id.bt_login).performClick();
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        // A short run lets pending main-thread work settle before the second attempt.
        ServedApp.run(Duration.ofMillis(100));

        type(login, R.id.et_phone, "13800138000");
        type(login, R.id.et_ps, "wrong");
        ((CheckBox) login.findViewById(R.id.cb)).setChecked(true);
        // With the checkbox ticked first, this click sends the login request directly instead of
        // opening the agreement dialog.
        login.findViewById(R.id.bt_login).performClick();
        ServedApp.run(Duration.ofSeconds(2));
        // The toast carries the server's refusal text, "wrong password".
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // Read with an empty default: no user id was written.
        assertEquals("", Prefs.with(login).read("userId", ""));
        // The screen stays open after a refusal.
        assertFalse(login.isFinishing());
    }

    @Test
    public void smsCodeLoginSendsTheCodeThenStoresTheUser() throws Exception {
        serve("home/login");
        SmsLoginActivity sms = Robolectric.buildActivity(SmsLoginActivity.class).setup().get();
        type(sms, R.id.et_phone, "13800138000");
        ((CheckBox) sms.findViewById(R.id.cb)).setChecked(true);
        TextView getCode = sms.findViewById(R.id.tv_code);
        // Asking for a code starts the resend countdown once the reply comes.
        getCode.performClick();
        ServedApp.run(Duration.ofSeconds(2));
        // While the countdown runs, the button is disabled and its text starts with the "get
        // again" prefix.
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().startsWith("重新获取"));

        type(sms, R.id.et_code, "123456");
        // The code is sent with the phone number, and the served reply returns user 1024, as the
        // password login does.
        sms.findViewById(R.id.bt_login).performClick();
        ServedApp.run(Duration.ofSeconds(2));
        assertEquals("1024", Prefs.with(sms).read("userId"));
        assertEquals("tk-1024", Prefs.with(sms).read("token"));
        assertTrue(sms.isFinishing());
    }

    @Test
    public void registerChecksThePasswordThenStoresTheNewUser() throws Exception {
        serve("home/login");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_phone, "13800138000");
        type(register, R.id.et_code, "123456");
        ((CheckBox) register.findViewById(R.id.cb)).setChecked(true);
        // Each pair is a password and the toast it must raise. abc12 has five characters, below
        // the six-character minimum. abc!123 has seven, so it fails only on the '!'.
        for (String[] refused : new String[][]{{"abc12", "密码长度不能低于6位数"}, {"abc!123", "密码不允许包含特殊符号"}}) {
            type(register, R.id.et_ps, refused[0]);
            register.findViewById(R.id.tv_register).performClick();
            assertEquals(refused[1], ShadowToast.getTextOfLatestToast());
            // A short run between attempts lets each toast's work finish before the next click.
            ServedApp.run(Duration.ofMillis(100));
        }
        // abc123 has six characters, all letters or digits, so it passes both checks and the
        // request goes out.
        type(register, R.id.et_ps, "abc123");
        register.findViewById(R.id.tv_register).performClick();
        ServedApp.run(Duration.ofSeconds(2));
        // The register reply gives user 2048, unlike the login reply's 1024, which shows that the
        // session came from the register request.
        assertEquals("2048", Prefs.with(register).read("userId"));
        assertEquals("tk-2048", Prefs.with(register).read("token"));
        // As with login, no password is kept.
        assertEquals("", SharePrefenceUtils.with(register).readString("password", ""));
        assertTrue(register.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetAfterTheSmsCode() throws Exception {
        serve("home/login");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvForgetPsd).performClick();
        // The start is recorded on the application's shadow, and the intent is used to build the
        // next screen so any extras it carries reach it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ResetPsdSMSActivity sms = Robolectric.buildActivity(ResetPsdSMSActivity.class, next).setup().get();
        type(sms, R.id.et_phone, "13800138000");
        type(sms, R.id.et_ps, "123456");
        sms.findViewById(R.id.llNext).performClick();
        ServedApp.run(Duration.ofSeconds(2));
        // After the code is accepted, the SMS step closes and starts the reset screen.
        assertTrue(sms.isFinishing());

        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The phone number reaches the reset screen as the "mobile" extra.
        assertEquals("13800138000", next.getStringExtra("mobile"));
        ResetPsdActivity reset = Robolectric.buildActivity(ResetPsdActivity.class, next).setup().get();
        // On the reset screen, et_phone holds the new password and et_ps its repeat.
        type(reset, R.id.et_phone, "newpass1");
        type(reset, R.id.et_ps, "newpass2");
        reset.findViewById(R.id.llNext).performClick();
        // The mismatch is caught before any request, so the toast is checked right after the
        // click.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        ServedApp.run(Duration.ofMillis(100));
        // Making the repeat match the first entry lets the request go out.
        type(reset, R.id.et_ps, "newpass1");
        reset.findViewById(R.id.llNext).performClick();
        ServedApp.run(Duration.ofSeconds(2));
        assertTrue(reset.isFinishing());
    }

    @Test
    public void quickAndThirdPartyLoginFallBackToTheLoginScreen() throws Exception {
        serve("home/login");
        // A maintab config with one_key_login_open set to 1 turns on the one-tap path that toLogin
        // takes.
        SharePrefenceUtils.with(RuntimeEnvironment.getApplication()).writeString("maintab", "{\"one_key_login_open\":1}");
        Robolectric.buildActivity(SmsLoginActivity.class).setup();
        // One-tap login is on, but the quick-login stand-in has no number to offer.
        OneLoginUtils.getInstance().toLogin(false, false);
        ServedApp.run(Duration.ofMillis(200));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // With no number to offer, toLogin falls back to starting the password login screen.
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // WeChat sign-in through the share stand-in fails, and the password form stays.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((CheckBox) login.findViewById(R.id.cb)).setChecked(true);
        // The ticked checkbox makes the WeChat click go straight to authorization instead of the
        // agreement dialog.
        login.findViewById(R.id.ll_login_wx).performClick();
        ServedApp.run(Duration.ofMillis(200));
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // isShown confirms that the password form's login button is still visible.
        assertTrue(login.findViewById(R.id.bt_login).isShown());
    }

    @Test
    public void logoutClearsTheUserOnlyWhenTheServerAgrees() throws Exception {
        // The refused set comes first, so the first logout request is rejected.
        serve("home/refused");
        // The session for user 1024 is written before the center is built, so the screen opens as
        // logged in.
        ServedApp.logIn("1024", "tk-1024");
        PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        center.findViewById(R.id.tv_loginout).performClick();
        // The logout button opens a confirm dialog, and only its sure button sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        ServedApp.run(Duration.ofSeconds(2));
        // The refusal leaves the user id in place and the center open.
        assertEquals("1024", Prefs.with(center).read("userId"));
        assertFalse(center.isFinishing());

        // Switching to the accepting set on the same open screen makes the second attempt succeed.
        serve("home/login");
        center.findViewById(R.id.tv_loginout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        ServedApp.run(Duration.ofSeconds(2));
        assertEquals("", Prefs.with(center).read("userId", ""));
        // A loginOut flag is written as the user id is cleared.
        assertTrue(Prefs.with(center).readBoolean("loginOut"));
        assertTrue(center.isFinishing());
    }
}
