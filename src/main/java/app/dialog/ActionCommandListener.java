package app.dialog;

import android.app.Dialog;

import app.dialog2.CommandItem;

public class ActionCommandListener extends ButtonCommandListener {
    public ActionCommandListener(Dialog dialog, CommandItem command) {
        super(dialog, command);
    }
}
