package app.callback;

import com.obsario.xiaocece.ui.activity.MyFeedbackInfoActivity;

import java.util.HashMap;

/**
 * The feedback details request: id.
 */
public class FeedbackInfoParams extends HashMap<String, Object> {
    public FeedbackInfoParams(MyFeedbackInfoActivity activity) {
        // The same id as the reply list, but sent here under the key "id".
        put("id", activity.feedbackId);
    }
}
