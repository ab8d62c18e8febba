package app.dialog;

import android.app.Dialog;

import app.dialog2.CommandItem;

public class OptionCommandListener extends ButtonCommandListener {
    public OptionCommandListener(Dialog dialog, CommandItem command) {
        super(dialog, command);
    }
}
