package com.obsario.xiaocece.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import app.api.LeaveApi;
import app.callback.ApiActivity;
import app.dialog.ApiResponse;
import com.obsario.xiaocece.R;

import java.util.HashMap;

/**
 * 写留言
 */
public class LeaveTalkActivity extends ApiActivity {
    public EditText detailsInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_talk);
        detailsInput = findViewById(R.id.leave_talk_details);
    }

    public void onClick(View v) {
        final String details = detailsInput.getText().toString();
        request(LeaveApi.ADD, new HashMap<String, Object>() {
            {
                put("details", details);
            }
        }, new MessageCallback() {
            @Override
            public void prepareMessage(Message message) {
                message.what = 0;
            }

            @Override
            public void prepareResult(Message message, ApiResponse result) {
                message.what = 1;
            }
        });
    }

    @Override
    public void handleOtherMessage(Message msg) {
        switch (msg.what) {
            case 0:
                showToast(String.valueOf(msg.obj));
                break;
            case 1:
                // 留言板收到结果码 1 后重新加载第一页
                setResult(1);
                finish();
                break;
        }
    }
}
