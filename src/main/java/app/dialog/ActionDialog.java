package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obsario.xiaocece.R;

/**
 * A message dialog with a title and up to two buttons.
 */
public class ActionDialog extends Dialog {
    /**
     * The title has no setter here, so callers set it on titleView directly.
     */
    public TextView titleView;
    public TextView messageView;
    public TextView firstButton;
    public TextView secondButton;

    public ActionDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_action);
        titleView = findViewById(R.id.action_title);
        messageView = findViewById(R.id.action_message);
        firstButton = findViewById(R.id.action_first);
        secondButton = findViewById(R.id.action_second);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /**
     * The color is an ARGB int, not a resource id. Passing an R.color value directly gives a wrong
     * color.
     */
    public void setFirstButton(String text, int color, View.OnClickListener listener) {
        firstButton.setTextColor(color);
        showButton(firstButton, text, listener);
    }

    public void setSecondButton(String text, View.OnClickListener listener) {
        showButton(secondButton, text, listener);
    }

    public void setSecondButton(String text, int color, View.OnClickListener listener) {
        secondButton.setTextColor(color);
        showButton(secondButton, text, listener);
    }

    /**
     * Only here does a button become visible, so an unset button keeps the visibility the layout
     * gives it.
     */
    private void showButton(TextView button, String text, View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
    }
}
