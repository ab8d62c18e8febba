package com.obsario.xiaocece.ui.activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.NotificationCompat;
import app.callback.BaseToolbarActivity;

import com.obsario.xiaocece.R;
import com.obsario.xiaocece.ui.view.MEditText;

/**
 * 自定义通知
 */
public class CustomNotificationActivity extends BaseToolbarActivity {
    public static final String CHANNEL_ID = "custom_notification";
    public MEditText titleInput;  //通知标题编辑框
    public MEditText contentInput;  //通知内容编辑框

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_notification);
        initViews();
        titleView.setText(getText(R.string.menu_custom_notification));
        titleInput = findViewById(R.id.a_custom_notification_title_input);
        contentInput = findViewById(R.id.a_custom_notification_content_input);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.a_custom_notification_commit:
                String content = contentInput.getText().toString();
                if (content.isEmpty()) {
                    showResToast(R.string.notification_content_empty);
                    break;
                }
                NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // From Android 8 a notification shows only in a channel.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Creating a channel that already exists changes at most its name, so every
                    // send can call this.
                    manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                            getText(R.string.menu_custom_notification), NotificationManager.IMPORTANCE_DEFAULT));
                }
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle(titleInput.getText().toString())
                        .setContentText(content);
                // The ID is fixed, so each send replaces the previous notification instead of
                // adding one.
                manager.notify(1, builder.build());
                showResToast(R.string.notification_sent);
                break;
        }
    }
}
