package app.update;

public class UpdateInfo {
    /**
     * Primitive, so a missing versionCode reads as 0.
     */
    public int versionCode;
    public String versionName;
    public String content;
    public String url;
}
