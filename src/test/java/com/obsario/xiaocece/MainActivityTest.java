package com.obsario.xiaocece;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsario.xiaocece.ui.activity.AShaveActivity;
import com.obsario.xiaocece.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void mainScreenShowsMenuInOrderAndLoggedOutState() {
        Backend.SERVER.port();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        List<String> titles = new ArrayList<>();
        LinearLayout left = activity.leftColumn;
        LinearLayout right = activity.rightColumn;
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
}
