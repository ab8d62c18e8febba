/*
 * Copies one stored item back into the activity's input field and count view when the row's image
 * is clicked, and leaves the cursor after the inserted text.
 */
package app.callback;

import android.view.View;

import com.obsario.xiaocece.ui.activity.AShaveActivity;
import com.obsario.xiaocece.ui.activity.AShaveActivity.ShaveItem;

/**
 * 监听已选事件
 *
 */
public class AShaveItemClickListener implements View.OnClickListener {

    private final AShaveActivity activity;
    private final ShaveItem item;

    public AShaveItemClickListener(AShaveActivity activity, ShaveItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        activity.inputView.setText(item.value);
        // The cursor index is the value's own length, so it always lies inside the new text and
        // lands at its end.
        activity.inputView.setSelection(item.value.length());
        activity.countView.setText(String.valueOf(item.count));
    }
}
