/*
 * Parameter map for the email code request, holding type 0 and the email; the activity argument is
 * not used.
 */
package app.callback;

import com.obsario.xiaocece.ui.activity.RegisterActivity;

import java.util.HashMap;

/**
 * 请求邮箱验证码的参数，type 为 0
 */
public class RegisterEmailParams extends HashMap<String, Object> {
    public final String email;

    public RegisterEmailParams(RegisterActivity activity, String email) {
        this.email = email;
        put("type", 0);
        put("email", this.email);
    }
}
