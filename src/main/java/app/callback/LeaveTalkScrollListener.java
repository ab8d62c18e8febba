/*
 * Touch listener on the scrolling view that asks the activity for the next page once the visible
 * bottom reaches within 300 pixels of the message list's measured height.
 */
package app.callback;

import android.view.MotionEvent;
import android.view.View;

import com.obsario.xiaocece.ui.activity.LeaveTalkBoardActivity;

/**
 * 时光寄语板 内容滚动事件
 *
 */
public class LeaveTalkScrollListener implements View.OnTouchListener {

    private final LeaveTalkBoardActivity activity;

    public LeaveTalkScrollListener(LeaveTalkBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // For example, a list measured at 2000 gives 1700; a view 800 tall scrolled by 900 reaches
        // 1700 and triggers loadNextPage.
        final int innerHeight = activity.messageList.getMeasuredHeight() - 300;
        final int outerHeight = v.getScrollY();
        if(innerHeight<=(v.getHeight() + outerHeight)){//滑动到底部
            activity.loadNextPage();
        }
        return false;//不消费事件
    }
}
