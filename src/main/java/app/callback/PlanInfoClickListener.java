package app.callback;

import android.view.View;

import com.obsario.xiaocece.ui.activity.PlanInfoActivity;

/**
 * 重新加载 事件
 *
 */
public class PlanInfoClickListener implements View.OnClickListener {

    private final PlanInfoActivity activity;

    public PlanInfoClickListener(PlanInfoActivity activity) {
        this.activity = activity;
    }
    /**
     * Any click reloads the plan info.
     */
    @Override
    public void onClick(View arg0) {

        PlanInfoActivity.reload(activity);
    }
}
