/*
 * Sends a praise toggle for one leave-board message through the activity's request helper. The
 * Gson token expects an ApiResponse wrapping a LeaveWord. The callback marks the start message
 * with what 5 and the result message with what 6. The result also carries the message id in its
 * data bundle, so the activity's handler can tell which entry the response belongs to.
 */
package app.callback;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.obsario.xiaocece.ui.activity.LeaveTalkBoardActivity;

import java.util.HashMap;

import app.api.LeaveApi;
import app.dialog.ApiResponse;
import app.feedback.LeaveWord;
import app.talk.view.TalkItemView.TalkItemListener;

/**
 * 赞 事件
 *
 */
public class LeaveTalkPraiseAction implements TalkItemListener {

    private final LeaveTalkBoardActivity activity;
    private final LeaveWord leaveTalk;

    public LeaveTalkPraiseAction(LeaveTalkBoardActivity activity, LeaveWord leaveTalk) {
        this.activity = activity;
        this.leaveTalk = leaveTalk;
    }

    @Override
    public void togglePraise(View view, final boolean praised) {
        TypeToken type = new TypeToken<ApiResponse<LeaveWord>>() {
        };
        // The anonymous HashMap subclass fills its entries in an instance initializer at
        // construction, reading leaveTalk and praised from the enclosing scope.
        activity.request(LeaveApi.PRAISE, new HashMap<String, Object>() {

            {
                put("id", leaveTalk.getId());
                // The praised flag passed in picks type 0 when true and 1 when false.
                put("type", praised ? 0 : 1);
            }
        }, type, new ApiActivity.MessageCallback() {
            @Override
            public void prepareResult(Message msg, ApiResponse r) {
                msg.what = 6;

                Bundle data = new Bundle();
                // The id is stored as a long under "id" for the handler that receives what 6.
                data.putLong("id", leaveTalk.getId());
                msg.setData(data);

            }

            @Override
            public void prepareMessage(Message msg) {
                msg.what = 5;
            }
        });
    }
}
