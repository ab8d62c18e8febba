/*
 * Toggles one weekday in the plan form. The clicked TextView's Integer tag indexes the activity's
 * weekDays array, where a null slot means the day is not chosen. Each click flips the slot and
 * swaps the tab's colours to match.
 */
package app.callback;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obsario.xiaocece.R;
import com.obsario.xiaocece.ui.activity.PlanAddActivity;

/**
 * 周期 点击事件
 *
 */
public class PlanDayClickListener implements View.OnClickListener {

    private final PlanAddActivity planActivity;
    private final Context context;

    public PlanDayClickListener(PlanAddActivity activity, Context context) {
        this.planActivity = activity;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        TextView tv = (TextView) v;
        // The tag must be an Integer within the bounds of weekDays, or the cast or the array
        // access throws.
        int index = (Integer) v.getTag();

        if (planActivity.weekDays[index] == null) {
            tv.setTextColor(ContextCompat.getColor(context, R.color.white));
            tv.setBackgroundColor(ContextCompat.getColor(context, R.color.dark_green));

            // A chosen slot stores its own index as a byte, so tag 3 stores 3; parseByte throws
            // for a tag above 127.
            planActivity.weekDays[index] = Byte.parseByte(v.getTag().toString());
        } else {
            tv.setTextColor(ContextCompat.getColor(context, R.color.dark));
            tv.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

            planActivity.weekDays[index] = null;
        }
    }
}
