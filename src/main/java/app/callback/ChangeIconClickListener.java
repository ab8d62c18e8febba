/*
 * Click handler that shows an ActionDialog with the change_icon_tip text and a single dismiss
 * button.
 */
package app.callback;

import android.view.View;

import androidx.core.content.ContextCompat;
import app.dialog.ActionDialog;
import app.dialog.DismissClickListener;
import app.util.AppUtils;
import com.obsario.xiaocece.R;
import com.obsario.xiaocece.ui.activity.ChangeIconActivity;

public class ChangeIconClickListener implements View.OnClickListener {
    public final ChangeIconActivity activity;

    public ChangeIconClickListener(ChangeIconActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        ActionDialog dialog = new ActionDialog(activity);
        String message = activity.getText(R.string.change_icon_tip).toString();
        // An empty tip string hides the message view rather than leaving a blank area.
        if (AppUtils.isEmpty(message)) {
            dialog.messageView.setVisibility(View.GONE);
        } else {
            dialog.messageView.setText(message);
        }

        String text = activity.getText(R.string.change_icon_tip_button).toString();
        DismissClickListener listener = new DismissClickListener(dialog);
        // Only the second button is set, using the tip_button color; DismissClickListener is given
        // the dialog it belongs to.
        dialog.setSecondButton(text, ContextCompat.getColor(dialog.getContext(), R.color.tip_button), listener);
        dialog.show();
    }
}
