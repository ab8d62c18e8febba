package app.api;

import app.config.AppConfig;

/**
 * GET only. The path is appended to AppConfig.baseUrl once, when the enum is loaded.
 */
public enum EpidemicApi implements ApiEndpoint {
    /**
     * 疫情状态
     */
    EPIDEMIC_CONDITION(0, "/api/comm/epidemic/condition");
    public String url;
    public int httpMethod;
    public boolean jsonBody;

    EpidemicApi(int httpMethod, String url) {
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
