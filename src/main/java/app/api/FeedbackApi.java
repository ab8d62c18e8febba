package app.api;

import app.config.AppConfig;

/**
 * Entries marked 1 are POSTs. jsonBody is never set, so their parameters are always sent as a form
 * body.
 */
public enum FeedbackApi implements ApiEndpoint {
    /**
     * 添加反馈
     */
    feedback_add(1, "/xccapp/feedback/add"),
    /**
     * 反馈列表
     */
    feedback_list(0, "/xccapp/feedback/list"),
    /**
     * 反馈详情
     */
    feedback_info(0, "/xccapp/feedback/info"),
    /**
     * 回复反馈
     */
    feedback_revert(1, "/xccapp/feedback/revert"),
    /**
     * 回复列表
     */
    feedback_revert_list(0, "/xccapp/feedback/revert/list");
    public String url;
    public int httpMethod;
    /**
     * This stays false for every entry.
     */
    public boolean jsonBody;

    FeedbackApi(int httpMethod, String url) {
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
