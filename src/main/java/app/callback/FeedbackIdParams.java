package app.callback;

import com.obsario.xiaocece.ui.activity.MyFeedbackInfoActivity;

import java.util.HashMap;

/**
 * The reply list request: feedbackId.
 */
public class FeedbackIdParams extends HashMap<String, Object> {
    public FeedbackIdParams(MyFeedbackInfoActivity activity) {
        // Read once here. A later change of feedbackId does not reach this map.
        put("feedbackId", activity.feedbackId);
    }
}
