package com.obsario.xiaocece.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.callback.BaseToolbarActivity;
import app.callback.WatermarkPageCallback;
import app.callback.WatermarkProgressListener;
import app.model.ItemData;
import app.net.ApiClient;
import app.util.DownloadCallback;
import app.util.ImageLoader;
import app.util.SystemUtils;

import com.obsario.xiaocece.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;

public class VideoWatermarkActivity extends BaseToolbarActivity {
    public ItemData parseResult;
    public Handler mainHandler;
    public EditText inputView;
    public TextView nameView;
    public ImageView posterView;
    public TextView progressView;
    public View downloadButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_watermark);
        initViews();
        titleView.setText(getText(R.string.menu_video_watermark));
        inputView = findViewById(R.id.a_video_watermark_input);
        nameView = findViewById(R.id.a_video_watermark_name);
        posterView = findViewById(R.id.a_video_watermark_poster);
        progressView = findViewById(R.id.a_video_watermark_progress);
        downloadButton = findViewById(R.id.a_video_watermark_download);
        // The page callback and the progress listener post here from OkHttp's threads.
        mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handleOtherMessage(msg);
            }
        };
    }

    /**
     * Callable from any thread.
     */
    public static void notifyParseFailed(VideoWatermarkActivity activity) {
        activity.sendParseFailedMessage();
    }

    public void sendParseFailedMessage() {
        mainHandler.sendEmptyMessage(0);
    }

    /**
     * 0 parse failed, 1 parsed, 2 download failed, 3 progress (percent in arg1), 4 downloaded
     * (file name in obj).
     */
    @Override
    public void handleOtherMessage(Message msg) {
        switch (msg.what) {
            case 0:
                showResToast(R.string.watermark_parse_failed);
                break;
            case 1:
                nameView.setText(parseResult.name);
                ImageLoader.loadActivityImage(this, parseResult.url, posterView);
                downloadButton.setEnabled(true);
                break;
            case 2:
                showResToast(R.string.watermark_download_failed);
                break;
            case 3:
                progressView.setText(msg.arg1 + "%");
                break;
            case 4:
                showToast(getString(R.string.watermark_download_done, msg.obj));
                break;
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.a_video_watermark_paste:
                inputView.setText(SystemUtils.getClipboardText());
                break;
            case R.id.a_video_watermark_parse:
                Matcher matcher = Pattern.compile("https?://[\\x21-\\x7e]+").matcher(inputView.getText().toString());
                if (!matcher.find()) {
                    showResToast(R.string.watermark_no_url);
                    return;
                }
                Request.Builder builder = new Request.Builder()
                        .addHeader("User-Agent", "Mozilla/5.0 (iPhone; CPU iPhone OS 13_2 like Mac OS X) Mobile/15E148");
                ApiClient.getInstance().get(matcher.group(), null, builder, new WatermarkPageCallback(this));
                break;
            case R.id.a_video_watermark_download:
                String fileName = System.currentTimeMillis() + ".mp4";
                ApiClient.getInstance().get(parseResult.description, null, null,
                        new DownloadCallback(new WatermarkProgressListener(this, fileName), fileName, this, 8192));
                break;
        }
    }
}
