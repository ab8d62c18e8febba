/*
 * Shows one character category as a collapsible panel with a title, an expand/collapse label and a
 * content area. The first toggle calls reload, which shows a progress row through setStatus(0) and
 * asks the ReloadCallback to fetch items. setStatus and setChar are the entry points that replace
 * the content, and a failure row leads back to loading through retry. Visibility depends only on
 * the expanded flag, and the content is rebuilt independently of it.
 */
package app.talk.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.dialog.character.CharacterData;
import app.dialog.character.CharItem;

import com.obsario.xiaocece.R;

import java.util.List;

public class ExpandableCharView extends LinearLayout {

    public TextView titleText;
    public TextView toggleText;
    public LinearLayout contentLayout;

    public ReloadCallback reloadListener;
    public View.OnClickListener charClickListener;

    /**
     * Starts collapsed; toggleExpanded flips it together with the toggle label and the content's
     * visibility.
     */
    public boolean expanded = false;

    public CharacterData category;

    /**
     * -1 means loading was never requested. setStatus shows a progress row for 0 and a retry row
     * for 1, and empties the content for 2; any other value is only stored.
     */
    public int status = -1;

    /**
     * Called by reload and retry right after the progress row is shown; a null callback makes both
     * throw.
     */
    public interface ReloadCallback {
        void loadClassifyItems();
    }

    public ExpandableCharView(Context context, ReloadCallback reloadListener) {
        super(context);
        this.reloadListener = reloadListener;
        inflate(getContext(), R.layout.view_category_expandable_layout, this);
        titleText = findViewById(R.id.expandable_title_text);
        toggleText = findViewById(R.id.expandable_toggle_text);
        contentLayout = findViewById(R.id.expandable_content_layout);

        titleText.setOnClickListener(new ExpandClickListener(ExpandableCharView.this));
        toggleText.setOnClickListener(new ToggleClickListener(ExpandableCharView.this));
    }

    /**
     * Loading starts here only while status is -1, which reload changes to 0, so later toggles
     * just flip visibility. The panel still expands in the same call and shows the progress row.
     */
    public static void toggleExpanded(ExpandableCharView view) {

        // 尚未加载时先加载
        if (view.status == -1) {
            view.reload();
        }

        if (view.expanded) {
            view.expanded = false;
            view.toggleText.setText(R.string.str_expand);
            view.contentLayout.setVisibility(GONE);
        } else {
            view.expanded = true;
            view.toggleText.setText(R.string.str_collapse);
            view.contentLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Does the same steps as reload and is reached from the failure row's click listener, showing
     * the progress row again before asking for items.
     */
    public static void retry(ExpandableCharView view) {
        view.setStatus(0);
        view.reloadListener.loadClassifyItems();
    }

    public CharacterData getData() {
        return category;
    }

    /**
     * Rebuilds the content as rows of at most four cells, one per item. The click listener is
     * copied onto each cell when it is built, so setCharOnClickListener must run first to affect
     * these cells.
     */
    public void setChar(List<CharItem> charItems) {
        contentLayout.removeAllViews();

        // The row count is the item count divided by four, rounded up: 10 items give 2 full rows
        // plus a row of 2, so 3 rows. An empty list leaves the content cleared.
        int rows = charItems.size() / 4;
        int lastRowCount = charItems.size() % 4;
        if (lastRowCount != 0) {
            rows += 1;
        }

        for (int i = 0; i < rows; i++) {

            int height = (int) getContext().getResources().getDimension(R.dimen.edit_key_size);
            int margin = (int) getContext().getResources().getDimension(R.dimen.key_margin);

            LinearLayout keyboardLayout = new LinearLayout(getContext());
            keyboardLayout.setOrientation(LinearLayout.HORIZONTAL);
            keyboardLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));

            // Only the last row can be short: for 10 items, row index 2 gets colCount 2 and starts
            // at firstIndex 8.
            int colCount = i + 1 == rows && lastRowCount > 0 ? lastRowCount : 4;
            int firstIndex = i * 4;

            for (int j = 0; j < colCount; j++) {
                int index = firstIndex + j;

                CharItem charItem = charItems.get(index);


                // Zero width with weight 1 splits the row evenly among its cells, so cells in a
                // short last row grow wider; with 2 cells, each takes half.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
                layoutParams.setMargins(margin, margin, margin, margin);

                TextView charText = new TextView(getContext());
                charText.setLayoutParams(layoutParams);

                charText.setBackgroundResource(R.drawable.button_blank_cyan);
                charText.setText(charItem.getText());

                // The tag carries the CharItem, so the one shared listener can tell from the
                // clicked view which item it belongs to.
                charText.setTag(charItem);

                charText.setGravity(Gravity.CENTER);
                charText.setTextSize(12);
                charText.setTextColor(ContextCompat.getColor(getContext(), R.color.ButtonFront));

                charText.setOnClickListener(charClickListener);

                keyboardLayout.addView(charText);
            }
            contentLayout.addView(keyboardLayout);
        }
    }

    public void setCharOnClickListener(View.OnClickListener charClickListener) {
        this.charClickListener = charClickListener;
    }

    /**
     * data must be non-null because its name is read at once; getData returns null until this
     * runs.
     */
    public void setData(CharacterData data) {
        this.category = data;
        setTitle(data.getName());
    }

    /**
     * Each handled status first clears the content, so setStatus(2) after setChar wipes the cells;
     * setChar has to come after it.
     */
    public void setStatus(int status) {
        this.status = status;
        if (status == 0) {
            contentLayout.removeAllViews();
            int height = (int) getContext().getResources().getDimension(R.dimen.edit_key_size);
            int margin = (int) getContext().getResources().getDimension(R.dimen.key_margin);

            LinearLayout wrapLayout = new LinearLayout(getContext());
            wrapLayout.setOrientation(LinearLayout.HORIZONTAL);
            wrapLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, height, 1.0f);
            layoutParams.setMargins(margin, margin, margin, margin);

            ProgressBar progressBar = new ProgressBar(getContext());
            progressBar.setLayoutParams(layoutParams);

            progressBar.setBackgroundResource(R.drawable.button_blank_cyan);

            wrapLayout.addView(progressBar);
            contentLayout.addView(wrapLayout);
        } else if (status == 1) {
            contentLayout.removeAllViews();
            int height = (int) getContext().getResources().getDimension(R.dimen.edit_key_size);
            int margin = (int) getContext().getResources().getDimension(R.dimen.key_margin);

            LinearLayout wrapLayout = new LinearLayout(getContext());

            wrapLayout.setOrientation(LinearLayout.HORIZONTAL);
            wrapLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, height, 1.0f);
            layoutParams.setMargins(margin, margin, margin, margin);

            TextView retryText = new TextView(getContext());
            retryText.setLayoutParams(layoutParams);

            retryText.setText("加载失败,请重试");
            retryText.setTextSize(13);
            retryText.setGravity(Gravity.CENTER);

            retryText.setBackgroundResource(R.drawable.button_blank_cyan);
            wrapLayout.addView(retryText);

            // The listener sits on the whole row, not only on the text.
            wrapLayout.setOnClickListener(new RetryClickListener(ExpandableCharView.this));

            contentLayout.addView(wrapLayout);
        } else if (status == 2) {
            contentLayout.removeAllViews();
        }
    }

    public void setTitle(CharSequence text) {
        titleText.setText(text);
    }

    /**
     * Starts loading whatever the current status and expansion are.
     */
    public final void reload() {
        setStatus(0);
        reloadListener.loadClassifyItems();
    }
}
