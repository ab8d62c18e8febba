/*
 * Builds a brace-wrapped text snippet around whatever the user types and copies it to the
 * clipboard, then confirms with a toast.
 */
package com.obsario.xiaocece.ui.activity;

import android.os.Bundle;
import android.view.View;

import app.callback.BaseToolbarActivity;
import app.util.SystemUtils;

import com.obsario.xiaocece.R;
import com.obsario.xiaocece.ui.view.MEditText;

public class QQBlueTalkActivity extends BaseToolbarActivity {
    public MEditText messageInput; //自定义消息编辑框

    /**
     * Create
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qq_bluetalk);
        initViews();
        titleView.setText(getText(R.string.qq_blue_talk));
        messageInput = findViewById(R.id.a_qq_bluetalk_message_input);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.a_qq_bluetalk_commit:
                // The input is inserted as it stands between fixed fields with no escaping; for
                // example, "abc" yields "{uin:1314,nick:abc,who:1}".
                String xtext = "{uin:1314,nick:" + messageInput.getText().toString() + ",who:1}";
                SystemUtils.copyToClipboard(xtext);
                showToast(getText(R.string.tip_copy_success).toString());
                break;
        }
    }

}
