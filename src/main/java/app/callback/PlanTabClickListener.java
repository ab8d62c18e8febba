/*
 * Switches the frequency tab in the plan form. The clicked tab's tag holds its frequency type,
 * which is also its child index in the tab layout. The listener highlights the new tab and resets
 * the previous one, found through activity.frequencyType. It then shows the month panel for type 2
 * and the week panel for any other type. Last, it records the new type.
 */
package app.callback;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsario.xiaocece.R;
import com.obsario.xiaocece.ui.activity.PlanAddActivity;

/**
 * tab 单击事件
 *
 */
public class PlanTabClickListener implements View.OnClickListener {

    private final PlanAddActivity activity;
    private final Context context;
    private final LinearLayout layout;

    public PlanTabClickListener(PlanAddActivity activity, Context context, LinearLayout layout) {
        this.activity = activity;
        this.context = context;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // The tag must parse as a byte; clicking the tab that is already current returns before
        // any view changes.
        byte type = Byte.parseByte(v.getTag().toString());
        //not necessary to reload interface
        if (activity.frequencyType == type) {
            return;
        }
        TextView tv = (TextView) v;
        tv.setTextColor(ContextCompat.getColor(context, R.color.white));
        tv.setBackgroundColor(ContextCompat.getColor(context, R.color.dark_green));

        // This runs before frequencyType is overwritten below, so it finds the previous tab; the
        // layout's child order must match the type numbers.
        TextView view = (TextView) layout.getChildAt(activity.frequencyType);
        view.setTextColor(ContextCompat.getColor(context, R.color.dark));
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

        LinearLayout tabWeek = activity.findViewById(R.id.tabWeek);
        LinearLayout tabMonth = activity.findViewById(R.id.tabMonth);
        if (type == 2) {//按月
            tabWeek.setVisibility(View.GONE);
            tabMonth.setVisibility(View.VISIBLE);
        } else {//每天 每周 每年
            tabWeek.setVisibility(View.VISIBLE);
            tabMonth.setVisibility(View.GONE);
        }

        // This must stay last, because the steps above read the old value.
        activity.frequencyType = type;
    }
}
