package app.api;

import app.config.AppConfig;

/**
 * The single entry is a GET. Its URL is AppConfig.baseUrl plus the path, fixed at class load.
 */
public enum DouImgApi implements ApiEndpoint {
    /**
     * 图片列表数据
     */
    LIST(0, "/xccapp/douImg/list");
	
    public String url;
    public int httpMethod;
    public boolean jsonBody;

    DouImgApi(int httpMethod, String url)  {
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
