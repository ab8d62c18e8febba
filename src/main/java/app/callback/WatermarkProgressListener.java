/*
 * Turns download progress callbacks into handler messages for the video watermark activity. Each
 * message carries the listener's tag in obj, so the handler can tell which download it refers to.
 */
package app.callback;

import android.os.Message;

import com.obsario.xiaocece.ui.activity.VideoWatermarkActivity;

import app.util.ProgressListener;

/**
 * 去水印 进度
 *
 */
public class WatermarkProgressListener implements ProgressListener {

    public final VideoWatermarkActivity activity;
    public final String tag;

    public WatermarkProgressListener(VideoWatermarkActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    /**
     * what 4 marks completion, 3 progress with the percent in arg1, 2 failure. The two long
     * progress values are dropped.
     */
    @Override
    public void onFailure(String error) {
        Message message = new Message();
        message.obj = tag;
        message.what = 2;
        activity.mainHandler.sendMessage(message);
    }

    @Override
    public void onProgress(int percent, long read, long total) {

        // A new Message is built on each call; for example onProgress(40, ...) sends what 3 with
        // arg1 40.
        Message message = new Message();
        message.arg1 = percent;
        message.obj = tag;
        message.what = 3;

        activity.mainHandler.sendMessage(message);
    }

    @Override
    public void onComplete() {

        Message message = new Message();
        message.obj = tag;
        message.what = 4;

        activity.mainHandler.sendMessage(message);
    }
}
