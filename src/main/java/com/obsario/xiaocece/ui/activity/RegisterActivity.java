/*
 * Registers an account with an emailed verification code. The listeners attached in onCreate start
 * the requests, and handleOtherMessage reacts to their outcomes by message code. The send-code
 * view runs a 60-second countdown driven by the activity's handler, which re-posts delayed
 * messages to itself. On success, the email field is returned to the caller as the activity
 * result.
 */
package com.obsario.xiaocece.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import app.callback.BaseToolbarActivity;
import app.callback.RegisterEmailClickListener;
import app.callback.RegisterSubmitListener;

import com.obsario.xiaocece.R;
import com.obsario.xiaocece.ui.view.MEditText;

public class RegisterActivity extends BaseToolbarActivity {
    public static final String TAG = RegisterActivity.class.getSimpleName();
    public MEditText accountInput, passwordInput, confirmPasswordInput, codeInput; //账号、密码、确认密码、验证码编辑框控件
    public MEditText emailInput;  //邮箱编辑框控件
    public TextView sendCodeView;  //获取验证码文本控件
    /**
     * Only read here, as the "email" extra of the successful result.
     */
    public String email;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initViews();
        titleView.setText(getText(R.string.register_title));
        accountInput = findViewById(R.id.a_register_account_input);
        emailInput = findViewById(R.id.a_register_email_input);
        passwordInput = findViewById(R.id.a_register_password_input);
        confirmPasswordInput = findViewById(R.id.a_register_confirm_password_input);
        codeInput = findViewById(R.id.a_register_code_input);
        sendCodeView = findViewById(R.id.a_register_send_code_view);
        sendCodeView.setOnClickListener(new RegisterEmailClickListener(this));
        findViewById(R.id.a_register_submit).setOnClickListener(new RegisterSubmitListener(this));
    }

    @Override
    public void handleOtherMessage(Message msg) {
        switch (msg.what) {
            case 0:
                //提示消息
                cancelLoading();
                String info = (String) msg.obj;
                Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
                // On any error the button is re-enabled and a running countdown is stopped.
                getHandler().removeMessages(2);
                sendCodeView.setEnabled(true);
                sendCodeView.setText(getText(R.string.send_code));
                break;
            case 1:
                //要求等待
                cancelLoading();
                Toast.makeText(this, getText(R.string.tip_code_send), Toast.LENGTH_SHORT).show();
                sendCodeView.setEnabled(false);
                // The countdown passes its remaining seconds in arg1 of code-2 messages, each
                // delivered one second after the last.
                int wait = 60;
                sendCodeView.setText(getText(R.string.send_code_wait) + "(" + wait + "S)");
                Message countdownMsg = new Message();
                countdownMsg.what = 2;
                countdownMsg.arg1 = wait;
                getHandler().sendMessageDelayed(countdownMsg, 1000);
                break;
            case 2:
                //要求等待中
                int times = msg.arg1 - 1;
                if (times == 0) {
                    sendCodeView.setEnabled(true);
                    sendCodeView.setText(getText(R.string.send_code));
                } else {
                    sendCodeView.setText(getText(R.string.send_code_wait) + "(" + times + "S)");
                    Message nMsg = new Message();
                    nMsg.what = 2;
                    nMsg.arg1 = times;
                    getHandler().sendMessageDelayed(nMsg, 1000);
                }
                break;
            case 3:
                //注册失败
                Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                cancelLoading();
                break;
            case 4:
                //注册成功
                cancelLoading();
                Toast.makeText(this, getText(R.string.tip_register_success), Toast.LENGTH_SHORT).show();
                // The email extra carries whatever the email field holds at this moment, which may
                // be null.
                Intent data = new Intent();
                data.putExtra("email",email);
                setResult(RESULT_OK,data);
                finish();
                break;
        }
    }


}
