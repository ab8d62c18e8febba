package app.callback;

import com.google.gson.reflect.TypeToken;
import com.obsario.xiaocece.ui.activity.MyFeedbackInfoActivity;

import app.dialog.ApiResponse;
import app.feedback.FeedbackItem;

/**
 * The subclass keeps ApiResponse<FeedbackItem> past erasure, so Gson can read data.
 */
public class FeedbackInfoResultType extends TypeToken<ApiResponse<FeedbackItem>> {
    public FeedbackInfoResultType(MyFeedbackInfoActivity activity) {
    }
}
