package app.callback;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obsario.xiaocece.ui.activity.PlanAddActivity;

import java.text.DecimalFormat;
import java.util.Calendar;

/**
 * Opens a date picker for the clicked date view; the picked date is written back in it.
 */
public class DatePickerClickListener implements View.OnClickListener {
    public final PlanAddActivity activity;
    public final Context context;

    public DatePickerClickListener(PlanAddActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Opens on today's date. Calendar.MONTH is zero-based, as DatePickerDialog expects.
        Calendar calendar = Calendar.getInstance();
        // The cast requires this listener to be set only on TextViews. The "00" format pads to two
        // digits, so 3 becomes "03".
        DatePickListener listener = new DatePickListener(activity, (TextView) v, new DecimalFormat("00"), context);
        // Kept on the activity, and each click replaces the previous dialog.
        activity.datePicker = new DatePickerDialog(context, listener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        activity.datePicker.show();
    }
}
