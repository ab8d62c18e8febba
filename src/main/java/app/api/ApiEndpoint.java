package app.api;

/**
 * httpMethod 0 means GET and 1 means POST. ApiClient sends nothing for any other value.
 */
public interface ApiEndpoint {
    String getUrl();
    boolean isJsonBody();
    int getHttpMethod();
}
