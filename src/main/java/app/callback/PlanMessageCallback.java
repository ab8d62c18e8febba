package app.callback;

import android.os.Message;

import app.dialog.ApiResponse;
import com.obsario.xiaocece.ui.activity.PlanActivity;

/**
 * Tags the plan list request: 0 failure, 1 success.
 */
public class PlanMessageCallback implements ApiActivity.MessageCallback {
    public PlanMessageCallback(PlanActivity activity) {
    }

    @Override
    public void prepareMessage(Message msg) {
        // Must match the codes the plan screen's handler branches on.
        msg.what = 0;
    }

    @Override
    public void prepareResult(Message msg, ApiResponse response) {
        msg.what = 1;
    }
}
