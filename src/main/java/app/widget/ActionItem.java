package app.widget;

import android.view.View;

/**
 * Pairs a display label with the click listener to run for it. Neither field is checked for null.
 */
public class ActionItem   {
    public ActionItem(String label, View.OnClickListener listener) {
        this.label = label;

        this.listener = listener;
    }

    public String label;  
    public View.OnClickListener listener;

}
