package app.net;

import app.dialog.ApiResponse;

public interface ResultHandler {
    /**
     * comm is 0 when no answer arrived, 1 when one did; http is its status code.
     */
    void onFailure(int comm, int http, ApiResponse response);

    /**
     * Called only when both the HTTP status and the body code are 200.
     */
    void onSuccess(ApiResponse response);
}
