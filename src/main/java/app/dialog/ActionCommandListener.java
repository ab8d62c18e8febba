package app.dialog;

import android.app.Dialog;

/**
 * Adds nothing: clicks behave exactly as in ButtonCommandListener.
 */
public class ActionCommandListener extends ButtonCommandListener {
    public ActionCommandListener(Dialog dialog, CommandItem command) {
        super(dialog, command);
    }
}
