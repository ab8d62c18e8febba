package app.callback;

import android.view.View;
import android.widget.Toast;

import app.api.HomeApi;
import com.obsario.xiaocece.R;
import com.obsario.xiaocece.ui.activity.ResetPwdActivity;

import java.util.HashMap;

/**
 * Sends a reset code to the account's email, with the register screen's email checks.
 */
public class ResetPwdSendCodeListener implements View.OnClickListener {
    public final ResetPwdActivity activity;

    public ResetPwdSendCodeListener(ResetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Not trimmed, so spaces count toward the length.
        String emailNumber = activity.emailInput.getText().toString();
        if (emailNumber.length() == 0) {
            Toast.makeText(activity, activity.getText(R.string.tip_email_empty), Toast.LENGTH_SHORT).show();
        } else if (emailNumber.length() >= 4 && emailNumber.length() <= 40) {
            // Disabled before sending, so a second tap cannot request another code while this one
            // runs.
            activity.sendCodeView.setEnabled(false);
            activity.showLoading(activity.getText(R.string.tip_sending_code));
            HashMap<String, Object> params = new HashMap<>();
            // Type 1 marks this as the code for an existing account.
            params.put("type", 1);
            params.put("email", emailNumber);
            activity.request(HomeApi.EMAIL_CODE, params, new ResetPwdMessageCallback(activity));
        } else {
            Toast.makeText(activity, activity.getText(R.string.tip_email_invalid), Toast.LENGTH_SHORT).show();
        }
    }
}
