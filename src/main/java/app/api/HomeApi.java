package app.api;

import app.config.AppConfig;

/**
 * Only ANNOUNCE is a GET; the others POST. Since jsonBody is never set, every POST sends form
 * fields.
 */
public enum HomeApi implements ApiEndpoint {
    /**
     * 公告
     */
    ANNOUNCE(0, "/xccapp/home/announce"),
    /**
     * 用户登录
     */
    LOGIN(1, "/xccapp/home/login"),
    /**
     * 用户退出
     */
    LOGIN_EXIT(1, "/xccapp/home/login/exit"),
    /**
     * 发送验证码
     */
    EMAIL_CODE(1, "/xccapp/home/email/code"),
    /**
     * 注册
     */
    REGISTER(1, "/xccapp/home/register"),
    /**
     * 重置密码
     */
    RESET_PWD(1, "/xccapp/home/reset/pwd");
    public String url;
    public int httpMethod;
    public boolean jsonBody;

    HomeApi(int httpMethod, String url) {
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
