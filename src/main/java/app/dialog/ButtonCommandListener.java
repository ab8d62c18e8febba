package app.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.util.AppUtils;

/**
 * A server dialog's button: closes the dialog and opens the command's url when it has one.
 */
public class ButtonCommandListener implements View.OnClickListener {
    public final Dialog dialog;
    public final CommandItem command;

    public ButtonCommandListener(Dialog dialog, CommandItem command) {
        this.dialog = dialog;
        this.command = command;
    }

    @Override
    public void onClick(View v) {
        // Dismissed first. The dialog's context stays usable for the start below.
        dialog.dismiss();
        // A null or empty url only closes the dialog.
        if (!AppUtils.isEmpty(command.getUrl())) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(command.getUrl()));
            // NEW_TASK because the dialog's context need not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            dialog.getContext().startActivity(intent);
        }
    }
}
