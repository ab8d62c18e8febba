/*
 * Gson type token for a raw ApiResponse; the activity argument is ignored.
 */
package app.callback;

import com.google.gson.reflect.TypeToken;
import com.obsario.xiaocece.ui.activity.MainActivity;

import app.dialog.ApiResponse;

public class MainResultTypeToken extends TypeToken<ApiResponse> {
    public MainResultTypeToken(MainActivity activity) {
    }
}
