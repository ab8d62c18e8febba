/*
 * MessageCallback for PlanInfoActivity requests: what 0 marks a failure carrying error text, and
 * what 1 a success carrying the response data.
 */
package app.callback;

import android.os.Message;

import app.dialog.ApiResponse;
import com.obsario.xiaocece.ui.activity.PlanInfoActivity;

public class PlanInfoCallback implements ApiActivity.MessageCallback {
    public PlanInfoCallback(PlanInfoActivity activity)
    {
    }

    @Override public void prepareMessage(Message message) {
        message.what = 0;
    }

    @Override public void prepareResult(Message message, ApiResponse result) {
        message.what = 1;
    }
}
