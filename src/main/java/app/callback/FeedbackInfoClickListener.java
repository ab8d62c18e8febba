package app.callback;

import android.content.Intent;
import android.view.View;

import app.feedback.FeedbackItem;
import com.obsario.xiaocece.ui.activity.MyFeedbackActivity;
import com.obsario.xiaocece.ui.activity.MyFeedbackInfoActivity;

/**
 * Opens the details of one feedback.
 */
public class FeedbackInfoClickListener implements View.OnClickListener {
    public final MyFeedbackActivity activity;
    public final FeedbackItem item;

    public FeedbackInfoClickListener(MyFeedbackActivity activity, FeedbackItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MyFeedbackInfoActivity.class);
        // Sent as a primitive long under "id", so the receiver must read it as a long extra. A
        // null id throws here.
        intent.putExtra("id", item.getId().longValue());
        activity.startActivity(intent);
    }
}
