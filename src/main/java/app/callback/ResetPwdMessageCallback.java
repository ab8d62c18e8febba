package app.callback;

import android.os.Message;

import app.dialog.ApiResponse;
import com.obsario.xiaocece.ui.activity.ResetPwdActivity;

/**
 * Tags the email code request: 0 failure, 1 success.
 */
public class ResetPwdMessageCallback implements ApiActivity.MessageCallback {
    public ResetPwdMessageCallback(ResetPwdActivity activity) {
    }

    @Override
    public void prepareMessage(Message msg) {
        // 0 and 1 mark the email code request. 3 and 4 mark the reset request.
        msg.what = 0;
    }

    @Override
    public void prepareResult(Message msg, ApiResponse response) {
        msg.what = 1;
    }
}
