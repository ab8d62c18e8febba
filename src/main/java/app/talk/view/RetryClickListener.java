/*
 * Restarts loading for an ExpandableCharView when its failure row is clicked, through the static
 * retry that shows the progress row again.
 */
package app.talk.view;

import android.view.View;

/**
 * 加载失败重试监听器
 */
public class RetryClickListener implements View.OnClickListener {
    public final ExpandableCharView view;

    public RetryClickListener(ExpandableCharView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        ExpandableCharView.retry(view);
    }
}
