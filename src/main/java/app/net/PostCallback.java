package app.net;

import app.dialog.ApiResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Same mapping as GetCallback, for POST replies. comm 0 means nothing usable arrived; comm 1 means
 * the server answered with an error.
 */
public class PostCallback implements Callback {
    public final ApiClient client;
    public final ResultHandler listener;
    public final TypeToken typeToken;

    public PostCallback(ApiClient client, ResultHandler listener, TypeToken typeToken) {
        this.client = client;
        this.listener = listener;
        this.typeToken = typeToken;
    }

    /**
     * With no status available, http is reported as 0 and the IOException message is wrapped in an
     * ApiResponse.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        ApiResponse response = new ApiResponse();
        response.setMsg(e.getMessage());
        listener.onFailure(0, 0, response);
    }

    @Override
    public void onResponse(Call call, Response response) {
        int httpCode = response.code();
        if (httpCode != 200) {
            // Closing frees the connection because this path never reads the body.
            response.close();
            listener.onFailure(1, httpCode, null);
            return;
        }

        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            listener.onFailure(1, httpCode, null);
            return;
        }

        String result = null;
        try {
            // This consumes and closes the body, so it cannot be read a second time.
            result = responseBody.string();
        } catch (IOException e) {
            ApiResponse r = new ApiResponse();
            r.setMsg(e.getMessage());
            listener.onFailure(0, httpCode, r);
            return;
        }

        if (result == null) {
            listener.onFailure(0, httpCode, null);
            return;
        }

        Gson gson = ApiClient.createGson();
        ApiResponse apiResponse;
        try {
            // typeToken must resolve to ApiResponse or a subtype, or assigning the result throws
            // ClassCastException.
            apiResponse = gson.fromJson(result, typeToken.getType());
        } catch (JsonParseException e) {
            apiResponse = null;
        }
        // An empty or non-JSON body counts as a failed exchange, like an unreadable one.
        if (apiResponse == null) {
            listener.onFailure(0, httpCode, null);
        } else if (apiResponse.getCode() != 200) {
            // A body code other than 200 is a server-side failure even when the HTTP status was
            // 200.
            listener.onFailure(1, httpCode, apiResponse);
        } else {
            listener.onSuccess(apiResponse);
        }
    }
}
