package app.callback;

import com.google.gson.reflect.TypeToken;
import com.obsario.xiaocece.ui.activity.MyFeedbackInfoActivity;

import app.dialog.ApiResponse;
import app.feedback.FeedbackReply;

import java.util.List;

/**
 * Subclassing keeps the list element type at runtime, so data parses into FeedbackReply objects.
 */
public class FeedbackListResultType extends TypeToken<ApiResponse<List<FeedbackReply>>> {
    public FeedbackListResultType(MyFeedbackInfoActivity activity) {
    }
}
