/*
 * Shows a loading indicator with a message line, inflated from layout_loadmsg into this layout.
 * Both constructors inflate first and then look up the views, and each constructed view starts in
 * the loading state.
 */
package com.obsario.xiaocece.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obsario.xiaocece.R;

public class LoadMessageView extends LinearLayout {

    public ProgressBar progressBar;
    public TextView messageView;

    public LoadMessageView(Context context) {
        super(context);
        inflate(context, R.layout.layout_loadmsg, this);
        initViews();
    }

    public LoadMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_loadmsg, this);
        initViews();
    }

    public final void initViews() {
        progressBar = findViewById(R.id.pb_loading);
        messageView = findViewById(R.id.tv_msg);
        // Needs the lookups above to have run first; it shows both the spinner and the message.
        setStatus(STATUS_LOADING);
    }

    public void setMessage(int resId) {
        messageView.setText(resId);
    }

    public void setMessage(String msg) {
        messageView.setText(msg);
    }

    public void setMessageColor(int color) {
        messageView.setTextColor(color);

    }

    private static final int STATUS_LOADING = 0;

    /**
     * STATUS_LOADING shows the spinner and the message. Any other value hides only the spinner and
     * leaves the message's visibility as it is.
     */
    public void setStatus(int status) {
        if (status == STATUS_LOADING) {
            progressBar.setVisibility(VISIBLE);
            messageView.setVisibility(VISIBLE);
        } else {
            progressBar.setVisibility(GONE);
        }
    }
}
