/*
 * Gson type token for an ApiResponse whose data decodes as a ClockHabit; the argument is unused.
 */
package app.callback;

import com.google.gson.reflect.TypeToken;
import com.obsario.xiaocece.ui.activity.PlanInfoActivity;

import app.clock.ClockHabit;
import app.dialog.ApiResponse;

public class PlanInfoTypeToken extends TypeToken<ApiResponse<ClockHabit>> {
    public PlanInfoTypeToken(PlanInfoActivity activity)
    {
    }
}
