package app.util;

import android.widget.EditText;

public class StringUtil {
    /**
     * The input's text, trimmed.
     */
    public static String textOf(EditText editText) {
        return editText.getText().toString().trim();
    }
}
