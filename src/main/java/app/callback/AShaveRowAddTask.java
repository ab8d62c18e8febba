/*
 * Keeps the activity's container of item rows in step with one item. It removes that item's row
 * when its count has dropped to zero or below, updates the count label of a row whose text
 * matches, or else builds and appends a new row. Each row is a horizontal LinearLayout tagged with
 * its ShaveItem. The row holds the value text, a separator, the count, a second separator and a
 * clickable image. Clicking the image hands the item to AShaveItemClickListener, which copies it
 * back into the input fields.
 */
package app.callback;

import androidx.core.content.ContextCompat;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.obsario.xiaocece.R;
import com.obsario.xiaocece.ui.activity.AShaveActivity;
import com.obsario.xiaocece.ui.activity.AShaveActivity.ShaveItem;

/**
 * 检索添加任务
 *
 */
public class AShaveRowAddTask implements Runnable {

    private final AShaveActivity activity;
    private final ShaveItem item;
    private final String text;

    public AShaveRowAddTask(AShaveActivity activity, ShaveItem item, String text) {
        this.activity = activity;
        this.item = item;
        this.text = text;
    }

    @Override
    public void run() {
        LinearLayout childView;
        TextView tv;
        // getChildCount is read again on each pass, but every branch that changes the container
        // also returns, so the count never shifts mid-scan.
        for (int idx = 0; idx < activity.container.getChildCount(); idx++) {
            // The tag is compared by identity with the field item, so only the row built for this
            // very object is removed, and the method stops there.
            if (item.count <= 0 && activity.container.getChildAt(idx).getTag() == item) {
                activity.container.removeViewAt(idx);
                return;
            }
            childView = (LinearLayout) activity.container.getChildAt(idx);
            // This local shadows the field, so from here on in the loop item means the row's own
            // tag; children without a tag are skipped.
            ShaveItem item = (ShaveItem) childView.getTag();
            if (item == null) {
                continue;
            }
            // Rows are matched by value text, not identity. Child index 2 is the count TextView,
            // given the add order below, and it takes the field item's count through this.item.
            if (item.value.equals(text)) {
                tv = (TextView) childView.getChildAt(2);
                tv.setText(String.valueOf(this.item.count));
                return;
            }
        }
        //添加到容器

        LinearLayout container = activity.container;
        LayoutParams params;
        // Dimension resources come back as float pixels and are truncated to int for padding,
        // margins and sizes.
        int pixel = (int)
                (activity.getResources().getDimension(R.dimen.mt_padding));
        int p20 = (int) (activity.getResources().getDimension(R.dimen
                .ashave_unit_xs));
        int seperatorWidth = (int) (activity.getResources().getDimension(R
                .dimen.ashave_unit_xxs));
        int imageSize = (int) (activity.getResources().getDimension(R.dimen
                .ashave_image_size));
        int seperatorHeight = (int) (activity.getResources().getDimension(R
                .dimen.ashave_seperator_size));
        int countWidth = (int) (activity.getResources().getDimension(R.dimen
                .ashave_count_width));
        //layout val
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(params);
        linearLayout.setPadding(pixel, pixel, pixel, pixel);
        // This tag is what the scan loop above reads to find and update or remove the row later.
        linearLayout.setTag(item);
        //textview val

        TextView tvVal = new TextView(activity);
        tvVal.setTextSize(13);
        tvVal.setTextColor(ContextCompat.getColor(activity, R.color.mt_gray));

        tvVal.setText(item.value);
        // A width of 0 with weight 1 lets the value text take all the width the fixed-size count,
        // separators and image leave over.
        params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        tvVal.setLayoutParams(params);
        // A long press on the value text copies it to the clipboard.
        tvVal.setOnLongClickListener(new CopyTextLongClickListener(activity));

        //textview count
        TextView tvCount = new TextView(activity);
        tvCount.setTextSize(13);
        tvCount.setTextColor(ContextCompat.getColor(activity, R.color.mt_gray));
        tvCount.setText(String.valueOf(item.count));
        params = new LayoutParams(countWidth, LayoutParams
                .WRAP_CONTENT);
        params.gravity = android.view.Gravity.CENTER_VERTICAL;
        tvCount.setLayoutParams(params);
        tvCount.setGravity(android.view.Gravity.CENTER);

        //image

        ImageView imageView = new ImageView(activity);
        params = new LayoutParams(imageSize, imageSize);
        params.setMargins(p20, 0, p20, 0);
        params.gravity = android.view.Gravity.CENTER;

        imageView.setLayoutParams(params);
        imageView.setBackgroundResource(R.drawable.a_cece_delete_selector);
        // A click on the image refills the input and count views from this item.
        imageView.setOnClickListener(new AShaveItemClickListener(activity, item));

        //seperator

        params = new LayoutParams(seperatorWidth, seperatorHeight);
        params.gravity = android.view.Gravity.CENTER;

        TextView seperator = new TextView(activity);
        seperator.setBackgroundColor(ContextCompat.getColor(activity, R.color.divider));
        seperator.setLayoutParams(params);

        TextView seperator2 = new TextView(activity);
        seperator2.setBackgroundColor(ContextCompat.getColor(activity, R.color
                .divider));
        seperator2.setLayoutParams(params);
        // The add order fixes the child indices: 0 is the value, 1 a separator, 2 the count, 3 a
        // separator and 4 the image. The count update above relies on index 2.
        linearLayout.addView(tvVal);
        linearLayout.addView(seperator);
        linearLayout.addView(tvCount);
        linearLayout.addView(seperator2);
        linearLayout.addView(imageView);

        container.addView(linearLayout);
    }
}
