package app.callback;

import android.view.View;

import app.model.ItemData;
import com.obsario.xiaocece.ui.activity.DouImageActivity;

/**
 * Saves the tapped image to the pictures collection.
 */
public class DouImageClickListener implements View.OnClickListener {
    public final DouImageActivity activity;
    /**
     * Bound when the listener is made, so each image view saves its own item.
     */
    public final ItemData item;

    public DouImageClickListener(DouImageActivity activity, ItemData item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        activity.saveImage(item);
    }
}
