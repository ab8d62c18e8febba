package app.callback;

import android.os.Message;

import app.dialog.ApiResponse;
import com.obsario.xiaocece.ui.activity.MyFeedbackInfoActivity;

/**
 * Tags the reply post: 4 failure, 5 success.
 */
public class FeedbackStatusMessageCallback implements ApiActivity.MessageCallback {
    public FeedbackStatusMessageCallback(MyFeedbackInfoActivity activity) {
    }

    @Override
    public void prepareMessage(Message msg) {
        // 4 and 5 follow the details and reply list codes of the same screen.
        msg.what = 4;
    }

    @Override
    public void prepareResult(Message msg, ApiResponse response) {
        msg.what = 5;
    }
}
