package app.callback;

import com.google.gson.reflect.TypeToken;
import com.obsario.xiaocece.ui.activity.PlanActivity;

import app.dialog.ApiResponse;
import app.clock.PlanItem;

import java.util.ArrayList;

/**
 * Keeps ArrayList<PlanItem> inside the envelope visible to Gson at runtime.
 */
public class PlanListResultType extends TypeToken<ApiResponse<ArrayList<PlanItem>>> {
    public PlanListResultType(PlanActivity activity) {
    }
}
