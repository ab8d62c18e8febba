package app.callback;

import android.os.Message;

import app.dialog.ApiResponse;
import com.obsario.xiaocece.ui.activity.MyFeedbackInfoActivity;

/**
 * Tags the feedback details request: 0 failure, 1 success.
 */
public class FeedbackInfoMessageCallback implements ApiActivity.MessageCallback {
    public FeedbackInfoMessageCallback(MyFeedbackInfoActivity activity) {
    }

    @Override
    public void prepareMessage(Message msg) {
        // The screen's handler branches on what. These values must stay distinct from its other
        // requests, 2 to 5.
        msg.what = 0;
    }

    @Override
    public void prepareResult(Message msg, ApiResponse response) {
        msg.what = 1;
    }
}
