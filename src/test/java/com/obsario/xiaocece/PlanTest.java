package com.obsario.xiaocece;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obsario.xiaocece.ui.activity.MainActivity;
import com.obsario.xiaocece.ui.activity.PlanActivity;
import com.obsario.xiaocece.ui.activity.PlanAddActivity;
import com.obsario.xiaocece.ui.activity.PlanInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test logs in and drives the real screens through Robolectric; the plan screens are checked
 * only through what they show and toast.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanTest {
    private ActivityController<PlanActivity> listCtl;

    @Test
    public void addWeeklyPlanFromUserCardClockUntilDoneAndDelete() throws Exception {
        Backend.SERVER.port();
        Backend.login("abu@xcc.test", "abu123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.waitFor(() -> XccApplication.userInfo != null);
        main.avatarView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.user_card_plan).performClick();
        PlanActivity list = openList(shadowOf(main).getNextStartedActivity());

        // Tab 1 is the weekly frequency, as the assertion on clockFrequencyView shows; the other
        // test uses tab 2 for a monthly one.
        PlanAddActivity add = openAdd(list, "跑步", 1);
        add.targetNumInput.setText("2");
        ViewGroup week = add.findViewById(R.id.a_plan_add_jf_week_view_container);
        // Children start at Monday: indexes 0, 2 and 6 give "每周一、三、日".
        week.getChildAt(0).performClick();
        week.getChildAt(2).performClick();
        week.getChildAt(6).performClick();
        submit(add);

        PlanInfoActivity info = openInfo(list, "跑步");
        assertEquals("每周一、三、日", info.clockFrequencyView.getText().toString());
        assertEquals("晨跑", info.describeView.getText().toString());
        // openAdd picked today plus 10 days as the end date.
        assertEquals(LocalDate.now().plusDays(10).toString(), info.endDateView.getText().toString());
        assertEquals("无", info.newClockLogView.getText().toString());
        // The 2 is the daily target typed above.
        assertEquals("0/2\n打卡", info.clockButton.getText().toString());
        info.clockButton.performClick();
        // Clocking answers asynchronously, so the test waits for the new count instead of reading
        // it at once.
        Backend.waitFor(() -> "1/2\n打卡".equals(info.clockButton.getText().toString()));
        assertEquals("打卡成功", ShadowToast.getTextOfLatestToast());
        info.clockButton.performClick();
        // The second clock reaches 2/2, which turns the button into the done text and disables it.
        Backend.waitFor(() -> "今天目标已完成".equals(info.clockButton.getText().toString()));
        assertFalse(info.clockButton.isEnabled());
        // Two clocks on one day count as one clock day.
        assertEquals("1", info.clockDaysView.getText().toString());

        // Taken before the long click so the wait below can see exactly one fewer plan.
        int count = list.planAdapter.getCount();
        ListView view = list.findViewById(R.id.a_plan_list);
        // Without populating, the ListView has no child views to click. Child index equals adapter
        // position only because population starts at item 0.
        shadowOf(view).populateItems();
        view.getChildAt(list.planAdapter.getPosition("跑步")).performLongClick();
        Backend.waitFor(() -> list.planAdapter.getCount() == count - 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, list.planAdapter.getPosition("跑步"));
    }

    @Test
    public void monthTabAndRefusals() throws Exception {
        Backend.SERVER.port();
        Backend.login("demo@xcc.test", "xcc123456");
        PlanActivity list = openList(null);
        // The empty name is on purpose, so the name refusal can be reached once the number passes.
        PlanAddActivity add = openAdd(list, "", 2);
        // An empty target is refused before any request, so its toast is checked without waiting.
        add.targetNumInput.setText("");
        add.subtitleView.performClick();
        assertEquals("日目标打卡次数填写不正确", ShadowToast.getTextOfLatestToast());
        add.targetNumInput.setText("1");
        add.subtitleView.performClick();
        Backend.waitFor(() -> "计划名称不能为空".equals(ShadowToast.getTextOfLatestToast()));
        add.nameInput.setText("读书");
        ((android.widget.EditText) add.findViewById(R.id.a_plan_add_jf_number_input)).setText("10");
        submit(add);

        PlanInfoActivity info = openInfo(list, "读书");
        assertEquals("每月10天", info.clockFrequencyView.getText().toString());
        // A second screen on the same plan, loaded before the first one clocks, so it still offers
        // the clock.
        PlanInfoActivity stale = Robolectric.buildActivity(PlanInfoActivity.class, info.getIntent()).setup().get();
        // Must be loaded before info clocks; otherwise it would already show the finished state.
        Backend.waitFor(() -> stale.clockButton.getText().toString().startsWith("0/1"));
        info.clockButton.performClick();
        Backend.waitFor(() -> "今天目标已完成".equals(info.clockButton.getText().toString()));
        // The refusal for the finished day comes back on the stale screen as a toast.
        stale.clockButton.performClick();
        Backend.waitFor(() -> "今天的目标已完成".equals(ShadowToast.getTextOfLatestToast()));

        // Without a token, openList skips its wait, and the list answers with the login prompt.
        XccApplication.token = null;
        openList(null);
        Backend.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Keeps the controller in listCtl so openInfo can cycle the list's lifecycle.
     */
    private PlanActivity openList(Intent intent) {
        listCtl = Robolectric.buildActivity(PlanActivity.class, intent).setup();
        PlanActivity list = listCtl.get();
        // With no token the plans are not expected to load, so waiting would only time out.
        if (XccApplication.token != null) {
            Backend.waitFor(() -> list.plans != null);
        }
        return list;
    }

    private static PlanAddActivity openAdd(PlanActivity list, String name, int tab) {
        list.actionIcon.performClick();
        PlanAddActivity add = Robolectric.buildActivity(PlanAddActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        add.nameInput.setText(name);
        add.describeInput.setText("晨跑");
        pickDate(add.startTimeView, LocalDate.now());
        pickDate(add.endTimeView, LocalDate.now().plusDays(10));
        ((ViewGroup) add.findViewById(R.id.a_plan_add_jf_tab_container)).getChildAt(tab).performClick();
        return add;
    }

    private static void pickDate(android.widget.TextView view, LocalDate d) {
        view.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are 0-based while LocalDate's are 1-based; for example, March passes
        // 2.
        dialog.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the pending main-looper work so the picked date is on the view before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(d.toString(), view.getText().toString());
    }

    private static void submit(PlanAddActivity add) {
        add.subtitleView.performClick();
        // The add screen finishes only after a successful add.
        Backend.waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }

    private PlanInfoActivity openInfo(PlanActivity list, String name) {
        // Restarting and resuming makes the list reload so the newly added plan shows up.
        listCtl.pause().stop().restart().resume();
        Backend.waitFor(() -> list.planAdapter.getPosition(name) >= 0);
        // Opens the detail screen through the item click, with the intent the list builds.
        shadowOf((ListView) list.findViewById(R.id.a_plan_list)).performItemClick(list.planAdapter.getPosition(name));
        PlanInfoActivity info = Robolectric.buildActivity(PlanInfoActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        Backend.waitFor(() -> name.equals(info.titleView.getText().toString()));
        return info;
    }
}
