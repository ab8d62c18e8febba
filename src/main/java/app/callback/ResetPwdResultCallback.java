package app.callback;

import android.os.Message;

import app.dialog.ApiResponse;
import com.obsario.xiaocece.ui.activity.ResetPwdActivity;

/**
 * Tags the reset request: 3 failure, 4 success.
 */
public class ResetPwdResultCallback implements ApiActivity.MessageCallback {
    public ResetPwdResultCallback(ResetPwdActivity activity) {
    }

    @Override
    public void prepareMessage(Message msg) {
        // Kept apart from the email code request's 0 and 1 on the same screen.
        msg.what = 3;
    }

    @Override
    public void prepareResult(Message msg, ApiResponse response) {
        msg.what = 4;
    }
}
