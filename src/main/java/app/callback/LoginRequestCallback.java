/*
 * Message callback for the login request: it marks the start message with what 0 and the result
 * message with what 1, and ignores its activity argument.
 */
package app.callback;

import android.os.Message;

import com.obsario.xiaocece.ui.activity.LoginActivity;

import app.dialog.ApiResponse;

/**
 * 请求事件
 *
 */
public class LoginRequestCallback implements ApiActivity.MessageCallback {

    public LoginRequestCallback(LoginActivity activity) {
    }

    @Override
    public void prepareMessage(Message msg) {
        msg.what = 0;
    }

    @Override
    public void prepareResult(Message msg, ApiResponse r) {
        msg.what = 1;
    }
}
