package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Swallows the search key, which would otherwise close a dialog that may not be cancelled.
 */
public class SearchKeyFilter implements DialogInterface.OnKeyListener {
    public final Dialog dialog;

    public SearchKeyFilter(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Returning true consumes only the search key. Every other key, back included, is handled
        // as usual.
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }
}
