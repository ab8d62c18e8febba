package com.obsario.xiaocece;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsario.xiaocece.ui.activity.AShaveActivity;
import com.obsario.xiaocece.ui.activity.AShaveUnderwayActivity;
import com.obsario.xiaocece.ui.activity.MainActivity;
import com.obsario.xiaocece.ui.view.ShaveView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.util.SystemUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AShaveTest {

    private AShaveActivity open() {
        Backend.SERVER.port();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.leftColumn.getChildAt(0).performClick();
        return Robolectric.buildActivity(AShaveActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static void add(AShaveActivity a, String value, String count) {
        a.inputView.setText(value);
        a.countView.setText(count);
        a.actionView.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Each row as "value=count". */
    private static List<String> rows(AShaveActivity a) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < a.container.getChildCount(); i++) {
            LinearLayout row = (LinearLayout) a.container.getChildAt(i);
            rows.add(((TextView) row.getChildAt(0)).getText() + "=" + ((TextView) row.getChildAt(2)).getText());
        }
        return rows;
    }

    /** Starts a draw, closes the scratch screen and hands its result back; returns the value drawn. */
    private static String draw(AShaveActivity a) {
        a.findViewById(R.id.a_shave_start).performClick();
        Intent sent = shadowOf(a).getNextStartedActivity();
        AShaveUnderwayActivity u = Robolectric.buildActivity(AShaveUnderwayActivity.class, sent).setup().get();
        u.finish();
        shadowOf(a).receiveResult(sent, shadowOf(u).getResultCode(), shadowOf(u).getResultIntent());
        ShadowLooper.idleMainLooper();
        return u.resultView.getText().toString();
    }

    @Test
    public void addingItemsMakesRowsAndAnExistingValueSwitchesTheLabel() {
        AShaveActivity a = open();
        add(a, "一等奖", "1");
        add(a, "二等奖", "3");
        assertEquals(Arrays.asList("一等奖=1", "二等奖=3"), rows(a));
        assertEquals("添加奖项", a.actionView.getText().toString());

        a.inputView.setText("二等奖");
        assertEquals("修改奖项", a.actionView.getText().toString());
        assertEquals("3", a.countView.getText().toString());
        add(a, "二等奖", "5");
        assertEquals(Arrays.asList("一等奖=1", "二等奖=5"), rows(a));

        ((LinearLayout) a.container.getChildAt(0)).getChildAt(4).performClick();
        assertEquals("一等奖", a.inputView.getText().toString());
        assertEquals("1", a.countView.getText().toString());
        ((LinearLayout) a.container.getChildAt(1)).getChildAt(0).performLongClick();
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
        assertEquals("二等奖", SystemUtils.getClipboardText());

        add(a, "", "2");
        assertEquals("请填写奖项和数量", ShadowToast.getTextOfLatestToast());
        add(a, "三等奖", "");
        assertEquals("请填写奖项和数量", ShadowToast.getTextOfLatestToast());
        assertEquals(2, a.container.getChildCount());
    }

    @Test
    public void drawTakesOnlyCountedValuesAndACheckedDrawCountsDownRemovingThatRow() {
        AShaveActivity a = open();
        a.findViewById(R.id.a_shave_start).performClick();
        assertEquals("请先添加数量大于0的奖项", ShadowToast.getTextOfLatestToast());
        add(a, "X", "1");
        add(a, "Y", "1");
        add(a, "Z", "2");
        add(a, "Y", "0");
        assertEquals(Arrays.asList("X=1", "Z=2"), rows(a));

        for (int i = 0; i < 10; i++) {
            String value = draw(a);
            assertTrue(value, value.equals("X") || value.equals("Z"));
            assertEquals(Arrays.asList("X=1", "Z=2"), rows(a));
        }

        a.findViewById(R.id.a_shave_checked).performClick();
        Map<String, Integer> left = new LinkedHashMap<>();
        left.put("X", 1);
        left.put("Z", 2);
        for (int i = 0; i < 3; i++) {
            String value = draw(a);
            assertTrue(value, left.get(value) > 0);
            left.put(value, left.get(value) - 1);
            List<String> expected = new ArrayList<>();
            for (Map.Entry<String, Integer> e : left.entrySet()) {
                if (e.getValue() > 0) {
                    expected.add(e.getKey() + "=" + e.getValue());
                }
            }
            assertEquals(expected, rows(a));
        }
        a.findViewById(R.id.a_shave_start).performClick();
        assertEquals("请先添加数量大于0的奖项", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scratchingClearsTheCoverUnderThePath() {
        AShaveActivity a = open();
        add(a, "一等奖", "1");
        a.findViewById(R.id.a_shave_start).performClick();
        AShaveUnderwayActivity u = Robolectric.buildActivity(AShaveUnderwayActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("一等奖", u.resultView.getText().toString());
        ShaveView cover = u.findViewById(R.id.a_shave_underway_cover);
        Bitmap before = Bitmap.createBitmap(cover.getWidth(), cover.getHeight(), Bitmap.Config.ARGB_8888);
        cover.draw(new Canvas(before));
        assertEquals(Color.GRAY, before.getPixel(80, 50));

        long t = SystemClock.uptimeMillis();
        cover.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 50, 0));
        cover.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 50, 0));
        cover.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 200, 50, 0));
        assertNotNull(u.resultView.getBackground());
        Bitmap after = Bitmap.createBitmap(cover.getWidth(), cover.getHeight(), Bitmap.Config.ARGB_8888);
        cover.draw(new Canvas(after));
        assertEquals(0, Color.alpha(after.getPixel(80, 50)));
        assertEquals(Color.GRAY, after.getPixel(80, 120));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void viewsMadeInCodeScratchTellAnyMoveListenerAndResetBeforeTheFirstDraw() {
        ShaveView cover = new ShaveView(RuntimeEnvironment.getApplication());
        boolean[] moved = {false};
        cover.setOnMoveListener(() -> moved[0] = true);
        cover.layout(0, 0, 200, 100);
        long t = SystemClock.uptimeMillis();
        cover.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 50, 0));
        cover.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 150, 50, 0));
        assertTrue(moved[0]);
        Bitmap shot = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        cover.draw(new Canvas(shot));
        assertEquals(0, Color.alpha(shot.getPixel(50, 50)));
        assertEquals(Color.GRAY, shot.getPixel(50, 95));

        ShaveView fresh = new ShaveView(RuntimeEnvironment.getApplication(), null, 0);
        fresh.layout(0, 0, 200, 100);
        fresh.reset();
        fresh.draw(new Canvas(shot));
        assertEquals(Color.GRAY, shot.getPixel(50, 50));
    }
}
