/*
 * Writes the date picked in a DatePickerDialog into a TextView as year-month-day and turns the
 * text black.
 */
package app.callback;

import androidx.core.content.ContextCompat;
import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;

import com.obsario.xiaocece.R;
import com.obsario.xiaocece.ui.activity.PlanAddActivity;

import java.text.NumberFormat;

/**
 * 选择时间 监听事件
 *
 */
public class DatePickListener implements DatePickerDialog.OnDateSetListener {

    private final TextView dateView;
    private final NumberFormat format;
    private final Context context;

    /**
     * The activity argument is not kept; only the view, the formatter and the context are used.
     */
    public DatePickListener(PlanAddActivity activity, TextView dateView, NumberFormat format, Context context) {

        this.dateView = dateView;
        this.format = format;
        this.context = context;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // DatePicker months count from 0, hence month + 1; for example month 0 is written as 1.
        // The supplied NumberFormat decides any padding of month and day.
        dateView.setText(year + "-" + format.format(month + 1) + "-" + format.format(day));
        dateView.setTextColor(ContextCompat.getColor(context, R.color.black));
    }
}
