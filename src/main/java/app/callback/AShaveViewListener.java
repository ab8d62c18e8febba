package app.callback;

import com.obsario.xiaocece.R;
import com.obsario.xiaocece.ui.activity.AShaveUnderwayActivity;
import com.obsario.xiaocece.ui.view.ShaveView;

/**
 * Move listener for the shave view: once scratching starts, the result gets its background.
 */
public class AShaveViewListener implements ShaveView.OnMoveListener {
    public final AShaveUnderwayActivity activity;

    public AShaveViewListener(AShaveUnderwayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMove() {
        activity.resultView.setBackgroundResource(R.drawable.shave_result_bg);
    }
}
