/*
 * Long-click handler that copies a TextView's text to the clipboard and confirms it with a toast
 * from the activity.
 */
package app.callback;

import android.view.View;
import android.widget.TextView;

import com.obsario.xiaocece.R;
import com.obsario.xiaocece.ui.activity.AShaveActivity;

import app.util.SystemUtils;

/**
 * 拷贝到粘贴板
 *
 */
public class CopyTextLongClickListener implements View.OnLongClickListener {

    private final AShaveActivity activity;

    public CopyTextLongClickListener(AShaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        // The clicked view must be a TextView, or the cast throws.
        SystemUtils.copyToClipboard(((TextView) v).getText().toString());
        activity.showResToast(R.string.copy_to_clipboard);
        // Returning false leaves the long press unconsumed, so other handling of the event still
        // runs.
        return false;
    }
}
