/*
 * Expands or collapses an ExpandableCharView when its title is clicked, through the same static
 * toggleExpanded that the toggle button uses.
 */
package app.talk.view;

import android.view.View;

/**
 * 标题点击时展开或折叠
 */
public class ExpandClickListener implements View.OnClickListener {

    public final ExpandableCharView view;

    public ExpandClickListener(ExpandableCharView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        ExpandableCharView.toggleExpanded(view);
    }
}
