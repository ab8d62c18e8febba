/*
 * Lets the user paste a QQ number from the clipboard and then open a QQ chat with that number
 * through a URI, provided the QQ app is installed.
 */
package com.obsario.xiaocece.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.callback.BaseToolbarActivity;
import app.util.SystemUtils;

import com.obsario.xiaocece.R;
import com.obsario.xiaocece.ui.view.MEditText;

public class QQMandatorySessionActivity extends BaseToolbarActivity {

    public MEditText qqInput;   //qq编辑框

    /**
     * Create
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qq_mandatory_session);
        initViews();
        titleView.setText(getText(R.string.qq_mandatory_session));
        qqInput = findViewById(R.id.a_qq_mandatory_session_qq_input);
        findViewById(R.id.a_qq_mandatory_session_commit_2).setOnClickListener(this);
        findViewById(R.id.a_qq_mandatory_session_commit).setOnClickListener(this);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.a_qq_mandatory_session_commit_2:
                // A null clipboard clears the input and shows a notice; any non-null text, even an
                // empty string, replaces the input as is.
                String clipboardText = SystemUtils.getClipboardText();
                if (clipboardText == null) {
                    Toast.makeText(this, "主人,剪切板什么也没有呐!", Toast.LENGTH_SHORT).show();
                    qqInput.setText("");
                } else {
                    qqInput.setText(clipboardText);
                }
                break;
            case R.id.a_qq_mandatory_session_commit:
                // The number is not checked, so whatever the input holds goes straight into the
                // uin parameter of the URI.
                String qq = qqInput.getText().toString();
                boolean jump = false;
                // The chat intent is fired only when the QQ package is installed. Otherwise jump
                // stays false and the error toast below shows.
                if (SystemUtils.isAppInstalled("com.tencent.mobileqq")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq + "&version=1")));
                    jump = true;
                }
                if (!jump) {
                    Toast.makeText(this, "主人,跳转QQ出现错误了!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
