package app.dialog;

import android.app.Dialog;

/**
 * Adds nothing: clicks behave exactly as in ButtonCommandListener.
 */
public class OptionCommandListener extends ButtonCommandListener {
    public OptionCommandListener(Dialog dialog, CommandItem command) {
        super(dialog, command);
    }
}
