/*
 * Expands or collapses an ExpandableCharView when its toggle label is clicked, calling the same
 * static toggleExpanded as the title's listener.
 */
package app.talk.view;

import android.view.View;

/**
 * 展开/折叠按钮点击事件
 */
public class ToggleClickListener implements View.OnClickListener {
    public final ExpandableCharView view;

    public ToggleClickListener(ExpandableCharView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        ExpandableCharView.toggleExpanded(view);
    }
}
