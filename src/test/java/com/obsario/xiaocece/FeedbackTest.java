package com.obsario.xiaocece;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.talk.view.RecordItemView;
import com.obsario.xiaocece.ui.activity.FeedbackActivity;
import com.obsario.xiaocece.ui.activity.MainActivity;
import com.obsario.xiaocece.ui.activity.MyFeedbackActivity;
import com.obsario.xiaocece.ui.activity.MyFeedbackInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /**
     * Token is a static field, so it is cleared before every test; a login from an earlier test
     * would otherwise carry over.
     */
    @Before
    public void logout() {
        Backend.SERVER.port();
        XccApplication.token = null;
    }

    /**
     * Reaches the list the way a user does (avatar, then the feedback entry on the user card),
     * then waits for loading to finish so the row count reflects the server's answer.
     */
    private static MyFeedbackActivity openList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.avatarView.performClick();
        main.userDialog.findViewById(R.id.user_card_feedback).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        MyFeedbackActivity list = Robolectric.buildActivity(MyFeedbackActivity.class, intent).setup().get();
        Backend.waitFor(() -> list.loadingView.getVisibility() == View.GONE);
        return list;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void writeFeedbackThenReadItAndReply() throws Exception {
        Backend.login("demo@xcc.test", "xcc123456");
        MyFeedbackActivity list = openList();
        assertEquals("我的反馈", list.titleView.getText().toString());
        // Rows are newest first. After one submission the new row is at 0 and the older rows shift
        // down by one, so index before becomes the last row.
        int before = list.feedbackList.getChildCount();

        list.findViewById(R.id.btn_feedback).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        FeedbackActivity write = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        write.titleInput.setText("斗图闪退");
        write.detailsInput.setText("打开斗图后点保存就闪退");
        write.findViewById(R.id.btn_submit).performClick();
        Backend.waitFor(write::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());

        // The list is built again instead of reused, because only a fresh load picks up the new
        // entry.
        list = openList();
        assertEquals(before + 1, list.feedbackList.getChildCount());
        RecordItemView mine = (RecordItemView) list.feedbackList.getChildAt(0);
        assertEquals("斗图闪退", mine.titleText.getText().toString());
        assertEquals("待处理", mine.stateText.getText().toString());

        // Index before is the last row after the shift: the oldest seeded feedback, which already
        // has a state of its own and one reply.
        RecordItemView seeded = (RecordItemView) list.feedbackList.getChildAt(before);
        seeded.performClick();
        intent = shadowOf(list).getNextStartedActivity();
        MyFeedbackInfoActivity info = Robolectric.buildActivity(MyFeedbackInfoActivity.class, intent).setup().get();
        Backend.waitFor(() -> info.loadView.getVisibility() == View.GONE);
        assertEquals("自定义通知偶尔不显示，麻烦看一下", info.detailsView.getText().toString());
        assertEquals("处理中", info.stateView.getText().toString());
        // The number shown must be the "id" extra that the list row put into the intent.
        assertEquals("反馈编号：" + intent.getLongExtra("id", 0), info.feedbackIdView.getText().toString());
        assertEquals(1, info.revertContainer.getChildCount());
        View reply = info.revertContainer.getChildAt(0);
        assertEquals("客服", text(reply, R.id.a_my_feedback_info_revert_remark));
        assertEquals("收到，我们会在下个版本修复", text(reply, R.id.a_my_feedback_info_revert_details));

        View commit = info.findViewById(R.id.a_my_feedback_info_commit);
        info.replyInput.setText("还是不显示");
        // This five-character reply is refused on the device. Because no loading dialog was
        // created, no request was sent. The fourteen-character reply below passes.
        commit.performClick();
        assertEquals("主人,回复内容字数不够!", ShadowToast.getTextOfLatestToast());
        assertNull(info.loadingDialog);

        info.replyInput.setText("更新到新版本后还是偶尔不显示");
        commit.performClick();
        // Waits for the second reply row rather than the toast, since the row is only added after
        // the server accepts. The input is cleared on success.
        Backend.waitFor(() -> info.revertContainer.getChildCount() == 2);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", info.replyInput.getText().toString());
        reply = info.revertContainer.getChildAt(1);
        assertEquals("演示用户", text(reply, R.id.a_my_feedback_info_revert_remark));
        assertEquals("更新到新版本后还是偶尔不显示", text(reply, R.id.a_my_feedback_info_revert_details));
    }

    @Test
    public void feedbackIsRefusedWithoutLoginOrDetails() throws Exception {
        // Opened directly while logged out: the list refuses to load and stays empty.
        MyFeedbackActivity list = Robolectric.buildActivity(MyFeedbackActivity.class).setup().get();
        Backend.waitFor(() -> list.loadingView.getVisibility() == View.GONE);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.feedbackList.getChildCount());

        FeedbackActivity write = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        write.titleInput.setText("标题");
        write.detailsInput.setText("没登录");
        // The list screen already showed the same toast, so it is cleared first; otherwise the
        // wait below would match the old one.
        ShadowToast.reset();
        write.findViewById(R.id.btn_submit).performClick();
        Backend.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));

        Backend.login("juzi@xcc.test", "juzi123456");
        write.detailsInput.setText("");
        write.findViewById(R.id.btn_submit).performClick();
        // Empty details are checked after login. The screen must stay open so the user can correct
        // the text.
        Backend.waitFor(() -> "反馈内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(write.isFinishing());

        // Id 1 is not visible to this user: the details stay empty and a reply is refused as if
        // the feedback did not exist.
        MyFeedbackInfoActivity info = Robolectric.buildActivity(MyFeedbackInfoActivity.class,
                new Intent().putExtra("id", 1L)).setup().get();
        Backend.waitFor(() -> info.loadView.getVisibility() == View.GONE);
        assertEquals("", info.detailsView.getText().toString());
        info.replyInput.setText("别人的反馈我也想回复");
        info.findViewById(R.id.a_my_feedback_info_commit).performClick();
        Backend.waitFor(() -> "反馈不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
