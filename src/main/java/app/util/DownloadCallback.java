/*
 * Streams an OkHttp response body into a video file in shared Movies storage and reports to a
 * ProgressListener. Below API 29 it writes a File in the public Movies directory; from API 29 it
 * inserts a MediaStore video row and writes through the returned Uri. onFailure receives transport
 * errors and setup failures, and onProgress runs after each buffer when the length is known.
 * Completion is signalled by onComplete on the old path, but by a message with what 4 sent to the
 * listener activity's handler on the new path.
 */
package app.util;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;

import app.callback.WatermarkProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp callback that streams a response body into the shared Movies collection, reporting
 * progress to the listener. From API 29 on, completion goes to the handler of the listener's
 * activity, so the listener must be a WatermarkProgressListener.
 */
public final class DownloadCallback implements Callback {

    public final Context context;
    public final ProgressListener listener;
    public final String fileName;
    /**
     * Upper bound in bytes for each read, so it also sets how often progress is reported.
     */
    public final int bufferSize;

    public DownloadCallback(
            final ProgressListener listener,
            final String fileName,
            final Context context,
            final int bufferSize
    ) {
        this.listener = listener;
        this.fileName = fileName;
        this.context = context;
        this.bufferSize = bufferSize;
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        listener.onFailure(e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        if (body == null) {
            listener.onFailure("响应数据为空");
            return;
        }
        // May be -1 when the length is unknown; then no progress is reported.
        final long contentLength = body.contentLength();
        InputStream is = body.byteStream();
        // FileOutputStream creates the file under fileName, or overwrites an existing file of that
        // name.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            byte[] buf = new byte[bufferSize];
            int len;
            FileOutputStream fileOutStream = null;
            long currentTotalRead = 0;
            try {
                fileOutStream = new FileOutputStream(
                        new File(
                                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                                fileName
                        ));

                while ((len = is.read(buf)) != -1) {

                    fileOutStream.write(buf, 0, len);
                    currentTotalRead += len;
                    // Percent is the float ratio times 100, truncated: 512 of 2048 bytes gives
                    // 0.25 * 100 = 25. It is computed even when the length is -1, but only passed
                    // on when the length is positive.
                    final int progress = (int) ((currentTotalRead * 1.0f / contentLength) * 100);
                    if (listener != null && contentLength > 0) {
                        listener.onProgress(progress, currentTotalRead, contentLength);
                    }
                }

                if (listener != null) {
                    listener.onComplete();
                }

            } finally {
                if (fileOutStream != null) {
                    fileOutStream.flush();
                    fileOutStream.close();
                }
                if (is != null) {
                    is.close();
                }
            }
        } else {
            final ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            contentValues.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
            // DATE_TAKEN is in milliseconds, the unit currentTimeMillis gives.
            contentValues.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
            final Uri videoUri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
            // A null Uri means no row was inserted; the body stream is closed here because the
            // finally block below is not reached.
            if (videoUri == null) {
                if (listener != null) {
                    listener.onFailure("uri is null");
                }
                is.close();
                return;
            }
            // A null stream is reported as a failure below, and the inserted row is left in place.
            final OutputStream fileOutStream = context.getContentResolver().openOutputStream(videoUri);

            try {
                if (fileOutStream != null) {
                    byte[] buf = new byte[bufferSize];
                    int len;
                    long currentTotalRead = 0;

                    while ((len = is.read(buf)) != -1) {

                        fileOutStream.write(buf, 0, len);
                        currentTotalRead += len;
                        final int progress = (int) ((currentTotalRead * 1.0f / contentLength) * 100);
                        if (listener != null && contentLength > 0) {
                            listener.onProgress(progress, currentTotalRead, contentLength);
                        }
                    }
                    if (listener != null) {
                        // Completion on this path is a handler message that carries the listener's
                        // tag, not a call to onComplete.
                        WatermarkProgressListener watermarkProgressListener = (WatermarkProgressListener) listener;
                        Message message = new Message();
                        message.obj = watermarkProgressListener.tag;
                        message.what = 4;
                        watermarkProgressListener.activity.handler.sendMessage(message);
                    }
                } else if (listener != null) {
                    listener.onFailure("output stream is null");
                }
            } finally {
                if (fileOutStream != null) {
                    fileOutStream.flush();
                    fileOutStream.close();
                }
                is.close();
            }
        }
    }
}
