/*
 * Request parameters holding one entry, planId, copied as a string from the activity's planId at
 * construction.
 */
package app.callback;

import com.obsario.xiaocece.ui.activity.PlanInfoActivity;

import java.util.HashMap;

public class PlanInfoParams extends HashMap<String, String> {
    public final PlanInfoActivity activity;

    public PlanInfoParams(PlanInfoActivity activity) {
        this.activity = activity;
        put("planId", String.valueOf(activity.planId));
    }
}
