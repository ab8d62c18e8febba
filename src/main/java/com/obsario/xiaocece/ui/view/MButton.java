/*
 * A button whose background is a rounded rectangle, with its colour picked by enabled state. The
 * two-argument constructor sets the text colour and size and then builds the first background
 * through setEnabled. The one-argument constructor adds no styling of its own.
 */
package com.obsario.xiaocece.ui.view;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Button;

import com.obsario.xiaocece.R;

public class MButton extends Button {

    public MButton(Context context) {
        super(context);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setEnabled(boolean enabled) {
        // Runs the superclass first so the enabled state is stored before the background is
        // rebuilt.
        super.setEnabled(enabled);
        //button_corners
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(getResources().getDimension(R.dimen.dimen_20));
        if (enabled) {
            drawable.setColor(ContextCompat.getColor(getContext(), R.color.global_selector_main));
        } else {
            drawable.setColor(ContextCompat.getColor(getContext(), R.color.global_selector_main_grey));
        }
        // setBackground exists from Jelly Bean on; older releases fall back to the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(drawable);
        } else {
            setBackgroundDrawable(drawable);
        }
    }

    public MButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(ContextCompat.getColor(getContext(), R.color.text_sub_white));
        setTextSize(13f);
        // Passes the current state back in only to build the initial background.
        setEnabled(isEnabled());
    }
}
