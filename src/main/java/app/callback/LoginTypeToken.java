/*
 * Gson type token for an ApiResponse holding a LoginResult; the constructor ignores its activity
 * argument.
 */
package app.callback;

import com.google.gson.reflect.TypeToken;
import com.obsario.xiaocece.ui.activity.LoginActivity;

import app.dialog.ApiResponse;
import app.feedback.LoginResult;

/**
 * login 类型转换
 *
 */
public class LoginTypeToken extends TypeToken<ApiResponse<LoginResult>> {

    public LoginTypeToken(LoginActivity activity) {

    }
}
