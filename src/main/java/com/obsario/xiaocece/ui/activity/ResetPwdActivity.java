/*
 * Resets a password with an emailed verification code, using the same send-code countdown as
 * registration. The listeners set in onCreate send the code and submit the reset.
 * handleOtherMessage updates the send-code view, driving the countdown with delayed code-2
 * messages on the activity's handler, and closes the screen after a successful reset.
 */
package com.obsario.xiaocece.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import app.callback.BaseToolbarActivity;
import app.callback.ResetPwdSendCodeListener;
import app.callback.ResetPwdSubmitListener;

import com.obsario.xiaocece.R;
import com.obsario.xiaocece.ui.view.MEditText;

public class ResetPwdActivity extends BaseToolbarActivity {
    public static final String TAG = ResetPwdActivity.class.getSimpleName();
    public MEditText newPasswordInput, confirmPasswordInput, codeInput;  //新密码、确认密码,验证码编辑框控件
    public MEditText emailInput;  //邮箱编辑框控件
    public TextView sendCodeView;  //获取验证码文本控件

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd);
        initViews();
        titleView.setText(getText(R.string.reset_password));
        emailInput = findViewById(R.id.a_reset_pwd_email_input);
        newPasswordInput = findViewById(R.id.a_reset_pwd_new_password_input);
        confirmPasswordInput = findViewById(R.id.a_reset_pwd_confirm_password_input);
        codeInput = findViewById(R.id.a_reset_pwd_code_input);
        sendCodeView = findViewById(R.id.a_reset_pwd_send_code_view);
        sendCodeView.setOnClickListener(new ResetPwdSendCodeListener(this));
        findViewById(R.id.a_reset_pwd_submit).setOnClickListener(new ResetPwdSubmitListener(this));
    }

    @Override
    public void handleOtherMessage(Message msg) {
        switch (msg.what) {
            case 0:
                //提示消息
                cancelLoading();
                String info = String.valueOf(msg.obj);
                showToast(info);
                // An error re-enables sending right away and stops a running countdown.
                getHandler().removeMessages(2);
                sendCodeView.setEnabled(true);
                sendCodeView.setText(getText(R.string.send_code));
                break;
            case 1:
                //要求等待
                cancelLoading();
                Toast.makeText(this, getText(R.string.tip_code_send), Toast.LENGTH_SHORT).show();
                sendCodeView.setEnabled(false);
                // Each delayed code-2 message carries the seconds still left in arg1, starting at
                // 60.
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
                // The test is less-or-equal, so a starting count of 1 or less also ends the
                // countdown instead of running below zero.
                if (times <= 0) {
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
                //重置密码失败
                Toast.makeText(this, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
                // A failed reset leaves the send-code view and any countdown as they are.
                cancelLoading();
                break;
            case 4:
                //重置密码成功,返回消息
                cancelLoading();
                // The success text is read from the data bundle under "msg"; no result is set for
                // the caller before closing.
                showToast(String.valueOf(msg.getData().getString("msg")));
                finish();
                break;
        }
    }
}
