package com.obsario.xiaocece;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog.*;
import app.net.ApiClient;
import com.obsario.xiaocece.ui.activity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.*;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void mainScreenShowsMenuInOrderAndLoggedOutState() {
        Backend.SERVER.port();
        MainActivity activity = open(MainActivity.class, null);

        List<String> titles = new ArrayList<>();
        LinearLayout left = activity.leftColumn;
        LinearLayout right = activity.rightColumn;
        // Menu entries alternate between columns: even i goes to the left, odd i to the right, at
        // row i / 2 (i = 3 is right row 1). The left column may hold at most one entry more than
        // the right.
        for (int i = 0; i < left.getChildCount() + right.getChildCount(); i++) {
            LinearLayout column = i % 2 == 0 ? left : right;
            titles.add(((TextView) column.getChildAt(i / 2)).getText().toString());
        }
        assertEquals(Arrays.asList("刮刮乐", "图片黑白", "趣味", "自定义通知", "更换图标", "疫情动态", "QQ蓝字",
                "手电筒", "符号生成", "视频去水印", "斗图", "竖立昵称", "卡死程序", "QQ强制会话"), titles);
        assertEquals("未登录", activity.nameText.getText().toString());
        assertEquals(View.GONE, activity.signButton.getVisibility());

        left.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AShaveActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void startShowsBulletinsUpdateAlertAndAsksForStorage() {
        // Version 2 makes the app offer an update. It is reset in finally because other tests
        // expect 1.0 to count as current.
        Backend.SERVER.setLatestVersion(2, "1.1");
        MainActivity a;
        try {
            a = open(MainActivity.class, null);
            Backend.waitFor(() -> dialog(UpdateDialog.class) != null && dialog(ActionDialog.class) != null);
        } finally {
            Backend.SERVER.setLatestVersion(1, "1.0");
        }
        assertEquals("发现新版本 1.1", text(dialog(UpdateDialog.class).findViewById(R.id.update_version)));
        View row = a.bulletinBoard.getChildAt(1);
        assertEquals("欢迎使用工具箱", text(a.bulletinBoard.getChildAt(0).findViewById(R.id.tv_bulletin_title)));
        assertEquals("1/3", text(row.findViewById(R.id.tv_bulletin_index)));
        String first = text(row.findViewById(R.id.tv_bulletin_title));
        row.findViewById(R.id.tv_bulletin_btn).performClick();
        assertEquals("2/3", text(row.findViewById(R.id.tv_bulletin_index)));
        assertNotEquals(first, text(row.findViewById(R.id.tv_bulletin_title)));

        ActionDialog alert = dialog(ActionDialog.class);
        alert.secondButton.performClick();
        assertFalse(alert.isShowing());
        started(a, "https://xcc.test/beta");

        String[] storage = shadowOf(a).getLastRequestedPermission().requestedPermissions;
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", storage[0]);
        // -1 is PackageManager.PERMISSION_DENIED. A refusal must lead to the app-settings screen.
        a.onRequestPermissionsResult(0, storage, new int[]{-1});
        started(a, "AppSettingsDialogHolderActivity");
    }

    @Test
    public void loginRulesThenTokenSavedAndProfileReloaded() {
        Backend.SERVER.port();
        MainActivity a = open(MainActivity.class, null);
        a.avatarView.performClick();
        LoginActivity l = open(LoginActivity.class, started(a, "LoginActivity"));
        // Checks run in order: email format first, then the password (6-20 characters with both
        // letters and digits; "abcdefg" has no digit).
        type(l, R.id.email, "demo@xcc");
        click(l, R.id.login, "邮箱格式不正确");
        type(l, R.id.email, "demo@xcc.test");
        type(l, R.id.password, "abcdefg");
        click(l, R.id.login, "密码须为6-20位，且同时包含字母和数字");
        type(l, R.id.password, "xcc123456");
        click(l, R.id.login, "登录成功");
        assertTrue(l.isFinishing());
        assertNotNull(prefs().getString("token", null));
        Backend.waitFor(() -> "演示用户".equals(text(a.nameText)));
    }

    @Test
    public void registerWithCodeCountdownHandsEmailToLogin() {
        Backend.SERVER.port();
        LoginActivity l = open(LoginActivity.class, null);
        l.findViewById(R.id.register).performClick();
        Intent intent = started(l, "RegisterActivity");
        RegisterActivity r = open(RegisterActivity.class, intent);
        type(r, R.id.a_register_email_input, "abu@xcc.test");
        click(r, R.id.a_register_send_code_view, "该邮箱已注册");
        // nanoTime keeps the address unused across runs, so sending the code is not refused as
        // already registered.
        String email = "r" + System.nanoTime() + "@xcc.test";
        type(r, R.id.a_register_email_input, email);
        click(r, R.id.a_register_send_code_view, "验证码已发送，请查收邮件");
        assertEquals("重新发送(60S)", text(r.sendCodeView));
        assertFalse(r.sendCodeView.isEnabled());
        // The send button is locked for a 60-second countdown. Idling 61 seconds re-enables it.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(r.sendCodeView.isEnabled());
        type(r, R.id.a_register_account_input, "新人");
        type(r, R.id.a_register_password_input, "new123456");
        type(r, R.id.a_register_code_input, "1");
        click(r, R.id.a_register_submit, "验证码错误");
        // The real code is read back from the server after the wrong one ("1") has been refused.
        type(r, R.id.a_register_code_input, Backend.SERVER.lastCode(email));
        click(r, R.id.a_register_submit, "注册成功");
        // The register result is forwarded by hand so the login screen fills in the new email.
        shadowOf(l).receiveResult(intent, shadowOf(r).getResultCode(), shadowOf(r).getResultIntent());
        assertEquals(email, text(l.emailEdit));
    }

    @Test
    public void resetPasswordWithEmailCode() throws Exception {
        String email = newUser();
        LoginActivity l = open(LoginActivity.class, null);
        l.findViewById(R.id.reset_pwd).performClick();
        ResetPwdActivity r = open(ResetPwdActivity.class, started(l, "ResetPwdActivity"));
        type(r, R.id.a_reset_pwd_email_input, email);
        click(r, R.id.a_reset_pwd_send_code_view, "验证码已发送，请查收邮件");
        type(r, R.id.a_reset_pwd_code_input, "1");
        type(r, R.id.a_reset_pwd_new_password_input, "new654321");
        type(r, R.id.a_reset_pwd_confirm_password_input, "new654320");
        click(r, R.id.a_reset_pwd_submit, "两次输入的密码不一致");
        type(r, R.id.a_reset_pwd_confirm_password_input, "new654321");
        click(r, R.id.a_reset_pwd_submit, "验证码错误");
        type(r, R.id.a_reset_pwd_code_input, Backend.SERVER.lastCode(email));
        click(r, R.id.a_reset_pwd_submit, "密码重置成功");
        assertTrue(r.isFinishing());
        Backend.login(email, "new654321");
    }

    @Test
    public void signInOnceADay() throws Exception {
        Backend.login(newUser(), "abc123");
        MainActivity a = open(MainActivity.class, null);
        Backend.waitFor(() -> a.signButton.getVisibility() == View.VISIBLE);
        click(a, R.id.sign_button, "签到成功，已累计签到1天");
        click(a, R.id.sign_button, "今天已经签到过了");
        Backend.waitFor(() -> a.signButton.getVisibility() == View.GONE);
    }

    @Test
    public void cachedProfileShownUntil401ClearsLoginAndOpensLogin() {
        Backend.SERVER.port();
        // A stale token and a cached name in prefs. create() alone shows the cached name. start()
        // makes the request, whose 401 removes the token and opens login.
        prefs().edit().putString("token", "stale").putString("name", "缓存").putString("headImg", "").commit();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).create();
        assertEquals("缓存", text(c.get().nameText));
        c.start();
        toast("登录已失效，请重新登录");
        assertFalse(prefs().contains("token"));
        started(c.get(), "LoginActivity");
        // Destroying the screen must unregister its "main" broadcast receiver.
        c.destroy();
        assertTrue(shadowOf(XccApplication.getInstance()).getReceiversForIntent(new Intent("main")).isEmpty());
    }

    @Test
    public void userCardOpensPlanAndFeedbackThenLogsOut() throws Exception {
        Backend.login(newUser(), "abc123");
        MainActivity a = open(MainActivity.class, null);
        Backend.waitFor(() -> XccApplication.userInfo != null);
        a.avatarView.performClick();
        UserCardDialog d = a.userDialog;
        // "nu" and a sign count of 0 come from the account made by newUser.
        assertEquals("nu", text(d.nameText));
        assertEquals("0", text(d.signNumberText));
        d.findViewById(R.id.user_card_plan).performClick();
        started(a, "PlanActivity");
        a.nameText.performClick();
        d.findViewById(R.id.user_card_feedback).performClick();
        started(a, "MyFeedbackActivity");
        a.avatarView.performClick();
        d.logoutButton.performClick();
        toast("已退出登录");
        assertFalse(d.isShowing());
        assertEquals("未登录", text(a.nameText));
        a.avatarView.performClick();
        started(a, "LoginActivity");
    }

    @Test
    public void aboutShowsVersionChecksUpdateAndJoinsQqGroup() {
        Backend.SERVER.port();
        MainActivity a = open(MainActivity.class, null);
        Backend.waitFor(() -> dialog(ActionDialog.class) != null);
        // The start alert is dismissed first so that dialog() below finds only the about and
        // update dialogs.
        dialog(ActionDialog.class).firstButton.performClick();
        assertNull(dialog(ActionDialog.class));
        a.findViewById(R.id.btn_help).performClick();
        AboutDialog d = dialog(AboutDialog.class);
        assertEquals("版本 1.0", text(d.findViewById(R.id.about_version)));
        d.findViewById(R.id.about_check_update).performClick();
        toast("已是最新版本！");
        assertNull(dialog(UpdateDialog.class));
        d.findViewById(R.id.about_join_group).performClick();
        started(a, "mqqopensdkapi://bizAgent/qm/qr");
    }

    @Test
    public void answerThatIsNotJsonIsANetworkError() {
        Backend.SERVER.port();
        ApiClient client = ApiClient.getInstance();
        OkHttpClient http = client.httpClient;
        // Every request gets a 200 answer with an HTML body. Content that is not JSON must be
        // reported as a network error. ApiClient is a shared instance, so the real client is put
        // back in finally.
        client.httpClient = http.newBuilder().addInterceptor(chain -> new Response.Builder().request(chain.request())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("text/html"), "<html></html>")).build()).build();
        try {
            open(MainActivity.class, null);
            toast("网络错误，请检查网络连接");
            LoginActivity l = open(LoginActivity.class, null);
            type(l, R.id.email, "demo@xcc.test");
            type(l, R.id.password, "xcc123456");
            click(l, R.id.login, "网络错误，请检查网络连接");
        } finally {
            client.httpClient = http;
        }
    }

    /**
     * Registers an account over plain HTTP: it asks for a type-0 email code, then registers with
     * it as "nu" with password "abc123". Returns the email.
     */
    static String newUser() throws Exception {
        String e = "u" + System.nanoTime() + "@xcc.test", home = Backend.SERVER.baseUrl() + "/xccapp/home/";
        new URL(home + "email/code?type=0&email=" + e).openStream().close();
        new URL(home + "register?name=nu&pwd=abc123&email=" + e + "&code=" + Backend.SERVER.lastCode(e)).openStream().close();
        return e;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static SharedPreferences prefs() {
        return XccApplication.getInstance().getSharedPreferences("user", 0);
    }

    static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    static void click(Activity a, int id, String t) {
        a.findViewById(id).performClick();
        toast(t);
    }

    /**
     * Waits until the text has been shown at any point, then clears toasts so the next check
     * cannot match this one.
     */
    static void toast(String t) {
        Backend.waitFor(() -> ShadowToast.showedToast(t));
        ShadowToast.reset();
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * Shown dialogs include dismissed ones, so only a showing dialog counts. Returns null if there
     * is none.
     */
    static <T extends Dialog> T dialog(Class<T> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                return type.cast(d);
            }
        }
        return null;
    }

    /**
     * Consumes started intents until one whose URI contains text, so earlier ones are lost. Fails
     * naming text if none matches.
     */
    static Intent started(Activity a, String text) {
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            if (i.toUri(0).contains(text)) {
                return i;
            }
        }
        throw new AssertionError(text);
    }
}
