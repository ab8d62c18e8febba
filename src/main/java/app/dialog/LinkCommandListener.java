package app.dialog;

import android.app.Dialog;

/**
 * Adds nothing: clicks behave exactly as in ButtonCommandListener.
 */
public class LinkCommandListener extends ButtonCommandListener {
    public LinkCommandListener(Dialog dialog, CommandItem command) {
        super(dialog, command);
    }
}
