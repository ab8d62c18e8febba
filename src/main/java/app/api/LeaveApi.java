package app.api;

import app.config.AppConfig;

/**
 * LIST is a GET, while PRAISE and ADD are POSTs. Their parameters are form-encoded because
 * jsonBody stays false.
 */
public enum LeaveApi implements ApiEndpoint {
    /**
     * 留言列表
     */
    LIST(0, "/xccapp/leave/list"),
    /**
     * 点赞对象
     */
    PRAISE(1, "/xccapp/leave/praise"),
    /**
     * 添加留言
     */
    ADD(1, "/xccapp/leave/add");
    public String url;
    public int httpMethod;
    public boolean jsonBody;

    LeaveApi(int httpMethod, String url) {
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
