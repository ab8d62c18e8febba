/*
 * Shows one submitted feedback record as a row of title, creation time and state text, filled from
 * a FeedbackItem by setData; calling setData again refills the row for another item.
 */
package app.talk.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.feedback.FeedbackItem;
import app.util.AppUtils;

import com.obsario.xiaocece.R;

/**
 * 提交反馈信息显示条目
 */
public class RecordItemView extends LinearLayout {

    public TextView titleText;
    public TextView timeText;
    public TextView stateText;

    public RecordItemView(Context context) {
        super(context);
        inflate(getContext(), R.layout.view_talk_record_item, this);

        titleText = findViewById(R.id.talk_record_title_text);
        timeText = findViewById(R.id.talk_record_time_text);
        stateText = findViewById(R.id.talk_record_state_text);
    }

    public void setData(FeedbackItem item) {
        titleText.setText(item.getTitle());
        // The time always uses the full pattern with year and minutes, however old the record is.
        timeText.setText(AppUtils.formatDate(item.getCreateTime(), "yyyy-MM-dd HH:mm"));
        stateText.setText(item.getStateStr());
    }
}
