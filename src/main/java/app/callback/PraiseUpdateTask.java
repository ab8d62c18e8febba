/*
 * Finds the TalkItemView in the message list whose leave word has the given id and sets its praise
 * value. It stops at the first match, skips views of other types, and changes nothing when no id
 * matches.
 */
package app.callback;

import android.view.View;

import com.obsario.xiaocece.ui.activity.LeaveTalkBoardActivity;

import app.talk.view.TalkItemView;

/**
 * 更新赞 任务
 *
 */
public class PraiseUpdateTask implements Runnable {

    private final LeaveTalkBoardActivity activity;
    private final long id;
    private final int praise;

    public PraiseUpdateTask(LeaveTalkBoardActivity activity, long id, int praise) {
        this.activity = activity;
        this.id = id;
        this.praise = praise;
    }

    @Override
    public void run() {
        View child;
        for (int i = 0; i < activity.messageList.getChildCount(); i++) {
            child = activity.messageList.getChildAt(i);
            if(child instanceof TalkItemView){
                // The long id is boxed to Long for equals, so the match holds when getId returns a
                // Long of equal value.
                if(((TalkItemView)child).getLeaveTalk().getId().equals(id)){
                    ((TalkItemView)child).setPraise(praise);
                    return;
                }
            }
        }
    }
}
