package app.api;

import app.config.AppConfig;

/**
 * LIST and INFO are GETs. CLOCK, ADD and DELETE are POSTs with form bodies, since jsonBody is
 * never assigned.
 */
public enum PlanApi implements ApiEndpoint {
    /**
     * 列表入口
     */
    LIST(0, "/xccapp/plan/list"),
    /**
     * 详情入口
     */
    INFO(0, "/xccapp/plan/info"),
    /**
     * 打卡
     */
    CLOCK(1, "/xccapp/plan/clock"),
    /**
     * 添加计划
     */
    ADD(1, "/xccapp/plan/add"),
    /**
     * 删除计划
     */
    DELETE(1, "/xccapp/plan/delete");
    public String url;
    public int httpMethod;
    public boolean jsonBody;

    PlanApi(int httpMethod, String url) {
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
