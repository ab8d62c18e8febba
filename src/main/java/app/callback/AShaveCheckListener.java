/*
 * Mirrors a compound button's checked state into the activity's options object, so any later read
 * of options.checked sees the latest toggle.
 */
package app.callback;

import android.widget.CompoundButton;

import com.obsario.xiaocece.ui.activity.AShaveActivity;

/**
 * 勾选状态 监听事件
 *
 */
public class AShaveCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final AShaveActivity activity;

    public AShaveCheckListener(AShaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.options.checked = isChecked;
    }
}
