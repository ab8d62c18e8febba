/*
 * Gson type token for a raw ApiResponse; the constructor ignores its activity argument.
 */
package app.callback;

import com.google.gson.reflect.TypeToken;
import com.obsario.xiaocece.ui.activity.RegisterActivity;

import app.dialog.ApiResponse;

/**
 * 请求邮箱验证码的返回类型
 */
public class RegisterEmailTypeToken extends TypeToken<ApiResponse> {
    public RegisterEmailTypeToken(RegisterActivity activity) {
    }
}
