package app.model;

/**
 * Plain data holder. No field is initialized, so any of them may be null.
 */
public class ItemData {
    public String name;
    public String url;
    public String description;
}
