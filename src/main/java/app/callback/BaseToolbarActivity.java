package app.callback;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsario.xiaocece.R;

/**
 * A screen with the shared toolbar (back, title, subtitle, action icon) and an empty view.
 */
public class BaseToolbarActivity extends ApiActivity implements View.OnClickListener {
    public TextView titleView;
    public TextView subtitleView;
    public ImageView actionIcon;
    public View emptyView;

    /**
     * Call after setContentView.
     */
    public void initViews() {
        // Every id must exist in the layout set by setContentView. A missing back button throws
        // here.
        findViewById(R.id.toolbar_back).setOnClickListener(this);
        titleView = findViewById(R.id.toolbar_title);
        subtitleView = findViewById(R.id.toolbar_subtitle);
        actionIcon = findViewById(R.id.toolbar_action);
        emptyView = findViewById(R.id.empty_view);
    }

    /**
     * Needs initViews first, or emptyView is still null.
     */
    public void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Other ids fall through, so subclasses can override this and handle their own views.
        if (v.getId() == R.id.toolbar_back) {
            finish();
        }
    }
}
