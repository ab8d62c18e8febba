package app.api;

import app.config.AppConfig;

public enum VersionApi implements ApiEndpoint {
    /**
     * 获取新版本信息
     */
    NEW(0, "/xccapp/version/new");
    public String url;
    public int httpMethod;
    public boolean jsonBody;

    VersionApi(int httpMethod, String url) {
        this.httpMethod = httpMethod;
        this.url = AppConfig.baseUrl + url;
        // This is the same as the default value, so this endpoint never sends a JSON body.
        jsonBody = false;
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
