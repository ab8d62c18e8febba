package app.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import app.api.ApiEndpoint;
import app.util.AppUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.obsario.xiaocece.XccApplication;

import java.util.Date;
import java.util.HashMap;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Sends ApiEndpoint requests with version and channel headers. OkHttp delivers results to a
 * ResultHandler on its background callback thread.
 */
public class ApiClient {
    public static ApiClient instance;
    public final String TAG = ApiClient.class.getSimpleName();

    public OkHttpClient httpClient;
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    public String versionCode;
    public String channel;

    public ApiClient() {
        httpClient = new OkHttpClient();

        // The constructor needs XccApplication.getInstance(), so it must not run before the
        // application instance exists.
        Context context = XccApplication.getInstance();
        PackageManager pm = context.getPackageManager();
        int versionCodeInt = 0;
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionCodeInt = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 取不到版本号时保持 0
        }
        versionCode = String.valueOf(versionCodeInt);

        channel = AppUtils.getChannel(XccApplication.getInstance());
        // OkHttp rejects null header values, so a missing channel becomes an empty ver-name header
        // instead.
        if (channel == null)
            channel = "";
    }

    public static ApiClient getInstance() {
        if (instance == null)
            instance = new ApiClient();
        return instance;
    }

    /**
     * Builds a query string in HashMap iteration order. Values are percent-encoded and keys are
     * appended as given. Example: {page=1} on "/x" gives "/x?page=1". A null value becomes
     * "page=null". Null or empty params return baseUrl unchanged.
     */
    public final String buildUrl(String baseUrl, HashMap<String, Object> params) {
        String mUrl;
        if (params == null || params.size() == 0) {
            mUrl = baseUrl;
        } else {
            StringBuilder sb = new StringBuilder(baseUrl);
            sb.append('?');
            Set<String> keys = params.keySet();
            for (String key : keys) {
                sb.append(key).append('=').append(Uri.encode(String.valueOf(params.get(key)))).append('&');
            }
            //去掉最后一个&
            sb.deleteCharAt(sb.length() - 1);
            mUrl = sb.toString();
        }
        return mUrl;
    }

    /**
     * Returns null when the endpoint method is neither 0 nor 1. Both branches attach the same
     * headers and hand the parsed result to the given handler.
     */
    public Call request(ApiEndpoint apiEndpoint, HashMap<String, Object> urlParams, ResultHandler request, TypeToken typeToken) {
        Call call = null;
        if (apiEndpoint.getHttpMethod() == 0) {
            String baseUrl = buildUrl(apiEndpoint.getUrl(), urlParams);

            Request.Builder builder = new Request.Builder()
                .url(baseUrl)
                .addHeader("ver-code", versionCode)
                .addHeader("ver-name", channel);

            // The token header is left out entirely when no token is held, rather than sent empty.
            if (XccApplication.token != null) {
                builder.addHeader("token", XccApplication.token);
            }
            Request httpRequest = builder.get()
                .build();

            call = httpClient.newCall(httpRequest);
            GetCallback getCallback = new GetCallback(this, request, typeToken);
            call.enqueue(getCallback);
        } else if (apiEndpoint.getHttpMethod() == 1) {
            String baseUrl = apiEndpoint.getUrl();
            boolean jsonBody = apiEndpoint.isJsonBody();

            RequestBody requestBody = null;

            // A POST still needs a body, so a null map sends an empty form.
            if (urlParams == null) {
                requestBody = new FormBody.Builder().build();
            } else {
                // JSON mode serializes the whole map with a plain Gson. Form mode stringifies each
                // value, so null is sent as "null".
                if (jsonBody) {
                    Gson gson = new Gson();
                    String json = gson.toJson(urlParams);

                    requestBody = RequestBody.create(JSON_MEDIA_TYPE, json);
                } else {
                    FormBody.Builder formBodyBuilder = new FormBody.Builder();
                    Set<String> keys = urlParams.keySet();
                    for (String key : keys) {
                        formBodyBuilder.add(key, String.valueOf(urlParams.get(key)));
                    }
                    requestBody = formBodyBuilder.build();
                }
            }


            Request.Builder builder = new Request.Builder()
                .url(baseUrl)
                .addHeader("ver-code", versionCode)
                .addHeader("ver-name", channel);
            if (XccApplication.token != null) {
                builder.addHeader("token", XccApplication.token);
            }
            Request httpRequest = builder.post(requestBody)
                .build();

            call = httpClient.newCall(httpRequest);

            PostCallback postCallback = new PostCallback(this, request, typeToken);
            call.enqueue(postCallback);
        }

        return call;
    }
    
    /**
     * GET for arbitrary URLs. No version, channel or token headers are added unless the caller's
     * builder already carries them. The callback receives the raw response.
     */
    public Call get(String url,HashMap<String, Object> urlParams,Request.Builder builder,Callback callback){
       
        String baseUrl = buildUrl(url, urlParams);

        if (builder == null) {
            builder = new Request.Builder();
        }
        Request httpRequest = builder.url(baseUrl)
            .get()
            .build();

        Call call = httpClient.newCall(httpRequest);

        call.enqueue(callback);
        return call;
    }

    /**
     * Response dates are read as epoch milliseconds. A fresh Gson is built on every call.
     */
    public static Gson createGson() {
        // 日期反序列化
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Date.class, new DateDeserializer());

        return builder.create();
    }
}
