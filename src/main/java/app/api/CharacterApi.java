package app.api;

import app.config.AppConfig;

/**
 * Every entry here is a GET (0). Each URL is built once, at class load, from AppConfig.baseUrl
 * plus the path.
 */
public enum CharacterApi implements ApiEndpoint {
    /**
     * 性格分类列表数据
     */
    SORT_LIST(0, "/xccapp/char/sort/list"),
    /**
     * 性格类型列表数据
     */
    LIST(0, "/xccapp/char/list");
    public String url;
    public int httpMethod;
    /**
     * jsonBody is never assigned, so it stays false.
     */
    public boolean jsonBody;

    CharacterApi(int httpMethod, String url) {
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
