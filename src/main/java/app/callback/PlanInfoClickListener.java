/*
 * Passes every click to the static PlanInfoActivity.clockIn helper with the activity held since
 * construction; the clicked view itself is not read.
 */
package app.callback;

import android.view.View;

import com.obsario.xiaocece.ui.activity.PlanInfoActivity;

/**
 * 打卡 事件
 *
 */
public class PlanInfoClickListener implements View.OnClickListener {

    private final PlanInfoActivity activity;

    public PlanInfoClickListener(PlanInfoActivity activity) {
        this.activity = activity;
    }
    /**
     * Any click clocks in.
     */
    @Override
    public void onClick(View v) {

        PlanInfoActivity.clockIn(activity);
    }
}
