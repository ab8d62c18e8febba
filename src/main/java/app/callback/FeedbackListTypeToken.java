/*
 * Gson type token for an ApiResponse whose data is a List of FeedbackItem; the activity argument
 * goes unused.
 */
package app.callback;

import com.google.gson.reflect.TypeToken;
import com.obsario.xiaocece.ui.activity.MyFeedbackActivity;

import app.dialog.ApiResponse;
import app.feedback.FeedbackItem;

import java.util.List;

/**
 * 获取反馈列表token
 */
public class FeedbackListTypeToken extends TypeToken<ApiResponse<List<FeedbackItem>>> {
    public FeedbackListTypeToken(MyFeedbackActivity activity) {
    }
}
