/*
 * Builds a full-width, fixed-height text button whose label and click listener come from an
 * ActionItem, which may be null and set later with setFunction.
 */
package app.talk.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obsario.xiaocece.R;

import app.widget.ActionItem;

/**
 * 自定义key按钮
 */
public class FunctionButton extends TextView {

    public ActionItem function;

    public FunctionButton(Context context, ActionItem function) {
        super(context);
        this.function = function;

        int height = (int) getResources().getDimension(R.dimen.edit_key_size);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        setBackgroundResource(R.drawable.button_blank);
        setGravity(Gravity.CENTER);
        setTextColor(ContextCompat.getColor(getContext(), R.color.TextLightFront));
        if (this.function != null) {
            setFunction(this.function);
        }
        setTextSize(14);
    }

    /**
     * Can replace the label and listener at any time; a null function makes it throw, and the
     * constructor checks for null before calling it.
     */
    public void setFunction(ActionItem function) {
        setText(function.label);
        setOnClickListener(function.listener);
    }
}
