package com.obsario.xiaocece.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import app.api.FeedbackApi;
import app.callback.ApiActivity;
import app.dialog.ApiResponse;
import com.obsario.xiaocece.R;

import java.util.HashMap;

/**
 * 意见反馈
 */
public class FeedbackActivity extends ApiActivity {
    public EditText titleInput;
    public EditText detailsInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        titleInput = findViewById(R.id.feedback_title);
        detailsInput = findViewById(R.id.feedback_details);
    }

    /**
     * Title and details are sent as typed, empty ones included.
     */
    public void onClick(View v) {
        final String title = titleInput.getText().toString();
        final String details = detailsInput.getText().toString();
        request(FeedbackApi.feedback_add, new HashMap<String, Object>() {
            {
                put("title", title);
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
                // On failure the screen stays open, so the same text can be sent again.
                showToast(String.valueOf(msg.obj));
                break;
            case 1:
                // The success text comes from the message's "msg" data, and then the screen
                // closes.
                showToast(msg.getData().getString("msg"));
                finish();
                break;
        }
    }
}
