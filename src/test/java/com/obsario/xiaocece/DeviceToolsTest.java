package com.obsario.xiaocece;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config.AppConfig;
import app.dialog.ActionDialog;
import app.util.SystemUtils;
import com.obsario.xiaocece.ui.activity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceToolsTest {
    final Application app = RuntimeEnvironment.getApplication();

    /** Opens the tool with its main-screen menu button; the screen shows the menu title. */
    static <T extends Activity> T open(String title, Class<T> cls) {
        Backend.SERVER.port();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConfig.permissionGroups.keySet().toArray(new String[0]));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (LinearLayout column : new LinearLayout[]{main.leftColumn, main.rightColumn}) {
            for (int i = 0; i < column.getChildCount(); i++) {
                if (((TextView) column.getChildAt(i)).getText().toString().equals(title)) column.getChildAt(i).performClick();
            }
        }
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        assertEquals(title, ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        return activity;
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static PackageInfo pkg(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        return info;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Answers the screen's last pick-image request with a one-colour image. */
    void pickImage(Activity a, int color) {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void flashlightSwitchesTorch() {
        FlashlightActivity a = open("手电筒", FlashlightActivity.class);
        CameraManager camera = a.getSystemService(CameraManager.class);
        shadowOf(camera).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        click(a, R.id.a_flashlight_switch);
        assertTrue(shadowOf(camera).getTorchMode("0"));
        assertEquals("手电筒已打开", a.stateView.getText().toString());
        click(a, R.id.a_flashlight_switch);
        assertFalse(shadowOf(camera).getTorchMode("0"));
        assertEquals("手电筒已关闭", a.stateView.getText().toString());
    }

    @Test
    public void changeIconPinsShortcutForChosenApp() {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(pkg("com.example.service"));
        PackageInfo note = pkg("com.example.note");
        note.applicationInfo.nonLocalizedLabel = "记事本";
        pm.installPackage(note);
        ComponentName noteMain = new ComponentName("com.example.note", "com.example.note.Main");
        pm.addActivityIfNotPresent(noteMain);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(noteMain, launcher);

        ChangeIconActivity a = open("更换图标", ChangeIconActivity.class);
        click(a, R.id.a_change_icon_help);
        ActionDialog tip = (ActionDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.change_icon_tip), tip.messageView.getText().toString());
        tip.secondButton.performClick();
        assertFalse(tip.isShowing());

        click(a, R.id.a_change_icon_choose_app);
        Intent choose = shadowOf(a).getNextStartedActivity();
        ChooseAppActivity chooser = Robolectric.buildActivity(ChooseAppActivity.class, choose).setup().get();
        Backend.waitFor(() -> chooser.appList.getChildCount() > 0);
        List<String> labels = new ArrayList<>();
        View noteRow = null;
        for (int i = 0; i < chooser.appList.getChildCount(); i++) {
            View row = chooser.appList.getChildAt(i);
            labels.add(((TextView) row.findViewById(R.id.a_choose_app_label)).getText().toString());
            if (labels.get(i).equals("记事本")) noteRow = row;
        }
        assertFalse(labels.contains("com.example.service"));
        noteRow.performClick();
        assertEquals(2011, shadowOf(chooser).getResultCode());
        shadowOf(a).receiveResult(choose, 2011, shadowOf(chooser).getResultIntent());
        assertEquals("记事本", a.appLabelView.getText().toString());

        click(a, R.id.a_change_icon_commit);
        assertEquals("请输入新的名称", toast());
        type(a, R.id.a_change_icon_label_input, "笔记");
        click(a, R.id.a_change_icon_commit);
        assertEquals("请选择新图标", toast());
        click(a, R.id.a_change_icon_choose_image);
        pickImage(a, Color.RED);
        click(a, R.id.a_change_icon_commit);
        assertEquals("已创建快捷方式", toast());
        ShortcutInfo shortcut = app.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0);
        assertEquals("笔记", shortcut.getShortLabel().toString());
        assertEquals(noteMain, shortcut.getIntent().getComponent());
    }

    @Test
    public void customNotificationIsPosted() {
        CustomNotificationActivity a = open("自定义通知", CustomNotificationActivity.class);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        type(a, R.id.a_custom_notification_title_input, "提醒");
        click(a, R.id.a_custom_notification_commit);
        assertEquals("通知内容不能为空", toast());
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        type(a, R.id.a_custom_notification_content_input, "该喝水了");
        click(a, R.id.a_custom_notification_commit);
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("提醒", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("该喝水了", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(manager.getNotificationChannel(posted.getChannelId()));
    }

    @Test
    public void imageTurnsBlackAndWhiteAndIsSaved() {
        ImageBlackAndWhiteActivity a = open("图片黑白", ImageBlackAndWhiteActivity.class);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        shadowOf(a.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), saved);
        click(a, R.id.a_image_black_white_choose);
        pickImage(a, Color.rgb(200, 40, 40));
        int pixel = ((BitmapDrawable) a.previewView.getDrawable()).getBitmap().getPixel(4, 4);
        assertEquals(Color.red(pixel), Color.green(pixel));
        assertEquals(Color.red(pixel), Color.blue(pixel));
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(app.getContentResolver()).getInsertStatements().get(0).getUri());
        assertEquals("已保存到相册", toast());
        assertTrue(saved.size() > 0);
    }

    @Test
    public void erectNicknameIsCopiedOneCharacterALine() {
        ErectNicknameActivity a = open("竖立昵称", ErectNicknameActivity.class);
        click(a, R.id.a_erect_nickname_commit);
        assertEquals("请输入昵称", toast());
        type(a, R.id.a_erect_nickname_input, "小测a");
        click(a, R.id.a_erect_nickname_commit);
        assertEquals("小\n测\na", a.resultView.getText().toString());
        assertEquals("小\n测\na", SystemUtils.getClipboardText());
        assertEquals("复制成功", toast());
    }

    @Test
    public void stuckTextRepeatsTypedCount() {
        StuckProgramActivity a = open("卡死程序", StuckProgramActivity.class);
        click(a, R.id.a_stuck_program_commit);
        assertEquals("请输入重复次数", toast());
        type(a, R.id.a_stuck_program_count_input, "3");
        click(a, R.id.a_stuck_program_commit);
        String t = StuckProgramActivity.STUCK_TEXT;
        assertEquals(t + t + t, SystemUtils.getClipboardText());
        assertEquals("复制成功", toast());
    }

    static void touch(View ball, int action, int x) {
        ball.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 100, 0));
    }

    static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void floatingBallTapsDragsAndLongPressRemoves() {
        FunStuffActivity a = open("趣味", FunStuffActivity.class);
        click(a, R.id.a_fun_stuff_floating_ball);
        assertEquals("请先允许显示在其他应用上层", toast());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(a).getNextStartedActivity().getAction());

        ShadowSettings.setCanDrawOverlays(true);
        click(a, R.id.a_fun_stuff_floating_ball);
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(WindowManager.class));
        View ball = windows.getViews().get(windows.getViews().size() - 1);
        touch(ball, MotionEvent.ACTION_DOWN, 100);
        touch(ball, MotionEvent.ACTION_UP, 100);
        idle(600);
        assertTrue(windows.getViews().contains(ball));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        int x = ((WindowManager.LayoutParams) ball.getLayoutParams()).x;
        touch(ball, MotionEvent.ACTION_DOWN, 100);
        touch(ball, MotionEvent.ACTION_MOVE, 160);
        touch(ball, MotionEvent.ACTION_UP, 160);
        idle(600);
        assertTrue(windows.getViews().contains(ball));
        assertEquals(x + 60, ((WindowManager.LayoutParams) ball.getLayoutParams()).x);
        assertNull(shadowOf(app).getNextStartedActivity());

        touch(ball, MotionEvent.ACTION_DOWN, 160);
        idle(600);
        assertFalse(windows.getViews().contains(ball));
    }

    @Test
    public void qqBlueTalkCopiesBlueText() {
        QQBlueTalkActivity a = open("QQ蓝字", QQBlueTalkActivity.class);
        type(a, R.id.a_qq_bluetalk_message_input, "你好");
        click(a, R.id.a_qq_bluetalk_commit);
        assertEquals("{uin:1314,nick:你好,who:1}", SystemUtils.getClipboardText());
        assertEquals("复制成功", toast());
    }

    @Test
    public void appSettingsOpenFromTheApplicationContext() {
        SystemUtils.openAppSettings();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void qqForcedSessionOpensChatOnlyWithQq() {
        QQMandatorySessionActivity a = open("QQ强制会话", QQMandatorySessionActivity.class);
        click(a, R.id.a_qq_mandatory_session_commit_2);
        assertEquals("主人,剪切板什么也没有呐!", toast());
        ShadowToast.reset();
        app.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newRawUri(null, Uri.parse("content://media/1")));
        click(a, R.id.a_qq_mandatory_session_commit_2);
        assertEquals("主人,剪切板什么也没有呐!", toast());
        SystemUtils.copyToClipboard("10001");
        click(a, R.id.a_qq_mandatory_session_commit_2);
        assertEquals("10001", a.qqInput.getText().toString());

        click(a, R.id.a_qq_mandatory_session_commit);
        assertEquals("主人,跳转QQ出现错误了!", toast());
        assertNull(shadowOf(a).getNextStartedActivity());
        shadowOf(app.getPackageManager()).installPackage(pkg("com.tencent.mobileqq"));
        click(a, R.id.a_qq_mandatory_session_commit);
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10001&version=1", shadowOf(a).getNextStartedActivity().getDataString());
    }
}
