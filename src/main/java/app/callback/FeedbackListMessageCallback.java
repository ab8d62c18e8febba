package app.callback;

import android.os.Message;

import app.dialog.ApiResponse;
import com.obsario.xiaocece.ui.activity.MyFeedbackInfoActivity;

/**
 * Tags the reply list request: 2 failure, 3 success.
 */
public class FeedbackListMessageCallback implements ApiActivity.MessageCallback {
    public FeedbackListMessageCallback(MyFeedbackInfoActivity activity) {
    }

    @Override
    public void prepareMessage(Message msg) {
        // 2 and 3 keep this request apart from the details (0, 1) and the reply post (4, 5).
        msg.what = 2;
    }

    @Override
    public void prepareResult(Message msg, ApiResponse response) {
        msg.what = 3;
    }
}
