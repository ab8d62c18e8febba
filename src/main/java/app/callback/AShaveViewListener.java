package app.callback;

import com.obsario.xiaocece.ui.activity.AShaveUnderwayActivity;
import com.obsario.xiaocece.ui.view.ShaveView;

/**
 * Move listener for the shave view; the activity is only stored.
 */
public class AShaveViewListener implements ShaveView.OnMoveListener {
    public final AShaveUnderwayActivity activity;

    public AShaveViewListener(AShaveUnderwayActivity activity) {
        this.activity = activity;
    }
}
