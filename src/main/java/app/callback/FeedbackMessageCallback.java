package app.callback;

import android.os.Message;

import app.dialog.ApiResponse;
import com.obsario.xiaocece.ui.activity.MyFeedbackActivity;

/**
 * Tags the feedback list request: 0 failure, 1 success.
 */
public class FeedbackMessageCallback implements ApiActivity.MessageCallback {
    public FeedbackMessageCallback(MyFeedbackActivity activity) {
    }

    @Override
    public void prepareMessage(Message msg) {
        // Must match the codes the feedback list screen's handler branches on.
        msg.what = 0;
    }

    @Override
    public void prepareResult(Message msg, ApiResponse response) {
        msg.what = 1;
    }
}
