package app.util;

/**
 * Progress of a download.
 */
public interface ProgressListener {
    void onFinish(String s);

    void onProgress(int percent, long read, long total);

    void onStart();
}
