package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.obsario.xiaocece.R;

/**
 * A small dialog with a spinner and a line of text.
 */
public class LoadingDialog extends Dialog {
    public TextView contentView;

    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_loading);
        // Back presses and outside touches no longer close it, so code must dismiss it.
        setCancelable(false);
        contentView = findViewById(R.id.loading_content);
    }
}
