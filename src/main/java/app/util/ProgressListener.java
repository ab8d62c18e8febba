package app.util;

/**
 * Progress of a download.
 */
public interface ProgressListener {
    void onFailure(String error);

    void onProgress(int percent, long read, long total);

    void onComplete();
}
