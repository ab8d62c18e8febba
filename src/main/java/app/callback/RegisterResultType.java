package app.callback;

import com.google.gson.reflect.TypeToken;
import com.obsario.xiaocece.ui.activity.RegisterActivity;

import app.dialog.ApiResponse;

/**
 * Raw ApiResponse, so data has no declared type and Gson reads it as plain maps, lists or
 * primitives.
 */
public class RegisterResultType extends TypeToken<ApiResponse> {
    public RegisterResultType(RegisterActivity activity) {
    }
}
