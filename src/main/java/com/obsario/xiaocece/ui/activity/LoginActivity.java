/*
 * Validates the email and password on a login form, sends them to HomeApi.LOGIN, and handles the
 * codes posted back to handleOtherMessage. Code 1 saves the returned token, reloads the user
 * through AppUtils and closes the screen. Code 0 shows the error text, and both codes dismiss the
 * loading indicator. Registration opens RegisterActivity for a result, and an "email" extra
 * returned from it prefills the email field.
 */
package com.obsario.xiaocece.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import app.feedback.LoginResult;
import app.api.HomeApi;
import app.callback.BaseToolbarActivity;
import app.callback.LoginRequestCallback;
import app.callback.LoginTypeToken;
import app.util.AppUtils;
import com.obsario.xiaocece.R;
import com.obsario.xiaocece.ui.view.MEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends BaseToolbarActivity {

    public MEditText emailEdit;
    public MEditText pwdEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initViews();
        hideEmptyView();

        emailEdit = findViewById(R.id.email);
        pwdEdit = findViewById(R.id.password);

        // Only the register and login views get this activity as their click listener here.
        findViewById(R.id.register).setOnClickListener(this);
        findViewById(R.id.login).setOnClickListener(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){

        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one used to open RegisterActivity. A null intent leaves the email
        // field unchanged.
        if (requestCode == 1 && data != null) {
            emailEdit.setText(data.getStringExtra("email"));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {

            case R.id.register:
                intent = new Intent(this, RegisterActivity.class);
                startActivityForResult(intent, 1);
                break;

            case R.id.reset_pwd:
                intent = new Intent(this, ResetPwdActivity.class);
                startActivity(intent);
                break;

            case R.id.login:
                String email = emailEdit.getText().toString();
                Pattern p = Pattern.compile("^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$");
                Matcher m = p.matcher(email);
                if (!m.find()) {
                    Toast.makeText(this, getText(R.string.tip_email_invalid), Toast.LENGTH_SHORT).show();
                    return;
                }
                String pwd = pwdEdit.getText().toString();
                // The lookaheads require at least one letter and one digit, and the character
                // class allows 6 to 20 of the listed characters: "abc123" passes, "abcdef" fails
                // for lack of a digit.
                p = Pattern.compile("(?=.*([a-zA-Z].*))(?=.*[0-9].*)[a-zA-Z0-9-*/+.~!@#$%^&*()]{6,20}$");
                m = p.matcher(pwd);
                if (!m.find()) {
                    Toast.makeText(this, getText(R.string.tip_password_rule), Toast.LENGTH_SHORT).show();
                    return;
                }

                LoginResult item = new LoginResult();
                item.setEmail(email);
                // An exception from either AppUtils call stops the login with a toast before any
                // request is sent or any loading is shown.
                try {
                    item.setPwd(AppUtils.decrypt(AppUtils.encrypt(pwd, "YOUR_AES_KEY"), "YOUR_AES_KEY"));
                } catch (Exception e) {
                    Toast.makeText(this, getText(R.string.tip_password_encode_failed), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Each code handled in handleOtherMessage calls cancelLoading to remove this
                // indicator.
                showLoading(getText(R.string.tip_logging_in));
                LoginTypeToken typeToken = new LoginTypeToken(this);
                request(HomeApi.LOGIN, item, typeToken, new LoginRequestCallback(this));
                break;
        }
    }

    @Override
    public void handleOtherMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Code 0 carries the failure text in msg.obj.
                Toast.makeText(this, (String) (msg.obj), Toast.LENGTH_SHORT).show();
                cancelLoading();
                break;

            case 1:
                // Code 1 carries the LoginResult from the server. Its token is saved before
                // AppUtils.reloadUser runs and finish closes the screen.
                LoginResult item = (LoginResult) msg.obj;
                /**
                 * info--用户登录信息持久化操作
                 */
                saveToken(item.getToken());
                cancelLoading();
                Toast.makeText(this, getText(R.string.tip_login_success), Toast.LENGTH_SHORT).show();
                AppUtils.reloadUser();
                finish();
                break;
        }
    }

    public static final String TAG = LoginActivity.class.getSimpleName();
}
