package app.dialog.character;

public class CharItem {
    /**
     * The only field. Nothing here guards it against null.
     */
    public String text;

    public String getText() {
        return text;
    }
}
