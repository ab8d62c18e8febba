/*
 * MessageCallback that tags failed requests with what 5 and successful ones with what 6 for
 * MainActivity's handler.
 */
package app.callback;

import android.os.Message;

import app.dialog.ApiResponse;
import com.obsario.xiaocece.ui.activity.MainActivity;

public class MainCallback implements ApiActivity.MessageCallback {
    public MainCallback(MainActivity activity) {
    }

    @Override
    public void prepareMessage(Message msg) {
        msg.what = 5;
    }

    @Override
    public void prepareResult(Message msg, ApiResponse response) {
        msg.what = 6;
    }
}
