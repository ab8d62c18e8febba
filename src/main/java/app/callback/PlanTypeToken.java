/*
 * Gson type token for a raw ApiResponse with no payload type; the activity argument is ignored.
 */
package app.callback;

import com.google.gson.reflect.TypeToken;
import com.obsario.xiaocece.ui.activity.PlanAddActivity;

import app.dialog.ApiResponse;

/**
 * 添加计划 任务转换
 *
 */
public class PlanTypeToken extends TypeToken<ApiResponse> {

    public PlanTypeToken(PlanAddActivity activity) {

    }
}
