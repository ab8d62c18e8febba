/*
 * Click handler that sends HomeApi.LOGIN_EXIT without parameters, tagging the resulting message
 * what 7 on failure and 8 on success so MainActivity can react.
 */
package app.callback;

import android.os.Message;
import android.view.View;

import app.api.HomeApi;
import app.dialog.ApiResponse;
import com.google.gson.reflect.TypeToken;
import com.obsario.xiaocece.ui.activity.MainActivity;

public class MainLogoutListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainLogoutListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        // The anonymous subclass gives Gson the raw ApiResponse type, so any data in the reply
        // comes back untyped.
        TypeToken<ApiResponse> typeToken = new TypeToken<ApiResponse>() {
        };
        activity.request(HomeApi.LOGIN_EXIT, typeToken, new ApiActivity.MessageCallback() {
            @Override public void prepareMessage(Message message) {
                message.what = 7;
            }

            @Override public void prepareResult(Message message, ApiResponse result) {
                message.what = 8;
            }
        });
    }
}
