package app.callback;

import android.view.View;

import com.obsario.xiaocece.ui.activity.PlanAddActivity;

/**
 * The work is done by the static PlanAddActivity.submitPlan.
 */
public class PlanAddClickListener implements View.OnClickListener {
    public final PlanAddActivity activity;

    public PlanAddClickListener(PlanAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PlanAddActivity.submitPlan(activity);
    }
}
