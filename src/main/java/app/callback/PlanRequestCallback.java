/*
 * Message callback for the add-plan request: it marks the start message with what 0 and the result
 * message with what 1, and ignores its activity argument.
 */
package app.callback;

import android.os.Message;

import com.obsario.xiaocece.ui.activity.PlanAddActivity;

import app.dialog.ApiResponse;

/**
 * 添加请求事件
 *
 */
public class PlanRequestCallback implements ApiActivity.MessageCallback {

    public PlanRequestCallback(PlanAddActivity activity) {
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
