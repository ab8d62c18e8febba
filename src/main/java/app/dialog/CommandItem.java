package app.dialog;

/**
 * A button of a server dialog; url, when set, is opened on click.
 */
public class CommandItem {
    public String text;
    /**
     * A color as text. Its format is decided where it is parsed.
     */
    public String textColor;
    public String url;

    public String getText() {
        return text;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getUrl() {
        return url;
    }
}
