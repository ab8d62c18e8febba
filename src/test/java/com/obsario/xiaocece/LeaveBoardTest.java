package com.obsario.xiaocece;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import app.talk.view.TalkItemView;
import com.obsario.xiaocece.ui.activity.LeaveTalkActivity;
import com.obsario.xiaocece.ui.activity.LeaveTalkBoardActivity;
import com.obsario.xiaocece.ui.activity.MainActivity;
import com.obsario.xiaocece.ui.view.LoadMessageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LeaveBoardTest {

    /**
     * Token is static, so it is cleared before every test to start logged out.
     */
    @Before
    public void logout() {
        Backend.SERVER.port();
        XccApplication.token = null;
    }

    /**
     * listState turns positive once a load has finished, so the first page is in place when this
     * returns.
     */
    private static LeaveTalkBoardActivity openBoard() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_leave_list).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        LeaveTalkBoardActivity board = Robolectric.buildActivity(LeaveTalkBoardActivity.class, intent).setup().get();
        Backend.waitFor(() -> board.listState > 0);
        return board;
    }

    /**
     * Scrolls far past the end, then sends a touch-down so the board reacts to being at the bottom
     * and asks for the next page.
     */
    private static void scrollToEnd(LeaveTalkBoardActivity board) {
        board.scrollView.scrollTo(0, 100000);
        board.scrollView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Backend.waitFor(() -> board.listState > 0);
    }

    private static TalkItemView item(LeaveTalkBoardActivity board, int i) {
        return (TalkItemView) board.messageList.getChildAt(i);
    }

    private static String text(android.widget.TextView view) {
        return view.getText().toString();
    }

    @Test
    public void boardPagesPraisesAndWrites() throws Exception {
        Backend.login("demo@xcc.test", "xcc123456");
        LeaveTalkBoardActivity board = openBoard();
        assertEquals("留言板", text(board.titleView));
        assertEquals(View.GONE, board.headerText.getVisibility());
        // Pages hold 10 messages: the first page gives 10, the second adds 3 (13), and a third
        // request finds nothing and sets listState to 2.
        assertEquals(10, board.messageList.getChildCount());
        assertEquals("晚上好呀", text(item(board, 0).detailsText));
        assertEquals("阿布", text(item(board, 0).nameText));

        scrollToEnd(board);
        assertEquals(13, board.messageList.getChildCount());
        assertEquals("第一次来留言板，打个卡！", text(item(board, 12).detailsText));
        scrollToEnd(board);
        assertEquals(2, board.listState);
        // The footer sits after the 13 message rows, at index 13.
        LoadMessageView footer = (LoadMessageView) board.messageList.getChildAt(13);
        assertEquals("没有更多数据了", text(footer.messageView));
        assertEquals(View.GONE, footer.progressBar.getVisibility());

        // Index 10 is the first message of the second page.
        TalkItemView welcome = item(board, 10);
        assertEquals("9", text(welcome.praiseCount));
        // The count changes as soon as the click happens. The wait then confirms the model also
        // holds the new value. A second click takes the praise back.
        welcome.praiseLayout.performClick();
        assertEquals("10", text(welcome.praiseCount));
        Backend.waitFor(() -> welcome.getLeaveTalk().getPraise() == 10);
        welcome.praiseLayout.performClick();
        assertEquals("9", text(welcome.praiseCount));
        Backend.waitFor(() -> welcome.getLeaveTalk().getPraise() == 9);

        board.findViewById(R.id.btn_add).performClick();
        // Robolectric does not pass results between activities built separately, so the result
        // code 1 is handed back to the board by hand.
        ShadowActivity.IntentForResult started = shadowOf(board).getNextStartedActivityForResult();
        LeaveTalkActivity write = Robolectric.buildActivity(LeaveTalkActivity.class, started.intent).setup().get();
        write.detailsInput.setText("新来的，大家好");
        write.findViewById(R.id.btn_send).performClick();
        Backend.waitFor(write::isFinishing);
        assertEquals(1, shadowOf(write).getResultCode());
        shadowOf(board).receiveResult(started.intent, 1, null);
        Backend.waitFor(() -> text(item(board, 0).detailsText).equals("新来的，大家好"));
        // The board reloads from the first page: still 10 rows, with the new message at the top.
        assertEquals(10, board.messageList.getChildCount());
        assertEquals("演示用户", text(item(board, 0).nameText));
    }

    @Test
    public void praiseAndWriteAreRefusedWithoutLoginOrText() throws Exception {
        LeaveTalkBoardActivity board = openBoard();
        item(board, 0).praiseLayout.performClick();
        Backend.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));

        LeaveTalkActivity write = Robolectric.buildActivity(LeaveTalkActivity.class).setup().get();
        write.detailsInput.setText("没登录也想留言");
        // The praise attempt left the same toast, so it is cleared before the wait.
        ShadowToast.reset();
        write.findViewById(R.id.btn_send).performClick();
        Backend.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));

        Backend.login("abu@xcc.test", "abu123456");
        write.detailsInput.setText("");
        write.findViewById(R.id.btn_send).performClick();
        Backend.waitFor(() -> "留言内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(write.isFinishing());
    }
}
