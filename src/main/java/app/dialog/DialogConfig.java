/*
 * Holds the settings for one dialog in public fields that the getters and setters read and write
 * directly, with no checks or defaults: a title and body text, a colour string for each, a left
 * and a right CommandItem, and a cancelable flag.
 */
package app.dialog;

public class DialogConfig {
    public String title;
    public String titleColor;
    public String textColor;
    public String text;
    public CommandItem left;
    public CommandItem right;
    /**
     * Boxed Boolean, so it stays null until set, which is not the same as false; a caller that
     * unboxes it must handle null.
     */
    public Boolean cancelable;

    public String getTitle() {
        return title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getText() {
        return text;
    }

    public CommandItem getLeft() {
        return left;
    }

    public CommandItem getRight() {
        return right;
    }

    public Boolean getCancelable() {
        return cancelable;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setLeft(CommandItem left) {
        this.left = left;
    }

    public void setRight(CommandItem right) {
        this.right = right;
    }

    public void setCancelable(Boolean cancelable) {
        this.cancelable = cancelable;
    }
}
