package app.callback;

import android.view.View;
import android.widget.Toast;

import app.api.HomeApi;
import app.util.StringUtil;
import app.util.AppUtils;
import com.obsario.xiaocece.R;
import com.obsario.xiaocece.ui.activity.ResetPwdActivity;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * Sends the new password with the email code once every field is filled, the password follows
 * the rule and the confirmation equals it.
 */
public class ResetPwdSubmitListener implements View.OnClickListener {
    public final ResetPwdActivity activity;

    public ResetPwdSubmitListener(ResetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String email = StringUtil.textOf(activity.emailInput);
        String code = StringUtil.textOf(activity.codeInput);
        String password = StringUtil.textOf(activity.newPasswordInput);
        String confirm = StringUtil.textOf(activity.confirmPasswordInput);
        // The checks run in order and stop at the first failure: empty fields, then the password
        // rule, then the confirmation.
        if (email.length() == 0 || code.length() == 0 || password.length() == 0 || confirm.length() == 0) {
            Toast.makeText(activity, activity.getText(R.string.tip_fill_all), Toast.LENGTH_SHORT).show();
            return;
        }
        // 6 to 20 characters with at least one letter and one digit. "abc123" passes; "abcdef" (no
        // digit) and "ab12" (too short) fail.
        if (!Pattern.compile("^(?=.*([a-zA-Z].*))(?=.*[0-9].*)[a-zA-Z0-9-*/+.~!@#$%^&*()]{6,20}$").matcher(password).find()) {
            Toast.makeText(activity, activity.getText(R.string.tip_password_rule), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!password.equals(confirm)) {
            Toast.makeText(activity, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("email", email);
        params.put("code", code);
        try {
            params.put("pwd", AppUtils.decrypt(AppUtils.encrypt(password, "YOUR_AES_KEY"), "YOUR_AES_KEY"));
        } catch (Exception e) {
            Toast.makeText(activity, activity.getText(R.string.tip_password_encode_failed), Toast.LENGTH_SHORT).show();
            return;
        }
        // Shown only after every check and the encoding have passed, so no early return leaves it
        // open.
        activity.showLoading("提交中...");
        activity.request(HomeApi.RESET_PWD, params, new ResetPwdResultCallback(activity));
    }
}
