package app.api;

import app.config.AppConfig;

/**
 * INFO is a GET and SIGN_IN a POST. URLs are fixed at class load from AppConfig.baseUrl.
 */
public enum UserApi implements ApiEndpoint {
    /**
     * 用户信息
     */
    INFO(0, "/xccapp/user/info"),
    /**
     * 用户签到
     */
    SIGN_IN(1, "/xccapp/user/sign");
    public String url;
    public int httpMethod;
    public boolean jsonBody;

    UserApi(int httpMethod, String url) {
        this.httpMethod = httpMethod;
        this.url = AppConfig.baseUrl + url;
    }

    @Override 
    public String getUrl() {
        return url;
    }

    @Override 
    public boolean isJsonBody() {
        return jsonBody;
    }

    @Override 
    public int getHttpMethod() {
        return httpMethod;
    }
}
