/*
 * Click handler that validates the registration form and submits it through HomeApi.REGISTER.
 * Checks run in order and stop at the first failure with a toast: all four fields filled, user
 * name at most 12 characters, the email pattern, then the password rule. A valid form is copied
 * into a LoginResult, whose non-null fields request sends as parameters, and the reply is handled
 * by RegisterResultCallback.
 */
package app.callback;

import android.view.View;
import android.widget.Toast;

import app.api.HomeApi;
import app.feedback.LoginResult;
import app.util.StringUtil;
import app.util.AppUtils;
import com.obsario.xiaocece.R;
import com.obsario.xiaocece.ui.activity.RegisterActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterSubmitListener implements View.OnClickListener {
    public final RegisterActivity activity;

    public RegisterSubmitListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        String userName = StringUtil.textOf(activity.accountInput);
        String emailNumber = StringUtil.textOf(activity.emailInput);
        String code = StringUtil.textOf(activity.codeInput);
        String passwordA = StringUtil.textOf(activity.passwordInput);
        // Emptiness is judged on the StringUtil.textOf output, and any empty field shows
        // tip_fill_all.
        if (userName.length() != 0 && emailNumber.length() != 0 && code.length() != 0 && passwordA.length() != 0) {
            String emailBaseValue;
            if (userName.length() > 12) {
                Toast.makeText(activity, activity.getText(R.string.tip_name_too_long), Toast.LENGTH_SHORT).show();
            } else {
                emailBaseValue = "^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$";
                Pattern emailPattern = Pattern.compile(emailBaseValue);
                Matcher emailMatcher = emailPattern.matcher(emailNumber);
                if (!emailMatcher.find()) {
                    Toast.makeText(activity, activity.getText(R.string.tip_email_invalid), Toast.LENGTH_SHORT).show();
                } else {
                    // Requires 6 to 20 characters from the listed set, with at least one letter
                    // and one digit: abc123 passes, abcdef fails for lacking a digit, and 12345
                    // fails for length and lacking a letter.
                    Pattern pattern = Pattern.compile("^(?=.*([a-zA-Z].*))(?=.*[0-9].*)[a-zA-Z0-9-*/+.~!@#$%^&*()]{6,20}$");
                    Matcher matcher = pattern.matcher(passwordA);
                    if (!matcher.find()) {
                        Toast.makeText(activity, activity.getText(R.string.tip_password_rule), Toast.LENGTH_SHORT).show();
                    } else {
                        LoginResult form = new LoginResult();
                        form.setName(userName);
                        form.setEmail(emailNumber);
                        form.setCode(code);
                        // Any exception in this encode step shows tip_password_encode_failed and
                        // returns before the loading dialog or request.
                        try {
                            String encryptResultStr = AppUtils.encrypt(passwordA, "PASSWORD_KEY_PLACEHOLDER");
                            form.setPwd(AppUtils.decrypt(encryptResultStr, "PASSWORD_KEY_PLACEHOLDER"));
                        } catch (Exception e) {
                            Toast.makeText(activity, activity.getText(R.string.tip_password_encode_failed), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        activity.showLoading(activity.getText(R.string.tip_registering));
                        RegisterResultType typeToken = new RegisterResultType(activity);
                        activity.request(HomeApi.REGISTER, form, typeToken, new RegisterResultCallback(activity));
                    }
                }
            }
        } else {
            Toast.makeText(activity, activity.getText(R.string.tip_fill_all), Toast.LENGTH_SHORT).show();
        }
    }
}
