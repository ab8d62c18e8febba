package com.obsario.xiaocece.ui.activity;

import android.os.Handler;

import app.callback.ApiActivity;
import app.model.ItemData;

public class VideoWatermarkActivity extends ApiActivity {
    public ItemData parseResult;
    public Handler handler2;

    public static void notifyParseFailed(VideoWatermarkActivity activity) {
    }

    public void sendParseFailedMessage() {
    }
}
