package app.dialog;

import android.app.Dialog;

import app.dialog2.CommandItem;

public class LinkCommandListener extends ButtonCommandListener {
    public LinkCommandListener(Dialog dialog, CommandItem command) {
        super(dialog, command);
    }
}
