/*
 * MessageCallback for MainActivity requests: failures are posted with what 1 and successes with
 * what 2; obj is left as request filled it.
 */
package app.callback;

import android.os.Message;

import app.dialog.ApiResponse;
import com.obsario.xiaocece.ui.activity.MainActivity;

public class MainMessageCallback implements ApiActivity.MessageCallback {
    public MainMessageCallback(MainActivity activity) {
    }

    @Override
    public void prepareMessage(Message msg) {
        msg.what = 1;
    }

    @Override
    public void prepareResult(Message msg, ApiResponse response) {
        msg.what = 2;
    }
}
