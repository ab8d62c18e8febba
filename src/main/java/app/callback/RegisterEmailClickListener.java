/*
 * Click handler that checks the typed email's length and requests a verification code through
 * HomeApi.EMAIL_CODE. It disables the send button and shows a loading dialog before sending; the
 * reply goes to RegisterMessageCallback.
 */
package app.callback;

import android.view.View;
import android.widget.Toast;

import app.api.HomeApi;
import app.dialog.ApiResponse;
import com.google.gson.reflect.TypeToken;
import com.obsario.xiaocece.R;
import com.obsario.xiaocece.ui.activity.RegisterActivity;

/**
 * 获取邮箱验证码
 */
public class RegisterEmailClickListener implements View.OnClickListener {
    public final RegisterActivity activity;

    public RegisterEmailClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        String emailNumber = activity.emailInput.getText().toString();
        // Only length is checked here. Empty input shows the empty tip, 4 to 40 characters is
        // sent, and anything else, such as 3 or 41 characters, shows the invalid tip.
        if (emailNumber.length() == 0) {
            Toast.makeText(activity, activity.getText(R.string.tip_email_empty), Toast.LENGTH_SHORT).show();
        } else if (emailNumber.length() >= 4 && emailNumber.length() <= 40) {
            activity.sendCodeView.setEnabled(false);
            // The address is stored on the activity before the request, so it records which email
            // the code was sent to.
            activity.email = emailNumber;
            activity.showLoading(activity.getText(R.string.tip_sending_code));
            TypeToken<ApiResponse> typeToken = new RegisterEmailTypeToken(activity);
            RegisterEmailParams params = new RegisterEmailParams(activity, emailNumber);
            activity.request(HomeApi.EMAIL_CODE, params, typeToken, new RegisterMessageCallback(activity));
        } else {
            Toast.makeText(activity, activity.getText(R.string.tip_email_invalid), Toast.LENGTH_SHORT).show();
        }
    }
}
